/*
 * Builds a make-up sign-in panel from a layout, fills its tips and submit button from a Signer,
 * and passes clicks back to that Signer. updateSigner must run before clicks have any effect,
 * because onClick ignores everything while no signer is set. Each submit tap compares the repair
 * cost with the current user's gold balance. With enough gold it raises the repair event;
 * otherwise a dialog offers a recharge. Taps on the root outside the content area go to the
 * signer's outside-click handler.
 */
package activity.sign;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.yq.R;
import com.yq.base.SupperActivity;
import com.app.model.UserInfo;
import com.app.util.UserManager;
import dialog.ChoiceDialog;

public class RepairView implements View.OnClickListener {

    private View view;
    private Animator animator;

    private View contentView;
    private TextView tip1, tip2, submitButton;

    /**
     * Set only by updateSigner; supplies repair days, cost and context, and receives the click
     * events.
     */
    private Signer signer;

    public static RepairView create(Context ctx) {
        return new RepairView(ctx);
    }

    private RepairView(Context ctx) {
        init(ctx);
    }

    private void init(Context ctx) {
        // Inflated without a parent, so the caller attaches the root itself; hasParent and
        // removeSelf track and undo that.
        view = View.inflate(ctx, R.layout.sign_repair_layout, null);
        contentView = view.findViewById(R.id.sign_repair_content);
        tip1 = view.findViewById(R.id.sign_repair_tip01);
        tip2 = view.findViewById(R.id.sign_repair_tip02);
        submitButton = view.findViewById(R.id.sign_repair_submit);
        // Taps inside the content reach onClick but match neither branch, so they are swallowed
        // instead of counting as outside taps.
        contentView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        view.setOnClickListener(this);
    }

    /**
     * Re-inflates through the signer's context if the root view is gone.
     */
    public View getRootView() {
        if (view == null) {
            init(signer.getContext());
        }
        return view;
    }

    public boolean isShow() {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Leaves the button disabled until updateSigner enables it again.
     */
    public void setLoadingTips(String tips) {
        submitButton.setText(tips);
        submitButton.setEnabled(false);
    }

    /**
     * A null signer is ignored, keeping the previous signer and button state. Example: a cost of 0
     * gives "免费补签"; a cost of 30 with a balance of 20 gives "30 金币补签" and leaves tip2 unchanged.
     */
    public void updateSigner(Signer signer) {
        if (signer == null) return;
        submitButton.setEnabled(true);
        this.signer = signer;
        tip1.setText("本周可补签" + signer.getRepairableDays() + "天");
        int repairTotalGold = signer.getRepairTotalGold();
        String goldTips = repairTotalGold + " 金币补签";
        // tip2 changes only when the balance covers the cost; otherwise it keeps its earlier text.
        if (checkBalance(repairTotalGold)) {
            if (signer.canWinWeekPrize()) {
                tip2.setText("签满7天赢大奖，补签可获代金券奖励");
            } else {
                tip2.setText("本次补签已减免1天费用");
            }
            if (repairTotalGold == 0) {
                submitButton.setText("免费补签");
            } else {
                submitButton.setText(goldTips);
            }
        } else {
            submitButton.setText(goldTips);
        }
    }

    /**
     * Returns false when no user is logged in; an equal balance counts as enough (30 against 30
     * passes).
     */
    private boolean checkBalance(float repairTotalGold) {
        UserInfo info = UserManager.getCurrentUser();
        if (info == null) return false;
        return info.getAndroidGoldNum() >= repairTotalGold;
    }

    public void hide() {
        if (view == null) return;
        // Hides only when no animator is held and the view is visible.
        if (animator == null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (signer == null) return;
        if (v == submitButton) {
            // The balance is checked again at click time, since it may have changed after
            // updateSigner.
            if (checkBalance(signer.getRepairTotalGold())) {
                signer.onEvent(ClickEvent.EVENT_REPAIR);
            } else {
                showTipRechargeDialog();
            }
        } else if (v == view) {
            // 点击内容区域以外的部分
            signer.onOutsideClick();
        }
    }

    public boolean hasParent() {
        return view != null && view.getParent() != null;
    }

    public void removeSelf() {
        if (view != null && view.getParent() != null) {
            ViewParent parent = view.getParent();
            ((ViewGroup) parent).removeView(view);
        }
    }

    private void showTipRechargeDialog() {
        if (signer == null) return;
        SupperActivity.showChoiceDialog(signer.getContext(), "提示", "余额不足，去充值", null, new ChoiceDialog.ChoiceCallback() {
            @Override
            public void onOK(Bundle b) {
                signer.onEvent(ClickEvent.EVENT_RECHARGE);
            }

            @Override
            public void onCancel(Bundle b) {
            }
        }, "取消", "确定");
    }
}
