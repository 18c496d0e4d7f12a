/*
 * Renders one group row of a batch download list: a range title, an expand or collapse arrow, and
 * either a selection checkbox or a downloaded status label. Both the checkbox and the right-side
 * layout write the checkbox value into the item's shared BatchDownloadGroupStatus, then notify the
 * item's state-change listener with the group index. Binding and refreshing both run bindText,
 * which copies that state back into the views. A group whose chapters are all downloaded is forced
 * unchecked and its checkbox is hidden. Views must be found in onInitViews before any bind.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.holder.base.AbstractItemHolder;

import com.app.model.BatchDownloadGroup;
import com.core.sk.ui.adapter.OnAdapterItemStateChangeListener;
import com.yq.R;

/**
 * 小说批量下载--组Holder
 */
public class BatchDownloadGroupHolder extends AbstractItemHolder<BatchDownloadGroup, BatchDownloadGroupStatus> {

    ImageView arrowIcon;
    CheckBox selectBox;
    TextView statusText;
    TextView titleText;
    String unitSuffix;
    View rightLayout;

    public BatchDownloadGroupHolder(View rootView, Context context, String unitSuffix) {
        super(rootView, context);
        this.unitSuffix = unitSuffix;
    }

    @Override
    protected void onInitViews(View rootView) {
        arrowIcon = find(R.id.item_batch_down_group_iv);
        selectBox = find(R.id.item_batch_down_group_status_select_cb);
        statusText = find(R.id.item_batch_down_group_status_download_tv);
        titleText = find(R.id.item_batch_down_group_title_tv);
        rightLayout = find(R.id.item_batch_down_group_right_layout);

        // A direct tap has already toggled the checkbox, so only its new value is copied into the
        // state.
        selectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BatchDownloadGroupStatus state = getItem().getState();
                state.setChecked(selectBox.isChecked());
                OnAdapterItemStateChangeListener<BatchDownloadGroup, BatchDownloadGroupStatus> listener =
                        getItem().getOnAdapterItemStateChangeListener();
                // Without a listener, the change still lands in the state and shows on the next
                // bind.
                if (listener != null) {
                    listener.onStateChanged(getItem(), v, getPosGroupIndex());
                }
            }
        });

        // The box is toggled by hand first, so the state and the listener see the same result as a
        // direct checkbox tap.
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBox.setChecked(!selectBox.isChecked());
                BatchDownloadGroupStatus state = getItem().getState();
                state.setChecked(selectBox.isChecked());
                OnAdapterItemStateChangeListener<BatchDownloadGroup, BatchDownloadGroupStatus> listener =
                        getItem().getOnAdapterItemStateChangeListener();
                if (listener != null) {
                    listener.onStateChanged(getItem(), v, getPosGroupIndex());
                }
            }
        });
    }

    @Override
    protected void onBindItem() {
        bindText();
    }

    private void bindText() {
        BatchDownloadGroupStatus state = getItem().getState();
        // The check mark comes from the state, not the view, so it stays right when this row is
        // bound to another group.
        selectBox.setChecked(state.isChecked());

        if (state.isExpanded()) {
            // 展开状态
            arrowIcon.setImageResource(R.drawable.ic_arrow_new_down);
        } else {
            // 折叠状态
            arrowIcon.setImageResource(R.drawable.ic_arrow_new_up);
        }

        BatchDownloadGroup group = getItem().getData();
        // With start 1 and end 50, the title becomes "第1-50" followed by unitSuffix.
        titleText.setText("第" + group.getStartTitle() + "-" + group.getEndTitle() + this.unitSuffix);

        if(group.isAllDownloaded()){
            statusText.setVisibility(View.VISIBLE);
            selectBox.setChecked(false);
            selectBox.setVisibility(View.GONE);

            // Clearing the state as well means an already downloaded group cannot stay selected
            // for whoever reads the state.
            state.setChecked(false);
        }else{
            statusText.setVisibility(View.GONE);
            selectBox.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResetViews() {
    }

    @Override
    protected void onRecycleItem() {
    }

    /**
     * Redraws from the current state, for example after a listener has changed it.
     */
    @Override
    protected void onRefreshView() {
        bindText();
    }

    @Override
    protected void onDestroy() {
    }
}
