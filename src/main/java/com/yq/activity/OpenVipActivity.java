/*
 * Runs the VIP purchase page: onCreate fills a fixed privileges list and loads the priced terms
 * from BookSeriesService. A tap on a term runs GGCreateVipOrderTask, and its order goes to the pay
 * object made in initPay. That pay object reports back through onPaySuc or onPayFail, and
 * onActivityResult must forward the store's result to it for that report to come. A reported
 * payment goes to the server through GGGetOpenVipSuccessTask, and only a true answer closes the
 * page with RESULT_OK.
 */
package com.yq.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.model.VipRechargeItem;
import com.core.log.ActionBarMenu;
import com.google.inject.Inject;
import com.soltebex.pay.BasePay;
import com.soltebex.pay.InventoryListener;
import com.soltebex.pay.PayListener;
import com.soltebex.pay.PayUtil;
import com.soltebex.pay.SXPay;
import com.soltebex.pay.order.GoogleOrderInfo;
import com.yq.R;
import com.yq.adapter.OpenVipAdapter;
import com.yq.ah.NewRecyclerViewAdapter;
import com.yq.base.BaseRoboAsyncTask;
import com.yq.base.SupperActivity;
import com.yq.googlepay.GGCreateVipOrderTask;
import com.yq.googlepay.GGGetOpenVipSuccessTask;
import com.yq.holder.BaseHolder2;

import java.util.List;
import java.util.Map;

import app.net.BookSeriesService;
import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import roboguice.inject.InjectView;
import text.ToastUtil;

/**
 * VIP开通页: the VIP terms on sale (days, price, former price) loaded from the server, and the
 * privileges VIP gives. Tapping a term creates a VIP order and starts the Google Play purchase;
 * the VIP is granted only when the store reports the payment (GGGetOpenVipSuccessTask), so
 * without a store the purchase ends unpaid. A VIP bought closes the page with RESULT_OK.
 */
public class OpenVipActivity extends SupperActivity implements AdapterView.OnItemClickListener, PayListener {

    /**
     * Serves getVipLevels, the terms listed on the page.
     */
    @Inject
    BookSeriesService seriesService;

    @InjectView(R.id.act_open_vip_lv)
    ListView termsView;
    @InjectView(R.id.act_open_vip_privilege_recycler)
    FamiliarRecyclerView privilegeView;

    /**
     * Holds the VipRechargeItem terms; a row's position in it is its list position less the header
     * rows.
     */
    private OpenVipAdapter termsAdapter;
    private OpenAdapter privilegeAdapter;
    /**
     * Null when initPay failed or the pay object is not a BasePay; every use checks for null, and
     * a tap then ends in onPayFail.
     */
    private BasePay payManager;
    /**
     * True from a term tap until its order task finishes, so taps in between are ignored.
     */
    private boolean buying;

    /**
     * The intent that opens the page.
     *
     * @param from the page that opens it, kept for the statistics trail
     */
    public static Intent createIntent(Context ctx, String from) {
        Intent intent = new Intent(ctx, OpenVipActivity.class);
        // The opener's intent is passed only when ctx is an Activity; from any other Context null
        // is passed.
        SupperActivity.putFromAddressAndPageListToIntent(intent, from,
                ctx instanceof Activity ? ((Activity) ctx).getIntent() : null);
        return intent;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        return new ActionBarMenu("开通VIP");
    }

    @Override
    protected int getContentView() {
        return R.layout.act_open_vip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        termsAdapter = new OpenVipAdapter(this);
        termsView.setAdapter(termsAdapter);
        termsView.setOnItemClickListener(this);
        // The four privileges are fixed OpenVipItem rows; OpenAdapter maps only that class to its
        // row layout, so only OpenVipItem may be added to it.
        privilegeAdapter = new OpenAdapter(this);
        privilegeAdapter.addItem(new OpenVipItem(R.drawable.footer_open_vip_free, "免费畅读",
                "VIP专区上万好书 在线免费阅读"), null);
        privilegeAdapter.addItem(new OpenVipItem(R.drawable.footer_open_vip_identity, "尊贵身份",
                "点亮VIP身份标识 彰显尊贵身份"), null);
        privilegeAdapter.addItem(new OpenVipItem(R.drawable.footer_open_vip_sale, "全场八折",
                "购买书籍享八折优惠 （除特价书）"), null);
        privilegeAdapter.addItem(new OpenVipItem(R.drawable.footer_open_vip_repair, "免费补签",
                "每周可免费补签1天 周末抽奖不掉队"), null);
        privilegeView.setLayoutManager(new LinearLayoutManager(this));
        privilegeView.setAdapter(privilegeAdapter);
        // initPay runs synchronously before the terms start loading, so the pay object exists, or
        // is known to be missing, before any term can be tapped.
        initPay();
        loadTerms();
    }

    private void loadTerms() {
        // The dialog stays until onFinally, which runs on success and failure alike.
        showProgressDialog("");
        new BaseRoboAsyncTask<List<VipRechargeItem>>(this) {
            @Override
            protected List<VipRechargeItem> run() throws Exception {
                return seriesService.getVipLevels();
            }

            @Override
            protected void onSuccess(List<VipRechargeItem> items) throws Exception {
                // Clears first so a reload replaces the rows rather than appending; a null answer
                // leaves the list empty.
                termsAdapter.clearItems();
                if (items != null) {
                    for (VipRechargeItem item : items) {
                        termsAdapter.addItem(item, null);
                    }
                }
                termsAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                ToastUtil.show(OpenVipActivity.this, "加载失败,请稍后重试");
            }

            @Override
            protected void onFinally() throws RuntimeException {
                closeProgressDialog();
            }
        }.execute();
    }

    private void initPay() {
        try {
            // Both inventory callbacks are empty, so the page does nothing with inventory queries.
            SXPay pay = PayUtil.getSXPayByGoogle(this, null, new InventoryListener() {
                @Override
                public void onQuery(Object queryInfo) {
                }

                @Override
                public void onQueryCompleted(int nonConsumeCount, Object msg) {
                }
            }, null);
            // Only a BasePay takes a listener and activity results, so any other SXPay is dropped
            // and payManager stays null.
            if (pay instanceof BasePay) {
                payManager = (BasePay) pay;
                payManager.setListener(this);
            }
        } catch (Exception e) {
            // A failure here is only logged; the terms still load and list, but every tap then
            // ends in onPayFail.
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header rows, so with one header a tap at position 1 is term 0;
        // header or footer taps, and taps while buying, return early.
        position -= termsView.getHeaderViewsCount();
        if (position < 0 || position >= termsAdapter.getCount() || buying) {
            return;
        }
        // Each row item wraps the VipRechargeItem added in loadTerms, and getData gives it back.
        final VipRechargeItem item = (VipRechargeItem) termsAdapter.getItem(position).getData();
        buying = true;
        showProgressDialog("");
        new GGCreateVipOrderTask(this, item) {
            @Override
            protected void onSuccess(GoogleOrderInfo order) throws Exception {
                super.onSuccess(order);
                // With no pay object the order is still created, but the purchase is reported
                // failed at once with the same toast a store failure gives.
                if (payManager == null) {
                    onPayFail("no store");
                } else {
                    // The store flow then reports through onPaySuc or onPayFail on this activity,
                    // the listener set in initPay.
                    payManager.startPay(order);
                }
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                ToastUtil.show(OpenVipActivity.this, "创建订单失败,请稍后重试");
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                // Cleared whether or not the order was created, so a failed attempt can be retried
                // by tapping again.
                buying = false;
                closeProgressDialog();
            }
        }.execute();
    }

    /** The store reported the payment: the server grants the VIP. */
    @Override
    @SuppressWarnings("unchecked")
    public void onPaySuc(Object msg) {
        // Only a Map can be passed on as the purchase details; any other payload is dropped and
        // the page stays open.
        if (!(msg instanceof Map)) {
            return;
        }
        new GGGetOpenVipSuccessTask(this, (Map<String, Object>) msg) {
            @Override
            protected void onSuccess(Boolean ok) throws Exception {
                super.onSuccess(ok);
                // A null or false answer leaves the page open with no message.
                if (ok != null && ok) {
                    ToastUtil.show(OpenVipActivity.this, "VIP开通成功");
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }.execute();
    }

    @Override
    public void onPayFail(Object msg) {
        // Also reached when no pay object exists; msg is never shown.
        ToastUtil.show(this, "Google支付失败,请稍后重试");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the pay object with its request code as it came, since the store's
        // purchase flow returns through here.
        if (payManager != null) {
            payManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both adapters and the pay object are released; payManager is nulled so the null checks
        // skip it afterwards.
        termsAdapter.destroy();
        privilegeAdapter.recycle();
        if (payManager != null) {
            payManager.destroy();
            payManager = null;
        }
    }

    /** One VIP privilege: its icon, name and what it gives. */
    public static class OpenVipItem {
        /**
         * A drawable resource id, set on the row's ImageView.
         */
        private final int icon;
        private final String title;
        private final String desc;

        public OpenVipItem(int icon, String title, String desc) {
            this.icon = icon;
            this.title = title;
            this.desc = desc;
        }
    }

    /** The privileges list (here and on the VIP zone page). */
    public static class OpenAdapter extends NewRecyclerViewAdapter<BaseHolder2> {

        public OpenAdapter(Context context) {
            super(context);
        }

        @Override
        protected void onInitViewType() {
            addViewType(OpenVipItem.class, R.layout.item_open_vip_privilege);
        }

        @Override
        protected BaseHolder2 onCreateViewHolder(View view, Context ctx, int viewType) {
            return new PrivilegeHolder(view, ctx);
        }

        /** Releases the rows when the page goes. */
        public void recycle() {
            // Only calls the base destroy; onDestroy below adds nothing of its own.
            destroy();
        }

        @Override
        protected void onDestroy() {
        }
    }

    /** Shows one privilege. */
    static class PrivilegeHolder extends BaseHolder2 {
        private ImageView iconView;
        private TextView titleView;
        private TextView descView;

        PrivilegeHolder(View itemView, Context context) {
            super(itemView, context);
        }

        @Override
        protected void onInitViews(View rootView) {
            // find looks these ids up under the row root, so all three must exist in
            // item_open_vip_privilege.
            iconView = find(R.id.item_open_vip_privilege_iv);
            titleView = find(R.id.item_open_vip_privilege_title);
            descView = find(R.id.item_open_vip_privilege_desc);
        }

        @Override
        protected void onBindItem() {
            // The cast holds because OpenAdapter registers only OpenVipItem.
            OpenVipItem item = (OpenVipItem) getItem().getData();
            iconView.setImageResource(item.icon);
            titleView.setText(item.title);
            descView.setText(item.desc);
        }

        @Override
        protected void onRefreshView() {
            // A refresh rebinds the whole row, since its data is three fixed values.
            onBindItem();
        }

        @Override
        protected void onRecycleItem() {
        }
    }
}
