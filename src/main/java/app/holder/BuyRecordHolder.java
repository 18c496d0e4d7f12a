/*
 * Formats one purchase record as three pieces of text: the purchase time, the coins spent with a
 * coin suffix, and the book title followed by the range of chapters bought. bindRecord does all
 * the work and runs on both bind and refresh.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yq.R;
import com.app.model.BuyRecord;

import app.holder.base.AbstractItemHolder;
import text.DateUtils;

public class BuyRecordHolder extends AbstractItemHolder<BuyRecord, Void> {

    public BuyRecordHolder(View rootView, Context mContext) {
        super(rootView, mContext);
    }

    @Override
    protected void onInitViews(View view) {
        createTimeView = (TextView) find(R.id.item_buy_record_create_time);
        goldNumView = (TextView) find(R.id.item_buy_record_gold_num);
        bookTitleView = (TextView) find(R.id.item_buy_record_book_title);
    }

    @Override
    protected void onBindItem() {
        bindRecord();
    }

    private void bindRecord() {
        final BuyRecord record = getItem().getData();
        // The timestamp is shown to the second, in year-month-day order.
        String createTime = DateUtils.formatDate(record.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
        String goldNum = record.getGoldNum() + "金币";
        goldNumView.setText(goldNum);
        createTimeView.setText(createTime);
        StringBuffer sb = new StringBuffer(record.getBookTitle());
        String startChapterText = record.getStartChapterText();
        String endChapterText = record.getEndChapterText();
        // The range is added only when both ends are known. Title "A" with chapters "C1" and "C5"
        // gives "A(C1-C5)". When the two ends match, ignoring case, only one is shown, as in
        // "A(C1)".
        if (startChapterText != null && record.getEndChapterText() != null) {
            sb.append("(");
            sb.append(startChapterText);
            if (!endChapterText.equalsIgnoreCase(startChapterText)) {
                sb.append("-" + endChapterText);
            }
            sb.append(")");
        }
        bookTitleView.setText(sb.toString());
    }

    @Override
    protected void onResetViews() {

    }

    @Override
    protected void onRecycleItem() {

    }

    @Override
    protected void onRefreshView() {
        bindRecord();
    }

    @Override
    protected void onDestroy() {

    }


    TextView goldNumView;
    TextView bookTitleView;
    TextView createTimeView;


}
