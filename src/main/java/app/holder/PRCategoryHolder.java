/*
 * Binds one big category to a list item: it picks a title label and colour from the category id,
 * paints the title and both divider lines with that colour, then fills the grid with the
 * category's subcategories through a tag adapter. Binding and refreshing both run bindData.
 * Tapping a grid cell toggles that subcategory's id in the selection map kept as a static field on
 * the activity, so every holder shares one map. The map is capped at 10 entries, and the grid is
 * redrawn after each change.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.model.BigCategory;
import com.app.model.SmallCategory;
import com.core.sk.ui.adapter.AdapterItem2;
import com.core.sk.ui.gridview.ScrollbarGridView;
import com.yq.R;
import com.yq.activity.PersonalityRecommendCustomActivity;
import com.yq.adapter.PRCTagAdapter;
import app.holder.base.AbstractItemHolder;
import text.StringUtils;
import text.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 类型选择.
 */
public class PRCategoryHolder extends
        AbstractItemHolder<BigCategory, Void> implements
        AdapterView.OnItemClickListener {
    private ScrollbarGridView gridView;
    private TextView titleView;
    private TextView leftLineView;
    private TextView rightLineView;

    public PRCategoryHolder(View view, Context context) {
        super(view, context);
    }

    @Override
    protected void onInitViews(View view) {
        titleView = (TextView) find(R.id.item_prc_classify_title);
        gridView = (ScrollbarGridView) find(R.id.item_prc_classify_grid);
        leftLineView = (TextView) find(R.id.item_prc_classify_title_left_line);
        rightLineView = (TextView) find(R.id.item_prc_classify_title_right_line);
    }

    @Override
    protected void onBindItem() {
        // Items without a holder or data are skipped, so the views keep whatever the previous
        // binding set.
        if (getItem() == null || getItem().getData() == null) {
            return;
        }
        bindData();
    }

    private void bindData() {
        BigCategory bigTag = getItem().getData();
        String id = bigTag.getId();
        int color = 0;
        // An empty id returns before the title or grid is touched.
        if (StringUtils.isEmpty(id)) {
            return;
        }

        // 分类名
        String tag = "";
        // Only the ids "1", "2" and "4" have their own label and colour. Any other id, for example
        // "3", falls to the last branch and is shown with the fourth colour and label.
        if (id.equals("1")) {
            color = getColor(R.color.col_529bff);
            tag = "男生";
        } else if (id.equals("2")) {
            color = getColor(R.color.col_ff87ba);
            tag = "女生";
        } else if (id.equals("4")) {
            color = getColor(R.color.col_ffda3e);
            tag = "漫画";
        } else {
            color = getColor(R.color.col_1fe192);
            tag = "出版";
        }

        if (StringUtils.isNotEmpty(tag)) {
            // 图书分类名
            titleView.setText(tag);
            titleView.setTextColor(color);

            // 分隔线
            leftLineView.setBackgroundColor(color);
            rightLineView.setBackgroundColor(color);
        }

        // 分类图书
        setCategory(bigTag);
    }
    
    /**
     * Resolves a colour resource id to the packed ARGB int that setTextColor and
     * setBackgroundColor expect.
     */
    private int getColor(int colorId) {
        return getMyContext().getResources().getColor(colorId);
    }

    @Override
    protected void onResetViews() {

    }

    @Override
    protected void onRecycleItem() {

    }

    @Override
    protected void onRefreshView() {
        bindData();
    }

    @Override
    protected void onDestroy() {
        gridView = null;
        titleView = null;
    }

    // 构建分类内容
    private void setCategory(BigCategory tag) {
        // With no subcategories no adapter is set, so the grid keeps the adapter from an earlier
        // binding, if there was one.
        List<SmallCategory> subTags = tag.getCats();
        if (subTags == null || subTags.size() == 0) {
            return;
        }
        PRCTagAdapter adapter = new PRCTagAdapter(getMyContext());
        // One status is built per subcategory, each carrying the big category's id. The status
        // list therefore matches subTags index for index when both are handed to the adapter.
        List<PersonalityRecommendCustomTagStatus> selectList = new ArrayList<PersonalityRecommendCustomTagStatus>();
        for (int i = 0; i < subTags.size(); i++) {
            PersonalityRecommendCustomTagStatus cs = new PersonalityRecommendCustomTagStatus(
                    tag.getId());
            selectList.add(cs);
        }
        adapter.addItems(subTags, selectList);
        gridView.setAdapter(adapter);
        // The holder itself handles taps, which lets onItemClick reach the shared selection map.
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        PRCTagAdapter adapter = (PRCTagAdapter) parent.getAdapter();
        AdapterItem2<SmallCategory, PersonalityRecommendCustomTagStatus> item = adapter
                .getItem(position);
        if (item == null) {
            return;
        }
        // 处理选中状态
        if (PersonalityRecommendCustomActivity.selectedTagMap == null) {
            // 记录选择的分类对
            PersonalityRecommendCustomActivity.selectedTagMap = new TreeMap<String, String>();
        }
        // The key is the subcategory id alone, so two categories holding the same subcategory id
        // share one selection entry.
        Map<String, String> tagMap = PersonalityRecommendCustomActivity.selectedTagMap;
        String key = item.getData().getId();
        
        // A tap on a selected id removes it, and a tap on an unselected id adds it.
        if (tagMap.containsKey(key)) {
            // 已经包含,移除
            if (tagMap.containsKey(key)) {
                tagMap.remove(key);
            }
        } else {
            // The cap is checked before adding. Each tap adds at most one key, so the size stops
            // at 10, and the eleventh new pick only shows the toast.
            if(tagMap.size() == 10){
                ToastUtil.show(getMyContext(), "最多可以选择10条记录!");
                return;
            }
            // 没有选中则设置选中
            tagMap.put(key, "");
        }
        // Redraws every cell in this grid so the changed selection can be shown.
        adapter.notifyDataSetChanged();
    }

}
