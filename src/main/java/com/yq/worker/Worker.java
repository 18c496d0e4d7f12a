/*
 * Base for jobs that WorkerManager runs one at a time. Each worker gets a random id and its own
 * input and output Bundles when it is built. WorkerManager.add calls setBus before queueing, and
 * later start, which runs the job on the calling thread. When the job finishes, onComplete posts
 * the output Bundle on that bus, addressed by WorkManagerProxy's class name. The proxy hands it to
 * WorkerManager.execNext, which merges it into the next worker's input through putAll.
 */
package com.yq.worker;

import bus.BusEvent;
import bus.EventBus;

import android.os.Bundle;
import android.os.Message;

import com.youloft.TestReader;

import java.io.Serializable;
import java.util.UUID;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Base for queued jobs. A subclass does its work in run() and must call onComplete() when done,
 * or the workers queued behind it never start.
 */
public abstract class  Worker implements Serializable, Runnable {
    private static JoinPoint.StaticPart onCompleteJoinPoint = null;
    private static JoinPoint.StaticPart startJoinPoint = null;
    private static JoinPoint.StaticPart setBusJoinPoint = null;
    private static JoinPoint.StaticPart putStringJoinPoint = null;
    private static JoinPoint.StaticPart putIntJoinPoint = null;
    private static JoinPoint.StaticPart getStringJoinPoint = null;
    private static JoinPoint.StaticPart getIntJoinPoint = null;
    private static JoinPoint.StaticPart putAllJoinPoint = null;
    private static JoinPoint.StaticPart getIdJoinPoint = null;
    private static final long serialVersionUID = 1L;
    /**
     * Stays null until WorkerManager.add calls setBus; while it is null, onComplete posts nothing.
     */
    private EventBus bus;
    //工作ID，用于处理数据回来过程中的数据返回
    private final String workId;
    //传入的数据
    private final Bundle input;
    //任务执行的数据目录
    private final Bundle output;

    static {
        initJoinPoints();
    }

    // join points reported to TestReader before the methods run
    private static void initJoinPoints() {
        Factory factory = new Factory("Worker.java", Worker.class);
        onCompleteJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onComplete", "com.yq.work.Worker", "", "", "", "void"), 31);
        startJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "start", "com.yq.work.Worker", "", "", "", "void"), 41);
        setBusJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "setBus", "com.yq.work.Worker", "com.yq.bus.EventBus", "bus", "", "void"),
                45);
        putStringJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "putString", "com.yq.work.Worker", "java.lang.String:java.lang.String",
                "key:value", "", "void"), 51);
        putIntJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "putInt", "com.yq.work.Worker", "java.lang.String:int", "key:value", "",
                "void"), 54);
        getStringJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getString", "com.yq.work.Worker", "java.lang.String", "key", "",
                "java.lang.String"), 57);
        getIntJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getInt", "com.yq.work.Worker", "java.lang.String", "key", "", "int"), 60);
        putAllJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "putAll", "com.yq.work.Worker", "android.os.Bundle", "bd", "", "void"), 63);
        getIdJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getId", "com.yq.work.Worker", "", "", "", "java.lang.String"), 66);
    }

    /**
     * Each instance gets a fresh random UUID and empty Bundles, so two workers never share input
     * or output.
     */
    public Worker() {
        workId = UUID.randomUUID().toString();
        input = new Bundle();
        output = new Bundle();
    }

    /**
     * Final so subclasses cannot skip the post that advances the queue. If the worker was never
     * added through WorkerManager, bus is null, the call does nothing and the next worker never
     * starts.
     */
    public final void onComplete() {
        JoinPoint point = Factory.makeJP(onCompleteJoinPoint, this, this);
        TestReader.aspectOf().before(point);
        if (bus != null) {
            // The event is named with WorkManagerProxy's class name, the handler type that
            // WorkerManager registers on the same bus.
            BusEvent evt = new BusEvent(WorkManagerProxy.class.getName());
            Message msg = new Message();
            // The output Bundle is posted as is, so whatever run() stored in it becomes, via
            // execNext and putAll, the next worker's input.
            msg.obj = output;
            bus.post(evt, msg);
        }
    }
    /**
     * Runs the job synchronously on whichever thread calls start, the caller of add or of
     * execNext.
     */
    public void start() {
        JoinPoint point = Factory.makeJP(startJoinPoint, this, this);
        TestReader.aspectOf().before(point);
        this.run();
    }

    /**
     * Package-private so that only WorkerManager, in add, wires the bus in before the worker is
     * queued.
     */
    void setBus(EventBus bus) {
        JoinPoint point = Factory.makeJP(setBusJoinPoint, this, this, bus);
        TestReader.aspectOf().before(point);
        this.bus = bus;
    }
    /**
     * Merges into the existing input; a key that is already present is overwritten by the value
     * from the given Bundle.
     */
    public void putAll(Bundle bundle) {
        JoinPoint point = Factory.makeJP(putAllJoinPoint, this, this, bundle);
        TestReader.aspectOf().before(point);
        input.putAll(bundle);
    }
}
