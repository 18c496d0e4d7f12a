/*
 * Shows a single-choice list for one reader setting, picked by the Intent action that one of the
 * five static create methods sets: page-flip effect, page margin, line spacing, screen-protect
 * minutes or simplified/traditional text. onActionBarCreate and initAdapter test the same action
 * strings, so the title and the rows match. The rows are SettingCheckItem entries with separator
 * items between them in a ReadSettingItemAdapter. For flip effect, screen protect and language, a
 * tap returns the tapped item at once as the "data" result. For margin and line spacing, a tap
 * only moves the check mark and updates the LineSpacePreView through the shared readerStyle field,
 * and the checked item is returned when the user goes back.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import theme.ThemeManager;
import com.core.log.ActionBarMenu;
import com.yq.R;
import com.yq.adapter.ReadSettingItemAdapter;
import com.yq.base.SupperActivity;
import com.pelvivik.core.ReaderStyle;
import com.yq.ah.NewAdapterItem;
import com.app.model.BigLineItem;
import com.app.model.LineSpacePreView;
import com.app.model.ReadSettingItem;
import com.app.model.SettingCheckItem;
import com.app.model.SmallLineItem;
import com.app.util.StatisticsUtil;

import java.util.ArrayList;

import roboguice.inject.InjectView;

/**
 * 选择activity:翻页动画,页边距,行间距,屏幕保护时间,繁简切换
 *
 */
public class BookReadSettingForChoiceActivity extends SupperActivity implements
        AdapterView.OnItemClickListener {
    /**
     * Views bound by RoboGuice injection from the layout that getContentView names.
     */
    @InjectView(R.id.act_reader_setting_root)
    LinearLayout rootLayout;
    @InjectView(R.id.act_reader_setting_list)
    ListView listView;

    /**
     * Holds every row, check items and separators alike, so adapter positions count separator rows
     * too. It is built in initAdapter and destroyed in onDestroy.
     */
    ReadSettingItemAdapter adapter;
    /**
     * Preview of text drawn with the passed ReaderStyle. It is made visible only for the margin
     * and line-spacing actions, and its left and right padding stand for the margin.
     */
    @InjectView(R.id.act_book_read_choice_pre_view)
    LineSpacePreView preView;
    /**
     * Left area of the action bar, captured in inflateActionBarView. It stays null until that
     * runs, hence the null checks before its ripple is set.
     */
    private LinearLayout backLayout;


    /**
     * 创建选择翻页动画的Intent
     *
     * @param ctx
     * @param choiceFlipEffect 当前的动画
     * @return
     */
    public static Intent createIntentByAnimation(Context ctx,
                                                 int choiceFlipEffect) {
        Intent it = new Intent(ctx, BookReadSettingForChoiceActivity.class);
        // The extra key and action string must match what addItemForAnimation and the action
        // checks read.
        it.putExtra("choiceFlipEffect", choiceFlipEffect);
        it.setAction("ACTION_ANIMATION");
        return it;
    }

    /**
     * 创建选择页边距的Intent
     *
     * @param ctx
     * @param choiceSpace 当前的页边距
     * @return
     */
    public static Intent createIntentBySpace(Context ctx, int choiceSpace, ReaderStyle readerStyle) {
        Intent it = new Intent(ctx, BookReadSettingForChoiceActivity.class);
        // The ReaderStyle travels as a Serializable in a Bundle, and addItemForSpace reads it back
        // with getExtras().get for the preview.
        Bundle bundle = new Bundle();
        bundle.putSerializable("mReaderStyle", readerStyle);
        it.putExtras(bundle);
        it.putExtra("choiceSpace", choiceSpace);
        it.setAction("ACTION_SPACE");
        return it;
    }

    /**
     * 创建选择行间距的Intent
     *
     * @param ctx
     * @param choiceLineSpace 当前的行间距
     * @return
     */
    public static Intent createIntentByLineSpace(Context ctx, int choiceLineSpace, ReaderStyle readerStyle) {
        Intent it = new Intent(ctx, BookReadSettingForChoiceActivity.class);
        Bundle bundle = new Bundle();
        // As in createIntentBySpace, the style is passed along for the preview that this list
        // shows.
        bundle.putSerializable("mReaderStyle", readerStyle);
        it.putExtras(bundle);
        it.putExtra("choiceLineSpace", choiceLineSpace);
        it.setAction("ACTION_LINE_SPACE");
        return it;
    }

    /**
     * 创建选择屏幕保护时间的Intent
     *
     * @param ctx
     * @param choiceMinute 当前的屏幕保护时间
     * @return
     */
    public static Intent createIntentByScreenProtect(Context ctx,
                                                     int choiceMinute) {
        Intent it = new Intent(ctx, BookReadSettingForChoiceActivity.class);
        it.putExtra("choiceMinute", choiceMinute);
        it.setAction("ACTION_SCREEN_PROTECT");
        return it;
    }

    /**
     * 创建选择繁简切换的Intent
     *
     * @param ctx
     * @param choiceLanguage 当前是否简体字
     * @return
     */
    public static Intent createIntentByLanguageSimple(Context ctx,
                                                      boolean choiceLanguage) {
        Intent it = new Intent(ctx, BookReadSettingForChoiceActivity.class);
        // true means simplified is current: addItemForLanguageSimple checks 简体 for true and 繁体 for
        // false.
        it.putExtra("choiceLanguage", choiceLanguage);
        it.setAction("ACTION_LANGUAGE_SIMPLE");
        return it;
    }

    @Override
    protected int getContentView() {
        return R.layout.act_book_setting;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        // An unknown or missing action leaves the title empty rather than failing.
        String title = "";
        if ("ACTION_ANIMATION".equals(getIntent().getAction())) {
            title = "翻页动画设置";
        } else if ("ACTION_SPACE".equals(getIntent().getAction())) {
            title = "页边距设置";
        } else if ("ACTION_LINE_SPACE".equals(getIntent().getAction())) {
            title = "行间距设置";
        } else if ("ACTION_SCREEN_PROTECT".equals(getIntent().getAction())) {
            title = "屏幕保护时间设置";
        } else if ("ACTION_LANGUAGE_SIMPLE".equals(getIntent().getAction())) {
            title = "简繁切换";
        }
        return new ActionBarMenu(title);
    }

    @Override
    protected View inflateActionBarView() {
        LinearLayout actionbarLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_actionbar_night,
                null);
        ThemeManager.getInstance().applyTheme(actionbarLayout);
        // Kept for onCreate, which sets the theme-specific back ripple on it.
        backLayout = actionbarLayout.findViewById(R.id.action_bar_left_linear_layout);
        // In full-screen mode on Lollipop or above, a top padding of the status bar height keeps
        // the bar's content below the status bar.
        if (StatisticsUtil.isLollipopOrAbove()) {
            if (isFullScreen()) {
                actionbarLayout.setPadding(0, getStatusBarHeight(), 0, 0);
            }
        }
        return actionbarLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailIconViewByRead();
        ThemeManager.getInstance().applyTheme(rootLayout);
        // The adapter is filled before it is attached to the list, so the list sees the complete
        // set of rows.
        initAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        if (StatisticsUtil.isLollipopOrAbove()) {
            // The night theme gets a dark status bar and the night ripple. Any other theme keeps
            // the status bar colour and gets the day ripple.
            if (ThemeManager.getInstance().getThemeName().equals("night")) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.col_101418));
                if (backLayout != null) {
                    setBackClickRipple(backLayout, R.drawable.back_ripple_xdf_night);
                }
            } else {
                if (backLayout != null) {
                    setBackClickRipple(backLayout, R.drawable.back_ripple_day_def);
                }
            }
        }
        // Lets the preview text scroll when it is taller than the view.
        preView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * In the night theme the bar's back arrow and title take the reader's dim text colour, as on
     * the reader's other screens.
     */
    private void detailIconViewByRead() {
        ActionBarMenu menu = getActionBarMenu();
        // Leaves the bar unchanged when there is no action bar menu or the theme is not night.
        if (menu == null || !"night".equals(ThemeManager.getInstance().getThemeName())) {
            return;
        }
        int col = getResources().getColor(R.color.col_353C46);
        if (menu.getIconView() != null) {
            menu.getIconView().setColorFilter(col);
        }
        if (menu.getTitleView() != null) {
            menu.getTitleView().setTextColor(col);
        }
    }

    private void initAdapter() {
        adapter = new ReadSettingItemAdapter(this);

        // With an unrecognised action no rows are added, and the list stays empty.
        if ("ACTION_ANIMATION".equals(getIntent().getAction())) {
            addItemForAnimation();
        } else if ("ACTION_SPACE".equals(getIntent().getAction())) {
            addItemForSpace();
        } else if ("ACTION_LINE_SPACE".equals(getIntent().getAction())) {
            addItemForLineSpace();
        } else if ("ACTION_SCREEN_PROTECT".equals(getIntent().getAction())) {
            addItemForScreenProtect();
        } else if ("ACTION_LANGUAGE_SIMPLE".equals(getIntent().getAction())) {
            addItemForLanguageSimple();
        }
        adapter.notifyDataSetChanged();
    }


    private void addItemForLineSpace() {
        handLineSpacePreView();
        // A missing extra falls back to 0, the 默认 row.
        int choice = getIntent().getIntExtra("choiceLineSpace", 0);
        // Offsets from +5 down to -5. Each is stored as the item id, and onItemClick turns it into
        // a line-space rate.
        int[] texts_i = new int[]{5,4, 3, 2, 1,0, -1, -2, -3, -4, -5};
        for (int i = 0; i < texts_i.length; i++) {
            String text = texts_i[i] + "";
            // Example labels: 3 gives "+3", 0 gives 默认, -2 gives "-2".
            if (texts_i[i] == 0) {
                text = "默认";
            }
            else if (texts_i[i] < 0) {
                text = texts_i[i] + "";
            } else {
                text = "+" + texts_i[i];
            }
            boolean flag = texts_i[i] == choice ? true : false;
            SettingCheckItem item = new SettingCheckItem(text, texts_i[i], flag);
            adapter.addItem(item, null);
            // Separators go only between rows, so 11 check rows get 10 separators and the list
            // ends on a check row.
            if (i != texts_i.length - 1) {
                adapter.addItem(ReadSettingItem.getLineSItem(), null);
            }
        }
    }

    /**
     * 处理预览
     */
    private void handLineSpacePreView(){
        // The Intent must come from createIntentByLineSpace, because the style is dereferenced
        // right after.
        readerStyle = (ReaderStyle)getIntent().getExtras().get("mReaderStyle");
        preView.setVisibility(View.VISIBLE);
        preView.setReaderStyle(readerStyle);
        // The preview takes the reader's side margins and keeps its own top and bottom padding.
        preView.setPadding(readerStyle.getPaddingLeft(), preView.getPaddingTop(), readerStyle.getPaddingRight(), preView.getPaddingBottom());
    }

    private void addItemForSpace() {
        // choiceSpace is used directly as the preview's left and right padding. A missing extra
        // gives -1, which matches no row, so nothing is checked.
        int choice = getIntent().getIntExtra("choiceSpace", -1);
        readerStyle = (ReaderStyle)getIntent().getExtras().get("mReaderStyle");
        preView.setVisibility(View.VISIBLE);
        preView.setReaderStyle(readerStyle);
        preView.setPadding(choice, 0, choice, 0);
        // Each step of 10 is one label step: 60 is 默认, 110 is +5 and 10 is -5. The value is the
        // padding applied on selection.
        int[] texts_i = new int[]{110, 100, 90, 80, 70, 60, 50, 40, 30, 20, 10};
        String[] texts_s = new String[]{"+5", "+4", "+3", "+2", "+1", "默认", "-1", "-2", "-3",
                "-4", "-5"};
        for (int i = 0; i < texts_i.length; i++) {
            SettingCheckItem item = new SettingCheckItem(texts_s[i], texts_i[i], choice == texts_i[i] ? true
                    : false);
            adapter.addItem(item, null);
            // Unlike the line-spacing list, a separator follows every row, including the last.
            adapter.addItem(ReadSettingItem.getLineSItem(), null);
        }

    }

    private void addItemForAnimation() {
        int choice = getIntent().getIntExtra("choiceFlipEffect", -1);
        // Ids 4 and 3 are the flip-effect values compared with choiceFlipEffect, so -1 from a
        // missing extra checks neither row.
        adapter.addItem(ReadSettingItem.getLineSItem(), null);
        adapter.addItem(new SettingCheckItem("左右平移", 4, choice == 4), null);
        adapter.addItem(ReadSettingItem.getLineSItem(), null);
        adapter.addItem(new SettingCheckItem("左右滑动", 3, choice == 3), null);
    }

    private void addItemForScreenProtect() {
        int choice = getIntent().getIntExtra("choiceMinute", -1);
        // This list and the language list open with a large separator. The ids 2, 5 and 10 are the
        // minute values returned.
        adapter.addItem(ReadSettingItem.getLineBItem(), null);
        adapter.addItem(new SettingCheckItem("2分钟", 2, choice == 2), null);
        adapter.addItem(ReadSettingItem.getLineSItem(), null);
        adapter.addItem(new SettingCheckItem("5分钟", 5, choice == 5), null);
        adapter.addItem(ReadSettingItem.getLineSItem(), null);
        adapter.addItem(new SettingCheckItem("10分钟", 10, choice == 10), null);
    }

    private void addItemForLanguageSimple() {
        // A missing extra defaults to simplified.
        boolean choice = getIntent().getBooleanExtra("choiceLanguage", true);
        adapter.addItem(ReadSettingItem.getLineBItem(), null);
        adapter.addItem(new SettingCheckItem("简体", 0, choice), null);
        adapter.addItem(ReadSettingItem.getLineSItem(), null);
        adapter.addItem(new SettingCheckItem("繁体", 1, !choice), null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Turns the list position into an adapter index, since header rows are not adapter items.
        position -= listView.getHeaderViewsCount();
        Object obj = adapter.getItem(position).getData();
        // Separator rows ignore taps, and every other row is treated as a SettingCheckItem.
        if (obj instanceof SmallLineItem) {
            return;
        } else if (obj instanceof BigLineItem) {
            return;
        }
        SettingCheckItem fs = (SettingCheckItem) adapter
                .getItem(position).getData();
        if (getIntent().getAction().equals("ACTION_LINE_SPACE")) {
            // Tapping the row that is already checked changes nothing.
            if (fs.isCheck()) {
                return;
            }
            notifyChecked(fs);
            // Maps the offset to a rate: id 3 gives 10.6 + 0.3 = 10.9, 默认 gives 10.6 and -5 gives
            // 10.1. The changed readerStyle is then passed back to the preview.
            float rate = 10.6f + fs.getItemId() / 10.0f;
            readerStyle.setLineSpaceRate(rate);
            preView.setReaderStyle(readerStyle);
        } else if (getIntent().getAction().equals("ACTION_SPACE")) {
            if (fs.isCheck()) {
                return;
            }
            notifyChecked(fs);
            // The id is the margin itself: for example, +2 sets 80 on both sides.
            int width = fs.getItemId();
            preView.setPadding(width,preView.getPaddingTop(),width,preView.getPaddingBottom());
        } else {
            // The other three actions return the tapped item as the "data" extra with RESULT_OK
            // and close at once.
            Intent it = new Intent();
            it.putExtra("data", fs);
            setResult(RESULT_OK, it);
            finish();
        }
    }

    /**
     * Moves the check mark to fs. The loop stops at the first checked row, so it relies on at most
     * one row being checked, and it then asks the list to refresh.
     */
    private void notifyChecked(SettingCheckItem fs) {
        for (NewAdapterItem item : adapter.getItems()) {// 上一个选中的项取消选中
            if (!(item.getData() instanceof SettingCheckItem)) {
                continue;
            }
            SettingCheckItem fs2 = (SettingCheckItem) item.getData();
            if (fs2.isCheck()) {
                fs2.setCheck(false);
                break;
            }
        }
        fs.setCheck(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter and the ThemeManager are released after the superclass teardown.
        adapter.destroy();
        ThemeManager.getInstance().release();
    }

    @Override
    protected void onGoBack() {
        // Only the two preview actions send their result on going back. The others finish without
        // setResult, so the caller gets the platform's default cancelled result.
        if (getIntent().getAction().equals("ACTION_LINE_SPACE") ||
                getIntent().getAction().equals("ACTION_SPACE")) {
            ArrayList<NewAdapterItem> listItem = adapter.getItems();
            SettingCheckItem settingCheckItems = null;
            // There is no break: if several rows were checked, the last one wins, and if none is,
            // null is sent as data.
            for (NewAdapterItem item : listItem) {
                if (!(item.getData() instanceof SettingCheckItem)) {
                    continue;
                } else {
                    if (((SettingCheckItem) item.getData()).isCheck()) {
                        settingCheckItems = (SettingCheckItem) item.getData();
                    }
                }
            }
            Intent it = new Intent();
            it.putExtra("data", settingCheckItems);
            setResult(RESULT_OK, it);
        }
        finish();
    }

    /**
     * Style shown in the preview. It is set only by the margin and line-spacing setup and is
     * changed in place by line-spacing taps.
     */
    ReaderStyle readerStyle = null;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is taken over, so holding the key does not call onGoBack
        // again. All other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            this.onGoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
