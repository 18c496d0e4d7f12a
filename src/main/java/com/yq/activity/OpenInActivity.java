/*
 * Opens a local book file handed to the activity through its intent data and imports it onto the
 * bookshelf. The URI must have a file scheme or none, a non-empty path outside the app's data
 * directory, and one of six book extensions. The import starts once storage permission is held,
 * either at once or from the permission callback, with filePath carrying the path between them. On
 * success the book is queued as a landing message for the main screen; failures show text in the
 * tips view. The static instance is set in onCreate and cleared in onDestroy.
 */
package com.yq.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.core.log.BaseActivity;
import com.core.log.Logger;
import com.youloft.TestReader;
import com.yq.R;
import com.yq.base.SupperApplication;
import com.yq.fragment.BookShelfFragment;
import com.app.model.Book;
import com.app.model.MsgLandModel;
import com.zalratec.task.OpenInBookImportTask;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

import roboguice.inject.InjectView;

import text.GsonHolder;
import text.StringUtils;

/**
 * 打开外部路径创建书籍
 */
public class OpenInActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{

    /**
     * Shows the failure reason; on the errFinish paths the text stays visible until the delayed
     * finish.
     */
    @InjectView(R.id.act_open_in_error_tips)
    TextView errorTipsView;
    /**
     * Assigned only after the URI passes every check, so onPermissionsGranted and the missing-file
     * message can rely on it.
     */
    private String filePath;
    public static OpenInActivity instance;
    private int permissionRequestCode = 1001;
    @Override
    protected int getContentView() {
        return R.layout.act_open_in;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        Uri uri = getIntent().getData();
        if(uri!=null&&isFileUri(uri)&&!StringUtils.isEmpty(uri.getPath())&&!isInsideAppData(uri.getPath())){
            filePath = uri.getPath();
            Logger.e(tag,"openIn path:"+filePath);
            // endsWith is case-sensitive, so a path ending in ".TXT" takes the unknown-type
            // branch.
            if(filePath.endsWith(".txt")||filePath.endsWith(".pdf")|| filePath.endsWith(".epub")
            || filePath.endsWith(".ebk2")||filePath.endsWith(".umd")||filePath.endsWith(".mobi")){
                if (EasyPermissions.hasPermissions(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    //已经获取 存储权限
                    importDataToBookShelf(new File(filePath));
                }else{
                        //请求存储权限
                        EasyPermissions.requestPermissions(this,"需要获取“存储权限”，才能导入书籍哦！",permissionRequestCode, Manifest.permission.READ_EXTERNAL_STORAGE);
                        Logger.e(tag,"权限申请!");
                }
            }else {
                errorTipsView.setText("未知的书籍类型！");
                errFinish();
            }
        }else {
            errorTipsView.setText("未识别到文件路径！");
            // The activity finishes immediately here, so the tip text is not left on screen.
            finish();
            startActivity(MainActivity.createIntent(this));
        }
    }

    /**
     * 导入书籍数据到书架
     * @param mFile 文件
     */
    private void importDataToBookShelf(File mFile){
        // The file is checked at import time, which may follow a permission prompt.
        if(!mFile.exists()){
            errorTipsView.setText(String.format(Locale.getDefault(),"发生错误\n请从文件目录打开【%s】",filePath));
            errFinish();
        }else {
            //异步导入书籍
            new OpenInBookImportTask(this,mFile) {
                @Override
                protected void onSuccess(Book book) throws Exception {
                    super.onSuccess(book);
                    // A null book is only reported in the tips view; onFinally still finishes the
                    // activity right after.
                    if(book == null){
                        errorTipsView.setText("文件导入错误");
                    }else {
                        // A refresh event is only sent when the shelf fragment already exists.
                        if(SupperApplication.isBookShelfCreated()) {
                            BookShelfFragment.sendRefreshEvent();//通知书架刷新
                        }
                        //跳转主页
                        MsgLandModel msgModel = new MsgLandModel();
                        // The landing message carries one parameter, the imported book serialized
                        // to JSON.
                        msgModel.setLandType(100);
                        msgModel.setParam1(GsonHolder.getGson().toJson(book));
                        msgModel.setParamCount(1);
                        // The message is queued before the intent is sent, so it is already
                        // pending when the main screen starts.
                        MainActivity.enqueuePending(msgModel);//书籍信息 加入等待队列
                        Intent intent = MainActivity.createIntent(OpenInActivity.this,0);
                        intent.putExtra("start_from_url","notify");
                        OpenInActivity.this.startActivity(intent);
                    }
                }
                @Override
                protected void onFinally() throws RuntimeException {
                    super.onFinally();
                    // Runs after success and failure alike, so the activity always closes once the
                    // task ends.
                    OpenInActivity.this.finish();
                }
            }.execute();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 将请求结果传递EasyPermission库处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        importDataToBookShelf(new File(filePath));
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denial closes the activity without setting any tip text.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }
    private static boolean isFileUri(Uri uri){
        String scheme = uri.getScheme();
        // A missing scheme is treated as a file, e.g. a bare "/sdcard/a.txt".
        return scheme == null || "file".equalsIgnoreCase(scheme);
    }

    private boolean isInsideAppData(String path){
        try {
            // Canonical paths resolve ".." and symbolic links, so a path that climbs back into the
            // data directory is still detected.
            String canonical = new File(path).getCanonicalPath();
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            // The appended separator stops a sibling such as dataDir + "2/a.txt" from counting as
            // inside.
            return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved counts as inside and is therefore rejected.
            return true;
        }
    }

    private void errFinish(){
        // The 4000 ms delay keeps the tip text readable before the activity closes.
        getGlobalView().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },4000);//显示4秒结束
    }
}
