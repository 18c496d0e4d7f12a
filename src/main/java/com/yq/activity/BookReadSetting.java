/*
 * Lists five reading settings with their current values, all read from the ReaderStyle passed in
 * the intent, or from a fresh default style when none came. A tap starts the matching choice
 * screen for a result, using the ITEM_* value as both the row id and the request code.
 * onActivityResult maps the returned choice id back into the style by that code, saves it through
 * SettingService with the default message sender, and then rebuilds the rows so they show the new
 * value. The one style object is the only state shared by the list, the taps and the results.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.model.Book2;
import com.app.model.ReadSettingItem;
import com.app.model.SettingCheckItem;
import com.core.log.ActionBarMenu;
import com.core.log.BaseApplication;
import com.pelvivik.core.ReaderStyle;
import com.yq.R;
import com.yq.adapter.ReadSettingItemAdapter;
import com.yq.base.SupperActivity;
import com.yq.service.SettingService;

import roboguice.inject.InjectView;

/**
 * 更多设置: the reader's further settings for the open book: page-turn animation, page margins,
 * line spacing, how long the screen stays on and simplified / traditional characters. Each opens
 * its choice page (BookReadSettingForChoiceActivity); the choice is stored in the reading style
 * and the reader is told, so the book shows it at once.
 */
public class BookReadSetting extends SupperActivity implements AdapterView.OnItemClickListener {

    /**
     * Row ids double as request codes, so onActivityResult can tell which setting a returned
     * choice belongs to; they must stay distinct.
     */
    private static final int ITEM_ANIMATION = 1;
    private static final int ITEM_SPACE = 2;
    private static final int ITEM_LINE_SPACE = 3;
    private static final int ITEM_SCREEN = 4;
    private static final int ITEM_LANGUAGE = 5;

    @InjectView(R.id.act_book_read_setting_lv)
    ListView listView;

    private ReadSettingItemAdapter adapter;
    private ReaderStyle style;

    /** The intent that opens the settings of the reader showing {@code book} in {@code style}. */
    public static Intent createIntent(Context ctx, ReaderStyle style, Book2 book) {
        Intent intent = new Intent(ctx, BookReadSetting.class);
        intent.putExtra("reader_style", style);
        intent.putExtra("book", book);
        return intent;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        return new ActionBarMenu("更多设置");
    }

    @Override
    protected int getContentView() {
        return R.layout.act_book_read_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a style from the caller a default one is used, so every getter below has
        // something to read.
        style = (ReaderStyle) getIntent().getSerializableExtra("reader_style");
        if (style == null) {
            style = new ReaderStyle();
        }
        adapter = new ReadSettingItemAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        showItems();
    }

    private void showItems() {
        // The rows are rebuilt in full each time, so after a change a row shows its new value
        // instead of being added a second time.
        adapter.clearItems();
        // Flip effect 4 gets the first label; any other value shows the second.
        adapter.addItem(new ReadSettingItem("翻页动画", style.getSimpleFlipEffect() == 4 ? "左右平移" : "左右滑动",
                ITEM_ANIMATION, 0), null);
        // Only the left padding is shown, since a result always sets left and right to the same
        // value.
        adapter.addItem(new ReadSettingItem("页边距", spaceText(style.getPaddingLeft()), ITEM_SPACE, 0), null);
        adapter.addItem(new ReadSettingItem("行间距", lineSpaceText(lineSpaceId()), ITEM_LINE_SPACE, 0), null);
        // The stored value is shown as minutes, unchanged: 5 gives "5分钟".
        adapter.addItem(new ReadSettingItem("屏幕保护时间", style.getScreenOpenTime() + "分钟", ITEM_SCREEN, 0), null);
        adapter.addItem(new ReadSettingItem("简繁切换", style.isLanguageSimple() ? "简体" : "繁体", ITEM_LANGUAGE, 0), null);
        adapter.notifyDataSetChanged();
    }

    /** The line-space choice (-5..+5) of the style's rate (10.6 plus a tenth per step). */
    private int lineSpaceId() {
        // Math.round absorbs float error. A rate of 10.9f gives (10.9f - 10.6f) * 10, just under
        // 3, which rounds to 3 and shows as "+3"; a rate of 10.4f gives -2.
        return Math.round((style.getLineSpaceRate() - 10.6f) * 10);
    }

    private static String lineSpaceText(int id) {
        // Zero shows the default label, positives get a plus sign and negatives keep their minus:
        // 3 gives "+3" and -2 gives "-2".
        return id == 0 ? "默认" : id > 0 ? "+" + id : String.valueOf(id);
    }

    /** Margins run 10..110 in steps of 10, 60 being 默认. */
    private static String spaceText(int padding) {
        // Integer division: padding 80 gives 2, shown as "+2", and padding 30 gives -3. A padding
        // between steps, such as 85, truncates toward zero and also gives 2.
        return lineSpaceText((padding - 60) / 10);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        position -= listView.getHeaderViewsCount();
        // Besides header rows, any row whose data is not a ReadSettingItem is ignored.
        if (position < 0 || position >= adapter.getCount()
                || !(adapter.getItem(position).getData() instanceof ReadSettingItem)) {
            return;
        }
        int item = ((ReadSettingItem) adapter.getItem(position).getData()).getItemId();
        Intent intent;
        switch (item) {
            case ITEM_ANIMATION:
                intent = BookReadSettingForChoiceActivity.createIntentByAnimation(this, style.getSimpleFlipEffect());
                break;
            case ITEM_SPACE:
                intent = BookReadSettingForChoiceActivity.createIntentBySpace(this, style.getPaddingLeft(), style);
                break;
            case ITEM_LINE_SPACE:
                intent = BookReadSettingForChoiceActivity.createIntentByLineSpace(this, lineSpaceId(), style);
                break;
            case ITEM_SCREEN:
                intent = BookReadSettingForChoiceActivity.createIntentByScreenProtect(this, style.getScreenOpenTime());
                break;
            // Every id other than the first four, which here means ITEM_LANGUAGE, opens the
            // language choice.
            default:
                intent = BookReadSettingForChoiceActivity.createIntentByLanguageSimple(this, style.isLanguageSimple());
                break;
        }
        // The row id goes out as the request code and comes back as requestCode in
        // onActivityResult.
        startActivityForResult(intent, item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled choice, or a result without a SettingCheckItem, leaves the style untouched
        // and saves nothing.
        if (resultCode != RESULT_OK || data == null || !(data.getSerializableExtra("data") instanceof SettingCheckItem)) {
            return;
        }
        int choice = ((SettingCheckItem) data.getSerializableExtra("data")).getItemId();
        switch (requestCode) {
            case ITEM_ANIMATION:
                style.setSimpleFlipEffect(choice);
                break;
            case ITEM_SPACE:
                style.setPaddingLeft(choice);
                style.setPaddingRight(choice);
                break;
            case ITEM_LINE_SPACE:
                // The inverse of lineSpaceId: choice -2 gives 10.6 - 0.2 = 10.4.
                style.setLineSpaceRate(10.6f + choice / 10.0f);
                break;
            case ITEM_SCREEN:
                style.setScreenOpenTime(choice);
                break;
            case ITEM_LANGUAGE:
                // Choice id 0 means simplified; any other id means traditional.
                style.setLanguageSimple(choice == 0);
                break;
            default:
                // An unknown request code returns before the save, so only a recognised setting is
                // ever written.
                return;
        }
        // Saved before the redraw; showItems then reads this same style object.
        SettingService.saveReaderStyle(style, BaseApplication.getDefaultMessageSender());
        showItems();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.destroy();
        }
    }
}
