/*
 * Renders one bookmark row: its title, its last-modified time, and a description taken from the
 * bookmark text or, when there is none, from its reading position. BaseHolder is not typed, so the
 * item data is cast to Bookmark. onRefreshView simply runs the whole bind again.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yq.R;
import com.yq.ah.BaseHolder;
import com.app.model.Bookmark;
import com.app.util.TimeUtil;

import text.NumberUtil;

public class BookmarkHolder extends BaseHolder {

    public BookmarkHolder(View rootView, Context mContext) {
        super(rootView, mContext);
    }

    @Override
    protected void onInitViews(View view) {

        titleView = (TextView) find(R.id.item_book_mark_title_tv);
        descView = (TextView) find(R.id.item_book_mark_desc_tv);
        timeView = (TextView) find(R.id.item_book_mark_time_tv);
        dividerView = (TextView) find(R.id.item_book_mark_divider);
    }

    @Override
    protected void onBindItem() {
        final Bookmark bookmark = (Bookmark) getItem().getData();
        String title = bookmark.getTitle();
        titleView.setText(title);
        long time = bookmark.getLastModifyTime();
        // A time of zero or less means no time is recorded, so the time view is hidden.
        if (time > 0) {
            String date = TimeUtil.getStandardDate(time);
            timeView.setText(date);
            timeView.setVisibility(View.VISIBLE);
        } else {
            timeView.setVisibility(View.GONE);
        }
        String bodyDesc = bookmark.getDescStr();
        if (bodyDesc == null || bodyDesc.trim().length() <= 0) {
            // Missing or whitespace-only text falls back to the reading scale, written as "~",
            // then the formatted scale, then "%".
            bodyDesc = "~" + NumberUtil.formatNumber(bookmark.getScale()) + "%";
        } else {
            // Ideographic spaces (U+3000) are removed first. Each img tag is then replaced by an
            // illustration placeholder and a line break, so image markup appears as that
            // placeholder instead of raw HTML.
            bodyDesc = bodyDesc.replace("\u3000", "");
            bodyDesc = bodyDesc.replaceAll("<img.*src=(.*?)[^>]*?>", "【插图】\n");
        }

        descView.setText(bodyDesc);
        if (!bookmark.isShowDivider()) {
            dividerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRecycleItem() {

    }

    @Override
    protected void onRefreshView() {
        onBindItem();
    }

    @Override
    protected void onDestroy() {
        titleView = null;
    }


    TextView titleView;
    TextView descView;
    TextView timeView;
    TextView dividerView;


}
