/*
 * Supplies a BaseTabPagerAdapter with its pages and tab styling for one book. When the launching
 * intent's action is ACTION_FROM_BOOK_DETAIL there is one page, a FragmentDir; otherwise there are
 * three pages, FragmentDir, FragmentBookmark and FragmentNote. Tab icons switch between day and
 * night drawables according to the current theme name, and the icon size and text colors come from
 * fixed values. Each fragment is built on demand and receives the book, the action and the chapter
 * index as arguments. Every overridden method first reports a JoinPoint to TestReader's before
 * advice.
 */
package com.yq.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.core.log.BaseFragment;
import com.core.sk.ui.adapter.BaseTabPagerAdapter;
import com.youloft.TestReader;
import com.yq.R;
import com.yq.fragment.FragmentBookmark;
import com.yq.fragment.FragmentDir;
import com.yq.fragment.FragmentNote;
import com.app.model.Book2;

import theme.ThemeManager;
import text.DensityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class FragmentDirAdapter extends BaseTabPagerAdapter {
    // Join point descriptors reported to TestReader before each traced method
    static {
        Factory factory = new Factory("FragmentDirAdapter.java", FragmentDirAdapter.class);
        getPageImageResourceIdPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getPageImageResourceId", "com.yq.adapter.FragmentDirAdapter", "int", "pos", "", "int"), 38);
        getTextColorStateListPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getTextColorStateList", "com.yq.adapter.FragmentDirAdapter", "", "", "", "android.content.res.ColorStateList"), 69);
        getImageViewSizePoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getImageViewSize", "com.yq.adapter.FragmentDirAdapter", "", "", "", "[I"), 74);
        getPageBackgroupResourceIdPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getPageBackgroupResourceId", "com.yq.adapter.FragmentDirAdapter", "int", "position", "", "int"), 80);
        getItemPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getItem", "com.yq.adapter.FragmentDirAdapter", "int", "pos", "", "android.support.v4.app.Fragment"), 85);
        getCountPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getCount", "com.yq.adapter.FragmentDirAdapter", "", "", "", "int"), 108);
    }
    private static JoinPoint.StaticPart getCountPoint;
    private static JoinPoint.StaticPart getImageViewSizePoint;
    private static JoinPoint.StaticPart getItemPoint;
    private static JoinPoint.StaticPart getPageBackgroupResourceIdPoint;
    private static JoinPoint.StaticPart getPageImageResourceIdPoint;
    private static JoinPoint.StaticPart getTextColorStateListPoint;
    /**
     * The action selects between one-page and three-page mode and is also passed to every fragment
     * under ACTION_FROM.
     */
    final String action;
    /**
     * Passed to every fragment under chapter_index.
     */
    int chapterIndex = 0;
    Context context;
    private Book2 data;

    public FragmentDirAdapter(FragmentManager fm, Book2 data2, Context context2, int index, Intent intent) {
        super(fm);
        // intent must not be null. A null action never equals the book-detail string, so the
        // adapter then uses three-page mode.
        this.action = intent.getAction();
        this.data = data2;
        this.context = context2;
        this.chapterIndex = index;
    }

    @Override
    public int getPageImageResourceId(int pos) {
        JoinPoint makeJP = Factory.makeJP(getPageImageResourceIdPoint, this, this, Conversions.intObject(pos));
        TestReader.aspectOf().before(makeJP);
        // equals is called on the theme name, so getThemeName must not return null; any name other
        // than night gives the day icons.
        boolean isNight = ThemeManager.getInstance().getThemeName().equals("night");
        if (pos == 0) {
            return isNight ? R.drawable.ic_dir_new_dir_night_selector : R.drawable.ic_dir_new_dir_day_selector;
        }
        if (pos == 1) {
            return isNight ? R.drawable.ic_dir_new_mark_night_selector : R.drawable.ic_dir_new_mark_day_selector;
        }
        if (pos == 2) {
            return isNight ? R.drawable.ic_dir_new_note_night_selector : R.drawable.ic_dir_new_note_day_selector;
        }
        // Positions other than 0, 1 and 2 get 0 instead of a drawable id.
        return 0;
    }

    @Override
    public ColorStateList getTextColorStateList() {
        JoinPoint makeJP = Factory.makeJP(getTextColorStateListPoint, this, this);
        TestReader.aspectOf().before(makeJP);
        // Looked up again on each call from the context's resources, so context must not be null.
        return this.context.getResources().getColorStateList(R.color.sl_book_dir_radio_group_text_color);
    }

    @Override
    public int[] getImageViewSize() {
        JoinPoint makeJP = Factory.makeJP(getImageViewSizePoint, this, this);
        TestReader.aspectOf().before(makeJP);
        // Width and height are both 14dp converted to pixels with DensityUtil for this context.
        return new int[]{DensityUtil.dip2px(this.context, 14.0f), DensityUtil.dip2px(this.context, 14.0f)};
    }

    @Override
    public int getPageBackgroupResourceId(int pos) {
        JoinPoint makeJP = Factory.makeJP(getPageBackgroupResourceIdPoint, this, this, Conversions.intObject(pos));
        TestReader.aspectOf().before(makeJP);
        // Returns 0 for every position.
        return 0;
    }

    @Override
    public Fragment getItem(int pos) {
        JoinPoint makeJP = Factory.makeJP(getItemPoint, this, this, Conversions.intObject(pos));
        TestReader.aspectOf().before(makeJP);
        BaseFragment fragment = null;
        // In book-detail mode every position gets a FragmentDir, which matches getCount returning
        // 1.
        if ("ACTION_FROM_BOOK_DETAIL".equals(this.action)) {
            fragment = new FragmentDir();
        } else if (pos == 0) {
            fragment = new FragmentDir();
        } else if (pos == 1) {
            fragment = new FragmentBookmark();
        } else if (pos == 2) {
            fragment = new FragmentNote();
        }
        // A new fragment and Bundle are made on every call; book data goes in as a Serializable
        // under data.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", this.data);
        bundle.putString("ACTION_FROM", this.action);
        bundle.putInt("chapter_index", this.chapterIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        JoinPoint makeJP = Factory.makeJP(getCountPoint, this, this);
        TestReader.aspectOf().before(makeJP);
        // For example, the action ACTION_FROM_BOOK_DETAIL gives 1, and any other action, including
        // null, gives 3.
        return "ACTION_FROM_BOOK_DETAIL".equals(this.action) ? 1 : 3;
    }
}
