/*
 * Builds a diagnostic list screen that shows app version, user, device, install and channel
 * details as text rows, and lets a long press copy a row's text to the clipboard. onCreate binds a
 * SelfCheckAdapter to the injected list and calls fillAdapterData once. fillAdapterData clears the
 * adapter, appends a text row plus a spacer for each fact, then notifies the list. onItemLongClick
 * reads back those rows, so the row types chosen in fillAdapterData decide which presses copy
 * anything. Each method first builds an AspectJ JoinPoint from a static descriptor and hands it to
 * the TestReader aspect's before advice.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.core.log.ActionBarMenu;
import com.core.log.Logger;
import com.youloft.TestReader;
import com.yq.R;
import com.yq.adapter.SelfCheckAdapter;
import com.yq.base.SupperActivity;
import com.yq.base.SupperApplication;
import com.app.model.AdClickInfo;
import com.app.model.PushFlag;
import com.app.model.UserCenterItem;
import com.app.model.UserInfo;
import com.yq.service.SettingService;
import com.zalratec.task.CheckSelfValidTask;
import com.app.util.TelephoneInfo;
import com.app.util.UserManager;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import roboguice.inject.InjectView;

import text.ClipboardUtil;
import text.DateUtils;
import text.GsonHolder;

/// 自检页
public class SelfCheckActivity extends SupperActivity implements AdapterView.OnItemLongClickListener {
    /**
     * Static join-point descriptors, one per advised method, shared by all instances; they stay
     * null until the static initializer runs initJoinPoints, which happens before createIntent or
     * any instance method can execute.
     */
    private static JoinPoint.StaticPart createIntentJoinPoint = null;
    private static JoinPoint.StaticPart onActionBarCreateJoinPoint = null;
    private static JoinPoint.StaticPart getContentViewJoinPoint = null;
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart fillAdapterDataJoinPoint = null;
    private static JoinPoint.StaticPart onItemLongClickJoinPoint = null;
    private static JoinPoint.StaticPart getInstallTimeJoinPoint = null;

    @InjectView(R.id.fg_act_check_list_view)
    ListView listView;

    private final AtomicInteger idGenerator = new AtomicInteger(100);
    /**
     * Relies on idGenerator being declared above it, because field initializers run in order and
     * moving this line up would read a null counter; getAndIncrement returns 100 here, and every
     * normal row on this screen is built with that one id.
     */
    private final int itemId = this.idGenerator.getAndIncrement();
    /**
     * Stays null until onCreate creates it, and both fillAdapterData and onItemLongClick use it,
     * so neither may run earlier.
     */
    SelfCheckAdapter adapter = null;
    private static final String TAG = SelfCheckActivity.class.getSimpleName();


    /**
     * Builds a method-execution static part for each advised method from its modifiers, name,
     * declaring class, parameter types and names and return type, so each later Factory.makeJP
     * call only adds the runtime this, target and arguments.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("SelfCheckActivity.java", SelfCheckActivity.class);
        createIntentJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "createIntent", "com.yq.activity.SelfCheckActivity", "android.content.Context", "ctx", "", "android.content.Intent"), 44);
        onActionBarCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onActionBarCreate", "com.yq.activity.SelfCheckActivity", "", "", "", "com.core.sk.core.ActionBarMenu"), 49);
        getContentViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "getContentView", "com.yq.activity.SelfCheckActivity", "", "", "", "int"), 60);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.yq.activity.SelfCheckActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 65);
        fillAdapterDataJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "fillAdapterData", "com.yq.activity.SelfCheckActivity", "", "", "", "void"), 73);
        onItemLongClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemLongClick", "com.yq.activity.SelfCheckActivity", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "boolean"), 184);
        getInstallTimeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getInstallTime", "com.yq.activity.SelfCheckActivity", "", "", "", "[Ljava.lang.String;"), 203);
    }

    static {
        initJoinPoints();
    }

    public static Intent createIntent(Context context) {
        // Static method, so the join point carries no this or target, and the context is recorded
        // as its only argument.
        JoinPoint makeJP = Factory.makeJP(createIntentJoinPoint, null, null, context);
        TestReader.aspectOf().before(makeJP);
        return new Intent(context, SelfCheckActivity.class);
    }


    @Override
    protected ActionBarMenu onActionBarCreate() {
        JoinPoint makeJP = Factory.makeJP(onActionBarCreateJoinPoint, this, this);
        TestReader.aspectOf().before(makeJP);
        return new ActionBarMenu("自检");
    }

    @Override
    protected int getContentView() {
        JoinPoint makeJP = Factory.makeJP(getContentViewJoinPoint, this, this);
        TestReader.aspectOf().before(makeJP);
        return R.layout.act_check;
    }


    @Override
    protected void onCreate(Bundle bundle) {
        JoinPoint makeJP = Factory.makeJP(onCreateJoinPoint, this, this, bundle);
        TestReader.aspectOf().before(makeJP);
        // super.onCreate runs first, ahead of any use of the injected listView.
        super.onCreate(bundle);
        // The adapter must exist and be attached before fillAdapterData, which writes straight
        // into this.adapter.
        this.adapter = new SelfCheckAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemLongClickListener(this);
        fillAdapterData();
    }


    /**
     * Rebuilds the whole list, and clearItems first means a second call replaces rows instead of
     * duplicating them. The layout is one empty_line_max header, then each normal row followed by
     * one empty_line spacer. The adid row and the two install-time rows appear only when their
     * source is non-null. notifyDataSetChanged runs once at the end, so the list redraws after all
     * rows are added.
     */
    private void fillAdapterData() {
        JoinPoint makeJP = Factory.makeJP(fillAdapterDataJoinPoint, this, this);
        TestReader.aspectOf().before(makeJP);
        this.adapter.clearItems();
        this.adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.empty_line_max), null);
        UserInfo userInfo = UserManager.getCurrentUser();
        // The user ID falls back to the literal 空 when getCurrentUser returns null.
        String str = "空";
        if (userInfo != null) {
            str = userInfo.getUserID();
            userInfo.isTempUser();
        }
        Locale locale = Locale.getDefault();
        String str2 = String.format(locale, "version_code：%d，version_name：%s", Integer.valueOf(113),
                "1.1.3");
                this.adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.normal, R.drawable.ic_user_center_help, str2, this.itemId), null);
        this.adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.empty_line), null);



        /**
         * 本地应用targetSdkVersion
         */
        int targetSdkVersion = getApplicationInfo().targetSdkVersion;
        String str5 = String.format(Locale.getDefault(),
                "stat_version：%s，server_version：%s，targetSdkVersion：%d", "1.1.3", "5.57.1", Integer.valueOf(targetSdkVersion));
        this.adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.normal, R.drawable.ic_user_center_help, str5, this.itemId), null);
        this.adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.empty_line), null);
        String str6 = String.format(Locale.CHINA, "用户ID：%s", str);
        this.adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.normal, R.drawable.ic_user_center_help, str6, this.itemId), null);
        this.adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.empty_line), null);
        this.adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.normal, R.drawable.ic_user_center_help, String.format(Locale.CHINA, "设备ID：%s", SettingService.getDeviceId()), this.itemId), null);
        this.adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.empty_line), null);
        // The IMEI map is serialized to JSON with the shared Gson instance, so the whole map fits
        // into one row's text.
        this.adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.normal, R.drawable.ic_user_center_help, String.format(Locale.getDefault(), "IMEI：%s", GsonHolder.getGson().toJson(TelephoneInfo.getImeiMap())), this.itemId), null);
        this.adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.empty_line), null);
        AdClickInfo adClickInfo = UserManager.getAdClickInfo();
        if (adClickInfo != null) {
            this.adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.normal, R.drawable.ic_user_center_help, String.format(Locale.getDefault(), "adid：%s", adClickInfo.getAdId()), this.itemId), null);
            this.adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.empty_line), null);
        }
        // Combines SettingService.getAt() with the platform SDK level and release string; for
        // example SDK_INT 29 with release "10" gives "Build.VERSION.SDK_INT：29，系统版本：10" after the
        // AT part.
        String str7 = String.format(Locale.getDefault(), "AT：%d，Build.VERSION.SDK_INT：%d，系统版本：%s", Integer.valueOf(SettingService.getAt()), Integer.valueOf(Build.VERSION.SDK_INT), Build.VERSION.RELEASE);
        this.adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.normal, R.drawable.ic_user_center_help, str7, this.itemId), null);
        this.adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.empty_line), null);
        this.adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.normal, R.drawable.ic_user_center_help, String.format(Locale.getDefault(), "包名：%s", getPackageName()), this.itemId), null);
        this.adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.empty_line), null);
        this.adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.normal, R.drawable.ic_user_center_help, String.format(Locale.getDefault(), "渠道号：%s", SupperApplication.getChannel()), this.itemId), null);
        this.adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.empty_line), null);
        this.adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.normal, R.drawable.ic_user_center_help, String.format(Locale.getDefault(), "手机型号：%s", Build.MODEL), this.itemId), null);
        this.adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.empty_line), null);
        // Brand and manufacturer are joined with a comma inside a single %s.
        this.adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.normal, R.drawable.ic_user_center_help, String.format(Locale.getDefault(), "生产厂家：%s", Build.BRAND + "," + Build.MANUFACTURER), this.itemId), null);
        this.adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.empty_line), null);
        this.adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.normal, R.drawable.ic_user_center_help, String.format(Locale.getDefault(), "签名MD5：%s", CheckSelfValidTask.getSignatureMd5(this)), this.itemId), null);
        this.adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.empty_line), null);
        this.adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.normal, R.drawable.ic_user_center_help, String.format(Locale.getDefault(), "构建时间：%s", "2020-10-21 17:54:38"), this.itemId), null);
        this.adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.empty_line), null);
        this.adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.normal, R.drawable.ic_user_center_help, String.format(Locale.getDefault(), "推送Flag：%d，msg=%s", Integer.valueOf(2), PushFlag.getPushDescByPushFlag()), this.itemId), null);
        this.adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.empty_line), null);
        // getInstallTime already catches its own lookup failures and returns null. This outer
        // catch also covers errors from indexing or formatting, so the rows after it are still
        // added.
        try {
            String[] installTime = getInstallTime();
            if (installTime != null) {
                this.adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.normal, R.drawable.ic_user_center_help, String.format(Locale.getDefault(), "首次安装时间=%s", installTime[0]), this.itemId), null);
                this.adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.empty_line), null);
                this.adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.normal, R.drawable.ic_user_center_help, String.format(Locale.getDefault(), "最近更新时间=%s", installTime[1]), this.itemId), null);
                this.adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.empty_line), null);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The Facebook log object is serialized to JSON and shown as one row.
        this.adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.normal, R.drawable.ic_user_center_help, String.format(Locale.getDefault(), "facebook_log：msg=%s", GsonHolder.getGson().toJson(SupperApplication.getFacebookLog())), this.itemId), null);
        this.adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.empty_line), null);
        this.adapter.notifyDataSetChanged();
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j2) {
        JoinPoint makeJP = Factory.makeJP(onItemLongClickJoinPoint, this, this, new Object[]{adapterView, view, Conversions.intObject(i), Conversions.longObject(j2)});
        TestReader.aspectOf().before(makeJP);
        // List header views shift positions, so they are subtracted to get an adapter index; with
        // one header, position 3 maps to index 2.
        int headerViewsCount = this.listView.getHeaderViewsCount();
        int i2 = i - headerViewsCount;
        Logger.e(TAG, "onItemClick(),position=" + i + ",header_count=" + headerViewsCount + ",pos=" + i2);
        // Returns false for positions outside the adapter, such as header or footer views, which
        // leaves the long press unconsumed.
        if (i2 < 0 || i2 >= this.adapter.getCount()) {
            return false;
        }
        // The cast holds because fillAdapterData adds only UserCenterItem objects.
        UserCenterItem userCenterItem = (UserCenterItem) this.adapter.getItem(i2).getData();
        // Spacer rows of both kinds are skipped without copying, yet the method still returns
        // true, so the press counts as handled for every in-range row.
        if (userCenterItem.getItemType() != UserCenterItem.ItemType.empty_line && userCenterItem.getItemType() != UserCenterItem.ItemType.empty_line_max) {
            String title = userCenterItem.getTitle();
            ClipboardUtil.copy(title, this);
            // The copy is confirmed with a dialog that has only an OK button and no callback.
            showConfirmDialog(this, "提示", "内容：【" + title + "】已复制到剪贴板~", "OK", null, null);
        }
        return true;
    }

    /**
     * Returns a two-element array, first install time then last update time, formatted as
     * yyyy-MM-dd HH:mm:ss from this package's PackageInfo read with no flags. It returns null if
     * the lookup or formatting throws, so callers must check for null before indexing.
     */
    private String[] getInstallTime() {
        JoinPoint makeJP = Factory.makeJP(getInstallTimeJoinPoint, this, this);
        TestReader.aspectOf().before(makeJP);
        String[] strArr = null;
        try {
            PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            long j2 = packageInfo.firstInstallTime;
            long j3 = packageInfo.lastUpdateTime;
            Logger.e(TAG, "firstInstallTime=" + j2 + "lastUpdateTime=" + j3);
            strArr = new String[]{DateUtils.formatDate(j2, "yyyy-MM-dd HH:mm:ss"), DateUtils.formatDate(j3, "yyyy-MM-dd HH:mm:ss")};
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return strArr;
    }
}
