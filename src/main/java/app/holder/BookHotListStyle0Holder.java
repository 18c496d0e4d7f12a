/*
 * Fills one hot-list row from a BookItem: a title, an optional struck-through subtitle, an
 * optional author line and a cover image. onInitViews looks up the four views by id. onBindItem
 * then writes the text and starts the cover load, while onRefreshView rewrites only the text and
 * leaves the cover as it is. Both binding helpers read the item through getItem().getData(), so an
 * item must be attached before either hook runs.
 */
package app.holder;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.holder.base.AbstractItemHolder;
import app.net.CdnUrlUtil;
import bookdetail.BookItem;
import com.yq.R;
import com.app.util.ImageLoaderUtil;
import text.StringUtils;

/**
 * 热门列表的条目<br/>
 * 显示的是 标题，副标题，封面，和作者
 */
public class BookHotListStyle0Holder extends AbstractItemHolder<BookItem, Void> {

    private final String TAG = BookHotListStyle0Holder.class.getSimpleName();

    private int position;


    ImageView coverView;

    TextView titleView;
    TextView subtitleView;
    TextView authorView;

    public BookHotListStyle0Holder(View view, Context context, int position) {
        super(view, context);
        this.position = position;
    }

    @Override
    protected void onInitViews(View view) {
        coverView = find(R.id.item_book_list_iv);
        titleView = find(R.id.item_book_list_title);
        subtitleView = find(R.id.item_book_list_row1);
        authorView = find(R.id.item_book_list_author);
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
    }

    /**
     * Row1 and row2 are each hidden with GONE when empty, so a reused row never shows text left
     * over from an earlier book.
     */
    private void bindText() {
        BookItem bookContent = getItem().getData();

        this.titleView.setText(bookContent.getTitle());

        if (StringUtils.isNotEmpty(bookContent.getRow1())) {
            this.subtitleView.setText(bookContent.getRow1());

            // The strike-through flag is set or cleared on the view's own Paint in both branches
            // because the paint keeps its flags between binds. For example, a row first bound with
            // subscript 3 gets the line, and rebinding it with subscript 6 must remove that line
            // explicitly.
            if (bookContent.getSubscript() == 6) {
                //移除中划线
                this.subtitleView.getPaint().setFlags(this.subtitleView.
                        getPaint().getFlags()
                        & ~Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                //添加中划线
                this.subtitleView.getPaint().setFlags(this.subtitleView.
                        getPaint().getFlags()
                        | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            this.subtitleView.setVisibility(View.VISIBLE);
        } else {
            this.subtitleView.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(bookContent.getRow2())) {
            this.authorView.setText(bookContent.getRow2());
            this.authorView.setVisibility(View.VISIBLE);
        } else {
            this.authorView.setVisibility(View.GONE);
        }
    }

    /**
     * 这里是加载图片的方法
     */
    private void bindImage() {
        BookItem bookContent = getItem().getData();

        String url = bookContent.getImg();

        // An empty or missing image URL shows the bundled default cover instead of calling the
        // loader.
        if (StringUtils.isEmpty(url)) {
            coverView.setImageResource(R.drawable.ic_book_default);
            return;
        }

        // Building the CDN URL or starting the load may throw; any exception puts the default
        // cover in place.
        try {
            String
                    genericBookCoverURL = CdnUrlUtil.appendUrlForCDN(url);

            ImageLoaderUtil.loadImage(genericBookCoverURL, bookContent, coverView);
        } catch (Exception ex) {
            coverView.setImageResource(R.drawable.ic_book_default);
        }
    }

}
