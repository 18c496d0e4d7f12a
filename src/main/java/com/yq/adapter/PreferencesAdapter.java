/*
 * Builds a three-section preference list of novel categories (male, female, published), each
 * section a header followed by six selectable category rows, with a spacer between sections. The
 * constructor fills the fixed category list and reads the current user's saved choices. bindData
 * then turns both into rows, marking a row selected when its real name is among the saved choices,
 * and refreshes the list once at the end. The item-state listener is handed to each category row
 * as it is added, so it must be set before bindData runs.
 */
package com.yq.adapter;

import app.holder.ItemState;
import app.holder.PreferenceItemHeadViewHolder;
import app.holder.PreferenceItemSpaceHolder;
import app.holder.PreferenceItemViewHolder;

import android.content.Context;
import android.view.View;

import com.yq.R;
import com.yq.holder.BaseHolder2;
import com.yq.ah.ItemStateListener;
import com.yq.ah.NewRecyclerViewAdapter;
import com.app.model.Classification;
import com.app.model.ClassificationItem;
import com.app.model.ExtraSpace;
import com.app.model.UserInfo;
import com.app.util.UserManager;
import text.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 偏好设置列表
 */
public class PreferencesAdapter extends NewRecyclerViewAdapter<BaseHolder2> {

    /**
     * Saved choices split on commas, or null when there is no current user or no saved string.
     * String.split drops trailing empty strings, so "a,b," yields [a, b]. The list comes from
     * Arrays.asList and cannot grow or shrink.
     */
    private List<String> lastSelected;

    /**
     * Eighteen categories in three runs of six. bindData slices them by index ranges 0-6, 6-12 and
     * 12-18, so adding or reordering entries here changes which rows land under each header.
     */
    private List<ClassificationItem> items;

    private ItemStateListener itemStateChangeListener;


    private void initData() {
        items = new ArrayList<>();
        items.add(new ClassificationItem(0, "男生分类", "都市小说", "都市小说"));
        items.add(new ClassificationItem(0, "男生分类", "乡村神医", "摸骨神医"));
        items.add(new ClassificationItem(0, "男生分类", "玄幻魔幻", "玄幻魔幻"));
        items.add(new ClassificationItem(0, "男生分类", "热血爽文", "热血爽文"));
        items.add(new ClassificationItem(0, "男生分类", "兵王传奇", "兵王传奇"));
        items.add(new ClassificationItem(0, "男生分类", "悬疑灵异", "悬疑灵异"));

        items.add(new ClassificationItem(1, "女生分类", "现代言情", "现代言情"));
        items.add(new ClassificationItem(1, "女生分类", "豪门总裁", "总裁霸爱"));
        items.add(new ClassificationItem(1, "女生分类", "古言穿越", "古言穿越"));
        items.add(new ClassificationItem(1, "女生分类", "甜蜜宠文", "蜜恋宠文"));
        items.add(new ClassificationItem(1, "女生分类", "重生虐渣", "重生虐渣"));
        items.add(new ClassificationItem(1, "女生分类", "虐恋情深", "情深虐恋"));

        items.add(new ClassificationItem(2, "出版分类", "流行小说", "流行小说"));
        items.add(new ClassificationItem(2, "出版分类", "经典名著", "经典名著"));
        items.add(new ClassificationItem(2, "出版分类", "历史军事", "历史军事"));
        items.add(new ClassificationItem(2, "出版分类", "励志成功", "励志成功"));
        items.add(new ClassificationItem(2, "出版分类", "侦探推理", "侦探推理"));
        items.add(new ClassificationItem(2, "出版分类", "人物传记", "人物传记"));

        // With no user or no saved string, lastSelected stays null and every row starts
        // unselected.
        UserInfo userInfo = UserManager.getCurrentUser();
        if (userInfo != null) {
            String lastSelectedString = UserManager.getPreferences(userInfo);
            if (lastSelectedString != null) {
                lastSelected = Arrays.asList(lastSelectedString.split(","));
            }
        }
    }

    public PreferencesAdapter(Context mContext) {
        super(mContext);
        initData();
    }

    /**
     * May return null; see lastSelected.
     */
    public List<String> getLastSelected() {
        return lastSelected;
    }

    @Override
    protected void onInitViewType() {
        addViewType(Classification.class, R.layout.item_preference_item_header);
        addViewType(ClassificationItem.class, R.layout.item_preference_item);
        addViewType(ExtraSpace.class, R.layout.item_preference_item_space);
    }

    @Override
    protected BaseHolder2 onCreateViewHolder(View view, Context ctx, int viewType) {
        // viewType 0 builds a header holder and 1 a category row holder; any other value falls
        // back to the spacer holder.
        if (viewType == 0) {
            return new PreferenceItemHeadViewHolder(view, ctx);
        } else if (viewType == 1) {
            return new PreferenceItemViewHolder(view, ctx);
        }
        return new PreferenceItemSpaceHolder(view, ctx);
    }

    @Override
    protected void onDestroy() {

    }

    /**
     * Only rows added after this call receive the listener, because bindData passes the field's
     * current value into each addItem.
     */
    public void setItemStateChangeListener(ItemStateListener itemStateChangeListener) {
        this.itemStateChangeListener = itemStateChangeListener;
    }

    public void bindData() {
        addItem(new Classification("男生分类"), null);
        List<ClassificationItem> subItems = items.subList(0, 6);
        for (ClassificationItem item : subItems) {
            // The null check covers users without saved choices. Selection needs an exact,
            // case-sensitive match of getRealName against a saved entry.
            boolean status = lastSelected != null && lastSelected.contains(item.getRealName());
            addItem(item, new ItemState(status), itemStateChangeListener);
        }

        // One 10dp gap is converted to pixels once and reused for both spacers.
        int space = DensityUtil.dip2px(getContext(), 10.0F);
        ExtraSpace extraSpace = new ExtraSpace(space);
        addItem(extraSpace, null);

        addItem(new Classification("女生分类"), null);
        subItems = items.subList(6, 12);
        for (ClassificationItem item : subItems) {
            boolean status = lastSelected != null && lastSelected.contains(item.getRealName());
            addItem(item, new ItemState(status), itemStateChangeListener);
        }

        extraSpace = new ExtraSpace(space);
        addItem(extraSpace, null);

        addItem(new Classification("出版分类"), null);
        subItems = items.subList(12, 18);
        for (ClassificationItem item : subItems) {
            boolean status = lastSelected != null && lastSelected.contains(item.getRealName());
            addItem(item, new ItemState(status), itemStateChangeListener);
        }

        // A single full refresh runs only after all three sections are added.
        notifyDataSetChanged();
    }
}
