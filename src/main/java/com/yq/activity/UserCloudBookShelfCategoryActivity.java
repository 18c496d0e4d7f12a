/*
 * Shows the user's cloud bookshelf as a list of categories and opens the chosen one. onCreate sets
 * up the list adapter, adds a fixed "我的上传" row at position 0 when the config value read into
 * uploadMode is 1, and starts an automatic progress sync. A successful sync starts a local
 * progress update. Whatever the sync result, its finally step fetches the categories from the
 * server and rebuilds the adapter around that optional upload row. The upload screen returns its
 * new count through request code 101, and a SettingService.W event triggers the same category
 * reload.
 */
package com.yq.activity;

import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.core.log.ActionBarMenu;
import com.core.log.BaseEvent;
import com.core.log.Logger;
import com.yq.R;
import com.yq.adapter.UserCloudBookShelfCategoryAdapter;
import com.yq.base.SupperActivity;
import com.app.model.Category;
import com.app.model.BookShelfCategory;
import com.yq.service.SettingService;
import com.zalratec.task.UserCloudBookShelfCategoryTask;
import com.zalratec.task.UserCloudUpdateLocalProgressTask;
import com.zalratec.task.UserCloudUpdateProgressTask;
import com.zalratec.task.UserCloudBookShelfBookTask;
import com.app.util.UserManager;
import com.app.util.Analytics;
import app.resp2.UserCloudCategoryResult;
import theme.ThemeManager;
import text.DensityUtil;
import text.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class UserCloudBookShelfCategoryActivity extends SupperActivity implements AdapterView.OnItemClickListener {

    @InjectView(R.id.act_user_cloud_bf_category_list)
    ListView categoryListView;

    private String syncProgressKey;
    /**
     * Read once in onCreate. The value 1 means adapter position 0 is the upload row, and
     * onActivityResult and the category rebuild both index position 0 on that basis.
     */
    private int uploadMode;

    UserCloudBookShelfCategoryAdapter adapter = null;


    public static Intent createIntent(Context ctx) {
        Intent result = new Intent(ctx, UserCloudBookShelfCategoryActivity.class);
        return result;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        ActionBarMenu actionBarMenu = new ActionBarMenu("云书架");
        // This is the only menu item, and onActionBarClick does not check which view was clicked,
        // so any action-bar click opens the search screen.
        ActionBarMenu.ActionBarMenuItem searchMenuItem = new ActionBarMenu.ActionBarMenuItem(getTopImageView(this, R.drawable.shelf_search));
        searchMenuItem.setClickable(true);
        List<ActionBarMenu.ActionBarMenuItem> itemList = new ArrayList<ActionBarMenu.ActionBarMenuItem>();
        itemList.add(searchMenuItem);
        actionBarMenu.setItems(itemList);
        return actionBarMenu;
    }

    /**
     * Builds a 40x31 dp icon whose padding is one eighth of its pixel width. For example, if 40 dp
     * maps to 120 px, the padding is 15 px on top and bottom, 45 px on the right and 0 on the
     * left. The color filter is set after applyTheme, so this tint is the one the icon ends up
     * with.
     */
    public static ImageView getTopImageView(Activity ctx, int imgResourceId) {
        ImageView result = new ImageView(ctx);
        int iconWidth = DensityUtil.dip2px(ctx, 40);
        int iconHeight = DensityUtil.dip2px(ctx, 31);
        int iconPadding = iconWidth/8;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(iconWidth, iconHeight);
        result.setPadding(0, iconPadding, iconPadding * 3, iconPadding);
        result.setScaleType(ImageView.ScaleType.FIT_CENTER);
        result.setLayoutParams(layoutParams);
        result.setImageResource(imgResourceId);
        // 换肤
        ThemeManager.getInstance().applyTheme(result);
        result.setColorFilter(ctx.getResources().getColor(R.color.skin_action_bar_icon_col));
        result.setTag("skin:skin_action_bar_icon_col:tint");
        return result;
    }

    @Override
    public void onActionBarClick(View view) {
        super.onActionBarClick(view);
        Analytics.onEvent("Cloud_Click", "搜索");
        startActivity(UserCloudBookShelfSearchActivity.createIntent(this));
    }

    @Override
    protected int getContentView() {
        return R.layout.act_user_cloud_book_shelf_category;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryListView.setOnItemClickListener(this);
        adapter = new UserCloudBookShelfCategoryAdapter(this);
        categoryListView.setAdapter(adapter);
        // Must be set before autoUpdateSyncProgress, because the reload it eventually triggers
        // checks uploadMode when it rebuilds the rows.
        uploadMode = UserManager.getConfig().getA3();
        if(uploadMode == 1){
            // 添加我的上传
            adapter.addItem(0, new BookShelfCategory(0, new Category(-1, "我的上传", ""), BookShelfCategory.DataType.upload, false, true), null);
        }
        autoUpdateSyncProgress();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores positions outside the adapter range before reading the row.
        if(position>=0 &&  position < adapter.getCount()){
            BookShelfCategory category = adapter.getItem(position).getData();
            Analytics.onEvent("Cloud_Click", category.getCategory().getName());
            if(category.getDataType() == BookShelfCategory.DataType.upload){
                // Request code 101 is matched in onActivityResult. The current upload count is
                // passed to the upload screen.
                startActivityForResult(UserUploadActivity.createIntent(this,category.getCount()), 101);
            }else{
                startActivity(UserCloudBookShelfActivity.createIntent(this, category));
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null Intent are checked; the result code is not. A
        // missing "upload_num" extra becomes 0 and overwrites the row's count.
        if(requestCode == 101 && data != null){
            int upNum = data.getIntExtra("upload_num", 0);
            if(adapter == null || adapter.getCount()<=0){return;}
            // When uploadMode is 1, position 0 is always the upload row, so its count is updated
            // in place and the list is redrawn.
            if(uploadMode == 1) {
                BookShelfCategory bookShelfCategory = adapter.getItem(0).getData();
                bookShelfCategory.setCount(upNum);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void autoUpdateSyncProgress() {
        UserCloudUpdateProgressTask updateProgressTask = new UserCloudUpdateProgressTask(UserCloudBookShelfCategoryActivity.this, true) {

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                super.onSuccess(aBoolean);
                // A null result changes nothing. True shows a toast, stores the value from
                // getSyncLog and starts the local progress update. False only shows a toast.
                if (aBoolean == null) {
                    return;
                } else if (aBoolean) {
                    //同步成功,开始更新本地进度
                    ToastUtil.show(getContext(), "自动同步已完成");
                    syncProgressKey = getSyncLog();
                    updateLocalProgress();
                } else {
                    //失败不需额外处理
                    ToastUtil.show(getContext(), "自动同步失败");
                }
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                showProgressDialog("正在自动同步");
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                // 取消时关闭页面
                if (e instanceof OperationCanceledException) {
                    UserCloudBookShelfCategoryActivity.this.finish();
                    return;
                }
                super.onException(e);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                // The category load runs here, so the list is fetched after a successful sync, a
                // failed sync or an exception alike.
                closeProgressDialog();
                //更新书架
                loadUserCloudBookShelfAllCategoryByUserID();
            }

        };
        updateProgressTask.execute();

    }

    /**
     * The result is only logged, and nothing on the screen changes.
     */
    private void updateLocalProgress() {
        UserCloudUpdateLocalProgressTask localProgressTask = new UserCloudUpdateLocalProgressTask(this) {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                super.onSuccess(aBoolean);
                if (aBoolean == null) {
                    return;
                } else if (aBoolean) {
                    //本地更新成功
                    Logger.d(tag,"云书架本地数据刷新成功!");
                } else {
                    //失败不需额外处理
                }
            }
        };
        localProgressTask.execute();
    }


    /**
     * Produces [upload row, "所有书籍", categories...] when uploadMode is 1, or ["所有书籍",
     * categories...] otherwise. The server categories are appended first, and the "all" row is
     * inserted afterwards at isShowAllIndex.
     */
    private void loadUserCloudBookShelfAllCategoryByUserID() {
                UserCloudBookShelfCategoryTask userCloudBookShelfCategoryTask = new UserCloudBookShelfCategoryTask(UserCloudBookShelfCategoryActivity.this) {

                    @Override
                    protected void onSuccess(UserCloudCategoryResult result) throws Exception {
                        super.onSuccess(result);
                        if (result == null) {
                            return;
                        } else {
                            BookShelfCategory bookShelfCategory = null;
                            //清除原有数据
                            if (adapter.getCount() > 1) {
                                adapter.clearItems();
                                if (uploadMode == 1) {
                                    // 添加我的上传
                                    adapter.addItem(0, new BookShelfCategory(0, new Category(-1, "我的上传", ""), BookShelfCategory.DataType.upload, false, true), null);
                                }
                            }
                            int isShowAllIndex = 0;
                            if(uploadMode == 1){
                                isShowAllIndex = 1;
                                // Position 0 is the upload row here, because that row was either
                                // kept or just added back. Its count is refreshed from the server
                                // even if no categories follow.
                                bookShelfCategory = adapter.getItem(0).getData();
                                if(bookShelfCategory != null){
                                    bookShelfCategory.setCount(result.getUploadCount());
                                }
                            }
                            List<BookShelfCategory> bookShelfCategoryList = result.getItems();
                            // With no categories the method returns before adding the "所有书籍" row.
                            // onFinally still redraws the list, so only the upload row, if any, is
                            // shown.
                            if(bookShelfCategoryList == null || bookShelfCategoryList.size() == 0){
                                return;
                            }
                            for (BookShelfCategory category1 : bookShelfCategoryList) {
                                adapter.addItem(category1, null);
                            }
                            // The upload row gets its separator line only when at least one
                            // category follows it.
                            if(bookShelfCategory != null){
                                bookShelfCategory.setIsShowLine(true);
                            }
                            // The "all" row's count comes from result.getCount(), not from a sum
                            // of the categories' counts.
                            adapter.addItem(isShowAllIndex, new BookShelfCategory(result.getCount(), new Category(-1, "所有书籍", ""), BookShelfCategory.DataType.all, true, false), null);

                        }

                    }

                    @Override
                    protected void onPreExecute() throws Exception {
                        super.onPreExecute();
                        showProgressDialog("正在获取分类...");
                    }

                    @Override
                    protected void onFinally() throws RuntimeException {
                        super.onFinally();
                        // The redraw is done in onFinally, so changes made before an early return
                        // in onSuccess still appear.
                        adapter.notifyDataSetChanged();
                        closeProgressDialog();
                    }
                };
                userCloudBookShelfCategoryTask.execute();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.destory();
        }
        // 释放数据
        UserCloudBookShelfBookTask.destroyParamsList();
    }

    @Override
    public void executeEvent(BaseEvent evt) {
        super.executeEvent(evt);
        // This event reruns only the category load, not the sync.
        if (evt.getWhat() == SettingService.W) {
            loadUserCloudBookShelfAllCategoryByUserID();
        }
    }
}
