/*
 * Starts an asynchronous inventory query for a list of SKUs and puts the query back into the retry
 * system whenever it fails. doInBackground hands the helper a ProxyListener built around a fresh
 * copy of this task. When the query finishes, the proxy first passes the result to the caller's
 * listener. It then takes that copy off MyHelper's queue, adds it again if the result is missing
 * or unsuccessful, and reports the outcome to any StatCallback. initInterQueue fills the inherited
 * TimeInterval queue, and cloneSelf rebuilds the task from the same arguments.
 */
package com.gg.play.retry;

import android.util.Log;

import com.gg.play.util.IabHelper;
import com.gg.play.util.IabResult;
import com.gg.play.util.Inventory;
import com.soltebex.pay.retry.MyCallable;
import com.soltebex.pay.retry.MyHelper;
import com.soltebex.pay.retry.MyResult;
import com.soltebex.pay.retry.StatCallback;
import com.soltebex.pay.retry.ThreadType;
import com.soltebex.pay.retry.TimeInterval;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class Step1Callable extends MyCallable {
    final String TAG = Step1Callable.class.getSimpleName();

    final IabHelper mHelper;
    final List<String> sxSkuList;
    final IabHelper.QueryInventoryFinishedListener listener;

    public Step1Callable(String taskId, long taskCreateTime, IabHelper helper, List<String> sxSkuList, IabHelper.QueryInventoryFinishedListener listener) {
        super(taskId, taskCreateTime);
        this.mHelper = helper;
        this.sxSkuList = sxSkuList;
        this.listener = listener;
    }

    @Override
    protected void initInterQueue() {
        // A queue that still holds entries is left as it is. Only a missing or drained queue is
        // rebuilt with the six intervals, rising from 5 seconds to 15 minutes.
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
        // The proxy keeps the result of toNewInstance() rather than this object, and that copy is
        // what gets removed from and added back to MyHelper when the query completes.
        final ProxyListener listener = new ProxyListener(this.listener, toNewInstance());
        try {
            Log.e(TAG, "doInBackground(),001,taskId="+taskId);
            // This only starts the query, and the outcome arrives later through the proxy. Any
            // exception thrown here is logged and not rethrown.
            mHelper.queryInventoryAsync(true, sxSkuList, listener);
            Log.e(TAG, "doInBackground(),002,taskId="+taskId);
        } catch (IabHelper.IabAsyncInProgressException e) {
            Log.e(TAG, "doInBackground(),003,taskId="+taskId);
            mHelper.logDebug("consume fail:" + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "doInBackground(),004,taskId="+taskId);
        }
        // MyResult(2) is returned whether the query started or threw, so this value does not carry
        // the query's outcome.
        return new MyResult(2);
    }

    @Override
    protected MyCallable cloneSelf() {
        // The copy shares the helper, SKU list and listener references, and carries over the stat
        // callback.
        return new Step1Callable(taskId, taskCreateTime, mHelper, sxSkuList, listener).setStatCallback(getStatCallback());
    }

    @Override
    public ThreadType getThreadType() {
        return ThreadType.UI;
    }

    /**
     * Wraps the caller's query listener so that a finished query also drives the retry queue and
     * the stat upload.
     */
    private class ProxyListener implements IabHelper.QueryInventoryFinishedListener {

        final MyCallable step1Callable;
        final IabHelper.QueryInventoryFinishedListener queryListener;

        private ProxyListener(IabHelper.QueryInventoryFinishedListener listener, MyCallable mCallable) {
            this.queryListener = listener;
            this.step1Callable = mCallable;
        }

        @Override
        public void onQueryInventoryFinished(IabResult iabResult, Inventory inventory) {
            Log.e(TAG, "onConsumeFinished(),begin,taskId="+taskId);

            if (queryListener != null) {
                // An exception from the caller's listener is swallowed here so the queue and stat
                // steps below still run.
                try {
                    queryListener.onQueryInventoryFinished(iabResult, inventory);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A null result counts as a failure: isOk stays false, so the copy is queued again and
            // the stat map gets no code or msg entries.
            boolean isOk = false;
            String str;
            if (iabResult != null) {
                isOk = iabResult.isSuccess();
                str = (iabResult.isSuccess() ? "成功" : ("失败" + ",code=" + iabResult.getResponse() + ",msg=" + iabResult.getMessage()));
            } else {
                str = "iabResult is null";
            }

            Log.e(TAG, "onConsumeFinished(),end,taskId="+taskId+",str="+str);
            // The finished query leaves the queue on every result, so a later query (another
            // screen's store setup) is taken; a failed one is queued again.
            MyHelper.get().removeById(step1Callable);
            if (!isOk) {// 失败则重新加入重试机制
                MyHelper.get().add(step1Callable, "Step1Callable->ProxyListener->onConsumeFinished()");
            }

            StatCallback statCallback = getStatCallback();
            if (null != statCallback) {
                // Map values are strings, so the int response code is turned into text; a response
                // of 7, for example, is stored as "7".
                final Map map = new HashMap();
                if (null != iabResult) {
                    map.put("code", "" + iabResult.getResponse());
                    map.put("msg", iabResult.getMessage());
                }
                map.put("taskId", taskId);
                map.put("action", TAG);
                statCallback.uploadStat(isOk, step1Callable, map);
            }


        }
    }

}
