/*
 * Shows the detail entries for one voucher date, loaded once when the screen is created.
 * createIntent stores a long under "addTime"; onCreate sets up the adapter, turns that long (or
 * the current time when the extra is absent) into a date string with RecordFileNames.getDateStr,
 * and starts LoadUserCouponDetailListTask for that string. The task's callbacks show a progress
 * dialog, append the returned entries to the adapter and close the dialog, reaching the activity
 * through the static access methods. Nearly every method first reports a JoinPoint built from a
 * static part to TestReader.aspectOf().before, so initJoinPoints must fill those parts before any
 * method runs.
 */
package com.yq.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.core.log.ActionBarMenu;
import com.core.sk.ui.date.RecordFileNames;
import com.youloft.TestReader;
import com.yq.R;
import com.yq.adapter.MyVouchersDetailAdapter;
import com.yq.base.SupperActivity;
import com.app.model.VouchersDetailInfo;
import com.zalratec.task.LoadUserCouponDetailListTask;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import roboguice.inject.InjectView;

/**
 * Unlike MyVouchersActivity, this screen loads once in onCreate rather than on each resume, and
 * shows its dialog on every load without a flag.
 */
public class MyVouchersDetailActivity extends SupperActivity
{
    /**
     * Created in onCreate before the task starts, so the task callbacks use it without a null
     * check; released in onDestroy.
     */
    private MyVouchersDetailAdapter adapter;
    
    /**
     * 
     * 创建详情页面
     * @param ctx
     * @param addTime
     * @return Intent
     */
    public static Intent createIntent(Context ctx, long addTime) {
        JoinPoint point = Factory.makeJP(createIntentPoint, null, null, ctx, Conversions.longObject(addTime));
        TestReader.aspectOf().before(point);
        Intent intent = new Intent(ctx,MyVouchersDetailActivity.class);
        // The "addTime" key must match the one onCreate reads; a missing extra falls back to the
        // current time there.
        intent.putExtra("addTime", addTime);
        return intent;
    }
    
    @Override
    protected ActionBarMenu onActionBarCreate() 
    {
        JoinPoint point = Factory.makeJP(onActionBarCreatePoint, this, this);
        TestReader.aspectOf().before(point);
        return new ActionBarMenu("我的代金券");
    }
   
    @Override
    protected int getContentView() 
    {
        JoinPoint point = Factory.makeJP(getContentViewPoint, this, this);
        TestReader.aspectOf().before(point);
        return R.layout.act_my_vouchers_detail;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        JoinPoint point = Factory.makeJP(onCreatePoint, this, this, savedInstanceState);
        TestReader.aspectOf().before(point);
        super.onCreate(savedInstanceState);
        this.adapter = new MyVouchersDetailAdapter(this);
        this.vouchersDetailList.setAdapter(this.adapter);
        // For example, an intent without "addTime" loads the entries for the date string of the
        // current moment.
        loadVouchersDetailForDateStr(RecordFileNames.getDateStr(getIntent().getLongExtra("addTime", System.currentTimeMillis())));
    }
    
    private void loadVouchersDetailForDateStr(final String dateStr) 
    {
        JoinPoint point = Factory.makeJP(loadVouchersDetailForDateStrPoint, this, this, dateStr);
        TestReader.aspectOf().before(point);
        // The anonymous task overrides three hooks of LoadUserCouponDetailListTask and reaches the
        // activity only through the static access methods below.
        new LoadUserCouponDetailListTask(this,dateStr) {
            
            @Override
            protected void onPreExecute() throws Exception 
            {
                JoinPoint point = Factory.makeJP(taskPreExecutePoint, this, this);
                TestReader.aspectOf().before(point);
                super.onPreExecute();
                // Shown on every load; onFinally closes it unconditionally, so the two stay
                // paired.
                MyVouchersDetailActivity.accessShowProgressDialog(MyVouchersDetailActivity.this, "正在获取数据...");
            }
            
            @Override
            protected void onSuccess(Object data) throws Exception 
            {
                // The untyped result is cast unchecked to List<VouchersDetailInfo>; a result that
                // is not a List fails here with ClassCastException.
                renderDetails((List<VouchersDetailInfo>)data);
            }
            
            protected void renderDetails(List<VouchersDetailInfo> detailInfos)
                    throws Exception
            {
                JoinPoint point = Factory.makeJP(taskSuccessPoint, this, this, detailInfos);
                TestReader.aspectOf().before(point);
                super.onSuccess(detailInfos);
                // On a null or empty result, nothing is added or notified, so the list keeps the
                // empty state it was created with.
                if (detailInfos == null || detailInfos.size() == 0) 
                {
                    return;
                }
                // Rows are appended without clearing, which relies on the single load per activity
                // instance; a second load would duplicate every entry.
                for (VouchersDetailInfo con : detailInfos) 
                {
                    MyVouchersDetailActivity.accessAdapter(MyVouchersDetailActivity.this).addItem(con, null);
                }
                // One notify after all entries are appended.
                MyVouchersDetailActivity.accessAdapter(MyVouchersDetailActivity.this).notifyDataSetChanged();
            };
            
            @Override
            protected void onFinally() throws RuntimeException 
            {
                JoinPoint point = Factory.makeJP(taskFinallyPoint, this, this);
                TestReader.aspectOf().before(point);
                super.onFinally();
                // Closed unconditionally, matching the unconditional show in onPreExecute.
                MyVouchersDetailActivity.accessCloseProgressDialog(MyVouchersDetailActivity.this);
            }
        }.execute();
    }
    
    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyPoint, this, this);
        TestReader.aspectOf().before(point);
        super.onDestroy();
        if(this.adapter != null){
            // Releases the adapter after the base teardown; the null check covers an onCreate that
            // never reached its assignment.
            this.adapter.destory();
        }
    }
    
    /**
     * Bound by view injection to the list with id act_my_detail_vouchers_list, which must be in
     * the act_my_vouchers_detail layout.
     */
    @InjectView(R.id.act_my_detail_vouchers_list)
    ListView vouchersDetailList;

    // accessors used by the detail task, each reported to the aspect
    static Dialog accessShowProgressDialog(MyVouchersDetailActivity activity, String message) {
        JoinPoint point = Factory.makeJP(showProgressDialogPoint, null, null, activity, message);
        TestReader.aspectOf().before(point);
        // Returns the dialog from showProgressDialog; the task ignores it and closes it through
        // accessCloseProgressDialog.
        return activity.showProgressDialog(message);
    }

    static MyVouchersDetailAdapter accessAdapter(MyVouchersDetailActivity activity) {
        JoinPoint point = Factory.makeJP(getAdapterPoint, null, null, activity);
        TestReader.aspectOf().before(point);
        return activity.adapter;
    }

    static void accessCloseProgressDialog(MyVouchersDetailActivity activity) {
        JoinPoint point = Factory.makeJP(closeProgressDialogPoint, null, null, activity);
        TestReader.aspectOf().before(point);
        activity.closeProgressDialog();
    }


    /**
     * Each static part stays null until initJoinPoints replaces it during class initialisation.
     */
    private static JoinPoint.StaticPart createIntentPoint = null;
    private static JoinPoint.StaticPart onActionBarCreatePoint = null;
    private static JoinPoint.StaticPart getContentViewPoint = null;
    private static JoinPoint.StaticPart onCreatePoint = null;
    private static JoinPoint.StaticPart loadVouchersDetailForDateStrPoint = null;
    private static JoinPoint.StaticPart onDestroyPoint = null;
    private static JoinPoint.StaticPart showProgressDialogPoint = null;
    private static JoinPoint.StaticPart getAdapterPoint = null;
    private static JoinPoint.StaticPart closeProgressDialogPoint = null;
    private static JoinPoint.StaticPart taskPreExecutePoint = null;
    private static JoinPoint.StaticPart taskSuccessPoint = null;
    private static JoinPoint.StaticPart taskFinallyPoint = null;
    static {
        // Must stay below the field declarations: static initialisers run in textual order, so
        // placed above them, the "= null" initialisers would undo this call.
        initJoinPoints();
    }

    private static void initJoinPoints(){
        // One Factory, tied to this class, builds all the static parts; each pairs the
        // "method-execution" kind with a method signature given as class name, parameter types,
        // parameter names, thrown types and return type.
        org.aspectj.runtime.reflect.Factory factory=new org.aspectj.runtime.reflect.Factory("MyVouchersDetailActivity.java", MyVouchersDetailActivity.class);
        createIntentPoint=factory.makeSJP("method-execution", factory.makeMethodSig("9", "createIntent", "com.yq.activity.MyVouchersDetailActivity", "android.content.Context:long", "ctx:addTime", "", "android.content.Intent"), 32);
        onActionBarCreatePoint=factory.makeSJP("method-execution", factory.makeMethodSig("4", "onActionBarCreate", "com.yq.activity.MyVouchersDetailActivity", "", "", "", "com.core.sk.core.ActionBarMenu"), 39);
        getContentViewPoint=factory.makeSJP("method-execution", factory.makeMethodSig("4", "getContentView", "com.yq.activity.MyVouchersDetailActivity", "", "", "", "int"), 44);
        onCreatePoint=factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.yq.activity.MyVouchersDetailActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 49);
        loadVouchersDetailForDateStrPoint=factory.makeSJP("method-execution", factory.makeMethodSig("2", "loadVouchersDetailForDateStr", "com.yq.activity.MyVouchersDetailActivity", "java.lang.String", "dateStr", "", "void"), 57);
        onDestroyPoint=factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.yq.activity.MyVouchersDetailActivity", "", "", "", "void"), 86);
        showProgressDialogPoint=factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$000", "com.yq.activity.MyVouchersDetailActivity", "com.yq.activity.MyVouchersDetailActivity:java.lang.String", "x0:x1", "", "android.app.AlertDialog"), 24);
        getAdapterPoint=factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$100", "com.yq.activity.MyVouchersDetailActivity", "com.yq.activity.MyVouchersDetailActivity", "x0", "", "com.yq.adapter.MyVouchersDetailAdapter"), 24);
        closeProgressDialogPoint=factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$200", "com.yq.activity.MyVouchersDetailActivity", "com.yq.activity.MyVouchersDetailActivity", "x0", "", "void"), 24);

        // join points of the anonymous coupon detail task
        taskPreExecutePoint=factory.makeSJP("method-execution", factory.makeMethodSig("4", "onPreExecute", "com.yq.activity.MyVouchersDetailActivity$1", "", "", "java.lang.Exception", "void"), 60);
        taskSuccessPoint=factory.makeSJP("method-execution", factory.makeMethodSig("4", "onSuccess", "com.yq.activity.MyVouchersDetailActivity$1", "java.util.List", "detailInfos", "java.lang.Exception", "void"), 66);
        taskFinallyPoint=factory.makeSJP("method-execution", factory.makeMethodSig("4", "onFinally", "com.yq.activity.MyVouchersDetailActivity$1", "", "", "java.lang.RuntimeException", "void"), 78);
    }

}
