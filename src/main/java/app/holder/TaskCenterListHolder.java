/*
 * Binds one row of a task-center list whose data is a TaskItem, an InstallAppItem or otherwise a
 * TitleItem header, switching between the title layout and the task layout. For a TaskItem, the
 * status label's text, visibility and background depend on the item type and, through
 * handleTaskStatusUI, on the current user and per-user state read from UserManager.
 * getSkinDrawable builds the label background: a light one for completed states and a blue one
 * otherwise. onBindItem runs bindText and the empty bindImage, while onRefreshView reruns only
 * bindText.
 */
package app.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yq.R;
import com.app.model.TitleItem;
import com.app.model.TaskItem;
import com.app.model.UserInfo;
import com.app.model.InstallAppItem;
import com.app.model.UserTaskStatus;
import com.app.util.UserManager;
import com.core.sk.ui.adapter.AdapterItem;
import app.holder.base.AbstractItemHolder;
import text.DensityUtil;

public class TaskCenterListHolder extends AbstractItemHolder<AdapterItem, Void> {

    private final String TAG = TaskCenterListHolder.class.getSimpleName();

    TextView titleView;
    TextView taskTitleView;
    ImageView arrow;
    TextView descriptionView;
    TextView statusView;
    LinearLayout taskLayout;
    LinearLayout titleLayout;
    LinearLayout bottomLine;


    public TaskCenterListHolder(View view, Context context) {
        super(view, context);
    }

    @Override
    protected void onInitViews(View view) {

        titleView = (TextView) find(R.id.tv_item_tc_list_title);
        taskTitleView = (TextView) find(R.id.tv_item_tc_list_task_title);
        arrow = (ImageView) find(R.id.tv_item_tc_list_arrow);
        descriptionView = (TextView) find(R.id.tv_item_tc_list_description);
        statusView = (TextView) find(R.id.tv_item_tc_list_status);
        taskLayout = (LinearLayout) find(R.id.layout_item_tc_list_task);
        titleLayout = (LinearLayout) find(R.id.tv_item_tc_list_title_layout);
        bottomLine = (LinearLayout) find(R.id.layout_bottom_line);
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

    private void bindText(){
        // Hidden first on every bind so that a recycled row shows the line only when the current
        // TaskItem asks for it.
        bottomLine.setVisibility(View.GONE);
        if(getItem().getData() instanceof TaskItem){
            titleLayout.setVisibility(View.GONE);
            taskLayout.setVisibility(View.VISIBLE);
            // Starts with the not-completed background; handleTaskStatusUI replaces it with the
            // completed one where a task is done.
            statusView.setBackgroundDrawable(getSkinDrawable(false));
            TaskItem item = (TaskItem) getItem().getData();
            if(item.isShowBottomLine()){
                bottomLine.setVisibility(View.VISIBLE);
            }
            taskTitleView.setText(item.getItemTitle());
            String str = item.getItemDesscription();
            // The highlight runs from the first '+' up to but not including the first '代', so for
            // a description like "a+5代b" only "+5" is colored. Text containing '+' is expected to
            // have a '代' after it.
            if(str.contains("+")){
                SpannableString ss = new SpannableString(str);
                ss.setSpan(new ForegroundColorSpan(getColor10(R.color.col_529bff)),
                        str.indexOf("+"),
                        str.indexOf("代"),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                descriptionView.setText(ss);
            }else{
                descriptionView.setText(item.getItemDesscription());
            }

            TaskItem.TaskItemType itemType = item.getItemType();
            // Invitation rows always show "去邀请" with no arrow, whatever the login state.
            if(itemType == TaskItem.TaskItemType.invitation){
                statusView.setVisibility(View.VISIBLE);
                arrow.setVisibility(View.GONE);
                statusView.setText("去邀请");
            }else {
                // A null current user sends handleTaskStatusUI down its not-logged-in path.
                UserInfo user = UserManager.getCurrentUser();
                handleTaskStatusUI(user, itemType);
            }

        }else if(getItem().getData() instanceof InstallAppItem){
            titleLayout.setVisibility(View.GONE);
            taskLayout.setVisibility(View.VISIBLE);
            InstallAppItem item = (InstallAppItem) getItem().getData();
            taskTitleView.setText(item.getApp_name());
            // %d needs an integer integral value. For example, play desc "试玩", integral 50 and
            // surplus "3" give "试玩+50金币,剩余(3份)".
            descriptionView.setText(String.format("%s+%d金币,剩余(%s份)",
                    item.getPlay_desc(),
                    item.getIntegral(),
                    item.getSurplus_number()));
            statusView.setText("下载");
            statusView.setVisibility(View.VISIBLE);
            arrow.setVisibility(View.GONE);
            statusView.setBackgroundDrawable(getSkinDrawable(false));

        }else{
            titleLayout.setVisibility(View.VISIBLE);
            taskLayout.setVisibility(View.GONE);
            // Any data that is neither a TaskItem nor an InstallAppItem is cast to TitleItem here,
            // so another type throws ClassCastException and null data fails on getStr.
            TitleItem item = (TitleItem) getItem().getData();
            titleView.setText(item.getStr());
        }
    }

    /**
     * Resolves a color resource id to its int value through the holder's context.
     */
    private int getColor10(int colorId){
        return getMyContext().getResources().getColor(colorId);
    }

    private void bindImage(){

    }

    /**
     * Called only for a null user, after the label has been made visible and the arrow hidden.
     * Sign rows swap to the arrow, while bind, share, recharge and follow_wexin get fixed texts.
     * Any other type keeps whatever label text the view held before.
     */
    private void showNotLoginStatus(TaskItem.TaskItemType type){//动态显示完成状态
        if(type == TaskItem.TaskItemType.sign){
            statusView.setVisibility(View.GONE);
            arrow.setVisibility(View.VISIBLE);
        }else if(type == TaskItem.TaskItemType.bind){
            statusView.setText("未绑定");
        }else if (type == TaskItem.TaskItemType.share){
            statusView.setText("未完成");
        }else if(type == TaskItem.TaskItemType.recharge){
            statusView.setText("未完成");
        }else if (type == TaskItem.TaskItemType.follow_wexin){
            statusView.setText("去关注");
        }
    }


    /**
     * Defaults to a visible label with no arrow, which only sign rows reverse. For a logged-in
     * user, each listed type looks up its own state by user id and shows either a done text with
     * the completed background or a to-do text. Types not listed keep the earlier label text.
     */
    private void handleTaskStatusUI(UserInfo user, TaskItem.TaskItemType taskItemType) {
        this.statusView.setVisibility(View.VISIBLE);
        this.arrow.setVisibility(View.GONE);
        if (user == null) {
            this.showNotLoginStatus(taskItemType);
            return;
        }

        if (taskItemType == TaskItem.TaskItemType.sign) {
            this.statusView.setVisibility(View.GONE);
            this.arrow.setVisibility(View.VISIBLE);
        } else if (taskItemType == TaskItem.TaskItemType.share) {
            UserTaskStatus taskStatus = UserManager.getTaskStatus(user.getUserID());
            // A missing task status counts as not finished.
            if (taskStatus == null || !taskStatus.isFinishedByTask()) {
                this.statusView.setText("未完成");
            } else {
                this.statusView.setText("已完成");
                this.statusView.setBackgroundDrawable(this.getSkinDrawable(true));
            }
        } else if (taskItemType == TaskItem.TaskItemType.bind) {
            //未绑定手机
            if (TextUtils.isEmpty(user.getTel())){
                // TextUtils.isEmpty treats a null phone number as empty, so such a user shows as
                // unbound and the reward check is skipped.
                this.statusView.setText("未绑定");
            }else {
                //判断是否已领取奖励
                if (UserManager.isBindRewardReceived(user.getUserID())){
                    this.statusView.setText("已领取");
                    this.statusView.setBackgroundDrawable(getSkinDrawable(true));
                }else {
                    this.statusView.setText("未领取");
                    this.statusView.setBackgroundDrawable(getSkinDrawable(false));
                }
            }
        } else if (taskItemType == TaskItem.TaskItemType.recharge) {
            if (UserManager.isRechargeRewardReceived(user.getUserID())){
                this.statusView.setText("已领取");
                this.statusView.setBackgroundDrawable(this.getSkinDrawable(true));
            }else {
                this.statusView.setText("去领取");
            }
        } else if (taskItemType == TaskItem.TaskItemType.follow_wexin) {
            if (UserManager.isFollowWexinFinished(user.getUserID())){
                this.statusView.setText("已完成");
                this.statusView.setBackgroundDrawable(this.getSkinDrawable(true));
            }else {
                this.statusView.setText("去关注");
            }
        }

    }

    /**
     * A new rounded drawable is built on each call, so labels never share one background instance.
     * The 10dp radius is converted to pixels for the current context, and isCom picks the fixed
     * "#cbe1ff" color over the col_529bff resource.
     */
    private Drawable getSkinDrawable(boolean isCom) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtil.dip2px(getMyContext(), 10.0F));
        drawable.setColor(isCom ? Color.parseColor("#cbe1ff") : getMyContext().getResources().getColor(R.color.col_529bff));
        return drawable;
    }

}
