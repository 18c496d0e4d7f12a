/*
 * Binds one newcomer-welfare row: name, reward details, an optional icon, and a status area that
 * shows either an action button or a colored label. bindText asks checkWelfareIsOpenByWelfareId
 * whether the welfare is open for the current user, based on the account creation day, the item's
 * now time and its claim status. An empty hint means open, and getTxtByStatus then picks the
 * button text or the claimed label. For welfare 6, getNewUserDescByExpireTime adds the remaining
 * privilege time. initView must run first, because every bind method reads the view fields it
 * fills. Each method first passes a join point built from its static descriptor to TestReader's
 * before advice.
 */
package app.holder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.AppContast;
import com.app.model.NewWelfareItem;
import com.app.model.UserInfo;
import com.app.util.ImageLoaderUtil;
import com.app.util.UserManager;
import com.youloft.TestReader;
import com.yq.R;
import text.DateUtils;
import text.DensityUtil;
import text.StringUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class NewcomerWelfareHolder extends BaseRecommendHolder<NewWelfareItem> {
    /**
     * One static descriptor per instrumented method, assigned only in initJoinPoints. Each method
     * pairs its descriptor with this and its own arguments when it builds its join point.
     */
    private static JoinPoint.StaticPart initViewPoint = null;
    private static JoinPoint.StaticPart bindTextPoint = null;
    private static JoinPoint.StaticPart getNewUserDescPoint = null;
    private static JoinPoint.StaticPart dataChangedPoint = null;
    private static JoinPoint.StaticPart bindImagePoint = null;
    private static JoinPoint.StaticPart getWelfareDrawablePoint = null;
    private static JoinPoint.StaticPart isGQPoint = null;
    private static JoinPoint.StaticPart checkWelfarePoint = null;
    private static JoinPoint.StaticPart getTxtByStatusPoint = null;
    private ImageView icon; /*图标*/
    private TextView nameText;
    private TextView statusText;
    private TextView statusNoOpenText;/*状态*/
    private TextView rewardDetailText;/*奖励详情*/
    /**
     * Passed to Color.parseColor on every bind and returned as the color half of most not-open
     * hints, so it must stay a parseable color string.
     */
    private String grayColor = "#919191";/*灰色*/
    /**
     * Returned with hints while the welfare is still within its window, whether or not it is open
     * yet. bindText parses it too, so it must also be a valid color string.
     */
    private String themeColor = AppContast.MAIN_THEME_COLOR_STR;/*主题色*/

    static {
        // Runs once at class load, so every descriptor is set before any instance method builds a
        // join point.
        initJoinPoints();
    }

    /*注册切面连接点*/
    private static void initJoinPoints() {
        // Each static part is built from the method's modifiers, name, declaring type, parameter
        // types and names, and return type, all given as strings.
        Factory factory = new Factory("NewcomerWelfareHolder.java", NewcomerWelfareHolder.class);
        initViewPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "initView", "com.yq.holder.NewcomerWelfareHolder", "android.view.View",
                "view", "", "void"), 33);
        bindTextPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "bindText", "com.yq.holder.NewcomerWelfareHolder", "", "", "", "void"), 42);
        getNewUserDescPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getNewUserDescByExpireTime", "com.yq.holder.NewcomerWelfareHolder",
                "long:java.lang.String", "expireTime:nowTime", "", "java.lang.String"), 82);
        dataChangedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "dataChanged", "com.yq.holder.NewcomerWelfareHolder",
                "com.yq.model.NewWelfareItem", "newWelfareItem", "", "boolean"), 106);
        bindImagePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "bindImage", "com.yq.holder.NewcomerWelfareHolder", "", "", "", "void"), 111);
        getWelfareDrawablePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getWelfareDrawable", "com.yq.holder.NewcomerWelfareHolder", "boolean",
                "isComplete", "", "android.graphics.drawable.Drawable"), 118);
        isGQPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "isGQ", "com.yq.holder.NewcomerWelfareHolder",
                "java.lang.String:java.lang.String", "createDate:nowTime", "", "boolean"), 131);
        checkWelfarePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkWelfareIsOpenByWelfareId", "com.yq.holder.NewcomerWelfareHolder",
                "int:java.lang.String:java.lang.String:int", "welfareId:createDate:nowTime:status", "",
                "[Ljava.lang.String;"), 146);
        getTxtByStatusPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getTxtByStatus", "com.yq.holder.NewcomerWelfareHolder", "int", "status", "",
                "java.lang.String"), 207);
    }

    /**
     * Looks up the five row views; bindText, bindImage and getWelfareDrawable all dereference
     * these fields, so this must run before any of them.
     */
    @Override
    public void initView(View view) {
        JoinPoint point = Factory.makeJP(initViewPoint, this, this, view);
        TestReader.aspectOf().before(point);
        icon = (ImageView) view.findViewById(R.id.item_new_welfare_icon);
        nameText = (TextView) view.findViewById(R.id.item_new_welfare_name_tv);
        statusText = (TextView) view.findViewById(R.id.item_new_welfare_status_tv);
        statusNoOpenText = (TextView) view.findViewById(R.id.item_new_welfare_status_no_open_tv);
        rewardDetailText = (TextView) view.findViewById(R.id.item_new_welfare_reward_detail_tv);
    }

    @Override
    public void bindText() {
        JoinPoint point = Factory.makeJP(bindTextPoint, this, this);
        TestReader.aspectOf().before(point);
        // Reads the bound item once and uses it for every field; null data would throw on the
        // first getter.
        final NewWelfareItem newWelfareItem = getData();
        nameText.setText(newWelfareItem.getName());
        rewardDetailText.setText(newWelfareItem.getRewardDetails());

        // Every bind first restores the default state (button visible with the not-complete
        // background, label hidden and gray), so a label shown for an earlier item cannot carry
        // over.
        statusText.setBackgroundDrawable(getWelfareDrawable(false));
        statusText.setVisibility(View.VISIBLE);
        statusNoOpenText.setVisibility(View.GONE);
        statusNoOpenText.setTextColor(Color.parseColor(grayColor));
        //判断是否可以领取
        String data[] = checkWelfareIsOpenByWelfareId(newWelfareItem.getWelfare(),
                newWelfareItem.getUserCreateDate(), newWelfareItem.getNowTime(), newWelfareItem.getStatus());
        // data holds [hint, color]. An empty hint means the welfare is open, so the row shows the
        // status-based action. Any other hint, the literal "NULL" included, replaces the button
        // with a label in the returned color.
        if (StringUtils.isEmpty(data[0])) {
            String txt = getTxtByStatus(newWelfareItem.getStatus());
            // The match is on the exact text getTxtByStatus returns for status 2, so changing that
            // string silently disables this branch.
            if (txt.equals("已领取")) {/*已领取利用状态显示出已领取并且把按钮的变个颜色换个背景*/
                statusText.setVisibility(View.GONE);
                statusNoOpenText.setVisibility(View.VISIBLE);
                statusNoOpenText.setTextColor(Color.parseColor(data[1]));
                // Welfare 6 shows time left instead of the plain claimed text; an expire time of
                // exactly 0 shows the claimed-on-another-device text.
                if (newWelfareItem.getWelfare() == 6) {

                    if (newWelfareItem.getExpireTime() == 0) {
                        statusNoOpenText.setText("已在其他设备领取");
                    } else {
                        String desc = getNewUserDescByExpireTime(newWelfareItem.getExpireTime(), newWelfareItem.getNowTime());
                        statusNoOpenText.setText(desc);
                    }

                } else {
                    statusNoOpenText.setText("已领取");
                }
            } else {
                // Status 1 shows 领取 and status 0 or any other value shows 去完成, both on the default
                // background set above.
                statusText.setText(txt);
            }
        } else {
            // Not open: the label takes the place of the button and uses whatever color the check
            // returned, gray or theme.
            statusText.setVisibility(View.GONE);
            statusNoOpenText.setVisibility(View.VISIBLE);
            statusNoOpenText.setText(data[0]);
            statusNoOpenText.setTextColor(Color.parseColor(data[1]));
        }
    }

    /**
     * Converts the gap between expire and the parsed now time into remaining-time text, treating
     * both as milliseconds and dropping seconds. A gap under one minute gives 剩0分钟. Example: a gap
     * of 90,061,000 ms gives day 1, hour 1, mins 1, so the result is 剩1天1时1分.
     */
    private String getNewUserDescByExpireTime(long expire, String nowDate) {
        JoinPoint point = Factory.makeJP(getNewUserDescPoint, this, this, Conversions.longObject(expire), nowDate);
        TestReader.aspectOf().before(point);
        long nowTime = DateUtils.getMillonsByDateStr(nowDate, "yyyy-MM-dd HH:mm:ss");
        long deltime = expire - nowTime;
        // Covers both a past expiry and the exact moment of expiry.
        if (deltime <= 0) {
            return "特权时间已用完";
        }
        int day = (int) (deltime / (1000 * 60 * 60 * 24));
        // 24L forces long arithmetic, so day times 86,400,000 cannot overflow int on large gaps.
        // hour is always below 24, so its int product (at most 82,800,000) fits.
        int hour = (int) ((deltime - day * 24L * 60 * 60 * 1000) / (1000 * 60 * 60));
        int mins = (int) ((deltime - day * 24L * 60 * 60 * 1000 - hour * 60 * 60 * 1000) / (1000 * 60));
        // Leading zero units are dropped. With no days and no hours only minutes are shown; with
        // no days, hours and minutes are shown.
        if (day == 0 && hour == 0) {
            return "剩" + mins + "分钟";
        } else if (day == 0) {
            return "剩" + hour + "时" + mins + "分";
        } else {
            return "剩" + day + "天" + hour + "时" + mins + "分";
        }
    }

    /**
     * Reports a change for every item, null included, without comparing anything.
     */
    @Override
    public boolean dataChanged(NewWelfareItem item) {
        JoinPoint point = Factory.makeJP(dataChangedPoint, this, this, item);
        TestReader.aspectOf().before(point);
        return true;
    }

    /**
     * Loads the icon with the default advert drawable as placeholder. An empty icon URL skips
     * loading, so the view keeps whatever image it held before.
     */
    @Override
    public void bindImage() {
        JoinPoint point = Factory.makeJP(bindImagePoint, this, this);
        TestReader.aspectOf().before(point);
        final NewWelfareItem newWelfareItem = getData();
        if (StringUtils.isNotEmpty(newWelfareItem.getIcon())) {
            ImageLoaderUtil.loadImage(newWelfareItem.getIcon(), icon, R.drawable.ic_advert_default);
        }
    }


    /**
     * Builds a fresh rounded background with a 13dp radius on each call. It reads nameText's
     * context, so initView must already have run; isComplete true picks the gray string, and
     * bindText only ever passes false.
     */
    private Drawable getWelfareDrawable(boolean isComplete) {
        JoinPoint point = Factory.makeJP(getWelfareDrawablePoint, this, this, Conversions.booleanObject(isComplete));
        TestReader.aspectOf().before(point);
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(DensityUtil.dip2px(nameText.getContext(), 13f));
        gd.setColor(isComplete ? Color.parseColor("#919191") : Color.parseColor("#529bff"));
        return gd;
    }

    /**
     * 是否是过期
     */
    private boolean isGQ(String userCreateDate, String nowTime) {
        JoinPoint point = Factory.makeJP(isGQPoint, this, this, userCreateDate, nowTime);
        TestReader.aspectOf().before(point);
        // Cuts from the first space to the end and replaces that part with midnight, so a
        // "yyyy-MM-dd 15:30:00" value becomes "yyyy-MM-dd 00:00:00". A date without a space makes
        // indexOf return -1 and substring throw; a null date throws before that.
        String index = userCreateDate.substring(userCreateDate.indexOf(" "));
        String userCreate = userCreateDate.replace(index, " 00:00:00");
        long usercreate = DateUtils.getMillonsByDateStr(userCreate, "yyyy-MM-dd HH:mm:ss");
        long nowTimeL = DateUtils.getMillonsByDateStr(nowTime, "yyyy-MM-dd HH:mm:ss");
        // Expired only when now is strictly later than creation-day midnight plus 7 days. That
        // span is 604,800,000 ms, which still fits in int.
        return nowTimeL > (usercreate + (7 * 24 * 60 * 60 * 1000));
    }

    /**
     * 返回[提示文字, 颜色]，提示文字为空表示已开启
     */
    private String[] checkWelfareIsOpenByWelfareId(int welfareId, String userCreateDate, String nowTime, int status) {
        JoinPoint point = Factory.makeJP(checkWelfarePoint, this, this,
                new Object[]{Conversions.intObject(welfareId), userCreateDate, nowTime, Conversions.intObject(status)});
        TestReader.aspectOf().before(point);
        // The login gate comes first: no current user, or a temporary user, gets the login hint in
        // gray before any date is parsed.
        UserInfo user = UserManager.getCurrentUser();
        if (user == null) {
            return new String[]{"登录后开启", grayColor};
        } else {
            if (user.isTempUser())
                return new String[]{"登录后开启", grayColor};
        }
        // An empty creation date yields the literal hint "NULL" in gray, which bindText shows as
        // label text.
        if (StringUtils.isEmpty(userCreateDate))
            return new String[]{"NULL", grayColor};
        // Same midnight normalization as isGQ, with the same need for a space in the date. nowTime
        // is used unchanged.
        String index = userCreateDate.substring(userCreateDate.indexOf(" "));
        String userCreate = userCreateDate.replace(index, " 00:00:00");/*用户创建日期*/
        long usercreate = DateUtils.getMillonsByDateStr(userCreate, "yyyy-MM-dd HH:mm:ss");
        long nowTimeL = DateUtils.getMillonsByDateStr(nowTime, "yyyy-MM-dd HH:mm:ss");
        /*判断是否过期*/
        if (isGQ(userCreate, nowTime)) {
            // Expiry overrides the per-id schedule. Once past the 7-day window, a claimed welfare
            // returns an empty hint with gray, so bindText shows its claimed label in gray; an
            // unclaimed one gets 已过期.
            if (getTxtByStatus(status).equals("已领取")) {
                return new String[]{"", grayColor};/*已领取*/
            } else {
                return new String[]{"已过期", grayColor};
            }
        }

        // Welfare 1, 2 and 6 open as soon as now passes creation-day midnight, which is any time
        // on the creation day itself. Now exactly at midnight yields "NULL".
        if (welfareId == 1 || welfareId == 2 || welfareId == 6) {
            if (nowTimeL > usercreate) {
                return new String[]{"", themeColor};
            } else {
                return new String[]{"NULL", themeColor};
            }
            /*其他时间**/
        } else if (welfareId == 3) {
            // Welfare 3, 4 and 5 unlock at creation-day midnight plus 2, 4 and 6 days. For
            // example, welfare 4 created at 15:30 opens at 00:00 four days later; until then the
            // hint is that date formatted MM月dd号 followed by 开启.
            long wt = usercreate + (2 * 24 * 60 * 60 * 1000);
            boolean openable = nowTimeL >= wt;
            if (openable) {
                return new String[]{"", themeColor};
            } else {
                return new String[]{String.format("%s开启", DateUtils.formatDate(wt, "MM月dd号")), themeColor};
            }
        } else if (welfareId == 4) {
            long wt = usercreate + (4 * 24 * 60 * 60 * 1000);
            boolean openable = nowTimeL >= wt;
            if (openable) {
                return new String[]{"", themeColor};
            } else {
                return new String[]{String.format("%s开启", DateUtils.formatDate(wt, "MM月dd号")), themeColor};
            }
        } else if (welfareId == 5) {
            long wt = usercreate + (6 * 24 * 60 * 60 * 1000);
            boolean openable = nowTimeL >= wt;
            if (openable) {
                return new String[]{"", themeColor};
            } else {
                return new String[]{String.format("%s开启", DateUtils.formatDate(wt, "MM月dd号")), themeColor};
            }
        } else {
            // Any other welfare id gets "NULL" in gray.
            return new String[]{"NULL", grayColor};
        }
    }

    /**
     * Maps status to button text: 1 gives 领取, 2 gives 已领取, and 0 or any other value gives 去完成.
     * Both bindText and the open check compare against the status 2 text.
     */
    private String getTxtByStatus(int status) {
        JoinPoint point = Factory.makeJP(getTxtByStatusPoint, this, this, Conversions.intObject(status));
        TestReader.aspectOf().before(point);
        switch (status) {
            case 1:/*可领取*/
                return "领取";
            case 2:
                return "已领取";
            case 0:
            default:
                return "去完成";
        }
    }
}
