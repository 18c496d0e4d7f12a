/*
 * Binds a short-essay list row showing a title, source, reader count and up to three cover images.
 * The adapter item wraps an AdapterItemModel, and its inner ItemRealData is pulled out by
 * getRealItem at bind time. setData is not overridden here, so the value the base class passes
 * before binding is ignored and all fields are read in onBindItem. Read essays get a muted title
 * colour.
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
 * 短言列表Holder
 */
public class ShortEssayListHolder1 extends ShortEssayListHolderBase {
    ImageView
            coverImage1,// 封面图
            coverImage2,// 封面图
            coverImage3;// 封面图
    TextView titleView, sourceView, readCountView;

    public ShortEssayListHolder1(View view, Context context) {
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
        // A null result, from a missing item or missing data, leaves the row exactly as it was
        // last bound.
        ItemRealData item = getRealItem();
        if (item != null){
            // The title colour is set on both branches because a reused view may still carry the
            // other state from its previous item.
            if (item.getHasRead()){
                titleView.setTextColor(getMyContext().getApplicationContext().getResources().getColor(R.color.col_8b8b8b));
            }else {
                titleView.setTextColor(getMyContext().getApplicationContext().getResources().getColor(R.color.item_list_title));
            }
            titleView.setText(item.getTitle());
            sourceView.setText(item.getSource());
            // The reader count is shown with the Chinese suffix for "people read", e.g. 25 becomes
            // "25人阅读".
            readCountView.setText(item.getReadCounts() + "人阅读");
            ImageView[]  iv = {coverImage1,coverImage2,coverImage3};
            // With no image list, or an empty one, the cover views are not touched at all.
            if (item.getImages() == null||item.getImages().size() <=0) return;
            // The loop stops at whichever is smaller, three slots or the list size. For example,
            // two images load into coverImage1 and coverImage2 only, and five images fill all
            // three slots.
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
     * The adapter item's data is unwrapped twice, AdapterItemModel and then its payload, and the
     * payload is cast to ItemRealData. It returns null if either level is missing.
     */
    ItemRealData getRealItem() {
        if (getItem() == null)
            return null;
        if (getItem().getData() == null)
            return null;
        return (ItemRealData) ((AdapterItemModel) getItem().getData()).getData();
    }
}
