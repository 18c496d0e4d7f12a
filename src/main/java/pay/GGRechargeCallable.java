/*
 * Handles a completed Google Play purchase by passing its details map to GGService, choosing the
 * VIP-opening call or the plain recharge call from the product id. doInBackground checks the
 * Purchase's task id only to raise a warning, then calls the service and removes the task from the
 * MyHelper registry. If a stat callback is set, it uploads a stat map. It then consumes the
 * product on success or queues a fresh copy on failure. initInterQueue supplies a queue of waiting
 * intervals, and cloneSelf carries the same inputs and callback into a copy.
 */
package pay;

import android.util.Log;

import com.core.log.Logger;
import com.gg.play.util.Purchase;
import com.soltebex.pay.retry.MyCallable;
import com.soltebex.pay.retry.MyHelper;
import com.soltebex.pay.retry.MyResult;
import com.soltebex.pay.retry.StatCallback;
import com.soltebex.pay.retry.TimeInterval;
import com.yq.activity.MainActivity;
import com.yq.googlepay.GGPayUtil;
import com.yq.googlepay.GGService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class GGRechargeCallable extends MyCallable {
    private final String TAG = GGRechargeCallable.class.getSimpleName();
    /**
     * Purchase details keyed by names such as "ProductId" and "OrderId". The map must be non-null,
     * because the constructor calls get on it.
     */
    private Map<String, String> map;
    /**
     * Expected to be a Purchase. Any other object only adds a warning to the stat upload, and it
     * is still passed to consumeProduct on success.
     */
    private Object obj;
    private boolean isVip;//开通会员

    public GGRechargeCallable(String taskId, long createTime, Map<String, String> map, Object obj) {
        super(taskId, createTime);
        this.map = map;
        this.obj = obj;
        // Fixed at construction; a clone made by cloneSelf recomputes it from the same ProductId.
        this.isVip = GGPayUtil.isVipOrder(map.get("ProductId"));
    }

    @Override
    protected void initInterQueue() {
        // Refills only when the queue is absent or empty, so a partly drained queue keeps its
        // remaining entries. A full refill holds six intervals, growing from 5 seconds to 15
        // minutes.
        if (interQueue == null || (interQueue.size() == 0)) {
            interQueue = new LinkedBlockingQueue<TimeInterval>();
            interQueue.offer(new TimeInterval(5, TimeUnit.SECONDS));
            interQueue.offer(new TimeInterval(15, TimeUnit.SECONDS));
            interQueue.offer(new TimeInterval(30, TimeUnit.SECONDS));
            interQueue.offer(new TimeInterval(1, TimeUnit.MINUTES));
            interQueue.offer(new TimeInterval(5, TimeUnit.MINUTES));
            interQueue.offer(new TimeInterval(15, TimeUnit.MINUTES));
        }
    }


    @Override
    protected MyResult doInBackground() throws Exception {
        Log.e(TAG, "doInBackground(),开始,isVip="+isVip);
        GGService service = new GGService();
        String msg = null;
        String warnMsg = null;
        boolean isSuc = false;
        if (obj instanceof Purchase) {
            Purchase purchase = (Purchase) obj;
            // A mismatch is logged and reported as warn_msg, but it does not stop the service
            // call.
            if (purchase.getTaskId().equalsIgnoreCase(getTaskId())) {
                Log.e(TAG, "doInBackground(),taskId 正确");
            } else {
                warnMsg = "taskId 不正确," + "传入的taskId=" + getTaskId() + ",Purchase.taskId=" + purchase.getTaskId();
                Log.e(TAG, "doInBackground()," + warnMsg);
            }
        } else {
            warnMsg = "obj not instance of Purchase";
            Log.e(TAG, "doInBackground()," + warnMsg);
        }

        try {
            if(isVip){
                service.getGGOpenVipSuccess(map);
            }else {
                service.getGGRechargeSuccess(map);
            }
            isSuc = true;
            msg = "金币添加成功";
        } catch (Exception e) {
            isSuc = false;
            msg = e.getMessage();
            Logger.e(TAG, e.getMessage());
        } finally {
            // Runs whether or not the service call threw, so the task leaves the MyHelper registry
            // before the failure branch below adds a new copy.
            MyHelper.get().removeById(this);
        }
        StatCallback callback = getStatCallback();
        if (callback != null) {
            // This local map shadows the field, so the purchase details are read through this.map.
            // warn_msg is added only when the warning has non-blank text.
            Map<String, String> map = new HashMap<>();
            map.put("msg", msg);
            if (warnMsg != null && warnMsg.trim().length() > 0) {
                map.put("warn_msg", warnMsg);
            }
            map.put("action", TAG);
            map.put("taskId", taskId);
            if (this.map != null) {
                String orderId = this.map.get("OrderId");
                String productId = this.map.get("ProductId");
                if (orderId != null) {
                    map.put("orderId", orderId);
                }
                if (productId != null) {
                    map.put("productId", productId);
                }
            }
            callback.uploadStat(isSuc, this, map);
        }

        // Errors from consuming or re-queuing are logged and swallowed, so the method still
        // returns its result.
        try {
            Logger.e(TAG, "doInBackground(),suc=" + isSuc);
            if (isSuc) {
                MainActivity.consumeProduct(obj);
            } else {
                // failed: queue a fresh copy of this task for another retry
                MyCallable newStep2CallableInstance = toNewInstance();
                MyHelper.get().add(newStep2CallableInstance, "Step2Callable->doInBackground()");
            }
        } catch (Exception e1) {
            Logger.e(TAG, "err:" + e1.getMessage());
        }

        Logger.e(TAG, "state:" + isSuc);
        // Result code 1 means the service call succeeded and 0 means it threw, regardless of what
        // happened while consuming or re-queuing.
        return new MyResult(isSuc ? 1 : 0);
    }

    @Override
    protected MyCallable cloneSelf() {
        // Passes the same map and obj references plus the current stat callback. Passing
        // taskCreateTime keeps the original creation time.
        return new GGRechargeCallable(taskId, taskCreateTime, map, obj).setStatCallback(getStatCallback());
    }


}
