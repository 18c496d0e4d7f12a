/*
 * Downloads one URL into a file whose name is derived from the URL and whose directory comes from
 * a title, logs start and result, and releases a shared CountDownLatch when done, whether or not
 * the download succeeds.
 */
package com.pelvivik.core;

import com.core.log.Logger;
import com.youloft.TestReader;
import com.app.util.PathUtil;
import com.yq.util.old.BookPathUtils;

import java.util.concurrent.CountDownLatch;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import app.image.FileDownloader;

public class DownloadRunnable implements Runnable {

    private static JoinPoint.StaticPart runPoint = null;
    private final String tag;
    String url;
    String title;
    final CountDownLatch latch;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DownloadRunnable.java", DownloadRunnable.class);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.yq.core.DownloadRunnable", "", "", "", "void"), 28);
    }

    public DownloadRunnable(String url, String title, CountDownLatch latch) {
        this.tag = "DownloadRunnable";
        this.url = url;
        this.title = title;
        this.latch = latch;
    }

    @Override
    public void run() {
        TestReader.aspectOf().before(Factory.makeJP(runPoint, this, this));
        try {
            // The name is BookPathUtils.toMd5 of the URL plus "_jpgx", so the same URL always maps
            // to the same file name under a given title.
            String fn = BookPathUtils.toMd5(url) + "_jpgx";
            Logger.e(tag, "start,fn=" + fn);
            // Plain concatenation: any separator between directory and name has to come from
            // getSavePath's result.
            String path = PathUtil.getSavePath(title) + fn;
            boolean success = FileDownloader.downloadFile(url, path);
            Logger.e(tag, "end,suc=" + success + ",fn=" + fn);
        } finally {
            latch.countDown();
        }
    }
}
