/*
 * Moves the app's data root from one base directory to another. changeRootDir() clears the cache
 * directory, appends the relative root path to both bases and makes sure the target exists. It
 * then switches the stored root setting and reinitialises PathUtil, and only after that copies the
 * old tree into the new one. If the copy throws, the setting and PathUtil are restored to the old
 * root and an exception carrying the stack trace is raised. The old files are left in place in
 * either case.
 */
package com.zalratec.task;

import android.content.Context;

import com.core.log.BaseApplication;
import com.youloft.TestReader;
import com.yq.base.BaseRoboAsyncTask;
import com.yq.base.SupperApplication;
import com.app.util.PathUtil;
import com.app.util.UserManager;
import app.error.ErrorCode2;
import text.ExceptionUtils;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.zeroturnaround.zip.commons.FileUtils;

public class ChangeAppRootDirTask extends BaseRoboAsyncTask<Boolean> {

    @SuppressWarnings("unused")
    private static JoinPoint.StaticPart runPoint = null;
    @SuppressWarnings("unused")
    private static JoinPoint.StaticPart getOldPathPoint = null;
    @SuppressWarnings("unused")
    private static JoinPoint.StaticPart getNewPathPoint = null;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ChangeAppRootDirTask.java", ChangeAppRootDirTask.class);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.yq.task.ChangeAppRootDirTask", "", "", "java.lang.Exception", "java.lang.Boolean"), 34);
        getOldPathPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getOldPath", "com.yq.task.ChangeAppRootDirTask", "", "", "", "java.lang.String"), 83);
        getNewPathPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getNewPath", "com.yq.task.ChangeAppRootDirTask", "", "", "", "java.lang.String"), 87);
    }

    private final String newPath;
    private final String oldPath;

    public ChangeAppRootDirTask(Context context, String oldPath, String newPath) {
        super(context);
        this.oldPath = oldPath;
        this.newPath = newPath;
    }

    @Override
    public Boolean run() throws Exception {
        return changeRootDir();
    }

    public Boolean changeRootDir() throws Exception {

        // Notifies TestReader, then collects device info through BaseApplication before touching
        // any files.
        TestReader.aspectOf().before(Factory.makeJP(runPoint, this, this));
        ErrorCode2 errorCode = ErrorCode2.ERR_BY_CHANGE_APP_ROOT_DIR;

        BaseApplication.collectDeviceInfo(SupperApplication.getInstance());

        // Deleting the cache is best effort; any exception is silently ignored.
        try {
            File cacheFile = new File(PathUtil.getCacheDir());
            FileUtils.deleteDirectory(cacheFile);
        } catch (Exception e) {
        }
        // 原来根目录
        String oldPath = this.oldPath;
        // 转移到的目录
        String newPath = this.newPath;

        // The trailing slash lets the relative path join cleanly; for example, "/sdcard" with
        // relative path "data" gives "/sdcard/data".
        if (!oldPath.endsWith("/"))
            oldPath += "/";
        if (!newPath.endsWith("/"))
            newPath += "/";
        String relativePath = PathUtil.getRelativeRootPath();

        oldPath += relativePath;
        newPath += relativePath;

        // An existing target is reused; if it is missing and mkdirs fails, the method throws
        // before any setting has changed.
        File f = new File(newPath);
        if (f.exists()) {

        } else {
            if (!f.mkdirs()) {
                // 转移失败，mkdirs无法创建文件
                throw new Exception("目录创建失败");

            }
        }
        // 更改路径
        UserManager.setAppRootDir(this.newPath);
        // The setting now holds the bare new base from the field; PathUtil is reinitialised and
        // its directories created before anything is copied.
        PathUtil.init(SupperApplication.getInstance());
        PathUtil.createDirs();


        try {
            // The true flag asks FileUtils to keep file modification dates.
            FileUtils.copyDirectory(new File(oldPath), new File(newPath), true);
        } catch (Exception e) {
            // 还原用户设置
            UserManager.setAppRootDir(this.oldPath);
            // Reinitialises PathUtil after the setting has been put back to the old base, then
            // rethrows with the full stack trace in the message.
            PathUtil.init(SupperApplication.getInstance());
            String errMsg = "转移目录时出错,errMsg=[" + ExceptionUtils.getStackTrace(e) + "]";
            throw new Exception(errMsg);
        }
        return true;
    }
}
