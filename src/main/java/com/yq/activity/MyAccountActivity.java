/*
 * Shows the user's account page: coin and voucher balances, VIP free time, an optional config
 * description, and entry points to recharge, vouchers, the exchange center and a bill web page.
 * Each onResume starts a LoadUserBalanceTask. Its success fills the balance texts, and its
 * onFinally step reads VIP info from UserManager, so VIP time is refreshed after each balance
 * load. The showProgress field persists across these loads and limits the loading dialog to the
 * first one. Taps on the injected views go through onClick, and taps on the action bar go through
 * onActionBarClick.
 */
package com.yq.activity;

import app.net.CdnUrlUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ckdroid.lz77.LZ77;
import com.core.log.ActionBarMenu;
import com.yq.R;
import com.yq.base.SupperActivity;
import com.app.model.UserAssets;
import com.app.model.UserInfo;
import com.app.model.VipInfo;
import com.zalratec.task.CheckLoginHighTask;
import com.zalratec.task.LoadUserBalanceTask;
import com.app.util.Analytics;
import com.app.util.Crypto;
import com.app.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

import text.StringUtils;
import text.ToastUtil;

/**
 * 我的账户页面 <br>
 * <pre>
 *          账户总数：
 *               阅读币：view: act_user_account_gold_tv，点击act_user_account_gold_btn跳转充值页面。
 *               代金券： view: act_user_account_vouchers_tv.
 *               会员免费时长： view: act_user_account_vip_tv.
 * </pre>
 */
public class MyAccountActivity extends SupperActivity implements View.OnClickListener {

    //阅读币数目
    @InjectView(R.id.act_user_account_gold_tv)
    TextView goldText;
    //打开充值界面的按钮
    @InjectView(R.id.act_user_account_gold_btn)
    TextView goldButton;

    //代金券数目
    @InjectView(R.id.act_user_account_vouchers_tv)
    TextView vouchersText;

    //摇一摇描述文本
    @InjectView(R.id.act_user_account_shaky_desc_tv)
    TextView shakyDescText;

    //会员免费时长
    @InjectView(R.id.act_user_account_vip_tv)
    TextView vipText;

    //代金券列表的入口
    @InjectView(R.id.act_user_account_vouchers_layout)
    LinearLayout vouchersLayout;

    //兑换中心的入口
    @InjectView(R.id.act_user_account_exchange_layout)
    LinearLayout exchangeLayout;

    /**
     * Starts true, so the first balance load shows a dialog; onFinally clears it, so later reloads
     * from onResume run without one.
     */
    private boolean showProgress = true;

    public static Intent createIntent(Context context) {
        return new Intent(context, MyAccountActivity.class);
    }

    @Override
    protected int getContentView() {
        return R.layout.act_user_account;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {

        ActionBarMenu actionBarMenu = new ActionBarMenu("我的账户");
        ActionBarMenu.ActionBarMenuItem rightItem;

        // The "账单" text item is the only right-side item, and it is made clickable so its taps
        // reach onActionBarClick.
        rightItem = new ActionBarMenu.ActionBarMenuItem(getTopTextView("账单", 16));
        rightItem.setClickable(true);

        List<ActionBarMenu.ActionBarMenuItem> rightItems = new ArrayList<ActionBarMenu.ActionBarMenuItem>();
        rightItems.add(rightItem);

        actionBarMenu.setItems(rightItems);

        return actionBarMenu;
    }

    @Override
    public void onActionBarClick(View v) {
        super.onActionBarClick(v);

        // Every action bar click that gets past super opens the bill page, without checking which
        // item was tapped.
        gotoRechargeRecordActivity();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        goldButton.setOnClickListener(this);
        vouchersLayout.setOnClickListener(this);
        exchangeLayout.setOnClickListener(this);

        // The description comes from config getA9; when it is null or empty, the view keeps
        // whatever visibility the layout gives it.
        String shakyDesc = UserManager.getConfig().getA9();
        if (StringUtils.isNotEmpty(shakyDesc)) {
            shakyDescText.setVisibility(View.VISIBLE);
            shakyDescText.setText(shakyDesc);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, not only at creation, so the balances are fetched
        // again each time.
        loadUserAccountData();
    }


    private void loadUserAccountData() {

        new LoadUserBalanceTask(this) {

            @Override
            protected void onSuccess(UserAssets userBalanceInfo) throws Exception {

                // Delegates to showBalance, which calls the superclass onSuccess before writing
                // the texts.
                showBalance(userBalanceInfo);

            }

            @Override
            protected void onPreExecute() throws Exception {

                super.onPreExecute();
                if (showProgress) {
                    showProgressDialog("正在加载用户数据...");
                }
            }


            protected void showBalance(UserAssets userCashInfo) throws Exception {
                super.onSuccess(userCashInfo);
                // Appending "" turns the returned number into the displayed string.
                goldText.setText(userCashInfo.getCoin() + "");//闪读币数目
                vouchersText.setText(userCashInfo.getCoupon() + "");//代金券
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                if (showProgress) {
                    closeProgressDialog();
                    showProgress = false;
                }
                // Called from onFinally rather than onSuccess, so the VIP text is set after each
                // balance task ends.
                loadUserVipInfo();
            }

        }.execute();
    }


    /**
     * 显示会员免费时长
     */
    private void loadUserVipInfo() {

        VipInfo vipInfo = UserManager.getVipInfo();
        // Defaults to 0, so the text reads "0" when UserManager has no VIP info.
        long vipFreeTime = 0;
        if (vipInfo != null) {
            vipFreeTime = vipInfo.getVipFreeTime();
        }

        vipText.setText(vipFreeTime + "");


    }


    @Override
    public void onClick(View v) {
        if (v == goldButton) {
            Analytics.onEvent(this, "Account_Recharge");
            // The event is logged before this check, so taps that stop here for login still count;
            // recharge opens only when the check returns false.
            if (Analytics.checkNeedLogin(this)) {
                return;
            }
            startActivity(R1Activity.createIntent(this, "个人中心"));
        }
        else if (v == vouchersLayout) {
            startActivity(MyVouchersActivity.createIntent(this));
        } else if (v == exchangeLayout) {

            gotoExchangeCenterActivity();
        }
    }

    private void gotoExchangeCenterActivity() {

        // The exchange center opens, and its event is logged, only from this task's onSuccess,
        // after the login check passes.
        new CheckLoginHighTask(this) {
            @Override
            protected void onSuccess(Void v) throws Exception {

                super.onSuccess(v);

                Analytics.onEvent("Account_Convert_Code", "激活兑换码");

                MyAccountActivity.this.startActivity(UserExchangeCenterActivity.createIntent(MyAccountActivity.this));
            }
        }.execute();
    }

    private void gotoRechargeRecordActivity() {

        Analytics.onEvent(this, "Account_Bill");

        UserInfo user = UserManager.getCurrentUser();
        // With no current user, a toast asks the user to log in and no page opens.
        if (user == null) {
            ToastUtil.show(this, "请先登录");
            return;
        }

        StringBuilder str = new StringBuilder();
        // The uid parameter carries the user ID encrypted with the key from LZ77.k1(), never the
        // plain ID; CdnUrlUtil.getH5Url then turns this relative path into the full H5 address.
        str.append("/page/spa/billShow.html?").append("uid=").append(Crypto.encrypt(user.getUserID(), LZ77.k1()));

        String url = CdnUrlUtil.getH5Url(str.toString());
        startActivity(WebViewActivity.createIntent(this,"账单",url,false));
    }


}
