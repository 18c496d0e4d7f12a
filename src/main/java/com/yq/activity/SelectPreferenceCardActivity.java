/*
 * Lets the user pick reading-preference categories from a three-column grid and submits them, then
 * opens the main screen. Taps on grid items come through the adapter's state listener into
 * onItemClick, which toggles the item's ItemState, keeps selectedCategories in step and enables
 * the bottom button only when at least three items are checked and the set differs from the one
 * restored at start. The bottom button's click joins the selected names, picks a preference id
 * from the checked items' catId counts and runs addUserCates. A successful submit posts an update
 * event, starts MainActivity, sets RESULT_OK and finishes. Every view, click and toggle is also
 * written as a StatRecord built by getMySR.
 */
package com.yq.activity;

import app.holder.ItemState;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.stat.StatUploadHelper;

import app.stat2.ActionType;
import app.stat2.StatPage;
import app.stat2.StatRecord;

import com.core.log.AppInfo;
import com.core.log.BaseEvent;
import com.yq.R;
import com.yq.adapter.PreferencesAdapter;
import com.yq.ah.ItemStateListener;
import com.yq.ah.NewAdapterItem;
import com.yq.ah3.WrapRecyclerView;
import com.yq.base.SupperActivity;
import com.yq.fragment.BookCityFragmentChild;
import com.yq.fragment.UserCenterFragment;
import com.app.model.ClassificationItem;
import com.yq.service.SettingService;
import com.app.util.Analytics;
import com.yq.widget.roundwidget.RoundButton;
import com.zalratec.task.AddUserCatesTask;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

import text.StringUtils;
import text.ToastUtil;
import text.GsonHolder;

/**
 * 用户喜好卡片
 */
@SuppressWarnings("ALL")
public class SelectPreferenceCardActivity extends SupperActivity implements View.OnClickListener, WrapRecyclerView.OnItemClickListener {


    @InjectView(R.id.pf_rcv)
    RecyclerView recyclerView;

    @InjectView(R.id.skip)
    RoundButton skipButton;

    @InjectView(R.id.back)
    ImageView backButton;
    @InjectView(R.id.bottom_btn)
    TextView bottomButton;

    PreferencesAdapter preferencesAdapter;


    /**
     * 上次选择的分类
     * 如果有值，则为重新选择的分类
     */
    List<String> initialCategories;


    /**
     * Read from the "from_loc" extra in onCreate; createIntent sets only "from_scene", so this may
     * be null, which getScene checks for.
     */
    private volatile String fromLocation = "";
    /**
     * Filled from the intent and, when empty, replaced by getScene with a label derived from
     * fromLocation.
     */
    private String fromScene = "";

    public static Intent createIntent(Context ctx, String fromScene) {
        Intent it = new Intent(ctx, SelectPreferenceCardActivity.class);
        it.putExtra("from_scene", fromScene);
        return it;
    }

    @Override
    protected int getContentView() {
        return R.layout.act_pf_choice_cards;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(Analytics.supportsStatusBarColor()){
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // Both extras are read before the view record below, because getMySR calls
        // getCurPageParams, which reads them through getScene.
        fromLocation = getIntent().getStringExtra("from_loc");
        fromScene = getIntent().getStringExtra("from_scene");
        // Records one page view as soon as the screen is created.
        StatUploadHelper.addToDB(getMySR(ActionType.view, StatPage.page_self.name(), null).addPageHistoryMap(getPageHistoryMap()));
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        // The skip button starts hidden; its listener is still set so addUserCates("", 1) runs if
        // it is shown.
        skipButton.setVisibility(View.GONE);
        skipButton.setOnClickListener(this);

        bottomButton.setOnClickListener(this);

        preferencesAdapter = new PreferencesAdapter(this);
        preferencesAdapter.setItemStateChangeListener(new ItemStateListener() {
            @Override
            public void onStateChanged(NewAdapterItem item, View v, int... posIndex) {
                // Forwards to onItemClick with the first index, so adapter-driven toggles follow
                // the same path as grid item clicks.
                onItemClick(v, posIndex[0]);
            }
        });
        recyclerView.setAdapter(preferencesAdapter);
        // Three spans, vertical orientation, not reversed.
        GridLayoutManager lm = new GridLayoutManager(this, 3,1,false);
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 类型为0的条目占满一整行
                return preferencesAdapter.getItemViewType(position) == 0 ? 3 : 1;
            }
        });
        recyclerView.setLayoutManager(lm);
        // Data must be bound before getLastSelected is read, so the previous selection comes from
        // the bound items.
        preferencesAdapter.bindData();
        recyclerView.scrollToPosition(0);

        // 初始化已选的数据
        initialCategories = preferencesAdapter.getLastSelected();
        // A previous selection is copied into selectedCategories, and the button stays disabled
        // until the choice changes, since onItemClick enables it only when isSameWithLast is
        // false.
        if(initialCategories != null && initialCategories.size() > 0){

            selectedCategories.addAll(initialCategories);
            bottomButton.setText("保存并进入书城");
            bottomButton.setEnabled(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**对于虚拟按钮的处理*/
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // Sticky immersive mode hides both the status bar and navigation bar and lets them
            // reappear only briefly after a swipe.
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Nullable
    @Override
    public Map<String, Object> getCurPageParams() {
        Map<String, Object> params = new HashMap<>(1);
        // The scene is resolved lazily through getScene, which may also cache it in fromScene.
        params.put("scene", getScene());

        return params;
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else {
            if (v == skipButton) {
                // 跳过
                addUserCates("", 1);
                StatUploadHelper.addToDB(getMySR(ActionType.click, "跳过_button", null));
            } else if (v == bottomButton) {
                // 保存
                if (!bottomButton.isEnabled()) {
                    ToastUtil.show(this, "请选择分类");
                } else {
                    // The counts come from the adapter's checked items grouped by catId 0, 1 and
                    // 2, while the submitted names come from selectedCategories.
                    int maleCount = 0;
                    int femaleCount = 0;
                    int pubCount = 0;
                    List<NewAdapterItem> data = preferencesAdapter.getItems();
                    StringBuilder sb = new StringBuilder();
                    for (NewAdapterItem it : data) {
                        Object itemState = it.getState();
                        if (itemState instanceof ItemState) {
                            ItemState itemState1 = (ItemState) itemState;
                            if (itemState1.isChecked()) {
                                Object item = it.getData();
                                if (item instanceof ClassificationItem) {
                                    ClassificationItem itemData = (ClassificationItem) item;

                                        if(itemData.getCatId() == 0) {
                                            maleCount ++;
                                        }else if(itemData.getCatId() == 1){
                                            femaleCount ++;
                                        }else if(itemData.getCatId() == 2){
                                            pubCount ++;
                                        }
                                }
                            }
                        }
                    }

                    // Names are joined in the order they were selected, for example [A, B, C]
                    // gives "A,B,C".
                    int size = selectedCategories.size();
                    for(int s =0; s < size; s ++){
                        if(s > 0){
                            sb.append(",");
                        }

                        sb.append(selectedCategories.get(s));
                    }

                    // Nothing is submitted or recorded when no category name was collected.
                    if (sb.length() > 0) {
                        int finalChoice = 1;
                        String  finalChoiceStr = "男生";

                        // Ties favour the earlier group: male 2, female 2, publish 1 gives 1; male
                        // 1, female 3, publish 3 gives 2; male 1, female 1, publish 2 gives 22.
                        if(maleCount >= femaleCount){
                            if(maleCount >= pubCount){
                                finalChoice = 1;
                                finalChoiceStr = "男生";
                            }else{
                                finalChoice = 22;
                                finalChoiceStr = "出版";
                            }
                        }else if(femaleCount >= pubCount){
                            finalChoice = 2;
                            finalChoiceStr = "女生";
                        }else{
                            finalChoice = 22;
                            finalChoiceStr = "出版";
                        }
                        addUserCates(sb.toString(), finalChoice);
                        Map<String,Object> params = new HashMap<String, Object>(2);
                        params.put("category",sb.toString());
                        params.put("preference",finalChoiceStr);

                        StatUploadHelper.addToDB(getMySR(ActionType.click, "保存_button", params));
                    }

                }
            }
        }
    }


    /**
     * 选中的分类，为最精确的名称
     * 对应接口addUserCates
     */
    LinkedList<String> selectedCategories = new LinkedList<String>();

    @Override
    public void onItemClick(View v, int position) {

        // The position is used directly as an adapter index, so it must address an item the
        // adapter holds.
        Object item = preferencesAdapter.getItem(position).getData();
        if (item instanceof ClassificationItem) {
            Object itemState = preferencesAdapter.getItem(position).getState();
            String realName =  ((ClassificationItem) item).getRealName();

            if (itemState instanceof ItemState) {
                ItemState state = (ItemState) itemState;
                state.toggle();
                if(state.isChecked()){
                    // The contains check keeps each name in the list at most once, so remove on
                    // uncheck takes it out fully.
                    if(!selectedCategories.contains(realName)){
                        selectedCategories.add(realName);
                    }
                }else{
                    selectedCategories.remove(realName);
                }
                // The threshold uses the checked states in the adapter, not the size of
                // selectedCategories.
                if (getCheckedSize() < 3) {
                    bottomButton.setText("请至少选择3个分类");
                    bottomButton.setEnabled(false);
                } else {
                    bottomButton.setText("保存并进入书城");
                    // With three or more checked, the button is enabled only if the selection
                    // differs from the restored one.
                    bottomButton.setEnabled(!isSameWithLast());
                }
                // Redraws only the toggled cell so its checked look matches the new state.
                preferencesAdapter.notifyItemChanged(position);

                Map<String,Object> params = new HashMap<String, Object>(2);
                params.put("category",realName);
                params.put("status",state.isChecked() ? "选中" : "取消选中");

                StatUploadHelper.addToDB(getMySR(ActionType.click, "分类_item", params));
            }


        }
    }

    /**
     * 和最近一次选择的结果是否一致
     */
    private boolean isSameWithLast() {

        // Without a restored selection, or with a different count, the selection always counts as
        // changed.
        if (null == initialCategories || initialCategories.size() != selectedCategories.size()) {

            return false;
        }

        // Equal sizes plus containment means the same names in any order, for example [A, B, C]
        // against [C, A, B] is true.
        return selectedCategories.containsAll(initialCategories);
    }

    /**
     * 已选中的分类数量
     */
    private int getCheckedSize() {

        // Counts every adapter item whose state is an ItemState and is checked; other states are
        // ignored.
        int checked = 0;
        for (NewAdapterItem it : preferencesAdapter.getItems()) {
            Object itemState = it.getState();
            if (itemState instanceof ItemState) {
                ItemState itemState1 = (ItemState) itemState;
                if (itemState1.isChecked()) {
                    checked++;
                }
            }
        }
        return checked;
    }


    /**
     * Set while a submit is running so repeated taps cannot start a second task; cleared in
     * onFinally.
     */
    boolean submitting = false;

    private void addUserCates(String cate, int hobbyId) {
        // A call made while a submit is in progress is dropped without any feedback.
        if (submitting)
            return;
        submitting = true;
        new AddUserCatesTask(this, cate, hobbyId, false) {

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                showProgressDialog("");
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                super.onSuccess(aBoolean);
                // Runs only on success, so on failure the screen stays open with the current
                // selection.
                onProcessSuccess();
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                // The dialog is closed and the flag is reset on both success and failure, so the
                // user can try again.
                closeProgressDialog();

                submitting = false;
            }
        }.execute();
    }

    private void onProcessSuccess() {

        // Other listeners are told the categories changed before this screen navigates away.
        sendEvent(new BaseEvent(AppInfo.any, SettingService.USER_CATES_UPDATED));

        startActivity(MainActivity.createIntent(this, 1));

        // The result is set before finish so it reaches a caller that started this screen for a
        // result.
        setResult(RESULT_OK);
        finish();
    }

    private String getScene() {

        // Only runs when no scene was passed in. The first matching location is cached into
        // fromScene, so later calls return it directly.
        if (StringUtils.isEmpty(fromScene) && fromLocation != null) {

            if (fromLocation.equals(new AppInfo(UserCenterFragment.class.getName()).getUri())) {
                fromScene = "个人中心";
            } else if (fromLocation.equals(new AppInfo(BookSearchActivity.class.getName()).getUri())) {
                fromScene = "搜索结果";
            } else if (fromLocation.equals(new AppInfo(BookCityFragmentChild.class.getName()).getUri())) {
                fromScene = "精选";
            } else if (fromLocation.equals(new AppInfo(ClassifyDetailsActivity.class.getName()).getUri())) {
                fromScene = "书库";
            }
        }

        // When no location matches, the value passed in the intent is returned unchanged.
        return fromScene;
    }

    private StatRecord getMySR(ActionType actionType, String target, Object actionParam) {
        StatRecord statRecord = StatRecord.getNewInstance();
        // Every record uses the same page name; only target, action and params vary.
        statRecord.setPage(StatPage.yue_du_xi_hao.name());
        statRecord.setTarget(target);
        statRecord.setAction(actionType.name());

        statRecord.setParentPage(getParentPage());
        // getCurPageParams builds a fresh map each time, so it runs once for the check and once
        // again for the JSON.
        if (getCurPageParams() != null) {
            statRecord.setPageParams(GsonHolder.getGson().toJson(getCurPageParams()));
        }

        if (actionParam != null) {
            // If serializing the action params throws, the trace is printed and the record is
            // still returned without action params.
            try {
                statRecord.setActionParams(GsonHolder.getGson().toJson(actionParam));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statRecord;
    }
}
