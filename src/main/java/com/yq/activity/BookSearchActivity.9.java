package com.yq.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.stat2.ActionType;
import app.stat2.PageLifecycleTracker;
import app.stat2.StatHelper;
import stat.StatPage;
import app.stat2.StatRecord;
import app.stat.StatUploadHelper;

import com.core.sk.ui.gridview.ScrollbarGridView;
import com.core.sk.ui.listview.PullToRefreshListView;
import com.yq.R;
import com.yq.base.SupperActivity;
import com.yq.widget.tagview.TagsView;
import java.util.HashMap;
import java.util.Map;

import roboguice.inject.InjectView;

import text.GsonHolder;
import text.StringUtils;

/**
 * 搜索书籍
 */
public class BookSearchActivity extends SupperActivity implements View.OnClickListener, View.OnFocusChangeListener,
        AdapterView.OnItemClickListener, TextView.OnEditorActionListener, PullToRefreshListView.OnRefreshListener, TagsView.OnTagClickListener {
    /**
     * Static, so it is shared across all instances. It stays null until assigned.
     */
    private static String searchKeyword;

    /**
     * 搜索栏
     */
    @InjectView(R.id.act_book_search_bar) View searchBar;

    /**
     * 联想关键字的容器
     */
    @InjectView(R.id.act_book_search_lenovo_list) ListView lenovoListView;

    /**
     * 展示搜索结果的容器
     */
    @InjectView(R.id.act_book_search_result_list) PullToRefreshListView resultListView;
    ScrollbarGridView hotKeyGrid;
    private String currentKeyword;
    private Object historyLock;          //历史
    private Object lastHotKeyResult;  //联想
    private Object lastSearchResult;//搜索结果

    private ViewGroup getListContainer() {
        return null;
    }

    /**
     * 创建埋点记录
     */
    public StatRecord createTrack(ActionType action, String page, String target) {
        // No action params and no extra page params, so only the intent's source and the current
        // keyword can reach the page params.
        return createTrack(action, page, target, null, null);
    }

    /**
     * 创建埋点记录
     */
    public StatRecord createTrack(ActionType type, String page, String behavior, Object action, Map<String, String> pageParams) {
        StatRecord track = StatRecord.getNewInstance();
        track.setPage(page);
        track.setParentPage(getParentPage());
        track.setAction(type.name());
        // Action params are serialized to JSON only when present. A null action leaves them unset.
        if (action != null) {
            track.setActionParams(GsonHolder.getGson().toJson(action));
        }
        String where_from = getIntent().getStringExtra("where_from");
        // When a map is passed in, the caller's map is changed here. Its "search_source" and
        // "keyword" entries are overwritten.
        if (pageParams == null) {
            pageParams = new HashMap<>();
        }
        if (StringUtils.isNotEmpty(where_from)) {
            pageParams.put("search_source", where_from);
        }
        if (StringUtils.isNotEmpty(currentKeyword))
            pageParams.put("keyword", currentKeyword);
        if (pageParams.size() > 0) {
            for (String key : pageParams.keySet()) {
                track.addParamForPage(key, pageParams.get(key));
            }
        }
        track.setTarget(behavior);
        return track;
    }

    /**
     * 创建搜索结果页的埋点记录
     */
    private StatRecord createSearchTrack(ActionType type, String target, String keyword, Map<String, Object> actionParams) {
        StatRecord track = StatRecord.getNewInstance();
        // Always attributed to the search result page. Unlike createTrack, the intent's
        // "where_from" source is not added.
        track.setPage(StatPage.shou_suo_jie_guo.name());
        if (StringUtils.isNotEmpty(keyword)) {
            track.addParamForPage("keyword", keyword);
        }
        if (actionParams != null) {
            track.addParamForAction(actionParams);
        }
        track.setParentPage(getParentPage());
        track.setAction(type.name());
        track.setTarget(target);
        return track;
    }

    @Override
    public Map<String, Object> getCurPageParams() {
        // Uses the same keys and empty-value checks as createTrack, so lifecycle and click records
        // carry matching page params.
        Map<String, Object> params = new HashMap<>();
        if (StringUtils.isNotEmpty(currentKeyword))
            params.put("keyword", currentKeyword);
        String where_from = getIntent().getStringExtra("where_from");
        if (StringUtils.isNotEmpty(where_from)) {
            params.put("search_source", where_from);
        }
        return params;
    }


    /**
     * 搜索结果item点击时的埋点
     */
    public void recordTrack(Map<String, Object> data) {
        //记录点击
        StatRecord track = createSearchTrack(ActionType.click, "\u4e66\u7c4d_item", currentKeyword, data);
        StatUploadHelper.addToDB(track);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resultListView.getVisibility() == View.VISIBLE) {
            // Priority is result list, then suggestion list, then history. onPause uses the same
            // order, so each state resumes and pauses with the same tracker object. A visibility
            // change in between would pair different objects.
            PageLifecycleTracker.onResume(lastSearchResult);
        } else if (lenovoListView.getVisibility() == View.VISIBLE) {
            PageLifecycleTracker.onResume(lastHotKeyResult);
        } else {
            PageLifecycleTracker.onResume(historyLock);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (resultListView.getVisibility() == View.VISIBLE) {
            // Each branch reports under the page name matching the visible list, with the current
            // keyword and source as page params.
            PageLifecycleTracker.onPause(lastSearchResult, PageLifecycleTracker.get_act_sr(StatPage.shou_suo_jie_guo.name(), getCurPageParams()));
        } else if (lenovoListView.getVisibility() == View.VISIBLE) {
            PageLifecycleTracker.onPause(lastHotKeyResult, PageLifecycleTracker.get_act_sr(StatPage.shou_suo_lian_xiang.name(), getCurPageParams()));
        } else {
            PageLifecycleTracker.onPause(historyLock, PageLifecycleTracker.get_act_sr(StatPage.shou_suo.name(), getCurPageParams()));
        }
    }

    @Override
    protected String getCurAddress() {
        // Same visibility priority as onResume. With neither list showing, the parent's address is
        // used.
        if (resultListView.getVisibility() == View.VISIBLE) {
            return StatHelper.KEY_SEARCH_RESULT;
        } else if (lenovoListView.getVisibility() == View.VISIBLE) {
            return StatHelper.KEY_SEARCH_LENOVO;
        }
        return super.getCurAddress();
    }

    public static String getLastKeyword() {
        return searchKeyword;
    }

    @Override
    protected boolean needTj() {
        return false;
    }

    /**
     * 显示键盘
     */
    private void showKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, 0);
    }
}
