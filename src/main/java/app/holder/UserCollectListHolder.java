/*
 * Binds one row of the user's collected-books list from a Book2: title, author, description, a
 * star rating and a cover. Text and image are bound separately, so a refresh redraws only the
 * text. Reset and recycle do nothing; destroy clears the cover view reference.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.yq.R;
import com.app.model.Book2;
import com.app.util.ImageLoaderUtil;

import app.holder.base.AbstractItemHolder;

import text.NumberUtil;

public class UserCollectListHolder extends AbstractItemHolder<Book2,Void> {
    private final String tag = UserCollectListHolder.class.getSimpleName();
    ImageView coverView;
    RatingBar ratingBar;
    TextView nameView;
    TextView authorView;
    TextView describeView;

    public UserCollectListHolder(View view, Context context) {
        super(view, context);
    }

    @Override
    protected void onInitViews(View view) {
        coverView = (ImageView) find(R.id.item_uc_list_book_icon);
        ratingBar = (RatingBar) find(R.id.item_uc_list_book_level);
        nameView = (TextView) find(R.id.item_uc_list_book_name);
        authorView =(TextView) find(R.id.item_uc_list_book_author);
        describeView =(TextView) find(R.id.item_uc_list_book_describe);

    }

    @Override
    protected void onBindItem() {
        bindText();
        bindImage();
    }

    @Override
    protected void onResetViews() {
    }

    @Override
    protected void onRecycleItem() {
    }

    @Override
    protected void onRefreshView() {
        bindText();
    }

    @Override
    protected void onDestroy() {
        onRecycleItem();

        coverView = null;
    }


    private void bindText() {
        Book2 item = this.getItem().getData();

        // Unlike bindImage, this method checks for null data, and in that case leaves the previous
        // text in place.
        if (item == null) return;

        nameView.setText(item.getBookTitle());
        authorView.setText(item.getBookAuthor());
        describeView.setText(item.getBookDesc());
        try {
            // The bar is fixed at 5 stars and the average rating is halved onto it. The 1.0f
            // factor makes the halving floating-point, so an average of 7 gives 3.5 and not 3.
            // NumberUtil.formatNumber then rounds it to one decimal.
            ratingBar.setNumStars(5);
            float rating = 1.0f*item.getBookAverageRating()/2;
           float  rating_sp= NumberUtil.formatNumber(rating, 1);   //保留一位小数
            ratingBar.setRating(rating_sp);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void bindImage() {
        // No null check is made here; null data makes the call below throw a NullPointerException,
        // which the catch prints, so no image is loaded.
        Book2 book = this.getItem().getData();
        String url = null;
        try{
            url = book.getGenericBookCoverURL();
            // Loading sits inside the same try as URL building, so a failure in either step leaves
            // the cover view unchanged.
            ImageLoaderUtil.loadImage(url,book,coverView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
