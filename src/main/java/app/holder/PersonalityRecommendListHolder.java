/*
 * Binds one recommended book into a list row with its title, description, author, up to two
 * category labels and a cover. onBindItem fills the text and then the image. onRefreshView fills
 * only the text again. The text step stops early when the book is null. The image step shows the
 * default cover first and loads the real one only when a cover address is present.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.Book2;
import com.app.util.ImageLoaderUtil;
import com.yq.R;

import app.holder.base.AbstractItemHolder;

import text.DensityUtil;
import text.StringUtils;

public class PersonalityRecommendListHolder extends AbstractItemHolder<Book2, Void> {

    private final String tag = PersonalityRecommendListHolder.class.getSimpleName();

    private ImageView coverImage;
    private TextView authorText;
    private TextView titleText;
    private TextView descText;
    private TextView categoryText;
    private TextView category2Text;

    @Override
    protected void onInitViews(View view) {

        coverImage = (ImageView) find(R.id.item_pr_list_iv);
        titleText = (TextView) find(R.id.item_pr_list_title);
        descText = (TextView) find(R.id.item_pr_list_desc);
        authorText = (TextView) find(R.id.item_pr_list_author);
        categoryText = (TextView) find(R.id.item_pr_list_category);
        category2Text = (TextView) find(R.id.item_pr_list_category2);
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
        // Cleanup is handed to onRecycleItem, which holds no work here.
        onRecycleItem();
    }


    private void bindText() {

        final Book2 m = getItem().getData();
        if (m == null) {
            return;
        }

        String title = m.getBookTitle();
        titleText.setText(title);

        String desc = m.getBookDesc();
        descText.setText(desc);

        String author = m.getBookAuthor();
        authorText.setText(author);


        // The first tag acts as a second label next to the category name.
        String category2 = m.getFirstTagFromTags();
        String category = m.getCategoryName();
        if (StringUtils.isEmpty(category)) {
            categoryText.setVisibility(View.GONE);
        } else {
            categoryText.setText(category);
            categoryText.setVisibility(View.VISIBLE);
        }
        // The second label is hidden when it is empty or repeats the first. A category of "X" with
        // first tag "X" shows one label.
        if (StringUtils.isEmpty(category2) || category2.equals(category)) {
            category2Text.setVisibility(View.GONE);
        } else {
            category2Text.setText(category2);
            category2Text.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Static, so the value is shared by every instance. Zero means it has not been worked out yet.
     */
    private static int cachedCoverHeight = 0;

    private void bindImage() {

        if (cachedCoverHeight == 0) {
            final Context ctx = getMyContext();
            // 80 dp turned into pixels for the current screen density.
            final int w = DensityUtil.dip2px(ctx, 80F);
            cachedCoverHeight = w;
        }

        final Book2 book = getItem().getData();

        coverImage.setImageResource(R.drawable.ic_book_default);

        // 没有封面地址时只显示默认封面
        if (book.getBookCoverURL() != null && book.getBookCoverURL().trim().length() != 0) {
            String u = null;
            // If building the generic address throws, u stays null and the loader is still called
            // with it.
            try {
                u = book.getGenericBookCoverURL();
            } catch (Exception e) {
                e.printStackTrace();
            }
            ImageLoaderUtil.loadImage(u, book, coverImage);
        }
    }


    public PersonalityRecommendListHolder(View view, Context ctx) {
        super(view, ctx);
    }

}
