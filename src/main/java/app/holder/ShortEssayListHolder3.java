/*
 * Binds the three-image short-essay list row, showing a title, source, reader count and up to
 * three covers. The holder declares ItemRealData as its type parameter but does not override
 * setData. It reads the payload itself through getRealItem during onBindItem, so the type
 * parameter has no effect on binding here.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.essay.ItemRealData;
import com.yq.R;
import com.app.model.AdapterItemModel;
import com.app.util.ImageLoaderUtil;

/**
 * 短言列表三图Holder
 */
public class ShortEssayListHolder3 extends ShortEssayListHolderBase<ItemRealData> {
    ImageView
            coverImage1,// 封面图
            coverImage2,// 封面图
            coverImage3;// 封面图
    TextView titleView, sourceView, readCountView;

    public ShortEssayListHolder3(View view, Context context) {
        super(view, context);
    }

    @Override
    protected void onInitViews(View view) {
        coverImage1 = (ImageView) view.findViewById(R.id.item_short_essay_list_iv1);
        coverImage2 = (ImageView) view.findViewById(R.id.item_short_essay_list_iv2);
        coverImage3 = (ImageView) view.findViewById(R.id.item_short_essay_list_iv3);
        titleView = (TextView) view.findViewById(R.id.item_short_essay_list_title);
        sourceView = (TextView) view.findViewById(R.id.item_short_essay_list_source);
        readCountView = (TextView) view.findViewById(R.id.item_short_essay_list_reader_count);
    }

    @Override
    protected void onBindItem() {
        // getRealItem yields null when the adapter item or its data is absent, and then nothing is
        // rebound.
        ItemRealData item = getRealItem();
        if (item != null){
            // Both colour branches are needed because a recycled view may still show the previous
            // item's read or unread colour.
            if (item.getHasRead()){
                titleView.setTextColor(getMyContext().getApplicationContext().getResources().getColor(R.color.col_8b8b8b));
            }else {
                titleView.setTextColor(getMyContext().getApplicationContext().getResources().getColor(R.color.item_list_title));
            }
            titleView.setText(item.getTitle());
            sourceView.setText(item.getSource());
            // The count has the Chinese "people read" suffix appended, e.g. 8 gives "8人阅读".
            readCountView.setText(item.getReadCounts() + "人阅读");
            ImageView[]  iv = {coverImage1,coverImage2,coverImage3};
            // A null or empty image list returns early, after the text fields are already set.
            if (item.getImages() == null||item.getImages().size() <=0) return;
            // At most min(3, list size) images load, in list order. With one image, only
            // coverImage1 is loaded.
            for (int i = 0; i < 3&&i < item.getImages().size();i++){
                ImageLoaderUtil.loadImage(item.getImages().get(i),iv[i]);
            }

        }
    }

    @Override
    protected void onRecycleItem() {
    }

    @Override
    protected void onRefreshView() {
    }

    /**
     * The payload sits inside an AdapterItemModel that is itself the adapter item's data. This
     * returns null if either level is missing, otherwise the inner object cast to ItemRealData.
     */
    ItemRealData getRealItem() {
        if (getItem() == null)
            return null;
        if (getItem().getData() == null)
            return null;
        return (ItemRealData) ((AdapterItemModel) getItem().getData()).getData();
    }
}
