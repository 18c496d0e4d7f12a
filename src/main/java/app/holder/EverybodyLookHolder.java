/*
 * Shows one book suggestion as a cover, a title and an author, and only when the item's data is a
 * BookItem. The cover URL is built through the CDN helper and loaded asynchronously. If building
 * the URL fails, or it comes out blank, no load is started.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bookdetail.BookItem;
import com.yq.R;
import com.yq.ah.BaseHolder;
import com.app.util.ImageLoaderUtil;
import app.net.CdnUrlUtil;

/**
 * 大家都在看
 */

public class EverybodyLookHolder extends BaseHolder {
    private ImageView coverView;
    private TextView titleView;
    private TextView authorView;

    public EverybodyLookHolder(View view, Context context) {
        super(view, context);
    }

    @Override
    protected void onInitViews(View view) {
        coverView = (ImageView) find(R.id.item_book_everybody_look_list_iv);
        titleView = (TextView) find(R.id.item_book_everybody_look_list_title);
        authorView = (TextView) find(R.id.item_book_everybody_look_list_author);
    }

    @Override
    protected void onBindItem() {
        Object object = getItem().getData();
        // Any other data type leaves the views as they are.
        if (!(object instanceof BookItem))
            return;
        BookItem bookItem = (BookItem) getItem().getData();
        titleView.setText(bookItem.getTitle());
        authorView.setText(bookItem.getAuthor());

        String url = null;
        // If the CDN call throws, url stays null, so the check below skips the image load. A URL
        // made of only whitespace is skipped too.
        try {
            url = CdnUrlUtil.appendUrlForCDN(bookItem.getImg());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (url != null && url.trim().length() != 0) {
            ImageLoaderUtil.loadImage(url, bookItem, coverView);//加载网络图片
        }
    }

    @Override
    protected void onRecycleItem() {
    }

    @Override
    protected void onRefreshView() {
    }

    @Override
    protected void onDestroy() {
    }
}
