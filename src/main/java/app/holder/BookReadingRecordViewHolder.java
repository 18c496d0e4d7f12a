/*
 * Binds a reading-history row. onInitViews looks up the title, author, last-read date and cover
 * views, and onBindItem fills them from a BookReadingRecord. The recycle, refresh and destroy
 * hooks do nothing, so a rebind is the only way to update the row.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yq.R;
import com.yq.holder.BaseHolder2;
import com.app.util.ImageLoaderUtil;
import com.app.util.ValidateUtil;
import com.app.model.BookReadingRecord;
import text.DateUtils;

public class BookReadingRecordViewHolder extends BaseHolder2 {
    private TextView bookTitleText;
    private TextView bookAuthorText;
    private TextView lastReadingDate;
    private ImageView coverImage;

    public BookReadingRecordViewHolder(View view, Context context) {
        super(view, context);
    }

    @Override
    protected void onInitViews(View view) {
        bookTitleText = (TextView) find(R.id.book_title_tv);
        bookAuthorText = (TextView) find(R.id.book_author_tv);
        lastReadingDate = (TextView) find(R.id.last_reading_date);
        coverImage = (ImageView) find(R.id.book_cover_imv);
    }

    @Override
    protected void onBindItem() {
        Object object = getItem().getData();
        // Any other data type leaves the views untouched, so a reused row keeps the previous
        // item's content.
        if (object instanceof BookReadingRecord) {
            BookReadingRecord record = (BookReadingRecord) object;

            bookTitleText.setText(ValidateUtil.getStringAnyway(record.getBookName()));
            bookAuthorText.setText(ValidateUtil.getStringAnyway(record.getBookAuthor()));
            // The month-day hour:minute pattern drops the year, so records from different years
            // can show the same text.
            lastReadingDate.setText(DateUtils.formatDate(record.getLastReadingTime(), "MM-dd HH:mm"));
            ImageLoaderUtil.loadImage(ValidateUtil.getStringAnyway(record.getBookCover()), this.coverImage);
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
