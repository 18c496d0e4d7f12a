/*
 * Shows one list of choices selected by the launching Intent's action, lets the user tap one, and
 * returns that choice to the caller as an activity result. onActionBarCreate (for the title) and
 * initAdapter (for the rows) both test the action string, so each action needs a matching branch
 * in both. onCreate loads the speaker names, builds the adapter and binds it to the
 * pull-to-refresh list. onItemClick puts the tapped UserCenterItemLine into the result and
 * finishes. Each method first passes a JoinPoint to TestReader's before advice.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.core.log.ActionBarMenu;
import com.core.sk.ui.listview.PullToRefreshListView;
import com.youloft.TestReader;
import com.yq.R;
import com.yq.adapter.CommonRowItemAdapter;
import com.yq.base.SupperActivity;
import com.app.model.UserCenterItemLine;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import roboguice.inject.InjectView;

/// 翻页动画、屏幕保护时间、发音人选择页
public class SettingForAnimationAndTimeActivity extends SupperActivity implements AdapterView.OnItemClickListener {
    /**
     * Filled once by initJoinPoints from the static initializer; each method passes its own
     * descriptor to Factory.makeJP together with its runtime this and arguments.
     */
    private static JoinPoint.StaticPart createIntentByAnimationJoinPoint = null;
    private static JoinPoint.StaticPart createIntentByScreenProtectedTimeJoinPoint = null;
    private static JoinPoint.StaticPart getContentViewJoinPoint = null;
    private static JoinPoint.StaticPart onActionBarCreateJoinPoint = null;
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart initAdapterJoinPoint = null;
    private static JoinPoint.StaticPart onItemClickJoinPoint = null;
    private static JoinPoint.StaticPart createIntentBySpeakerSelectJoinPoint = null;

    @InjectView(R.id.act_font_style_list_lv)
    PullToRefreshListView listView;

    CommonRowItemAdapter adapter = null;


    /**
     * Speaker names from the voicer_cloud_entries array resource. They are loaded in onCreate
     * before initAdapter reads them, and each speaker row's value is its index in this array.
     */
    private String[] speakerNames = null;


    private static void initJoinPoints() {
        Factory factory = new Factory("SettingForAnimationAndTimeActivity.java", SettingForAnimationAndTimeActivity.class);
        createIntentByAnimationJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "createIntentByAndimation", "com.yq.activity.SettingForAnimationAndTimeActivity", "android.content.Context", "ctx", "", "android.content.Intent"), 31);
        createIntentByScreenProtectedTimeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "createIntentByScreenProtectedTime", "com.yq.activity.SettingForAnimationAndTimeActivity", "android.content.Context", "ctx", "", "android.content.Intent"), 36);
        getContentViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "getContentView", "com.yq.activity.SettingForAnimationAndTimeActivity", "", "", "", "int"), 43);
        onActionBarCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onActionBarCreate", "com.yq.activity.SettingForAnimationAndTimeActivity", "", "", "", "com.core.sk.core.ActionBarMenu"), 48);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.yq.activity.SettingForAnimationAndTimeActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 62);
        initAdapterJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "initAdapter", "com.yq.activity.SettingForAnimationAndTimeActivity", "", "", "", "void"), 74);
        onItemClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.yq.activity.SettingForAnimationAndTimeActivity", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 96);
        createIntentBySpeakerSelectJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "createIntentBySpeakerSelect", "com.yq.activity.SettingForAnimationAndTimeActivity", "android.content.Context", "ctx", "", "android.content.Intent"), 112);
    }

    static {
        initJoinPoints();
    }


    /** The page-turn animation choices; the chosen row comes back under "data". */
    public static Intent createIntentByAndimation(Context ctx) {
        JoinPoint makeJP = Factory.makeJP(createIntentByAnimationJoinPoint, null, null, ctx);
        TestReader.aspectOf().before(makeJP);
        Intent intent = new Intent(ctx, SettingForAnimationAndTimeActivity.class);
        // The action string is the only selector; onActionBarCreate and initAdapter compare
        // against this exact text.
        intent.setAction("ACTION_ANIMATION");
        return intent;
    }

    /** The screen-off time choices, in minutes; the chosen row comes back under "data". */
    public static Intent createIntentByScreenProtectedTime(Context ctx) {
        JoinPoint makeJP = Factory.makeJP(createIntentByScreenProtectedTimeJoinPoint, null, null, ctx);
        TestReader.aspectOf().before(makeJP);
        Intent intent = new Intent(ctx, SettingForAnimationAndTimeActivity.class);
        intent.setAction("ACTION_SCREEN_PROTECTED_TIME");
        return intent;
    }

    @Override
    protected int getContentView() {
        JoinPoint makeJP = Factory.makeJP(getContentViewJoinPoint, this, this);
        TestReader.aspectOf().before(makeJP);
        return R.layout.act_font_style;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        JoinPoint makeJP = Factory.makeJP(onActionBarCreateJoinPoint, this, this);
        TestReader.aspectOf().before(makeJP);
        // An unknown or missing action leaves the title empty. Calling equals on the constant
        // means a null getAction() does not throw.
        String str = "";
        if ("ACTION_ANIMATION".equals(getIntent().getAction())) {
            str = "选择翻页动画";
        } else if ("ACTION_SCREEN_PROTECTED_TIME".equals(getIntent().getAction())) {
            str = "选择屏幕保护时间";
        } else if ("ACTION_SPEAKER_LIST".equals(getIntent().getAction())) {
            str = "选择发音人";
        }
        return new ActionBarMenu(str);
    }


    @Override
    protected void onCreate(Bundle bundle) {
        JoinPoint makeJP = Factory.makeJP(onCreateJoinPoint, this, this, bundle);
        TestReader.aspectOf().before(makeJP);
        super.onCreate(bundle);
        // Must come before initAdapter: the speaker branch iterates this array and would throw if
        // it were still null.
        this.speakerNames = getResources().getStringArray(R.array.voicer_cloud_entries);
        initAdapter();
        // The adapter only exists once initAdapter has run, so setAdapter must follow it.
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
    }


    /**
     * Creates a fresh adapter and fills it for the current action; any other action gives an empty
     * adapter. The third argument is 1 for every animation row, 2 for every screen-time row and 3
     * for every speaker row. The first argument is the value stored with the row; for example the
     * 5分钟 row stores 5.
     */
    private void initAdapter() {
        JoinPoint makeJP = Factory.makeJP(initAdapterJoinPoint, this, this);
        TestReader.aspectOf().before(makeJP);
        this.adapter = new CommonRowItemAdapter(this);
        if ("ACTION_ANIMATION".equals(getIntent().getAction())) {
            this.adapter.addItem(new UserCenterItemLine(2, "3D", 1, false), null);
            this.adapter.addItem(new UserCenterItemLine(4, "左右平移", 1, false), null);
            this.adapter.addItem(new UserCenterItemLine(3, "左右滑动", 1, false), null);
            this.adapter.addItem(new UserCenterItemLine(10, "无动画", 1, false), null);
        } else if ("ACTION_SCREEN_PROTECTED_TIME".equals(getIntent().getAction())) {
            this.adapter.addItem(new UserCenterItemLine(2, "2分钟", 2, false), null);
            this.adapter.addItem(new UserCenterItemLine(5, "5分钟", 2, false), null);
            this.adapter.addItem(new UserCenterItemLine(10, "10分钟", 2, false), null);
        } else if ("ACTION_SPEAKER_LIST".equals(getIntent().getAction())) {
            // Adds one row per speaker name with its array index as the value, so three names give
            // values 0, 1 and 2. The loop exits by returning once the index reaches the array
            // length.
            int i = 0;
            while (true) {
                String[] strArr = this.speakerNames;
                if (i < strArr.length) {
                    this.adapter.addItem(new UserCenterItemLine(i, strArr[i], 3, false), null);
                    i++;
                } else {
                    return;
                }
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        JoinPoint makeJP = Factory.makeJP(onItemClickJoinPoint, this, this, new Object[]{adapterView, view, Conversions.intObject(i), Conversions.longObject(j)});
        TestReader.aspectOf().before(makeJP);
        // Subtracts list header views so the position indexes the adapter; with one header,
        // position 1 maps to adapter row 0.
        int position = i - this.listView.getHeaderViewsCount();
        UserCenterItemLine userCenterItemLine = this.adapter.getItem(position).getData();
        Intent intent = new Intent();
        intent.putExtra("data", userCenterItemLine);
        // -1 is Activity.RESULT_OK, so the caller's onActivityResult sees success and can read the
        // line from the extra; finish closes the picker after a single tap.
        setResult(-1, intent);
        finish();
    }
}
