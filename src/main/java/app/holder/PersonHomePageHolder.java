/*
 * Shows one book as a cover and title cell on a person's home page. The cover width comes from the
 * constructor and fixes the image size once, when the views are set up. onBindItem fills both the
 * title and the cover, but only when the item and its book are present. onRefreshView redraws the
 * title alone and leaves the cover as it is.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.Book2;
import com.app.util.ImageLoaderUtil;
import com.yq.R;
import com.yq.ah1.BaseItemHolder;

import text.LayoutUtil;

public class PersonHomePageHolder extends BaseItemHolder<Book2, Void> {

    private final String tag = PersonHomePageHolder.class.getSimpleName();

    ImageView coverImage;
    TextView titleText;
    private final int coverWidth;

    public PersonHomePageHolder(View view, Context ctx, final int coverWidth) {
        super(view, ctx);
        this.coverWidth = coverWidth;
    }

    @Override
    protected void onInitViews(View view) {

        coverImage = (ImageView) find(R.id.item_person_home_page_iv);
        titleText = (TextView) find(R.id.item_person_home_page_title_and_author);

        // Height is width times 1.3, rounded; a width of 200 px gives 260 px.
        final int h = Math.round(coverWidth * 1.3f);
        LayoutUtil.setLayoutParamsByPX(coverImage, coverWidth, h);
    }

    @Override
    protected void onBindItem() {

        if (getItem() != null && getItem().getData() != null) {

            bindText();
            bindImage();
        }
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

    }

    private void bindText() {
        final Book2 book = getItem().getData();
        titleText.setText(book.getBookTitle());
    }

    private void bindImage() {
        final Book2 book = getItem().getData();
        // The default cover stays visible until the loader sets the book's image.
        coverImage.setImageResource(R.drawable.ic_book_default);
        ImageLoaderUtil.loadImage(book.getBookCoverURL(),book,coverImage);
    }
}
