/*
 * Builds and updates the sign-in info panel: a submit button, a tips line and a weekly progress
 * image, all inflated from one layout. The owner calls loadingView while data loads, then either
 * loadFailView or updateSigner, and both of these store the Signer that later clicks report to.
 * Every state change writes an Integer tag on the button, and onClick turns that tag back into a
 * ClickEvent sent to the Signer plus, for most tags, a click stat saved through StatUploadHelper.
 */
package activity.sign;

import app.error.CodedMessageException;
import app.stat.StatUploadHelper;
import app.stat2.ActionType;
import com.app.model.AppContast;
import com.app.util.SpannableStringUtil;
import com.yq.R;
import text.StringUtils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 签到信息 View
 **/

public class SignView implements View.OnClickListener {
    private View rootView;
    private View dividerView;
    private TextView submitButton;
    private TextView tipsText;
    private ImageView progressView;
    /**
     * Stays null until loadFailView or updateSigner runs, and onClick ignores every click while it
     * is null.
     */
    private Signer signer;

    public static SignView create(Context ctx) {
        return new SignView(ctx);
    }

    /**
     * Private so instances come only from create; the layout is inflated at once, so getRootView's
     * lazy branch only runs if rootView was cleared.
     */
    private SignView(Context ctx) {
        init(ctx);
    }

    private void init(Context ctx) {
        rootView = View.inflate(ctx, R.layout.sign_info_layout, null);
        submitButton = rootView.findViewById(R.id.sign_submit);
        tipsText = rootView.findViewById(R.id.sign_tips);
        progressView = rootView.findViewById(R.id.sign_progress);
        dividerView = rootView.findViewById(R.id.sign_divider);
        submitButton.setOnClickListener(this);
        // The root view and the button share this listener; onClick acts on whichever view carries
        // an Integer tag.
        rootView.setOnClickListener(this);
    }

    public View getRootView() {
        if (rootView == null) {
            // Depends on signer having been set, since it supplies the Context.
            init(signer.getContext());
        }
        return rootView;
    }

    public void loadingView() {
        // A null tag makes onClick ignore presses until a result arrives.
        submitButton.setTag(null);
        submitButton.setText("请稍候...");
        submitButton.setTextColor(0xffffffff);
        submitButton.setBackgroundResource(R.drawable.sign_btn_pale_blue);
        progressView.setBackgroundResource(R.drawable.sign_progress_00);
        tipsText.setText("签到信息获取中...");
    }

    /**
     * Tag 6 sends the user to login and tag 5 reloads the info, so a CodedMessageException is read
     * as "not logged in" and any other failure offers a retry.
     */
    protected void loadFailView(Signer signer, Exception e) {
        this.signer = signer;
        String btnText, tipText;
        if (e instanceof CodedMessageException) {
            submitButton.setTag(6);
            btnText = "请登录";
            tipText = "亲，你还没有登录哟～";
        } else {
            submitButton.setTag(5);
            btnText = "重新获取";
            tipText = "签到信息获取失败π_π";
        }

        submitButton.setText(btnText);
        submitButton.setTextColor(0xffffffff);
        submitButton.setBackgroundResource(R.drawable.sign_btn_blue_sl);


        progressView.setBackgroundResource(R.drawable.sign_progress_00);
        tipsText.setText(tipText);
    }

    public void updateSigner(Signer signer) {
        // A null signer leaves the panel and the stored signer unchanged.
        if (signer == null) return;
        this.signer = signer;
        Signer.SignStatus status = signer.getStatus();
        String btnText = "今日签到";
        switch (status) {
            case SIGNING:
                submitButton.setTextColor(0xffffffff);
                submitButton.setBackgroundResource(R.drawable.sign_btn_blue_sl);
                break;
            case SIGNED:
                submitButton.setTextColor(0xff246fd9);
                submitButton.setBackgroundResource(R.drawable.sign_btn_pale_blue);
                btnText = "今日已签";
                break;
            case REPAIR:
                btnText = "补签" + signer.getRepairDays() + "天";
                submitButton.setTextColor(0xffffffff);
                submitButton.setBackgroundResource(R.drawable.sign_btn_blue_sl);
                break;
            case DRAWER:
                submitButton.setTextColor(0xffffffff);
                submitButton.setBackgroundResource(R.drawable.sign_btn_orange_sl);
                btnText = "立即抽奖";
                break;
            case SHARE:
                submitButton.setTextColor(0xffffffff);
                submitButton.setBackgroundResource(R.drawable.sign_btn_blue_sl);
                btnText = "分享好运";
                break;
            default:
                submitButton.setTextColor(0xffffffff);
                submitButton.setBackgroundResource(R.drawable.sign_btn_blue_sl);
                break;
        }
        // onClick switches on this value, so the status values must match its cases 0, 2, 3, 4.
        submitButton.setTag(status.value);
        submitButton.setText(btnText);


        // 本周是第几天签
        int signDays = signer.getSignDays();
        // True only when signDays is 7. With 7 days and status DRAWER the tip highlights the "7";
        // with any other status it shows the prize instead.
        if (7 - signDays == 0) {
            // 本周签满了
            if (status == Signer.SignStatus.DRAWER) {
                CharSequence ss = SpannableStringUtil.getSpanColorText(
                        "本周已签满 7 天", new String[]{"7"}, AppContast.MAIN_THEME_COLOR);
                tipsText.setText(ss);
            } else {
                tipsText.setText("恭喜您本周抽得" + signer.getPrize());
            }
        } else {
            // For signDays 3 this gives "已签到 3 天,签满 7 天抽大奖" with "3" and "7" coloured in the theme
            // colour.
            String tip = "已签到 " + signDays + " 天," + "签满 7 天抽大奖";
            tipsText.setText(SpannableStringUtil.getSpanColorText(tip,
                    new String[]{String.valueOf(signDays), "7"}, AppContast.MAIN_THEME_COLOR));
        }
        int progress = R.drawable.sign_progress_00;
        // Only 1 to 7 have their own image; 0, negative or larger counts keep sign_progress_00.
        switch (signDays) {
            case 1:
                progress = R.drawable.sign_progress_01;
                break;
            case 2:
                progress = R.drawable.sign_progress_02;
                break;
            case 3:
                progress = R.drawable.sign_progress_03;
                break;
            case 4:
                progress = R.drawable.sign_progress_04;
                break;
            case 5:
                progress = R.drawable.sign_progress_05;
                break;
            case 6:
                progress = R.drawable.sign_progress_06;
                break;
            case 7:
                progress = R.drawable.sign_progress_07;
                break;
        }
        progressView.setBackgroundResource(progress);
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag == null || signer == null) return;
        // Any tag set here must be an Integer, or this cast throws ClassCastException.
        int tagInt = (Integer) tag;
        String btnTxt = null;
        // Tag 5 (reload) sets no btnTxt, so it sends its event but records no click stat; unknown
        // tags do nothing.
        switch (tagInt) {
            case 0:
                btnTxt = "今日签到";
                signer.sendEvent(ClickEvent.EVENT_SIGNING);
                break;
            case 2:
                signer.sendEvent(ClickEvent.EVENT_OPEN_REPAIR);
                btnTxt = "补签" + signer.getRepairDays() + "天";
                break;
            case 3:
                btnTxt = "立即抽奖";
                signer.sendEvent(ClickEvent.EVENT_DRAWER);
                break;
            case 4:
                btnTxt = "分享";
                signer.sendEvent(ClickEvent.EVENT_SHARE);
                break;
            case 5:
                signer.sendEvent(ClickEvent.EVENT_RELOAD_INFO);
                break;
            case 6:
                btnTxt = "登录";
                signer.sendEvent(ClickEvent.EVENT_JUMP_LOGIN);
                break;
        }
        if (StringUtils.isNotEmpty(btnTxt)) {
            // For tag 3 the stored param is "{title:立即抽奖}".
            String param = "{title:" + btnTxt + "}";
            StatUploadHelper.addToDB(signer.createEvent(ActionType.click, "签到_button", null, param));
        }
    }

    public View getDivider() {
        return dividerView;
    }
}
