/*
 * Activity that lists share entries in a ListView with an inflated footer holding a QR code image,
 * and builds its own launch Intent carrying the text to share. Every method first builds a
 * JoinPoint from a static descriptor and hands it to the TestReader aspect's before hook, then
 * runs its own body. onCreate creates the adapter, attaches the footer, binds the adapter and
 * click listener, then loads data. onDestroy releases the adapter before the bitmap hook and the
 * superclass teardown. Item clicks ignore the footer row by comparing the position with the
 * adapter's count.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.core.log.ActionBarMenu;
import com.youloft.TestReader;
import com.yq.R;
import com.yq.adapter.TaskCenterShareAdapter;
import com.yq.base.SupperActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import roboguice.inject.InjectView;

public class TaskCenterInvitationShareActivity extends SupperActivity implements AdapterView.OnItemClickListener {

    /**
     * Descriptors stay null until the static initializer below fills them; each method reads
     * exactly one of them.
     */
    private static JoinPoint.StaticPart createIntentPart = null;
    private static JoinPoint.StaticPart getContentViewPart = null;
    private static JoinPoint.StaticPart onActionBarCreatePart = null;
    private static JoinPoint.StaticPart onCreatePart = null;
    private static JoinPoint.StaticPart getFootViewPart = null;
    private static JoinPoint.StaticPart initListViewDataPart = null;
    private static JoinPoint.StaticPart recycleBitmapPart = null;
    private static JoinPoint.StaticPart onDestroyPart = null;
    private static JoinPoint.StaticPart onItemClickPart = null;
    private static JoinPoint.StaticPart onActivityResultPart = null;

    @InjectView(R.id.act_tc_share_list)
    ListView listView;

    private TaskCenterShareAdapter adapter;

    static {
        // Runs once at class load, so every later makeJP call finds its descriptor already built.
        initJoinPoints();
    }

    // Static join point descriptors passed to the TestReader aspect before each method runs
    private static void initJoinPoints() {
        // The factory is keyed on the source file name and this class; each descriptor pairs the
        // kind "method-execution" with a signature of modifiers, name, declaring type,
        // colon-joined parameter types and names, empty exceptions and return type.
        Factory factory = new Factory("TaskCenterInvitationShareActivity.java", TaskCenterInvitationShareActivity.class);
        // Modifier strings use java.lang.reflect.Modifier bits: "9" is 1 (public) plus 8 (static),
        // matching createIntent; "4" is protected, "2" private, "1" public.
        createIntentPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "createIntent", "com.yq.activity.TaskCenterInvitationShareActivity",
                "android.content.Context:java.lang.String", "ctx:shareContent", "", "android.content.Intent"), 32);
        getContentViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "getContentView", "com.yq.activity.TaskCenterInvitationShareActivity", "",
                "", "", "int"), 39);
        onActionBarCreatePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onActionBarCreate", "com.yq.activity.TaskCenterInvitationShareActivity", "",
                "", "", "com.core.sk.core.ActionBarMenu"), 45);
        onCreatePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.yq.activity.TaskCenterInvitationShareActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 50);
        getFootViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getFootView", "com.yq.activity.TaskCenterInvitationShareActivity", "", "",
                "", "android.view.View"), 82);
        initListViewDataPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initListViewData", "com.yq.activity.TaskCenterInvitationShareActivity", "",
                "", "", "void"), 88);
        recycleBitmapPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "recycleBitmap", "com.yq.activity.TaskCenterInvitationShareActivity", "", "",
                "", "void"), 95);
        onDestroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.activity.TaskCenterInvitationShareActivity", "", "", "",
                "void"), 99);
        onItemClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.yq.activity.TaskCenterInvitationShareActivity",
                "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 108);
        onActivityResultPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onActivityResult", "com.yq.activity.TaskCenterInvitationShareActivity",
                "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 121);
    }

    public static Intent createIntent(Context ctx, String shareContent) {
        // createIntent is static, so the join point has no this or target object.
        JoinPoint point = Factory.makeJP(createIntentPart, null, null, ctx, shareContent);
        TestReader.aspectOf().before(point);
        Intent intent = new Intent(ctx, TaskCenterInvitationShareActivity.class);
        // The extra key "shareContent" is what a receiver must use to read the text back.
        intent.putExtra("shareContent", shareContent);
        return intent;
    }

    @Override
    protected int getContentView() {
        // The activity is passed as both the executing object and the target.
        JoinPoint point = Factory.makeJP(getContentViewPart, this, this);
        TestReader.aspectOf().before(point);
        return R.layout.act_tc_share;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        JoinPoint point = Factory.makeJP(onActionBarCreatePart, this, this);
        TestReader.aspectOf().before(point);
        return new ActionBarMenu("分享");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(onCreatePart, this, this, savedInstanceState);
        TestReader.aspectOf().before(point);
        super.onCreate(savedInstanceState);
        // The listView calls follow super.onCreate; the field is filled by roboguice injection
        // rather than findViewById.
        adapter = new TaskCenterShareAdapter(this);
        // 添加FootView
        listView.addFooterView(getFootView());
        // The footer is added before setAdapter because older ListView versions reject footers
        // added after an adapter is set.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // 初始化数据
        initListViewData();
    }

    /**
     * Set only in getFootView; no other code here reads it.
     */
    private ImageView qrCodeImage;

    private View getFootView() {
        JoinPoint point = Factory.makeJP(getFootViewPart, this, this);
        TestReader.aspectOf().before(point);
        // With a null root the view is returned unattached; addFooterView in onCreate attaches it.
        View footView = LayoutInflater.from(this).inflate(R.layout.act_tc_share_footview, null);
        qrCodeImage = (ImageView) footView.findViewById(R.id.act_tc_share_qr_code_img);
        return footView;
    }

    private void initListViewData() {
        JoinPoint point = Factory.makeJP(initListViewDataPart, this, this);
        TestReader.aspectOf().before(point);
    }

    private void recycleBitmap() {
        JoinPoint point = Factory.makeJP(recycleBitmapPart, this, this);
        TestReader.aspectOf().before(point);
    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyPart, this, this);
        TestReader.aspectOf().before(point);
        // Skips the release when onCreate never assigned an adapter.
        if (adapter != null) {
            adapter.destory();
        }
        // The adapter is released first, then the bitmap hook, with the superclass teardown last.
        recycleBitmap();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Four arguments are packed into an Object array, with Conversions boxing the int and
        // long.
        JoinPoint point = Factory.makeJP(onItemClickPart, this, this,
                new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
        TestReader.aspectOf().before(point);
        // Clicks arriving before onCreate set the adapter are ignored.
        if (adapter == null) {
            return;
        }
        // The footer view sits right after the last adapter item
        if (position == adapter.getCount()) {
            return;
        }
        // Position is below getCount here, so the getItem index is in range.
        if (adapter.getItem(position).getData() == null) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        JoinPoint point = Factory.makeJP(onActivityResultPart, this, this,
                new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
        TestReader.aspectOf().before(point);
        // Results are passed straight to the superclass after the hook runs.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
