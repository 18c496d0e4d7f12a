/*
 * Lists the settings rows by their Chinese titles and dispatches a tap by comparing the tapped
 * row's title with the same constants, so each title is both a label and a key. Most rows open
 * another screen, while cache clearing, backup and logout run background tasks and report with a
 * toast. The animation and screen-off rows are opened for a result, and onActivityResult writes
 * the chosen id into the stored ReaderStyle through SettingService. The logout row is added only
 * while a user is signed in, and a successful logout rebuilds the list.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.model.SettingItem;
import com.app.model.UserCenterItemLine;
import com.app.util.UserManager;
import com.core.log.ActionBarMenu;
import com.core.log.BaseApplication;
import com.core.log.Logger;
import com.pelvivik.core.ReaderStyle;
import com.yq.R;
import com.yq.adapter.SettingAdapter;
import com.yq.base.SupperActivity;
import com.yq.service.SettingService;
import com.zalratec.db.ReaderStyleDao;
import com.zalratec.task.BackUpTask;
import com.zalratec.task.CacheClearTask;
import com.zalratec.task.UserLogoutTask;

import roboguice.inject.InjectView;
import text.ToastUtil;

/**
 * 设置 (from the user centre): the app's settings, each row opening its screen: the theme, the
 * default shelf group, the download folder, clearing the cache, backing up the data, the page-turn
 * animation and screen-off time, about; and signing out for a signed-in user.
 */
public class SettingActivity extends SupperActivity implements AdapterView.OnItemClickListener {

    /**
     * These strings are both the text shown and the keys onItemClick matches, so changing one
     * changes both the row label and its dispatch.
     */
    static final String THEME = "主题";
    static final String BOOK_GROUP = "默认书架分组";
    static final String DOWNLOAD_DIR = "书籍下载目录";
    static final String CLEAR_CACHE = "清除缓存";
    static final String BACKUP = "备份数据";
    static final String ABOUT = "关于";
    static final String LOGOUT = "退出登录";
    static final String ANIMATION = "翻页动画";
    static final String SCREEN_TIME = "屏幕保护时间";

    /**
     * The request code decides which ReaderStyle field onActivityResult sets; any other code
     * returns before anything is saved.
     */
    private static final int REQUEST_ANIMATION = 1;
    private static final int REQUEST_SCREEN_TIME = 2;

    @InjectView(R.id.act_setting_list)
    ListView listView;

    private SettingAdapter adapter;

    public static Intent createIntent(Context ctx) {
        return new Intent(ctx, SettingActivity.class);
    }

    @Override
    protected int getContentView() {
        return R.layout.act_setting;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        return new ActionBarMenu("设置");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter and click listener are set before fillItems, so the first rows are clickable
        // as soon as they appear.
        adapter = new SettingAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        fillItems();
    }

    private void fillItems() {
        // Clearing first lets the list be rebuilt after logout without duplicating rows.
        adapter.clearItems();
        // The rows appear in this array's order, which differs from the constants' order: ABOUT
        // comes after SCREEN_TIME.
        for (String title : new String[]{THEME, BOOK_GROUP, DOWNLOAD_DIR, CLEAR_CACHE, BACKUP, ANIMATION, SCREEN_TIME, ABOUT}) {
            adapter.addItem(new SettingItem(title), null);
        }
        // Sign-in is checked on every rebuild, so the logout row follows the current state.
        if (UserManager.isLogin()) {
            adapter.addItem(new SettingItem(LOGOUT), null);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each row's data is a SettingItem, and its title is the only thing the dispatch below
        // looks at.
        String title = ((SettingItem) adapter.getItem(position).getData()).getItemTitle();
        if (THEME.equals(title)) {
            startActivity(ToggleSkinActivity.createIntent(this));
        } else if (ANIMATION.equals(title)) {
            startActivityForResult(SettingForAnimationAndTimeActivity.createIntentByAndimation(this), REQUEST_ANIMATION);
        } else if (SCREEN_TIME.equals(title)) {
            startActivityForResult(SettingForAnimationAndTimeActivity.createIntentByScreenProtectedTime(this), REQUEST_SCREEN_TIME);
        } else if (BOOK_GROUP.equals(title)) {
            startActivity(BookGroupChoiceActivity.createIntent(this));
        } else if (DOWNLOAD_DIR.equals(title)) {
            startActivity(ChoiceDevInfoActivity.createIntent(this));
        } else if (CLEAR_CACHE.equals(title)) {
            // The anonymous subclass keeps the task's own success handling and only adds the
            // confirmation toast.
            new CacheClearTask(this) {
                @Override
                protected void onSuccess(Object result) throws Exception {
                    super.onSuccess(result);
                    ToastUtil.show(SettingActivity.this, "缓存已清除");
                }
            }.execute();
        } else if (BACKUP.equals(title)) {
            backUp();
        } else if (ABOUT.equals(title)) {
            startActivity(AboutActivity.createIntent(this));
        } else if (LOGOUT.equals(title)) {
            logout();
        }
    }

    /** Stores the animation or screen-off time chosen on SettingForAnimationAndTimeActivity in the reader's style. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without a UserCenterItemLine under "data" is ignored. For example, leaving the
        // chooser with back gives a result other than RESULT_OK and returns here.
        if (resultCode != RESULT_OK || data == null || !(data.getSerializableExtra("data") instanceof UserCenterItemLine)) {
            return;
        }
        // The id of the chosen line is stored unchanged as the setting's value.
        int choice = ((UserCenterItemLine) data.getSerializableExtra("data")).getId();
        try {
            ReaderStyle style = ReaderStyleDao.getReadStyleDao().getReadStyle();
            // For example, REQUEST_ANIMATION with a chosen id of 2 calls setSimpleFlipEffect(2),
            // then saves the style and shows 设置成功.
            if (requestCode == REQUEST_ANIMATION) {
                style.setSimpleFlipEffect(choice);
            } else if (requestCode == REQUEST_SCREEN_TIME) {
                style.setScreenOpenTime(choice);
            } else {
                return;
            }
            SettingService.saveReaderStyle(style, BaseApplication.getDefaultMessageSender());
            ToastUtil.show(this, "设置成功");
        } catch (Exception e) {
            // A failure while reading or saving the style is only logged, and the user sees no
            // toast.
            Logger.e("SettingActivity", "onActivityResult()", e);
        }
    }

    /** Backs up the database (after clearing the cache) and tells where the zip is. */
    private void backUp() {
        new BackUpTask(this) {
            @Override
            protected void onSuccess(Object result) throws Exception {
                super.onSuccess(result);
                // The task's result is shown after the colon, telling the user where the backup
                // went.
                ToastUtil.show(SettingActivity.this, "备份成功：" + result);
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                ToastUtil.show(SettingActivity.this, "备份失败：" + e.getMessage());
            }
        }.execute();
    }

    private void logout() {
        new UserLogoutTask(this) {
            @Override
            protected void onSuccess(Object result) throws Exception {
                super.onSuccess(result);
                ToastUtil.show(SettingActivity.this, "已退出登录");
                // The list is rebuilt so the rows again follow the sign-in state, with the logout
                // row checked afresh.
                fillItems();
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                ToastUtil.show(SettingActivity.this, "退出失败，请重试");
            }
        }.execute();
    }
}
