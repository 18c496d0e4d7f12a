/*
 * Binds a related-book tile from a Book2: the title text, plus a cover sized to one fifth of the
 * display width with height 1.3 times that. onRefreshView redoes only the title. onDestroy runs
 * the empty recycle hook and drops the cover view reference.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.holder.base.AbstractItemHolder;
import com.yq.R;
import com.app.util.ImageLoaderUtil;
import com.app.model.Book2;
import text.DensityUtil;
import text.LayoutUtil;

public class BookRelatedHolder extends AbstractItemHolder<Book2, Void> {

    protected static final String TAG = BookRelatedHolder.class.getSimpleName();
    ImageView coverView;
    TextView titleView;
    /**
     * Static, so all instances share it; it is measured once on the first bind, and 0 means not
     * yet measured.
     */
    private static int coverWidth = 0;

    public BookRelatedHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    protected void onInitViews(View itemView) {
        coverView = (ImageView) this.find(R.id.item_book_related_iv);
        titleView = (TextView) this.find(R.id.item_book_related_title);
    }

    @Override
    protected void onBindItem() {
        titleView.setText(getItem().getData().getBookTitle());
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
        titleView.setText(getItem().getData().getBookTitle());
    }

    @Override
    protected void onDestroy() {
        onRecycleItem();
        this.coverView = null;
    }

    private void bindImage() {
        if (coverWidth == 0) {
            coverWidth = (DensityUtil.getDisplay(this.getMyContext()).getWidth() / 5);
        }
        // E.g. a 1080 px display gives width 216 and height round(280.8) = 281.
        int coverHeight = Math.round(coverWidth * 1.3f);
        LayoutUtil.setLayoutParamsByPX(coverView, coverWidth, coverHeight);
        Book2 bookItem = getItem().getData();
        String coverUrl = null;
        try {
            coverUrl = bookItem.getGenericBookCoverURL();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With a null or blank URL the size is still applied but nothing is loaded, so the view
        // keeps whatever it showed before.
        if (coverUrl == null || coverUrl.trim().length() == 0) {
            return;
        }
        ImageLoaderUtil.loadImage(coverUrl, bookItem, this.coverView);
    }
}
