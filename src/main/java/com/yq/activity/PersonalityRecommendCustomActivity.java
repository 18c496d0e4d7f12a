/*
 * Lets the user pick recommendation categories and saves them. onCreate resets the shared
 * selectedTagMap and refills it from the ids stored for the current user. It then loads all
 * categories from BookClubService into PRCategoryAdapter, which shares that map. The OK button
 * uploads the picked ids as one comma-joined string with AddUserCatesTask. On success it stores
 * them for the user and closes with RESULT_OK.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.app.model.BigCategory;
import com.app.model.UserInfo;
import com.app.util.UserManager;
import com.core.log.ActionBarMenu;
import com.google.inject.Inject;
import com.yq.R;
import com.yq.adapter.PRCategoryAdapter;
import com.yq.base.BaseRoboAsyncTask;
import com.yq.base.SupperActivity;
import com.zalratec.task.AddUserCatesTask;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.net.BookClubService;
import roboguice.inject.InjectView;
import text.StringUtils;
import text.ToastUtil;

/**
 * 个性推荐自定义: the form where the user picks the categories (up to ten, under 男生 / 女生 /
 * 漫画 / 出版) the personal recommendations are drawn from. The picks are uploaded and saved
 * for the user, and the form counts as finished, so the recommendation list stays open.
 */
public class PersonalityRecommendCustomActivity extends SupperActivity implements View.OnClickListener {

    /** The picked category ids (PRCategoryHolder toggles them, the tag rows show them). */
    public static Map<String, String> selectedTagMap = new TreeMap<>();

    @Inject
    BookClubService bookClubService;

    @InjectView(R.id.act_pr_custom_lv)
    ListView listView;
    @InjectView(R.id.act_pr_custom_ok_btn)
    Button okButton;

    private PRCategoryAdapter adapter;

    public static Intent createIntent(Context ctx) {
        return new Intent(ctx, PersonalityRecommendCustomActivity.class);
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        return new ActionBarMenu("个性推荐");
    }

    @Override
    protected int getContentView() {
        return R.layout.act_personality_recommend_custom;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh map each visit, so picks left from an earlier visit or another user do not carry
        // over.
        selectedTagMap = new TreeMap<>();
        UserInfo user = UserManager.getCurrentUser();
        String saved = user == null ? null : UserManager.getCustomCategory(user.getUserID());
        if (StringUtils.isNotEmpty(saved)) {
            // Stored ids are comma-separated, and entries are trimmed with blanks skipped, so " 3,
            // ,12" gives the keys "12" and "3".
            for (String id : saved.split(",")) {
                if (id.trim().length() > 0) {
                    selectedTagMap.put(id.trim(), "");
                }
            }
        }
        adapter = new PRCategoryAdapter(this);
        listView.setAdapter(adapter);
        okButton.setOnClickListener(this);
        loadCategories();
    }

    private void loadCategories() {
        showProgressDialog("");
        // A null list leaves the adapter empty; the dialog closes on success and failure alike.
        new BaseRoboAsyncTask<List<BigCategory>>(this) {
            @Override
            protected List<BigCategory> run() throws Exception {
                return bookClubService.getBookCategory();
            }

            @Override
            protected void onSuccess(List<BigCategory> list) throws Exception {
                adapter.clearItems();
                if (list != null) {
                    for (BigCategory c : list) {
                        adapter.addItem(c, null);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                ToastUtil.show(PersonalityRecommendCustomActivity.this, "加载失败,请稍后重试");
            }

            @Override
            protected void onFinally() throws RuntimeException {
                closeProgressDialog();
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        if (v != okButton) {
            return;
        }
        // Checks run in order, nothing picked and then not logged in, and either one stops before
        // any upload.
        if (selectedTagMap.isEmpty()) {
            ToastUtil.show(this, "请至少选择一个分类");
            return;
        }
        final UserInfo user = UserManager.getCurrentUser();
        if (user == null || StringUtils.isEmpty(user.getUserID())) {
            ToastUtil.show(this, "请先登录");
            return;
        }
        // The TreeMap keeps keys in string order, so the ids go out sorted that way: {"3","12"}
        // joins as "12,3".
        final String cates = TextUtils.join(",", selectedTagMap.keySet());
        showProgressDialog("正在保存...");
        new AddUserCatesTask(this, cates, UserManager.getHobbyId(), false) {
            @Override
            protected void onSuccess(Boolean result) throws Exception {
                super.onSuccess(result);
                String uid = user.getUserID();
                // These three values are stored only after the server accepted the picks, keyed by
                // the user read at tap time; a failure stores nothing and keeps the page open.
                UserManager.putString("custom_category_" + uid, cates);
                UserManager.setUseCustomCategory(uid, true);
                UserManager.putString("pr_custom_finished_" + uid, "true");
                ToastUtil.show(PersonalityRecommendCustomActivity.this, "保存成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                ToastUtil.show(PersonalityRecommendCustomActivity.this, "保存失败,请稍后重试");
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                closeProgressDialog();
            }
        }.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // adapter is null only if onCreate stopped before creating it.
            adapter.destory();
        }
    }
}
