/*
 * Lists users who logged in before, loaded by LoginedUserLoadTask into a LogInHistoryAdapter, and
 * reopens the login screen for the picked user. The adapter is created in onCreate before loading
 * starts, because the task's success callback adds rows to it. The back key and the go-back action
 * both start MainActivity and finish this screen, and picking a row also finishes it.
 */
package com.yq.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.core.log.ActionBarMenu;
import com.yq.R;
import com.yq.adapter.LogInHistoryAdapter;
import com.yq.base.SupperActivity;
import com.app.model.UserInfo;
import com.zalratec.task.LoginedUserLoadTask;

import java.util.List;

import roboguice.inject.InjectView;

public class LogInHistoryActivity extends SupperActivity implements AdapterView.OnItemClickListener {

    @InjectView(R.id.act_login_history_listView)
    private ListView listView;

    private LogInHistoryAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.act_login_history;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        return new ActionBarMenu("登录历史");
    }

    @Override
    protected void onGoBack() {
        startActivity(MainActivity.createIntent((Context) this));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new LogInHistoryAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadHistory();
    }

    /**
     * 加载登录历史记录
     */
    private void loadHistory() {
        new LoginedUserLoadTask(this) {
            @Override
            protected void onSuccess(List<UserInfo> userInfos) throws Exception {
                // Success is routed through publishHistory, which calls the task's own onSuccess
                // before filling the list.
                publishHistory(userInfos);
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                showProgressDialog("");
            }

            /**
             * 发布数据到UI界面上去
             * @param userInfos 历史登录信息
             */
            protected void publishHistory(List<UserInfo> userInfos) throws Exception {
                super.onSuccess(userInfos);
                if (userInfos == null || userInfos.size() == 0) {
                    return;
                }
                for (UserInfo userInfo : userInfos) {
                    // Rows are appended one by one and the list is refreshed once after the loop;
                    // a null or empty result returns before adding anything.
                    adapter.addItem(userInfo, null);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                closeProgressDialog();
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                e.printStackTrace();
            }
        }.execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled here; repeated events from a held key (repeat count
        // above zero) fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            startActivity(MainActivity.createIntent((Context) this));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked row's data is passed to the login screen, and this screen is finished so
        // going back from there does not return here.
        startActivity(LoginActivityNew.createIntent(this, adapter.getItem(position).getData()));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an onDestroy reached while adapter was never assigned.
        if (adapter != null) {
            adapter.destory();
        }
    }
}
