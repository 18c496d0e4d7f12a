/*
 * Binds a single Book2 to a row showing cover, title, author and description; onBindItem and
 * onRefreshView both run bindValues.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.Book2;
import com.app.util.ImageLoaderUtil;
import com.yq.R;
import com.yq.ah.BaseHolder;
import text.StringUtils;

/**
 * 专题书籍列表项Holder
 */
public class SpecialBookNewHolder extends BaseHolder {

    private ImageView coverView;
    private TextView titleView;
    private TextView authorView;
    private TextView descView;

    public SpecialBookNewHolder(View view, Context context) {
        super(view, context);
    }

    @Override
    protected void onInitViews(View view) {
        coverView = (ImageView) find(R.id.item_special_book_new_list_img);
        titleView = (TextView) find(R.id.item_special_book_new_list_title);
        authorView = (TextView) find(R.id.item_special_book_new_list_author);
        descView = (TextView) find(R.id.item_special_book_new_list_content);
    }

    @Override
    protected void onBindItem() {
        bindValues();
    }

    @Override
    protected void onRecycleItem() {
    }

    @Override
    protected void onRefreshView() {
        bindValues();
    }

    @Override
    protected void onDestroy() {

    }

    /** 绑定值 */
    private void bindValues(){
        // The item data is cast straight to Book2, so any other type throws, while null data
        // returns and leaves the views as they were.
        Book2 b=(Book2) getItem().getData();
        if( b==null)
            return;
        // The three text fields are set as returned, with no empty check, unlike the cover.
        titleView.setText(b.getBookTitle());
        authorView.setText(b.getBookAuthor());
        descView.setText(b.getBookDesc());
        String url= b.getGenericBookCoverURL();
        // With no cover URL, the default cover is shown in the cover view.
        if( StringUtils.isNotEmpty(url)) {
            try{
                // Any exception from starting the load replaces the cover with the default
                // drawable.
                ImageLoaderUtil.loadImage(url, b, coverView);
            }catch (Exception e){
                coverView.setImageResource(R.drawable.ic_book_default);
            }
        } else {
            coverView.setImageResource(R.drawable.ic_book_default);
        }
    }
}
