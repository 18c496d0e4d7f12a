/*
 * Shows one task row with a title, a status or size text, a progress bar, a transfer speed and a
 * cancel button. onInitViews looks up the views and makes the holder the cancel button's click
 * listener. onBindItem and onRefreshView both render through bindText and print and swallow any
 * exception it throws. isChangedForCurrentEntity reports a change when a newer item differs in
 * progress scale or status. The speed comes from two successive bindText calls, whose byte count
 * and time are kept on the holder, and every method first hands a join point to
 * TestReader.aspectOf().before.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.holder.base.AbstractItemHolder;
import com.core.sk.task.Task2;
import com.core.sk.ui.adapter.AdapterItem2;
import com.core.sk.ui.adapter.OnAdapterItemStateChangeListener;
import com.youloft.TestReader;
import com.yq.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import text.NumberUtil;

public class TaskListHolder extends AbstractItemHolder<Task2, Void> implements View.OnClickListener {
    // 每个方法执行前交给 TestReader 切面的连接点
    private static JoinPoint.StaticPart onInitViewsPart = null;
    private static JoinPoint.StaticPart isChangedPart = null;
    private static JoinPoint.StaticPart bindTextPart = null;
    private static JoinPoint.StaticPart onBindItemPart = null;
    private static JoinPoint.StaticPart onResetViewsPart = null;
    private static JoinPoint.StaticPart onRecycleItemPart = null;
    private static JoinPoint.StaticPart onRefreshViewPart = null;
    private static JoinPoint.StaticPart onDestroyPart = null;
    private static JoinPoint.StaticPart onClickPart = null;

    TextView titleView, stateView, speedView;
    View cancelView;
    ProgressBar progressBar;
    /**
     * Byte count and wall-clock time of the previous progress sample. A zero in either, including
     * a previous sample of 0 bytes, is treated as no sample. They belong to this holder instance,
     * not to a task, so they carry over to whatever item the holder is bound to next.
     */
    private long lastSampleTime = 0, lastSampleBytes = 0;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TaskListHolder.java", TaskListHolder.class);
        onInitViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViews", "com.yq.holder.TaskListHolder", "android.view.View", "view",
                "", "void"), 33);
        isChangedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "isChangedForCurrentEntity", "com.yq.holder.TaskListHolder",
                "com.core.sk.ui.adapter.AdapterItem", "newItem", "", "boolean"), 43);
        bindTextPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bindText", "com.yq.holder.TaskListHolder", "", "", "", "void"), 63);
        onBindItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onBindItem", "com.yq.holder.TaskListHolder", "", "", "", "void"), 126);
        onResetViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResetViews", "com.yq.holder.TaskListHolder", "", "", "", "void"), 136);
        onRecycleItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.TaskListHolder", "", "", "", "void"), 142);
        onRefreshViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.TaskListHolder", "", "", "", "void"), 148);
        onDestroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.holder.TaskListHolder", "", "", "", "void"), 158);
        onClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.yq.holder.TaskListHolder", "android.view.View", "v", "",
                "void"), 162);
    }

    public TaskListHolder(View view, Context context) {
        super(view, context);
    }

    @Override
    protected void onInitViews(View view) {
        JoinPoint point = Factory.makeJP(onInitViewsPart, this, this, view);
        TestReader.aspectOf().before(point);
        titleView = (TextView) find(R.id.item_act_task_list_book_name);
        cancelView = find(R.id.item_act_task_list_cancel);
        stateView = (TextView) find(R.id.item_act_task_list_state);
        progressBar = (ProgressBar) find(R.id.item_act_task_list_progressBar);
        // onClick recognises the cancel button by comparing the clicked view with this field.
        cancelView.setOnClickListener(this);
        speedView = (TextView) find(R.id.item_act_task_list_download_speed);
    }

    @Override
    protected boolean isChangedForCurrentEntity(AdapterItem2<Task2, Void> item) {
        JoinPoint point = Factory.makeJP(isChangedPart, this, this, item);
        TestReader.aspectOf().before(point);
        // With no current item, anything new counts as a change. With a current item, a null new
        // item counts as unchanged.
        if (this.item == null) {
            return true;
        }
        if (item == null) {
            return false;
        }
        Task2.TaskProgress progress = this.item.getData().getProgress();
        Task2.Status status = this.item.getData().getStatus();
        Task2 data = item.getData();
        // Scale is compared only when both sides have progress, and status only when both have
        // one. For example, both RUNNING with scales 40 and 41 returns true, while a null progress
        // on either side skips the scale check.
        if (progress != null && data.getProgress() != null) {
            if (progress.getScale() != data.getProgress().getScale()) {
                return true;
            }
        }
        if (status != null && data.getStatus() != null) {
            if (status != data.getStatus()) {
                return true;
            }
        }
        return false;
    }

    private void bindText() {
        JoinPoint point = Factory.makeJP(bindTextPart, this, this);
        TestReader.aspectOf().before(point);
        Task2 task = getItem().getData();
        //渲染标题
        titleView.setText(task.getName());
        //渲染状态
        String state = Task2.Status.PENDING.name();
        if (task.getStatus() != null) {
            if (task.getStatus() == Task2.Status.PENDING) {
                state = "等待中...";
            } else if (task.getStatus() == Task2.Status.RUNNING) {
                state = "执行中...";
            } else if (task.getStatus() == Task2.Status.CANCELED) {
                state = "已取消";
            } else if (task.getStatus() == Task2.Status.FINISHED) {
                state = "已完成";
            } else {
                // Any status other than the four named ones shows the failure text.
                state = "任务失败，请重试！";
            }
        }
        //渲染进度
        Task2.TaskProgress progress = task.getProgress();
        //百分比，默认为0
        int scale = 0;
        if (progress != null) {
            //当前进度，单位K
            float current = NumberUtil.formatNumber((progress.getCurrent() * 1f / 1024f));
            //1M = 1024K
            String currentTag = "M";
            // The value is in K at this point. At 1024 K or more it is divided again and keeps the
            // M tag; for example, getCurrent 3,145,728 gives 3072 K, then 3, shown as 3.00M. Below
            // 1024 the tag becomes K.
            if (current >= 1024) {
                //KB->M
                current = NumberUtil.formatNumber((current / 1024));

            } else {
                currentTag = "K";
            }
            //总进度，单位K
            float total = NumberUtil.formatNumber((progress.getTotal() * 1f / 1024f));
            String totalTag = "M";
            // Total follows the same K or M rule on its own, so the two sides can carry different
            // tags, for example 512.00K/3.00M.
            if (total >= 1024) {
                //KB->M
                total = NumberUtil.formatNumber((total / 1024));
            } else {
                totalTag = "K";
            }
            state = String.format("%.2f", (current)) + currentTag + "/" + String.format("%.2f", (total)) + totalTag;
            scale = progress.getScale();

            // Once current reaches total, the size text is replaced by the finished text, whatever
            // the task status is.
            state = progress.getCurrent() < progress.getTotal() ? state : "已完成";

            float speedWan;
            // Speed is the bytes gained since the last sample, divided by the whole seconds
            // elapsed and then by 1024 to give KB/s. For example, 1,048,576 bytes sampled 4 s ago
            // and 1,572,864 now gives 524,288 / 4 / 1024 = 128, shown as 128.00KB/S.
            if (lastSampleBytes == 0 || lastSampleTime == 0) {
                // 第一次采样下载速度没有意义  默认显示 1.5K
                speedWan = 1.5f;
            } else {
                // Integer division truncates to whole seconds, so samples less than a second apart
                // give 0. That is raised to 1 to avoid dividing by zero.
                long elapsed = (System.currentTimeMillis() - lastSampleTime) / 1000;
                if (elapsed <= 0) {
                    elapsed = 1;
                }

                long bytesDiff = progress.getCurrent() - lastSampleBytes;
                speedWan = bytesDiff * 1f / elapsed / 1024;
                speedWan = NumberUtil.formatNumber(speedWan);
            }
            // A zero or negative speed, such as no new bytes or a lower count than the last
            // sample, leaves the speed view showing its previous text.
            if (speedWan > 0) {
                speedView.setText(String.format("%.2fKB/S", speedWan));
            }
            // Recording the sample after computing the speed makes the next bindText measure from
            // this call.
            lastSampleBytes = progress.getCurrent();
            lastSampleTime = System.currentTimeMillis();
        }
        stateView.setText(state);
        // scale stays 0 when there is no progress, which empties the bar.
        progressBar.setProgress(scale);
    }

    @Override
    protected void onBindItem() {
        JoinPoint point = Factory.makeJP(onBindItemPart, this, this);
        TestReader.aspectOf().before(point);
        // Any exception thrown while rendering is printed and swallowed, so the row can stay
        // partly updated.
        try {
            bindText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResetViews() {
        JoinPoint point = Factory.makeJP(onResetViewsPart, this, this);
        TestReader.aspectOf().before(point);
    }

    @Override
    protected void onRecycleItem() {
        JoinPoint point = Factory.makeJP(onRecycleItemPart, this, this);
        TestReader.aspectOf().before(point);
    }

    @Override
    protected void onRefreshView() {
        JoinPoint point = Factory.makeJP(onRefreshViewPart, this, this);
        TestReader.aspectOf().before(point);
        try {
            bindText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyPart, this, this);
        TestReader.aspectOf().before(point);
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(onClickPart, this, this, v);
        TestReader.aspectOf().before(point);
        //点击取消则通知监听器
        if (v == cancelView) {
            // The listener comes from the bound item and may be absent. When present, it receives
            // the item and the clicked view.
            OnAdapterItemStateChangeListener<Task2, Void> listener = getItem().getOnAdapterItemStateChangeListener();
            if (listener != null) {
                listener.onStateChanged(getItem(), v);
            }
        }
    }
}
