/*
 * Displays a list of voucher entries in a ListView that carries a header (a count text and a link)
 * and a footer, and reloads the list each time the activity resumes. onCreate wires the header,
 * the adapter and the item click listener, and onResume runs LoadUserCouponListTask, whose
 * callbacks reach the activity's adapter, header text and progress flag through the static access
 * methods. The showProgress flag is shared between loads: it starts true, so only the first load
 * shows a progress dialog, and the task's onFinally turns it off. Tapping a row opens
 * MyVouchersDetailActivity, tapping the header link opens SignDetailActivity, and finish hands
 * RESULT_OK back when the launching intent asked for it. Nearly every method first passes a
 * JoinPoint built from a static part to TestReader.aspectOf().before, so initJoinPoints must fill
 * those parts before any method runs.
 */
package com.yq.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.util.Analytics;
import com.core.log.ActionBarMenu;
import com.youloft.TestReader;
import com.yq.R;
import com.yq.adapter.MyVouchersAdapter;
import com.yq.base.SupperActivity;
import com.app.model.VouchersInfo;
import com.zalratec.task.LoadUserCouponListTask;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import roboguice.inject.InjectView;

/**
 * 我的代金券 
 *
 */
public class MyVouchersActivity extends SupperActivity implements View.OnClickListener,AdapterView.OnItemClickListener
{
    
    /**
     * Stays true until the first load finishes; onFinally then sets it to false, so later reloads
     * started from onResume run without a progress dialog.
     */
    private boolean showProgress = true;
    /**
     * Created in onCreate and null before that, which is why the task callbacks and onItemClick
     * check it before use; released in onDestroy.
     */
    private MyVouchersAdapter adapter;
    /**
     * Set in initHeaderView; the task writes the "可用代金券: %d" count text into it after each load.
     */
    private TextView headerNumView;
    /**
     * Compared by identity in onClick to recognise taps on the header link.
     */
    private TextView headerGoTaskView;
    
    /**
     * 
     * 创建代金券列表
     * @param ctx
     * @return Intent
     */
    public static Intent createIntent(Context ctx) 
    {
        // This overload reports its own join point and then delegates, so the two-argument
        // overload reports a second one; the result equals createIntent(ctx, false), so finish
        // will not set RESULT_OK.
        JoinPoint point = Factory.makeJP(createIntentPoint, null, null, ctx);
        TestReader.aspectOf().before(point);
        return createIntent(ctx, false);
    }
    
    /**
     * 创建代金券列表 
     * @param ctx
     * @param resultOk
     * @return Intent
     */
    public static Intent createIntent(Context ctx, boolean resultOk) 
    {
        JoinPoint point = Factory.makeJP(createIntentResultPoint, null, null, ctx, Conversions.booleanObject(resultOk));
        TestReader.aspectOf().before(point);
        // The "result_ok" key must match the one finish reads; for example, createIntent(ctx,
        // true) makes finish call setResult(RESULT_OK) before closing.
        return new Intent(ctx, MyVouchersActivity.class).putExtra("result_ok", resultOk);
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
        return R.layout.act_my_vouchers;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        JoinPoint point = Factory.makeJP(onCreatePoint, this, this, savedInstanceState);
        TestReader.aspectOf().before(point);
        // super.onCreate runs before vouchersList is touched below; that field is filled by view
        // injection and is not assigned anywhere in this class.
        super.onCreate(savedInstanceState);
        // Header and footer are added before setAdapter; on Android releases before 4.4, ListView
        // rejects addHeaderView once an adapter is set.
        initHeaderView();
        this.adapter = new MyVouchersAdapter(MyVouchersActivity.this);
        this.vouchersList.setAdapter(this.adapter);
        this.vouchersList.setOnItemClickListener(this);
        // Logged once per activity creation, not on every resume.
        Analytics.onEvent(this, "Coupon_PV");
    }
    
    @Override
    protected void onResume() 
    {
        JoinPoint point = Factory.makeJP(onResumePoint, this, this);
        TestReader.aspectOf().before(point);
        super.onResume();
        // Reloading on every resume refreshes the list after returning from the detail or sign
        // screens; after the first load, showProgress is false, so these reloads show no dialog.
        loadVouchersListData();
    }
    
    /**
     *  获取代金券列表数据
     * @return void
     */
    private void loadVouchersListData() 
    {
        JoinPoint point = Factory.makeJP(loadVouchersListDataPoint, this, this);
        TestReader.aspectOf().before(point);
        // The anonymous task overrides three hooks of LoadUserCouponListTask and reaches the
        // activity's private state only through the static access methods below.
        new LoadUserCouponListTask(this) 
        {
            @Override
            protected void onSuccess(Object data) throws Exception 
            {
                // The untyped result is cast unchecked to List<VouchersInfo>; a result that is not
                // a List fails here with ClassCastException.
                renderVouchers((List<VouchersInfo>)data);
            }
            
            @Override
            protected void onPreExecute() throws Exception 
            {
                JoinPoint point = Factory.makeJP(taskPreExecutePoint, this, this);
                TestReader.aspectOf().before(point);
                super.onPreExecute();
                // True only during the first load, so later reloads skip the dialog; onFinally
                // checks the same flag to close it.
                if (MyVouchersActivity.accessIsShowProgress(MyVouchersActivity.this))
                {
                    MyVouchersActivity.accessShowProgressDialog(MyVouchersActivity.this, "正在加载代金券列表...");
                }
            }
            
            protected void renderVouchers(List<VouchersInfo> vouchersInfo)
                    throws Exception
            {
                JoinPoint point = Factory.makeJP(taskSuccessPoint, this, this, vouchersInfo);
                TestReader.aspectOf().before(point);
                // The base onSuccess runs with the list before any rendering.
                super.onSuccess(vouchersInfo);
                // A null or empty result clears the rows and the count from the previous load,
                // then returns.
                if (vouchersInfo == null || vouchersInfo.size() == 0) 
                {
                    // With no adapter, neither the rows nor the header text are touched.
                    if(MyVouchersActivity.accessAdapter(MyVouchersActivity.this) != null){
                        MyVouchersActivity.accessAdapter(MyVouchersActivity.this).clearItems();
                        MyVouchersActivity.accessHeaderNumView(MyVouchersActivity.this).setText(String.format("可用代金券: %d",
                                getVoucherNumCount()));
                        MyVouchersActivity.accessAdapter(MyVouchersActivity.this).notifyDataSetChanged();
                    }
                    return;
                }
                if(MyVouchersActivity.accessAdapter(MyVouchersActivity.this) != null){
                    // Clearing before adding makes each reload replace the rows rather than
                    // append; two loads of three vouchers show three rows, not six.
                    MyVouchersActivity.accessAdapter(MyVouchersActivity.this).clearItems();
                    // The header number comes from getVoucherNumCount(), not from
                    // vouchersInfo.size().
                    MyVouchersActivity.accessHeaderNumView(MyVouchersActivity.this).setText(String.format("可用代金券: %d",
                            getVoucherNumCount()));
                    for (int i = 0; i < vouchersInfo.size(); i++) 
                    {
                        VouchersInfo vouchersData = vouchersInfo.get(i);
                        // Each voucher is added in list order, with null as the second argument.
                        MyVouchersActivity.accessAdapter(MyVouchersActivity.this).addItem(vouchersData, null);
                    }
                    // One notify after all rows are added, rather than one per row.
                    MyVouchersActivity.accessAdapter(MyVouchersActivity.this).notifyDataSetChanged();
                }
            };
            
            @Override
            protected void onFinally() throws RuntimeException 
            {
                JoinPoint point = Factory.makeJP(taskFinallyPoint, this, this);
                TestReader.aspectOf().before(point);
                super.onFinally();
                // The dialog is closed only when the flag is still true, matching onPreExecute;
                // clearing the flag afterwards makes the next onResume load skip both showing and
                // closing.
                if (MyVouchersActivity.accessIsShowProgress(MyVouchersActivity.this)) {
                    MyVouchersActivity.accessCloseProgressDialog(MyVouchersActivity.this);
                    MyVouchersActivity.accessSetShowProgress(MyVouchersActivity.this, false);
                }
            }
        }.execute();
    }
    
    private void initHeaderView(){
        JoinPoint point = Factory.makeJP(initHeaderViewPoint, this, this);
        TestReader.aspectOf().before(point);
        // Inflated with a null parent because addHeaderView attaches the view to the list.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_voucher_header, null);
        this.headerNumView = (TextView)headerView.findViewById(R.id.tv_vouchers_list_header_num);
        this.headerGoTaskView = (TextView)headerView.findViewById(R.id.tv_vouchers_list_header_go_task);
        this.headerGoTaskView.setOnClickListener(this);
        // The header takes list position 0, which shifts every adapter row by
        // getHeaderViewsCount() in onItemClick.
        this.vouchersList.addHeaderView(headerView);
        
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_voucher_footer, null);
        // The footer follows the adapter rows; its position fails the bounds check in onItemClick,
        // so tapping it does nothing.
        this.vouchersList.addFooterView(footerView);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) 
    {
        JoinPoint point = Factory.makeJP(onItemClickPoint, this, this,
                new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
        TestReader.aspectOf().before(point);
        // Positions count the header views; with one header and three rows, position 0 (header)
        // and position 4 (footer) are rejected, and position 2 maps to adapter index 1.
        if(this.adapter != null && position >= this.vouchersList.getHeaderViewsCount()
                && position - this.vouchersList.getHeaderViewsCount() < this.adapter.getCount()){
            // getItem returns a wrapper whose getData holds the VouchersInfo; a null payload ends
            // the click with no navigation.
            VouchersInfo tableRowEntity = this.adapter.getItem(position - this.vouchersList.getHeaderViewsCount()).getData();
            if(tableRowEntity == null){
                return;
            }
            // The voucher's end date is passed as the long that MyVouchersDetailActivity stores
            // under "addTime" and turns into the date string it loads.
            startActivity(MyVouchersDetailActivity.createIntent(this, tableRowEntity.getEndDate()));
            Analytics.onEvent(this, "Coupon_Detail");
        }
    }

    @Override
    public void onClick(View v) 
    {
        JoinPoint point = Factory.makeJP(onClickPoint, this, this, v);
        TestReader.aspectOf().before(point);
        // Only the header link is handled; clicks on any other view are ignored.
        if(v == this.headerGoTaskView){
            // This class's name is passed as the origin for the sign screen.
            startActivity(SignDetailActivity.createIntentWithFrom(this,MyVouchersActivity.class.getName()));
            Analytics.onEvent(this, "Coupon_Get");
        }
    }
    
    @Override
    public void finish() 
    {
        JoinPoint point = Factory.makeJP(finishPoint, this, this);
        TestReader.aspectOf().before(point);
        // the result has to be set before finishing to reach the caller
        if (getIntent().getBooleanExtra("result_ok", false)) 
        {
            // Only RESULT_OK is set; without the extra, the result is left as it was.
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyPoint, this, this);
        TestReader.aspectOf().before(point);
        super.onDestroy();
        if(this.adapter != null){
            // Releases the adapter after the base teardown; skipped when onCreate never created
            // it.
            this.adapter.destory();
        }
    }
    
    /**
     * Bound by view injection to the list with id act_vouchers_list, which must be in the layout
     * from getContentView.
     */
    @InjectView(R.id.act_vouchers_list)
    ListView vouchersList;

    // accessors used by the list task, each reported to the aspect
    static Dialog accessShowProgressDialog(MyVouchersActivity activity, String message) {
        // Returns the dialog from showProgressDialog; the task ignores it and later closes it
        // through accessCloseProgressDialog.
        JoinPoint point = Factory.makeJP(showProgressDialogPoint, null, null, activity, message);
        TestReader.aspectOf().before(point);
        return activity.showProgressDialog(message);
    }

    static boolean accessIsShowProgress(MyVouchersActivity activity) {
        JoinPoint point = Factory.makeJP(getLoadingFlagPoint, null, null, activity);
        TestReader.aspectOf().before(point);
        // Read by both onPreExecute and onFinally of the task, so the two decisions always agree
        // within one load.
        return activity.showProgress;
    }

    static boolean accessSetShowProgress(MyVouchersActivity activity, boolean showProgress) {
        JoinPoint point = Factory.makeJP(setLoadingFlagPoint, null, null, activity, Conversions.booleanObject(showProgress));
        TestReader.aspectOf().before(point);
        activity.showProgress = showProgress;
        // Returns the value just stored, so accessSetShowProgress(a, false) yields false.
        return showProgress;
    }

    static MyVouchersAdapter accessAdapter(MyVouchersActivity activity) {
        JoinPoint point = Factory.makeJP(getAdapterPoint, null, null, activity);
        TestReader.aspectOf().before(point);
        return activity.adapter;
    }

    static TextView accessHeaderNumView(MyVouchersActivity activity) {
        JoinPoint point = Factory.makeJP(getHeaderNumViewPoint, null, null, activity);
        TestReader.aspectOf().before(point);
        return activity.headerNumView;
    }

    static void accessCloseProgressDialog(MyVouchersActivity activity) {
        JoinPoint point = Factory.makeJP(closeProgressDialogPoint, null, null, activity);
        TestReader.aspectOf().before(point);
        activity.closeProgressDialog();
    }


    /**
     * Each static part stays null until initJoinPoints replaces it during class initialisation.
     */
    private static JoinPoint.StaticPart createIntentPoint = null;
    private static JoinPoint.StaticPart createIntentResultPoint = null;
    private static JoinPoint.StaticPart onActionBarCreatePoint = null;
    private static JoinPoint.StaticPart getContentViewPoint = null;
    private static JoinPoint.StaticPart onCreatePoint = null;
    private static JoinPoint.StaticPart onResumePoint = null;
    private static JoinPoint.StaticPart loadVouchersListDataPoint = null;
    private static JoinPoint.StaticPart initHeaderViewPoint = null;
    private static JoinPoint.StaticPart onItemClickPoint = null;
    private static JoinPoint.StaticPart onClickPoint = null;
    private static JoinPoint.StaticPart finishPoint = null;
    private static JoinPoint.StaticPart onDestroyPoint = null;
    private static JoinPoint.StaticPart getLoadingFlagPoint = null;
    private static JoinPoint.StaticPart showProgressDialogPoint = null;
    private static JoinPoint.StaticPart getAdapterPoint = null;
    private static JoinPoint.StaticPart getHeaderNumViewPoint = null;
    private static JoinPoint.StaticPart closeProgressDialogPoint = null;
    private static JoinPoint.StaticPart setLoadingFlagPoint = null;
    private static JoinPoint.StaticPart taskPreExecutePoint = null;
    private static JoinPoint.StaticPart taskSuccessPoint = null;
    private static JoinPoint.StaticPart taskFinallyPoint = null;
    static {
        // This block must stay below the field declarations: static initialisers run in textual
        // order, so if it moved above them, the "= null" initialisers would run afterwards and
        // wipe out the parts it built.
        initJoinPoints();
    }

    private static void initJoinPoints(){
        // One Factory, tied to this class, builds every static part; each pairs the
        // "method-execution" kind with a method signature given as class name, parameter types,
        // parameter names, thrown types and return type.
        org.aspectj.runtime.reflect.Factory factory=new org.aspectj.runtime.reflect.Factory("MyVouchersActivity.java", MyVouchersActivity.class);
        createIntentPoint=factory.makeSJP("method-execution", factory.makeMethodSig("9", "createIntent", "com.yq.activity.MyVouchersActivity", "android.content.Context", "ctx", "", "android.content.Intent"), 38);
        createIntentResultPoint=factory.makeSJP("method-execution", factory.makeMethodSig("9", "createIntent", "com.yq.activity.MyVouchersActivity", "android.content.Context:boolean", "ctx:resultOk", "", "android.content.Intent"), 42);
        finishPoint=factory.makeSJP("method-execution", factory.makeMethodSig("1", "finish", "com.yq.activity.MyVouchersActivity", "", "", "", "void"), 144);
        onDestroyPoint=factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.yq.activity.MyVouchersActivity", "", "", "", "void"), 152);
        getLoadingFlagPoint=factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$000", "com.yq.activity.MyVouchersActivity", "com.yq.activity.MyVouchersActivity", "x0", "", "boolean"), 30);
        showProgressDialogPoint=factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$100", "com.yq.activity.MyVouchersActivity", "com.yq.activity.MyVouchersActivity:java.lang.String", "x0:x1", "", "android.app.AlertDialog"), 30);
        getAdapterPoint=factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$200", "com.yq.activity.MyVouchersActivity", "com.yq.activity.MyVouchersActivity", "x0", "", "com.yq.adapter.MyVouchersAdapter"), 30);
        getHeaderNumViewPoint=factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$300", "com.yq.activity.MyVouchersActivity", "com.yq.activity.MyVouchersActivity", "x0", "", "android.widget.TextView"), 30);
        closeProgressDialogPoint=factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$400", "com.yq.activity.MyVouchersActivity", "com.yq.activity.MyVouchersActivity", "x0", "", "void"), 30);
        setLoadingFlagPoint=factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$002", "com.yq.activity.MyVouchersActivity", "com.yq.activity.MyVouchersActivity:boolean", "x0:x1", "", "boolean"), 30);
        onActionBarCreatePoint=factory.makeSJP("method-execution", factory.makeMethodSig("4", "onActionBarCreate", "com.yq.activity.MyVouchersActivity", "", "", "", "com.core.sk.core.ActionBarMenu"), 49);
        getContentViewPoint=factory.makeSJP("method-execution", factory.makeMethodSig("4", "getContentView", "com.yq.activity.MyVouchersActivity", "", "", "", "int"), 54);
        onCreatePoint=factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.yq.activity.MyVouchersActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 59);
        onResumePoint=factory.makeSJP("method-execution", factory.makeMethodSig("4", "onResume", "com.yq.activity.MyVouchersActivity", "", "", "", "void"), 69);
        loadVouchersListDataPoint=factory.makeSJP("method-execution", factory.makeMethodSig("2", "loadVouchersListData", "com.yq.activity.MyVouchersActivity", "", "", "", "void"), 75);
        initHeaderViewPoint=factory.makeSJP("method-execution", factory.makeMethodSig("2", "initHeaderView", "com.yq.activity.MyVouchersActivity", "", "", "", "void"), 113);
        onItemClickPoint=factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.yq.activity.MyVouchersActivity", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 125);
        onClickPoint=factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.yq.activity.MyVouchersActivity", "android.view.View", "v", "", "void"), 136);

        // join points of the anonymous coupon list task
        taskPreExecutePoint=factory.makeSJP("method-execution", factory.makeMethodSig("4", "onPreExecute", "com.yq.activity.MyVouchersActivity$1", "", "", "java.lang.Exception", "void"), 78);
        taskSuccessPoint=factory.makeSJP("method-execution", factory.makeMethodSig("4", "onSuccess", "com.yq.activity.MyVouchersActivity$1", "java.util.List", "itemList", "java.lang.Exception", "void"), 85);
        taskFinallyPoint=factory.makeSJP("method-execution", factory.makeMethodSig("4", "onFinally", "com.yq.activity.MyVouchersActivity$1", "", "", "java.lang.RuntimeException", "void"), 101);
    }

}
