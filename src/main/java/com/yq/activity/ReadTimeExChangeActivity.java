/*
 * Shows the signed-in user's weekly reading time, how many coupons it can buy, and lets the user
 * exchange that time for coupons. onCreate wires the two clickable views, fills the color fields,
 * shows the VIP tint, nickname and avatar, then starts GetUserWeekReadTimesTask with a progress
 * dialog. showResult fills the texts and enables or disables the exchange button from the server
 * result. A click on that button runs ReadTimeExchangeCouponTask, which shows a success window and
 * then reloads the weekly figures without a dialog. The color fields and the imageLoading flag are
 * shared between these task callbacks.
 */
package com.yq.activity;

import app.net.CdnUrlUtil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.BitmapLoadTask;

import com.core.sk.ui.imageview.CircleImageView;
import com.yq.R;
import com.yq.base.SupperActivity;
import com.app.model.AppContast;
import com.app.model.TimeExchangeCouponResult;
import com.app.model.UserInfo;
import com.app.model.UserWeekReadTimeResult;
import com.app.model.VipInfo;
import com.zalratec.task.GetUserWeekReadTimesTask;
import com.zalratec.task.ReadTimeExchangeCouponTask;
import com.app.util.PathUtil;
import com.app.util.UserManager;
import com.app.util.SpannableStringUtil;
import com.app.util.Analytics;

import java.util.Locale;

import roboguice.inject.InjectView;

import text.DensityUtil;
import text.ToastUtil;

/**
 * 阅读时长兑换代金券
 *
 */
public class ReadTimeExChangeActivity extends SupperActivity implements View.OnClickListener {

    @InjectView(R.id.act_read_time_ex_back_iv)
    ImageView backIcon;

    @InjectView(R.id.act_read_time_ex_user_icon)
    CircleImageView userIcon;

    @InjectView(R.id.act_read_time_ex_user_nick_name)
    TextView nickNameText;

    @InjectView(R.id.act_read_time_ex_read_time_num)
    TextView readTimeText;         //本周阅读时长

    @InjectView(R.id.act_read_time_ex_num)
    TextView couponCountText;      //可兑换的代金券数量

    @InjectView(R.id.act_read_time_ex_button)
    Button exchangeButton;


    @InjectView(R.id.act_read_time_ex_ed_num)
    TextView exchangedCountText;      //本周已兑换的代金券数量

    @InjectView(R.id.act_read_time_ex_user_vip_icon)
    ImageView vipIcon;

    /**
     * Set true in the avatar task's onPreExecute and false in its onFinally, so loadImageByUser
     * ignores calls while a load is in flight.
     */
    private boolean imageLoading = false;  //头像是否正在加载

    /**
     * 20dp converted to pixels (60 on a 3.0 density screen), passed as the first argument of
     * getGradientDrawable whenever the button is restyled.
     */
    private int paddingPx ;


    /**
     * These four colors are filled by initColor and read by showResult when it restyles the
     * exchange button.
     */
    private int yellowColor;

    private int blueColor;

    private int lightGrayColor;

    private int grayColor;



    public static Intent createIntent(Context context) {
        return new Intent(context, ReadTimeExChangeActivity.class);
    }

    @Override
    protected int getContentView() {
        return R.layout.act_read_time_exchange;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backIcon.setOnClickListener(this);
        exchangeButton.setOnClickListener(this);

        // Runs before the weekly load is started, so the color fields are set by the time
        // showResult uses them.
        initColor();
        initStatusBarColor();
        initUserData();
        // true here shows a progress dialog; the refresh after an exchange passes false.
        loadUserReadTimeForServer(true);
    }

    /**
     * 获取用户本周阅读时长及其他
     * @param showDialog 是否显示进度框
     */
    private void loadUserReadTimeForServer(final boolean showDialog) {
        new GetUserWeekReadTimesTask(this) {
            @Override
            protected void onSuccess(UserWeekReadTimeResult result) throws Exception {
                showResult(result);
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                if (showDialog) {
                    showProgressDialog("请稍后...");
                }
            }


            // Called from onSuccess; a null result returns early and leaves every text and the
            // button as they were.
            protected void showResult(UserWeekReadTimeResult result) throws Exception {
                super.onSuccess(result);
                if (result ==null) {
                    return;
                }

                //阅读时长
                int readTime = result.getReadTimes()/60;
                int color = AppContast.MAIN_THEME_COLOR;
                String readTimeStr =String.format(Locale.getDefault(),"本周阅读时长 %d 分钟",readTime);
                // Clearing is needed because setSpanColor appends; without it each refresh after
                // an exchange would add a second line of text.
                readTimeText.setText("");
                // For "本周阅读时长 2 分钟", "长" is at index 5 and "分" at 8, so the span covers indices 6
                // to 7, the number with its leading space.
                setSpanColor(readTimeText,readTimeStr,color,readTimeStr.indexOf("长" ) + 1,readTimeStr.indexOf("分"));

                //可兑换的代金券
                int couponCount = result.getCanExchangeCoupon();
                String couponStr =String.format(Locale.getDefault(),"当前可兑换 %d 代金券",couponCount);
                couponCountText.setText("");
                couponCountText.setText(SpannableStringUtil.getSpanColorTextBySign(couponStr,new String[]{couponCount+""},color));

                // The button is enabled only when at least one coupon can be bought; otherwise it
                // is disabled and its text explains why.
                if (couponCount > 0) {
                    exchangeButton.setEnabled(true);
                    exchangeButton.setText("立即兑换");
                    exchangeButton.setTextColor(blueColor);
                    exchangeButton.setBackgroundDrawable(getGradientDrawable(paddingPx,yellowColor, 0,-1));
                }else {
                    exchangeButton.setEnabled(false);
                    exchangeButton.setTextColor(grayColor);
                    exchangeButton.setBackgroundDrawable(getGradientDrawable(paddingPx,lightGrayColor, 0,-1));
                    String buttonStr;
                    if (result.isTopLimit()) {
                        buttonStr = "本周兑换次数已达上限";
                    }else {
                        // Rounds up so the shown figure is never short: 61 becomes 61/60.0 ≈ 1.02,
                        // which ceil turns into 2 minutes.
                        int time = (int) Math.ceil(result.getNeedReadTimes()/60.0);
                        buttonStr = String.format(Locale.getDefault(),"时长不足，还需阅读 %d 分钟",time);
                    }
                    exchangeButton.setText(buttonStr);
                }

                //本周已兑换的代金券数量
                exchangedCountText.setText(String.format(Locale.getDefault(),"本周已兑换 %d 代金券",result.getHasExchangedCoupon()));
            }


            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                if (showDialog) {
                    closeProgressDialog();
                }
            }
        }.execute();
    }

    private void initColor() {
        paddingPx = DensityUtil.dip2px(this,20);
        yellowColor = Color.parseColor("#ffed75");
        blueColor =Color.parseColor("#0d4798");
        lightGrayColor = Color.parseColor("#e3e3e3");
        grayColor = Color.parseColor("#999999");
    }


    /**
     * Appends rather than replaces, so callers clear the view first; start is inclusive and end
     * exclusive.
     */
    private void setSpanColor(TextView view,String str,int colorId, int start, int end) {
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan span = new ForegroundColorSpan(colorId);
        spannableString.setSpan(span,start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.append(spannableString);
    }

    /**
     * 加载用户信息
     */
    private void initUserData() {
        //VIP信息
        VipInfo vipInfo = UserManager.getVipInfo();
        // A missing VipInfo counts as 0 free time, giving the grey tint; any positive value gives
        // the orange tint.
        long freeTime = vipInfo != null ? vipInfo.getVipFreeTime() : 0;
        if (freeTime > 0) {
            vipIcon.setColorFilter(0xfff59739);
        } else {
            vipIcon.setColorFilter(0xffd1d1d1);
        }

        //用户信息
        UserInfo mUserInfo = UserManager.getCurrentUser();
        // With no current user, the nickname and avatar keep their layout defaults.
        if (mUserInfo == null) {
            return;
        }
        String nickStr;
        if (mUserInfo.isTempUser()) {
            nickStr = "临时用户";
        } else {
            nickStr = mUserInfo.getNickName();
        }
        nickNameText.setText(nickStr);

        String iconUrl = mUserInfo.getUserIconURL();
        // Only non-blank URLs go through CdnUrlUtil; a null or blank URL reaches loadImageByUser
        // unchanged.
        if (iconUrl != null && iconUrl.trim().length() > 0) {
            iconUrl = CdnUrlUtil.generateUrl(iconUrl);
        }
        loadImageByUser(mUserInfo, iconUrl);
    }

    /**
     * 加载用户头像
     * @param user
     * @param iconUrl
     */
    private void loadImageByUser(UserInfo user,String iconUrl) {
        if (imageLoading) {
            return;
        }
        // The avatar path from PathUtil is given to BitmapLoadTask together with the URL.
        String path = PathUtil.getAvatarPath(user);
        BitmapLoadTask task = new BitmapLoadTask(this, iconUrl, path) {

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                imageLoading = true;
            }

            @Override
            protected void onSuccess(Bitmap bitmap) throws Exception {
                userIcon.setImageBitmap(bitmap);
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                // On failure the old bitmap is cleared and the default avatar drawable is shown
                // instead.
                userIcon.setImageBitmap(null);
                userIcon.setImageResource(R.drawable.ic_user_default);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                imageLoading = false;
            }
        };
        task.execute();
    }


    @Override
    public void onClick(View v) {
        // Matches by object identity against the injected views.
        if (v == backIcon) {
            finish();
        } else if (v == exchangeButton){
            loadReadTimeExchangeCoupon();
            // The event is logged right after the exchange task starts, whatever the task's
            // outcome.
            Analytics.onEvent("Reading_Time");
        }
    }

    /**
     * 兑换代金券
     */
    private void loadReadTimeExchangeCoupon() {
        new ReadTimeExchangeCouponTask(this) {
            @Override
            protected void onSuccess(TimeExchangeCouponResult result) throws Exception {
                showExchangeResult(result);
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                // Unlike the weekly load, this task always shows a dialog, and onFinally always
                // closes it.
                showProgressDialog("正在处理...");
            }

            protected void showExchangeResult(TimeExchangeCouponResult exchangeResult) throws Exception {
                super.onSuccess(exchangeResult);
                // A null result shows a failure toast and skips the refresh.
                if (exchangeResult == null) {
                    ToastUtil.show(getContext(),"兑换失败!");
                    return;
                }
                ShareUtil.showReceiveSuccessWindow(ReadTimeExChangeActivity.this,exchangeResult.getCoupon(),exchangeResult.getBean());

                //兑换成功后在刷新数据
                loadUserReadTimeForServer(false);
            }


            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                closeProgressDialog();
            }
        }.execute();
    }


    /**
     * 沉浸式状态栏
     */
    private void initStatusBarColor() {
        // The status bar is recolored only when Analytics.isEnabled returns true; otherwise the
        // window keeps its theme color.
        if (Analytics.isEnabled()) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.col_529bff));
        }
    }


}
