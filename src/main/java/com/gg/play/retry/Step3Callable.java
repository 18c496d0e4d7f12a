/*
 * Consumes one purchased item asynchronously and puts the consume back into the retry system when
 * it fails. doInBackground returns early for a null purchase; otherwise it hands the helper a
 * ProxyListener built around a fresh copy of this task. When the consume finishes, the proxy
 * removes that copy from MyHelper's queue and passes the result to the caller's listener. It then
 * adds the copy again if the result is missing or unsuccessful, and reports the outcome with the
 * purchase's order identifiers to any StatCallback. initInterQueue fills the inherited
 * TimeInterval queue, and cloneSelf rebuilds the task from the same arguments.
 */
package com.gg.play.retry;

import android.util.Log;

import com.gg.play.util.IabHelper;
import com.gg.play.util.IabResult;
import com.gg.play.util.Purchase;
import com.soltebex.pay.retry.MyCallable;
import com.soltebex.pay.retry.MyHelper;
import com.soltebex.pay.retry.MyResult;
import com.soltebex.pay.retry.StatCallback;
import com.soltebex.pay.retry.ThreadType;
import com.soltebex.pay.retry.TimeInterval;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class Step3Callable extends MyCallable {
    final String TAG = Step3Callable.class.getSimpleName();

    final IabHelper mHelper;
    final Purchase purchase;
    final IabHelper.OnConsumeFinishedListener listener;

    public Step3Callable(String taskId, long taskCreateTime, IabHelper helper, Purchase purchase, IabHelper.OnConsumeFinishedListener listener) {
        super(taskId, taskCreateTime);
        this.mHelper = helper;
        this.purchase = purchase;
        this.listener = listener;
    }

    @Override
    protected void initInterQueue() {
        // The queue is rebuilt only when it is missing or empty, with six intervals from 5 seconds
        // up to 15 minutes. A queue that still holds entries is kept.
        if (null == interQueue || interQueue.size() == 0) {
            Log.e(TAG, "initInterQueue(),taskId="+taskId);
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
        Log.e(TAG, "doInBackground(),begin,taskId="+taskId);
        // A null purchase ends the task with MyResult(0) before any proxy is made or any consume
        // is started, so nothing is queued again from this path.
        if (purchase == null) {
            mHelper.logDebug("consume fail: purchase is null.");
            Log.e(TAG, "doInBackground(),purchase is null,taskId="+taskId);
            return new MyResult(0);
        }

        // The proxy holds the toNewInstance() copy, which is the object later removed from and
        // added back to MyHelper.
        final ProxyListener listener = new ProxyListener(this.listener, toNewInstance());
        try {
            Log.e(TAG, "doInBackground(),001,taskId="+taskId);
            mHelper.consumeAsync(purchase, listener);
            Log.e(TAG, "doInBackground(),002,taskId="+taskId);
        } catch (IabHelper.IabAsyncInProgressException e) {
            Log.e(TAG, "doInBackground(),003,taskId="+taskId);
            mHelper.logDebug("consume fail:" + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "doInBackground(),004,taskId="+taskId);
        }
        // This line is reached whether consumeAsync started or threw. The consume result itself
        // only arrives in the proxy.
        return new MyResult(2);
    }

    @Override
    protected MyCallable cloneSelf() {
        // The copy reuses the same helper, purchase and listener, and keeps the stat callback.
        return new Step3Callable(taskId, taskCreateTime, mHelper, purchase, listener).setStatCallback(getStatCallback());
    }

    @Override
    public ThreadType getThreadType() {
        return ThreadType.UI;
    }

    private class ProxyListener implements IabHelper.OnConsumeFinishedListener {

        final MyCallable step3Callable;
        final IabHelper.OnConsumeFinishedListener consumeListener;

        private ProxyListener(IabHelper.OnConsumeFinishedListener listener, MyCallable mCallable) {
            this.consumeListener = listener;
            this.step3Callable = mCallable;
        }

        /**
         * The purchase parameter shadows the outer field, so the stat map below reads the purchase
         * the helper passed back, not the one this task was built with.
         */
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult iabResult) {
            Log.e(TAG, "onConsumeFinished(),begin,taskId="+taskId);
            // Removal happens before the caller's listener runs. The inventory query task does the
            // reverse: it forwards the result first and removes the copy afterwards.
            MyHelper.get().removeById(step3Callable);

            if (consumeListener != null) {
                // Exceptions thrown by the caller's listener are caught so that the retry and stat
                // steps still happen.
                try {
                    consumeListener.onConsumeFinished(purchase, iabResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // With a null result isOk stays false, so the copy goes back into the retry queue and
            // the map lacks the code and msg entries.
            boolean isOk = false;
            String str;
            if (iabResult != null) {
                isOk = iabResult.isSuccess();
                str = (iabResult.isSuccess() ? "成功" : ("失败" + ",code=" + iabResult.getResponse() + ",msg=" + iabResult.getMessage()));
            } else {
                str = "iabResult is null";
            }

            Log.e(TAG, "onConsumeFinished(),end,taskId="+taskId+",str="+str);
            if(!isOk){//失败加入重试机制，成功则移出等待机制
                MyHelper.get().add(step3Callable, "Step3Callable->ProxyListener->onConsumeFinished()");
            }

            StatCallback statCallback = getStatCallback();
            if (null != statCallback) {
                final Map map = new HashMap();
                if (null != iabResult) {
                    map.put("code", "" + iabResult.getResponse());
                    map.put("msg", iabResult.getMessage());
                }
                map.put("taskId", taskId);
                // orderId is filled from the developer payload, and googleOrderId from the
                // purchase's own order id.
                map.put("orderId", purchase.getDeveloperPayload());
                map.put("googleOrderId", purchase.getOrderId());
                map.put("action", TAG);
                statCallback.uploadStat(isOk, step3Callable, map);
            }

        }

    }
}
