/*
 * Shows one chapter row in a batch-download list: its title, a price label, a word count or audio
 * length, and either a download checkbox or a downloaded marker. onBindItem and onRefreshView both
 * call bindText, which reads the chapter data and its BatchDownloadChildStatus from the current
 * item. The checkbox click writes the new checked value back into that same status object and then
 * notifies the item's listener, so the status is shared between the row and whoever owns the list.
 * The viewType given to the constructor picks how the length column is shown for every row this
 * holder binds.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.holder.base.AbstractItemHolder;
import com.core.log.Logger;
import com.core.sk.ui.adapter.OnAdapterItemStateChangeListener;
import com.yq.R;
import com.yq.activity.BookReadingActivityNew;
import com.app.model.OnlineChapterInfo;

public class BatchDownloadChildHolder extends AbstractItemHolder<OnlineChapterInfo, BatchDownloadChildStatus> {
    private final int viewType;
    CheckBox selectBox;
    TextView downloadStatusView;
    TextView titleView;
    TextView priceView;
    TextView wordsView;

    public BatchDownloadChildHolder(View view, Context context, int type, int viewType) {
        super(view, context);
        Logger.d("BatchDownloadChildHolder", "type=" + type);
        this.viewType = viewType;
    }

    @Override
    protected void onInitViews(View view) {
        selectBox = (CheckBox) find(R.id.item_batch_down_child_status_select_cb);
        downloadStatusView = (TextView) find(R.id.item_batch_down_child_status_download_tv);
        titleView = (TextView) find(R.id.item_batch_down_child_title_tv);
        priceView = (TextView) find(R.id.item_batch_down_child_price_tv);
        selectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handler updates the status before notifying the listener, so the
                // listener reads the new checked value; the group and row indexes let it find the
                // chapter.
                getItem().getState().setChecked(selectBox.isChecked());
                OnAdapterItemStateChangeListener<OnlineChapterInfo, BatchDownloadChildStatus> lis = getItem().getOnAdapterItemStateChangeListener();
                if (lis != null) {
                    lis.onStateChanged(getItem(), selectBox, getPosGroupIndex(), getPosIndex());
                }
            }
        });
        wordsView = (TextView) find(R.id.item_batch_down_child_words_tv);
    }

    @Override
    protected void onBindItem() {
        bindText();
    }


    private void bindText() {
        // Rows are reused, so every branch below sets both the text and the visibility, so nothing
        // is left over from the chapter shown before.
        OnlineChapterInfo onlineChapterInfo = getItem().getData();
        titleView.setText(onlineChapterInfo.getName());
        BatchDownloadChildStatus state = getItem().getState();
        String priceTxt = "";
        if (onlineChapterInfo.getCoin() > 0) {
            // A paid chapter shows "已购买" if it is bought, whether or not its file exists;
            // otherwise it shows the price. A coin value of 0 or less counts as free.
            if (BookReadingActivityNew.isBought(onlineChapterInfo.getId())) {
                priceView.setTextColor(getMyContext().getResources().getColor(R.color.holo_green_dark));
                priceTxt = "已购买";
            } else {
                priceTxt = onlineChapterInfo.getCoin() + "金币";
                priceView.setTextColor(getMyContext().getResources().getColor(R.color.holo_orange_dark));
            }
        } else {
            priceView.setTextColor(getMyContext().getResources().getColor(R.color.batch_download_for_free));
            priceTxt = "免费";
        }

        priceView.setText(priceTxt);

        // 2: show audio duration, 1: hide the word count
        if (viewType == 2) {
            // In this mode the words value is treated as seconds and turned into milliseconds,
            // e.g. 125 becomes 125000, which formatDateAudio shows as 2'5''.
            wordsView.setText(formatDateAudio(onlineChapterInfo.getWords() * 1000L));
            wordsView.setVisibility(View.VISIBLE);
        } else if (viewType == 1) {
            wordsView.setVisibility(View.GONE);
        } else {
            wordsView.setText("共" + onlineChapterInfo.getWords() + "字");
            wordsView.setVisibility(View.VISIBLE);
        }

        // A chapter whose file already exists loses its checkbox and has its checked state forced
        // to false, so it is never counted as selected for download.
        if (state.isFileExists()) {
            selectBox.setChecked(false);
            selectBox.setVisibility(View.GONE);
            downloadStatusView.setVisibility(View.VISIBLE);
            state.setChecked(false);

        } else {
            downloadStatusView.setVisibility(View.GONE);
            selectBox.setChecked(state.isChecked());
            selectBox.setVisibility(View.VISIBLE);
            // The status can also hide the checkbox for a chapter that is not downloaded, and its
            // checked state is cleared in the same way.
            if (state.isGoneCheckBox()) {
                selectBox.setChecked(false);
                selectBox.setVisibility(View.GONE);
                state.setChecked(false);
            }
        }

        // The row for the current chapter gets a different background so it stands out in the
        // list.
        if (state.isCurrentChpater()) {
            getRootView().setBackgroundResource(R.color.col_EEEEEE);
        } else {
            getRootView().setBackgroundResource(R.color.global_bg);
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



    /**
     * Splits milliseconds into whole minutes and leftover seconds, and leaves out any part that is
     * zero. For example, 60000 gives 1' and 125000 gives 2'5''. Any value of zero or below, or
     * under one second, gives an empty string.
     */
    public static String formatDateAudio(long value) {
        if (value > 0) {
            StringBuilder sb = new StringBuilder();
            int minute = (int) (value / (60 * 1000));
            if (minute != 0) {
                sb.append(minute + "'");
            }
            int second = (int) ((value - (minute * 60 * 1000)) / 1000);
            if (second != 0) {
                sb.append(second + "''");
            }
            return sb.toString();
        } else {
            return "";
        }
    }
}
