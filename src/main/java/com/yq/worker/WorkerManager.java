/*
 * Runs Worker jobs strictly one after another, in the order they are added. The single instance,
 * reached through get(), is created lazily in a holder class and registers a WorkManagerProxy on
 * the shared EventBus. add wires the bus into the worker and enqueues it, and starts it only if
 * the queue was empty. A running worker stays at the head of the queue until its onComplete post
 * reaches the proxy. The proxy then calls execNext, which drops the head, passes the finished
 * worker's output on as the next worker's input and starts that worker. Every public method
 * reports a join point to TestReader before doing its work.
 */
package com.yq.worker;

import bus.EventBus;

import android.os.Bundle;

import com.youloft.TestReader;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Description:工作管理器
 */
public class WorkerManager {
    private static JoinPoint.StaticPart getJoinPoint = null;
    private static JoinPoint.StaticPart getFirstWorkJoinPoint = null;
    private static JoinPoint.StaticPart removeFirstWorkJoinPoint = null;
    private static JoinPoint.StaticPart addJoinPoint = null;
    private static JoinPoint.StaticPart execNextJoinPoint = null;

    /**
     * 工作存储队列
     */
    private final Queue<Worker> workQueue;
    private final EventBus bus;
    private final WorkManagerProxy proxy;

    static {
        initJoinPoints();
    }

    // join points reported to TestReader before the methods run
    private static void initJoinPoints() {
        Factory factory = new Factory("WorkerManager.java", WorkerManager.class);
        getJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "get", "com.yq.work.WorkerManager", "", "", "", "com.yq.work.WorkerManager"),
                30);
        getFirstWorkJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getFirstWork", "com.yq.work.WorkerManager", "", "", "",
                "com.yq.work.Worker"), 42);
        removeFirstWorkJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "removeFirstWork", "com.yq.work.WorkerManager", "", "", "", "void"), 45);
        addJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "add", "com.yq.work.WorkerManager", "com.yq.work.Worker", "worker", "",
                "void"), 50);
        execNextJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "execNext", "com.yq.work.WorkerManager", "android.os.Bundle", "bd", "",
                "void"), 62);
    }

    /**
     * 获取单例
     */
    static public WorkerManager get() {
        JoinPoint point = Factory.makeJP(getJoinPoint, null, null);
        TestReader.aspectOf().before(point);
        // The holder class builds the instance on its first use, and the JVM initializes a class
        // only once.
        return WorkerManagerFactory.get();
    }

    /**
     * Private so the holder is the only creator. The proxy is registered right away, so completion
     * events can reach execNext from the first worker on.
     */
    private WorkerManager() {
        workQueue = new LinkedBlockingQueue<>();
        bus = EventBus.get();
        proxy = new WorkManagerProxy(this);
        bus.register(proxy);
    }
    /**
     * 获取第一个工作
     */
    private Worker getFirstWork() {
        JoinPoint point = Factory.makeJP(getFirstWorkJoinPoint, this, this);
        TestReader.aspectOf().before(point);
        return workQueue.peek();
    }
    /**
     * 移除队列中的第一个数据
     */
    private void removeFirstWork() {
        JoinPoint point = Factory.makeJP(removeFirstWorkJoinPoint, this, this);
        TestReader.aspectOf().before(point);
        // Does nothing on an empty queue, because poll returns null there instead of throwing.
        workQueue.poll();
    }

    /**
     * 添加任务到队列
     */
    public void add(Worker worker){
        JoinPoint point = Factory.makeJP(addJoinPoint, this, this, worker);
        TestReader.aspectOf().before(point);
        if (worker == null){
            return;
        }

        // The bus must be set before the worker can run, or its onComplete would post nothing and
        // the queue would stall.
        worker.setBus(this.bus);
        workQueue.offer(worker);

        // A size of 1 means the queue was empty before this offer, so nothing is running. For
        // example, adding A to an empty queue gives size 1 and A starts; adding B while A runs
        // gives size 2, and B waits for execNext.
        if (workQueue.size() == 1 ){
            worker.start();
        }
    }

    /**
     * 执行下一条命令
     */
    void execNext(Bundle result) {
        JoinPoint point = Factory.makeJP(execNextJoinPoint, this, this, result);
        TestReader.aspectOf().before(point);
        // 移除第一条Work
        this.removeFirstWork();
        Worker next = getFirstWork();
        if (next == null){
            // The queue is now empty, so the next add will see size 1 and start its worker
            // directly.
            return;
        }
        // A null result leaves the next worker with only the input it was given before it was
        // queued.
        if (result != null){
            next.putAll(result);
        }
        next.start();
    }

    /**
     * Holder for the singleton: instance is built during this class's static initialization, after
     * its join point is set up.
     */
    private static class WorkerManagerFactory {
        private static JoinPoint.StaticPart accessJoinPoint = null;
        private static final WorkerManager instance;

        static {
            initJoinPoints();
            // Runs only when WorkerManagerFactory is first touched, from WorkerManager.get().
            instance = new WorkerManager();
        }

        // join point reported to TestReader before the instance is handed out
        private static void initJoinPoints() {
            Factory factory;
            accessJoinPoint = (factory = new Factory("WorkerManager.java", WorkerManagerFactory.class))
                    .makeSJP("method-execution",
                    factory.makeMethodSig("1008", "access$100", "com.yq.work.WorkerManager$WorkerManagerFactory", "",
                    "", "", "com.yq.work.WorkerManager"), 16);
        }

        static WorkerManager get() {
            JoinPoint point = Factory.makeJP(accessJoinPoint, null, null);
            TestReader.aspectOf().before(point);
            return instance;
        }
    }


}
