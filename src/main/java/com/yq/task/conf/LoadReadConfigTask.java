/*
 * Runnable whose run method does nothing, so running it has no effect.
 */
package com.yq.task.conf;

//加载阅读页面的配置类
public class LoadReadConfigTask implements Runnable {

    @Override
    public void run() {
    }
}
