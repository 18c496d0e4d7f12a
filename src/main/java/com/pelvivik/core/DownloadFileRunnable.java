/*
 * Downloads one URL to a given file path on whatever thread runs it, logs whether FileDownloader
 * reported success, and counts down a shared CountDownLatch so a coordinating thread can wait for
 * a batch of downloads.
 */
package com.pelvivik.core;

import com.core.log.Logger;
import com.youloft.TestReader;

import java.util.concurrent.CountDownLatch;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import app.image.FileDownloader;

public class DownloadFileRunnable implements Runnable {

    private static JoinPoint.StaticPart runPoint = null;
    private final String tag;
    String url;
    String path;
    final CountDownLatch latch;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DownloadFileRunnable.java", DownloadFileRunnable.class);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.yq.core.DownloadFileRunnable", "", "", "", "void"), 26);
    }

    public DownloadFileRunnable(String url, String path, CountDownLatch latch) {
        this.tag = "DownloadRunnable";
        this.url = url;
        this.path = path;
        this.latch = latch;
    }

    @Override
    public void run() {
        TestReader.aspectOf().before(Factory.makeJP(runPoint, this, this));
        try {
            boolean success = FileDownloader.downloadFile(url, path);
            Logger.e(tag, "end,suc=" + success);
        } finally {
            // Counted down in finally so the waiting thread is released even when downloadFile
            // throws; in that case the exception still propagates and the end log is skipped.
            latch.countDown();
        }
    }
}
