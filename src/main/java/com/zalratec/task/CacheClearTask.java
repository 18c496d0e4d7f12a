/*
 * Clears the app's on-disk caches in the background. It removes backup files ending in "_bak", the
 * compressed text cache, the text cache, ".yltxte" files in the root directory and a directory
 * under external storage. Each cache directory is first renamed to a temporary path and then
 * deleted, and only the compressed cache directory is recreated afterwards. Unless forced, a clear
 * runs at most once every two days, measured against the last-clear time kept by UserManager.
 */
package com.zalratec.task;

import android.content.Context;

import com.yq.base.BaseRoboAsyncTask;
import com.app.util.PathUtil;
import com.app.util.UserManager;

import text.FileUtils3;

import java.io.File;

/**
 * @Description: 缓存清空任务
 */
public class CacheClearTask extends BaseRoboAsyncTask {

    /**
     * True by default, so the one-argument constructor always clears. Passing false to the second
     * constructor turns on the two-day limit.
     */
    private boolean forceClear = true;

    public CacheClearTask(Context context) {
        super(context);
    }

    public CacheClearTask(Context context, boolean clearImmediately) {
        super(context);
        forceClear = clearImmediately;
    }

    @Override
    public Object run() throws Exception {
        return clearCache();
    }

    public Boolean clearCache() throws Exception {
        //没有马上清除，且上次清除后小于2天
        if (!forceClear) {
            long lastClearTime = UserManager.getLastClearCacheTime();
            long now = System.currentTimeMillis();
            // 1000*60*60*24*2 is 172,800,000 ms, which is two days. A call one day after the last
            // clear returns true without deleting anything, and the stored time moves forward only
            // when a clear goes ahead.
            if (now - lastClearTime < 1000 * 60 * 60 * 24 * 2)
                return true;
            //更新清除时间
            UserManager.setLastClearCacheTime(now);
        }
        //清除备份文件
        clearBackupFiles();
        // 清空正文压缩缓存
        String mCacheDir = PathUtil.getCacheDir();
        String cacheDirTemp = PathUtil.getTempDirPath(mCacheDir);
        File temp = new File(cacheDirTemp);
        // Renaming before deleting leaves the cache path free at once, while the recursive delete
        // works on the renamed copy.
        new File(mCacheDir).renameTo(temp);
        FileUtils3.deleteDir(temp);
        FileUtils3.mkDir(mCacheDir);
        //清空正文缓存
        String txtDir = PathUtil.getTextDir();
        String txtDirTemp = PathUtil.getTempDirPath(txtDir);
        File txtDirfile = new File(txtDirTemp);
        new File(txtDir).renameTo(txtDirfile);
        FileUtils3.deleteDir(txtDirfile);

        deleteRootDirFiles();

        // Failures while clearing this directory are only logged, so the method still returns
        // true.
        try {
            //清空异步io任务目录
            String mAsyncWriteDir = FileUtils3.getExternalStoragePath()
                    + "aaa_dir";
            File asyncWriteDirTemp = new File(PathUtil.getTempDirPath(mAsyncWriteDir));
            new File(mAsyncWriteDir).renameTo(asyncWriteDirTemp);
            FileUtils3.deleteDir(asyncWriteDirTemp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Thread.sleep(500);
        return true;
    }

    private void clearBackupFiles() {
        try {
            File rootDirectory = new File(PathUtil.getBackupFileDir());
            File[] allChildrenFiles = rootDirectory.listFiles();
            // listFiles returns null when the path is not a readable directory, and the null check
            // covers that case.
            if (allChildrenFiles != null && allChildrenFiles.length > 0) {
                for (File eachFileInRoot : allChildrenFiles) {
                    String fileName = eachFileInRoot.getName();
                    if (fileName.endsWith("_bak")) {
                        eachFileInRoot.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除根目录下的书籍压缩文件(.yltxte)
     * <p/>
     * 这里直接删除，不做改名操作
     */
    private void deleteRootDirFiles() {
        File rootDir = new File(PathUtil.getRootDir());
        File[] filesAtRoot = rootDir.listFiles();
        if (filesAtRoot == null || filesAtRoot.length == 0) {
            return;
        }

        for (File eachFile : filesAtRoot) {
            if (eachFile.isFile()) {
                String lowerCaseName = eachFile.getName().toLowerCase();
                if (lowerCaseName.endsWith(".yltxte")) {
                    eachFile.delete();
                }
            }
        }
    }

}
