/*
 * Lists the device's storage locations and lets the user move the book download directory to
 * another one. onCreate sends a SettingService.L event; executeEvent answers only that event from
 * this screen, loads the storage list into the shared storageInfos field and posts message 1 when
 * there are at least two locations. executeMessage then rebuilds the rows and marks the current
 * directory. A click checks free space, asks for confirmation and runs ChangeAppRootDirTask, whose
 * success sends the same event again so the list is rebuilt.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.StatFs;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.core.log.ActionBarMenu;
import com.core.log.BaseEvent;
import com.core.sk.ui.listview.PullToRefreshListView;
import com.yq.R;
import com.yq.adapter.CommonRowItemAdapter;
import com.yq.base.SupperActivity;
import com.app.model.UserCenterItemLine;
import com.yq.service.SettingService;
import com.zalratec.task.ChangeAppRootDirTask;
import com.app.util.StorageInfoProvider;
import com.app.util.UserManager;

import java.util.List;

import roboguice.inject.InjectView;

import dialog.ChoiceDialog;
import text.ToastUtil;

public class ChoiceDevInfoActivity extends SupperActivity implements AdapterView.OnItemClickListener {


    public ChoiceDevInfoActivity() {
    }

    /**
     * Builds a plain explicit intent with no extras; the screen reads everything it needs from
     * StorageInfoProvider and UserManager.
     */
    public static Intent createIntent(Context ctx) {
        Intent intent = new Intent(ctx, ChoiceDevInfoActivity.class);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.act_font_style;
    }

    @InjectView(R.id.act_font_style_list_lv)
    PullToRefreshListView bookListView;

    @Override
    protected ActionBarMenu onActionBarCreate() {
        return new ActionBarMenu("设置书籍下载目录");
    }

    /**
     * Created in onCreate; its rows are cleared and rebuilt on every message 1.
     */
    CommonRowItemAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new CommonRowItemAdapter(this);
        bookListView.setAdapter(adapter);
        bookListView.setOnItemClickListener(this);
        // Starts the load indirectly: the storage list is only read once this event comes back
        // through executeEvent.
        sendEvent(new BaseEvent(getLocation(), SettingService.L));
    }

    @Override
    public void executeEvent(BaseEvent evt) {
        super.executeEvent(evt);
        // The location check keeps SettingService.L events that came from other screens from
        // reloading this list.
        if (evt.getWhat() == SettingService.L && evt.getFrom().getUri().equalsIgnoreCase(getLocation().getUri())) {
            storageInfos = StorageInfoProvider.getInstance().getStorageInfos(ChoiceDevInfoActivity.this);
            // With fewer than two locations there is nowhere to move to, so no message is posted
            // and the list is not filled.
            if (storageInfos != null && storageInfos.size() >= 2) {
                sendEmptyMessage(1);
            }
        }
    }

    /**
     * Written by executeEvent and read by executeMessage, so the event must run before the
     * message.
     */
    List<StorageInfoProvider.StorageInfo> storageInfos = null;

    @Override
    public void executeMessage(Message msg) {
        super.executeMessage(msg);
        if (msg.what == 1) {
            if (storageInfos == null || storageInfos.size() == 0) {
                return;
            }
            adapter.clearItems();
            // Row ids start at 1 and follow the order of storageInfos.
            int i = 1;
            String p = UserManager.getCurrentDir();
            for (StorageInfoProvider.StorageInfo info : storageInfos) {
                UserCenterItemLine itemLine = new UserCenterItemLine(info.getPath(), i);
                // The path is stored as extra1 so onItemClick can read it back from the clicked
                // row.
                itemLine.setExtra1(info.getPath());
                itemLine.setShowArraw(false);
                String size = "" + info.getSize();
                String content = info.getPath() + "　　(" + size + "MB)";
                // Case-insensitive match; if the current directory is null, no row is marked.
                if (p != null && p.equalsIgnoreCase(info.getPath())) {
                    itemLine.setSelected(true);
                } else {
                    itemLine.setSelected(false);
                }
                itemLine.setText(content);
                adapter.addItem(itemLine, null);
                i++;
            }
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        // Header rows shift list positions, so with one header, position 1 is adapter item 0.
        int truePosition = position - bookListView.getHeaderViewsCount();
        UserCenterItemLine itemLine = adapter.getItem(truePosition).getData();
        String p = UserManager.getCurrentDir();
        final String newPath = itemLine.getExtra1();
        // Choosing the directory already in use does nothing.
        if (p != null && p.equalsIgnoreCase(newPath)) {
            //已是当前目录,不需要处理
            return;
        }
        StatFs statFs = new StatFs(newPath);
        long blockCount = statFs.getAvailableBlocks();
        long blockSize = statFs.getBlockSize();
        // Free space in whole megabytes, rounded down: 100000 free blocks of 4096 bytes give
        // 409600000 / 1048576 = 390.
        long aivalibleSize = (blockSize * blockCount) / (1024 * 1024);
        if (aivalibleSize < 128) {
            ToastUtil.show(this, "新的目录可用空间小于128M,禁止移动", Toast.LENGTH_LONG);
            return;
        }

        // The old and new paths go into the bundle so the dialog callback can read them back in
        // onOK.
        Bundle bundle = new Bundle();
        bundle.putString("old_path", p);
        bundle.putString("new_path", newPath);
        SupperActivity.showChoiceDialog(this, "切换目录", "移动书籍对某些手机有一定的风险,请慎重！！！\n切换目录时会把旧目录中的书籍移动至新的目录下。如果旧目录中的书籍较多，则会花费较长的时间。是否继续？\n注意:(1)在移动过程中请勿关闭此页面\n(2)请确保新的目录有足够的空间", bundle, new ChoiceDialog.ChoiceCallback() {
            @Override
            public void onOK(Bundle params) {
                String oldP = params.getString("old_path");
                String newP = params.getString("new_path");
                moveBookDirectory(oldP, newP);
            }

            @Override
            public void onCancel(Bundle params) {
            }
        });
    }

    /**
     * Runs the move as a task: a progress dialog appears first, and a successful result triggers a
     * reload and a toast.
     */
    private void moveBookDirectory(String oldPath, final String newPath) {
        ChangeAppRootDirTask task = new ChangeAppRootDirTask(this, oldPath, newPath) {
            @Override
            protected void onPreExecute() throws Exception {
                showProgressDialog("正在移动书籍至新的目录");
            }

            @Override
            protected void onSuccess(Boolean result) throws Exception {
                super.onSuccess(result);
                // A false result shows no toast and does not reload the list; only the progress
                // dialog is closed.
                if (result) {
                    sendEvent(new BaseEvent(getLocation(), SettingService.L));

                    ToastUtil.show(getApplicationContext(), "移动成功");
                }

            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                // Closes the progress dialog opened in onPreExecute.
                closeProgressDialog();
            }
        };
        task.execute();
    }


}
