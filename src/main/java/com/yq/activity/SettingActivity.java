package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.model.SettingItem;
import com.app.util.UserManager;
import com.core.log.ActionBarMenu;
import com.yq.R;
import com.yq.adapter.SettingAdapter;
import com.yq.base.SupperActivity;
import com.zalratec.task.UserLogoutTask;

import roboguice.inject.InjectView;
import text.ToastUtil;

/**
 * 设置 (from the user centre): the app's settings, each row opening its screen: the theme, the
 * default shelf group, the download folder, about; and signing out for a signed-in user.
 */
public class SettingActivity extends SupperActivity implements AdapterView.OnItemClickListener {

    static final String THEME = "主题";
    static final String BOOK_GROUP = "默认书架分组";
    static final String DOWNLOAD_DIR = "书籍下载目录";
    static final String ABOUT = "关于";
    static final String LOGOUT = "退出登录";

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
        adapter = new SettingAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        fillItems();
    }

    private void fillItems() {
        adapter.clearItems();
        for (String title : new String[]{THEME, BOOK_GROUP, DOWNLOAD_DIR, ABOUT}) {
            adapter.addItem(new SettingItem(title), null);
        }
        if (UserManager.isLogin()) {
            adapter.addItem(new SettingItem(LOGOUT), null);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String title = ((SettingItem) adapter.getItem(position).getData()).getItemTitle();
        if (THEME.equals(title)) {
            startActivity(ToggleSkinActivity.createIntent(this));
        } else if (BOOK_GROUP.equals(title)) {
            startActivity(BookGroupChoiceActivity.createIntent(this));
        } else if (DOWNLOAD_DIR.equals(title)) {
            startActivity(ChoiceDevInfoActivity.createIntent(this));
        } else if (ABOUT.equals(title)) {
            startActivity(AboutActivity.createIntent(this));
        } else if (LOGOUT.equals(title)) {
            logout();
        }
    }

    private void logout() {
        new UserLogoutTask(this) {
            @Override
            protected void onSuccess(Object result) throws Exception {
                super.onSuccess(result);
                ToastUtil.show(SettingActivity.this, "已退出登录");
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
