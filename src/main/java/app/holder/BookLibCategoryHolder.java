/*
 * Renders one big category as a colored heading over a three-column grid of small categories, and
 * opens another screen when a grid cell is tapped. onBindItem picks the theme color from the
 * category id and styles the heading. setCategory then prepares each small category (hot mark,
 * base-line hiding, VIP and cartoon flags) and hands them to a fresh grid adapter, with this
 * holder as the click listener. onItemClick reads the tapped SmallCategory back from that adapter.
 */
package app.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import af.loading.BookListSourceB;
import app.stat.SF;
import com.core.sk.ui.gridview.ScrollbarGridView;
import com.yq.R;
import com.yq.activity.ClassifyDetailsActivity;
import com.yq.activity.NewBookListActivity;
import com.yq.adapter.CategoryNewGridAdapter;
import com.yq.base.SupperActivity;
import com.yq.ah.BaseHolder;
import com.app.model.AppContast;
import com.app.model.BigCategory;
import com.app.model.SmallCategory;
import com.app.model.UmengAllConfig;
import com.app.util.Analytics;
import com.app.util.UserManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @function 类别的Item
 */
public class BookLibCategoryHolder extends BaseHolder implements AdapterView.OnItemClickListener {
    private TextView titleView;
    private View leftFlagView;
    private View rightFlagView;
    private ScrollbarGridView gridView;

    public BookLibCategoryHolder(View item, Context context) {
        super(item, context);
    }

    @Override
    protected void onInitViews(View view) {
        titleView = find(R.id.item_fg_blc_title);
        leftFlagView = find(R.id.item_fg_blc_left_flag);
        rightFlagView = find(R.id.item_fg_blc_right_flag);
        gridView = find(R.id.item_fg_blc_gridView);
    }

    @Override
    protected void onBindItem() {

        Object object = getItem().getData();
        if (object == null) {
            return;
        }

        BigCategory category = (BigCategory) object;

        // A big category with no small categories hides the whole row and skips all styling.
        if (category.getCats() == null || category.getCats().size() == 0) {
            getRootView().setVisibility(View.GONE);
            return;
        }

        String id = category.getId();

        // Ids "1", "22" and "2" get their own colors; any other id keeps this default color.
        int theme = 0xFFB88FF1;

        if ("1".equals(id)) {
            theme = AppContast.MAIN_THEME_COLOR;
        } else if ("22".equals(id)) {
            theme = 0xFF00D37D;
        } else if ("2".equals(id)) {
            theme = 0xFFFF87BA;
        }

        // 设置背景
        GradientDrawable drawable = new GradientDrawable();
        // One drawable instance backs both flag views, so they always share the same color and
        // corner radius.
        drawable.setCornerRadius(2);
        drawable.setColor(theme);

        leftFlagView.setBackgroundDrawable(drawable);
        rightFlagView.setBackgroundDrawable(drawable);
        titleView.setTextColor(theme);
        titleView.setText(category.getName());

        // 设置分类
        setCategory(category);
    }

    @Override
    protected void onRecycleItem() {

    }

    @Override
    protected void onRefreshView() {

    }

    @Override
    protected void onDestroy() {

    }

    private void setCategory(BigCategory data) {
        UmengAllConfig config = UserManager.getConfig();
        int hobbyId = data.getHobbyIdByTypename();
        String[] hotIdArray = null;//判断是否显示hot

        // Only hobby ids 1, 2 and 22 have a hot-flag list in the config. Any other id leaves
        // hotIdArray null and marks nothing hot.
        switch (hobbyId) {
            case 1:
                hotIdArray = config.getManHotFlag().split(",");
                break;
            case 2:
                hotIdArray = config.getWomanHotFlag().split(",");
                break;
            case 22:
                hotIdArray = config.getPublishHotFlag().split(",");
                break;
        }
        boolean hotFlag = hotIdArray != null && hotIdArray.length > 0;

        // The config string lists grid positions; for example, "0,4" marks the first and fifth
        // cells hot. Parsing stops at the first piece that is not an integer and keeps the
        // positions read before it. An empty string splits into one empty piece, which fails to
        // parse and so yields no positions.
        Map<Integer, String> hotIndex = new HashMap<>();
        if (hotFlag)
            try {
                for (String s : hotIdArray) {
                    hotIndex.put(Integer.parseInt(s), s);
                }
            } catch (Exception e) {
                // 无法解析的配置到此为止
            }

        List<SmallCategory> mList = data.getCats();

        if (mList == null || mList.size() == 0) {
            return;
        }

        //当 item 的数量不是列数的整数倍时，填充一个空项进行占位
        if (mList.size() % 3 != 0) {
            SmallCategory nullItem = new SmallCategory();
            nullItem.setNull(true);
            mList.add(nullItem);
        }

        // 绑定数据
        CategoryNewGridAdapter adapter = new CategoryNewGridAdapter(getMyContext());

        int count = mList.size();

        boolean isVip = data.isVip();

        //最后一排可能不全
        int lastIndex = count % 3 == 0 ? count - 3 : count - count % 3;
        // The cartoon flag is set on every small category only when the hobby id is 4.
        boolean extension = (hobbyId == 4);
        for (int i = 0; i < count; i++) {
            SmallCategory category = mList.get(i);
            if (hotFlag && hotIndex.containsKey(i))
                category.setHot(true);

            if (i >= lastIndex) {
                category.setHideBaseLine(true);
            }

            category.setVip(isVip);
            category.setCartoon(extension);

            adapter.addItem(category, null);
        }

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {
        SmallCategory smallCategory = (SmallCategory) ((CategoryNewGridAdapter) parent.getAdapter()).getItem(position).getData();
        // Tapping a placeholder cell, or a position with no data, does nothing.
        if (smallCategory == null || smallCategory.isNull()) return;

        // VIP categories open the book list by small-category id and name. Other categories open
        // the detail screen with the whole SmallCategory and also log a Category_Click analytics
        // event carrying its name. Both paths attach a title map built from the name.
        if (smallCategory.isVip()) {
            Intent it = NewBookListActivity.createIntent(getMyContext(), BookListSourceB.Category.SMALL_CATEGORY,
                    smallCategory.getId(), smallCategory.getName());
            SupperActivity.putSfToIntent(SF.createTitleMap("012", smallCategory.getName()), it);
            getMyContext().startActivity(it);
        } else {
            Intent it = ClassifyDetailsActivity.createIntent(getMyContext(), smallCategory);
            SupperActivity.putSfToIntent(SF.createTitleMap("012", smallCategory.getName()), it);
            getMyContext().startActivity(it);

            HashMap<String, String> map = new HashMap<>();
            map.put("Category_Click", smallCategory.getName());
            Analytics.onEvent(getMyContext(), "Category_Click", map);

        }
    }
}
