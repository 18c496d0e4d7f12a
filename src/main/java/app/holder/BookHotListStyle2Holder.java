/*
 * Binds a Book2 into one of two hot-list layouts. The entry at position index 0 uses the layout
 * with a cover view, and every other position uses a text-only layout. onInitViews picks the view
 * ids by that index, so coverView stays null for the text-only layout and bindImage does nothing
 * there. onBindItem fills both text and cover, while onRefreshView fills only the text.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.holder.base.AbstractItemHolder;
import com.yq.R;
import com.app.model.Book2;
import com.app.util.ImageLoaderUtil;

/**
 * 热门列表的条目<br/>
 * 显示的是 标题，作者，描述和封面
 */
public class BookHotListStyle2Holder extends AbstractItemHolder<Book2, Void> {

    private final String TAG = BookHotListStyle2Holder.class.getSimpleName();

    ImageView coverView;

    TextView titleView;
    TextView authorView;
    TextView descView;

    public BookHotListStyle2Holder(View view, Context context) {
        super(view, context);
    }

    @Override
    protected void onInitViews(View view) {
        // 第一个位置使用 layout_1，带封面
        if (getPosIndex() == 0) {
            coverView = find(R.id.item_book_hot_style_2_layout_1_iv);
            titleView = find(R.id.item_book_hot_style_2_layout_1_title);
            authorView = find(R.id.item_book_hot_style_2_layout_1_author);
            descView = find(R.id.item_book_hot_style_2_layout_1_desc);
        } else {
            titleView = find(R.id.item_book_hot_style_2_layout_2_title);
            authorView = find(R.id.item_book_hot_style_2_layout_2_author);
            descView = find(R.id.item_book_hot_style_2_layout_2_desc);
        }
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

    private void bindText() {
        Book2 bookContent = getItem().getData();

        // Title and description views are used in both layouts without a check; only the author
        // view is guarded against being null.
        this.titleView.setText(bookContent.getBookTitle());
        this.descView.setText(bookContent.getBookDesc());
        if (authorView != null)
            this.authorView.setText(bookContent.getBookAuthor());
    }

    /**
     * 这里是加载图片的方法
     */
    private void bindImage() {
        if (coverView == null)
            return;

        Book2 bookContent = getItem().getData();

        // The default cover goes in first, so it is what stays shown whenever the method returns
        // early. The trim below means a URL made only of spaces counts as missing.
        coverView.setImageResource(R.drawable.ic_book_default);

        //图片连接为空返回默认的封面图
        if (bookContent.getBookCoverURL() == null || 
                bookContent.getBookCoverURL().trim().length() == 0)
            return;

        String url = null;
        // A failure while building the generic URL is only logged; url then stays null and is
        // still handed to the loader.
        try {
            url = bookContent.getGenericBookCoverURL();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageLoaderUtil.loadImage(url, bookContent, coverView);
    }

}
