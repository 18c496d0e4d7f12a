/*
 * Backs up the app's ireader.db database and zips the backup directory, returning the zip's
 * absolute path. A cache clear runs first and its failure is only printed.
 */
package com.zalratec.task;

import android.content.Context;

import com.yq.base.BaseRoboAsyncTask;

import java.io.File;

import com.app.util.PathUtil;
import text.FileUtils3;

import org.zeroturnaround.zip.ZipUtil;

public class BackUpTask extends BaseRoboAsyncTask {

    public BackUpTask(Context context) {
        super(context);
    }


    @Override
    protected Object run() throws Exception {
        return backUpDatabase();
    }


    /**
     * 备份数据库并压缩
     *
     * @return 压缩文件的路径
     */
    protected String backUpDatabase() throws Exception {
        //先清除缓存
        try {
            CacheClearTask cact = new CacheClearTask(getContext(), true);
            cact.clearCache();
        } catch (Exception ane) {
            ane.printStackTrace();
        }
        //1. 备份数据库
        File dbFile = new File(getContext().getDatabasePath("ireader.db").getAbsolutePath());
        File bkFile = new File(PathUtil.backupDbPath);
        // The flag is true when the backup has failed: it stays true if the database file is
        // missing or empty, and becomes true when FileUtils3.copyFile returns false; either case
        // throws.
        boolean copyOk = true;
        if (dbFile.exists() && dbFile.length() > 0) {
            copyOk = !FileUtils3.copyFile(bkFile.getAbsolutePath(), dbFile.getAbsolutePath());
        }
        if (copyOk) {
            throw new Exception("数据库备份失败");
        }
        //2. 压缩
        String bkPath = PathUtil.getBackupDirPath();
        File bkDirFile = new File(bkPath);
        String zipPath = PathUtil.getBackupZipPath();
        File zipFile = new File(zipPath);
        // Packs whatever the backup directory holds at this point into the zip file.
        ZipUtil.pack(bkDirFile, zipFile);
        return zipFile.getAbsolutePath();
    }

}
