/*
 * Forwards bus messages to the WorkerManager so it can start the next queued worker. The manager
 * is held only weakly, so this handler does not keep it alive. executeMessage expects msg.obj to
 * be the Bundle that Worker.onComplete posts, and passes it to WorkerManager.execNext.
 */
package com.yq.worker;

import bus.EventHandler;

import android.os.Bundle;
import android.os.Message;

import com.youloft.TestReader;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class WorkManagerProxy implements EventHandler {
    private static JoinPoint.StaticPart executeEventJoinPoint = null;
    private static JoinPoint.StaticPart executeMessageJoinPoint = null;

    /**
     * Weak so that registering this handler on the bus does not pin the manager; once it is
     * collected, messages are dropped.
     */
    private WeakReference<WorkerManager> workerManager;

    static {
        initJoinPoints();
    }

    // join points reported to TestReader before the methods run
    private static void initJoinPoints() {
        Factory factory = new Factory("WorkManagerProxy.java", WorkManagerProxy.class);
        executeEventJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "executeEvent", "com.yq.work.WorkManagerProxy", "com.yq.bus.BaseEvent",
                "evt", "", "void"), 26);
        executeMessageJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "executeMessage", "com.yq.work.WorkManagerProxy", "android.os.Message",
                "msg", "", "void"), 30);
    }

    public WorkManagerProxy(WorkerManager workerManager) {
        this.workerManager = new WeakReference<WorkerManager>(workerManager);
    }

    @Override
    public void executeMessage(Message msg) {
        JoinPoint point = Factory.makeJP(executeMessageJoinPoint, this, this, msg);
        TestReader.aspectOf().before(point);
        WorkerManager manager = workerManager.get();
        // The manager may already have been collected, in which case the message is ignored and no
        // further worker starts.
        if(manager == null){
            return;
        }
         // The cast assumes every message routed here carries a Bundle in obj, as onComplete
         // posts; any other object type would throw ClassCastException.
         manager.execNext((Bundle) msg.obj);
    }
}
