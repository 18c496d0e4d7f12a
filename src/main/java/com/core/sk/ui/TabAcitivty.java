/*
 * Keeps a TabHost's tabs and a set of fragments in step. addTab builds each tab's view and records
 * a TabInfo keyed by tag, and the host's change callback onTabChanged(String) hides or removes the
 * shown fragment, then shows, or first creates, the chosen one. currentTab is the only record of
 * which fragment is shown, and setTabIndex and onTabChanged both go through it. onCreate must find
 * and set up the host before any addTab, and then moves the whole content under a MenuDrawer.
 */
package com.core.sk.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.core.log.BaseActivity;
import com.core.sk.ui.menu.MenuDrawer;
import com.yq.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A screen of fragment tabs under a side menu. Its layout ({@link #getContentView()}) holds a
 * {@link TabHost} ({@code android:id/tabhost}) with its {@link TabWidget} ({@code android:id/tabs})
 * and the {@code android:id/tabcontent} frame the tab fragments are shown in. Subclasses add their
 * tabs with {@link #addTab}, each drawn from {@link #getItemTabLayout()} (an {@code iv_tab} icon and
 * a {@code tv_tab_title} label, with a red point for the tags {@link #buildShowReadPointMap()}
 * names), and pick one with {@link #setTabIndex}. The screen is wrapped in a {@link MenuDrawer},
 * whose menu the subclass fills.
 */
public abstract class TabAcitivty extends BaseActivity implements TabHost.OnTabChangeListener {

    /** How the fragment of a newly chosen tab comes in. */
    public enum AnimationType {
        none, fade
    }

    /** One tab: its tag (the fragment class's simple name), position, fragment class and arguments. */
    public static class TabInfo {
        private final String tag;
        private final int tabIndex;
        private final Class<?> clss;
        private final Bundle args;
        /**
         * Null until the tab is first chosen or a restored fragment is found, and set back to null
         * when it is destroyed on a tab change.
         */
        private Fragment fragment;

        TabInfo(String tag, int tabIndex, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.tabIndex = tabIndex;
            this.clss = clss;
            this.args = args;
        }

        public int getTabIndex() {
            return tabIndex;
        }
    }

    protected TabHost mTabHost;
    protected TabWidget mTabWidget;
    protected MenuDrawer mMenuDrawer;
    /** The tabs by tag, in the order they were added. */
    protected final Map<String, TabInfo> mTabs = new HashMap<>();
    /** The tab views, in tab order. */
    protected final List<View> tabViewList = new ArrayList<>();
    /**
     * The tab whose fragment is shown; null until the first tab is chosen.
     */
    private TabInfo currentTab;
    /**
     * Built only once, on the first tab that has a title view; only its keys are read.
     */
    private Map<String, String> redPoints;
    /** The tab bar's measured height, in pixels. */
    protected int bottomHeight;

    /** The layout of one tab in the tab bar. */
    protected abstract int getItemTabLayout();

    /** How a newly chosen tab's fragment comes in; none by default. */
    protected AnimationType getAnimationType() {
        return AnimationType.none;
    }

    /** Whether the fragment of the tab left behind is destroyed (true) or kept hidden (false). */
    protected boolean getNeedDestoryOnTabChanged() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must already be in place, since the host is looked up by android:id/tabhost.
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        // A TabHost taken from a layout needs setup() before tabs can be added.
        mTabHost.setup();
        mTabWidget = mTabHost.getTabWidget();
        mTabHost.setOnTabChangedListener(this);
        // Done after the lookups; moving the views into the drawer leaves the held references
        // valid.
        wrapInMenuDrawer();
    }

    /** Moves the screen's views into the content of a new side menu drawer. */
    private void wrapInMenuDrawer() {
        ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
        mMenuDrawer = new MenuDrawer(this);
        List<View> views = new ArrayList<>();
        // The children are listed first, because removing them while walking the parent would
        // shift the indices.
        for (int i = 0; i < root.getChildCount(); i++) {
            views.add(root.getChildAt(i));
        }
        // A view can have only one parent, so each is detached before it goes into the drawer.
        root.removeAllViews();
        for (View v : views) {
            mMenuDrawer.getContentContainer().addView(v);
        }
        root.addView(mMenuDrawer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Adds a tab showing a fragment of the given class, created with args when first chosen.
     *
     * @param backgroundResId the tab's background, or 0 for none
     */
    protected void addTab(String label, Drawable icon, int backgroundResId, Class<?> clss, Bundle args) {
        // Two tabs of the same fragment class share a tag, and the second replaces the first in
        // mTabs.
        String tag = clss.getSimpleName();
        // Inflated against the widget but not attached, so the item layout's own layout params are
        // kept.
        View tabView = LayoutInflater.from(this).inflate(getItemTabLayout(), mTabWidget, false);
        ImageView iconView = (ImageView) tabView.findViewById(R.id.iv_tab);
        if (iconView != null) {
            iconView.setImageDrawable(icon);
        }
        TextView titleView = (TextView) tabView.findViewById(R.id.tv_tab_title);
        if (titleView != null) {
            titleView.setText(label);
            if (redPoints == null) {
                // Asked only once; later tabs reuse the same map.
                redPoints = buildShowReadPointMap();
            }
            showRedPoint(titleView, redPoints != null && redPoints.containsKey(tag));
        }
        if (backgroundResId != 0) {
            tabView.setBackgroundResource(backgroundResId);
        }
        // The tab's position, taken before the view is listed: the third addTab gets 2.
        final int index = tabViewList.size();
        tabView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A tap on the tab already shown is reported; the tab widget still gets the touch.
                if (event.getAction() == MotionEvent.ACTION_UP && mTabHost.getCurrentTab() == index) {
                    onTabSameClick(v, index);
                }
                return false;
            }
        });
        TabInfo info = new TabInfo(tag, index, clss, args);
        // A fragment restored by the system for this tag is reused and hidden until chosen.
        info.fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (info.fragment != null && !info.fragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().hide(info.fragment).commitAllowingStateLoss();
        }
        mTabs.put(tag, info);
        tabViewList.add(tabView);
        // Kept before TabHost.addTab, which may change them, so they can be set back if the view
        // is moved below.
        ViewGroup.LayoutParams params = tabView.getLayoutParams();
        mTabHost.addTab(mTabHost.newTabSpec(tag).setIndicator(tabView).setContent(new TabHost.TabContentFactory() {
            @Override
            public View createTabContent(String t) {
                // The host requires content for every tab, so each gets an empty zero-size view;
                // the page itself is the fragment added to the tabcontent frame.
                View empty = new View(TabAcitivty.this);
                empty.setMinimumWidth(0);
                empty.setMinimumHeight(0);
                return empty;
            }
        }));
        // A tab host that keeps the tab view elsewhere (as Robolectric's does) leaves the bar
        // without it: the tab bar is where it is seen and tapped, with the item layout's share of it.
        if (tabView.getParent() != mTabWidget) {
            if (tabView.getParent() instanceof ViewGroup) {
                ((ViewGroup) tabView.getParent()).removeView(tabView);
            }
            tabView.setLayoutParams(params);
            mTabWidget.addView(tabView);
        }
    }

    /** The tags of the tabs that show a red point until it is hidden; none by default. */
    protected Map<String, String> buildShowReadPointMap() {
        // Only the keys matter: a tab whose tag is found here gets the red point.
        return new HashMap<>();
    }

    /** Hides the red point of the tab shown. */
    protected void hideCurrentRedPoint() {
        int index = mTabHost.getCurrentTab();
        // getCurrentTab is -1 before any tab exists, hence the range check.
        if (index >= 0 && index < tabViewList.size()) {
            TextView title = (TextView) tabViewList.get(index).findViewById(R.id.tv_tab_title);
            if (title != null) {
                showRedPoint(title, false);
            }
        }
    }

    /** A small red dot after the tab's title, or none. */
    private void showRedPoint(TextView title, boolean show) {
        Drawable dot = null;
        if (show) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(0xFFFF3B30);
            // 6 dp in pixels, truncated: a density of 2.0 gives 12 px, and 1.33 gives 7.
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            d.setSize(size, size);
            dot = d;
        }
        // The dot takes the right compound slot and replaces anything there; null clears it.
        title.setCompoundDrawablesWithIntrinsicBounds(null, null, dot, null);
    }

    /** Keeps the height of the tab bar once it is measured. */
    protected void saveBottomHeight(int height) {
        bottomHeight = height;
    }

    /** The key the shown tab's page is tracked under: its fragment (see PageLifecycleTracker). */
    protected Object getShowPageKey() {
        // Null until a tab has been shown.
        return currentTab != null ? currentTab.fragment : null;
    }

    /** Shows the tab at the given position. */
    public void setTabIndex(int index) {
        mTabHost.setCurrentTab(index);
        // The tab host tells no one when asked for the tab it already has: its fragment is shown
        // here then, if it is not yet.
        if (currentTab == null || currentTab.tabIndex != index) {
            // Example: setTabIndex(0) when the host already shows tab 0 but no fragment is shown
            // yet finds tab 0's info here and shows it.
            for (TabInfo info : mTabs.values()) {
                if (info.tabIndex == index) {
                    onTabChanged(info.tag);
                }
            }
        }
    }

    /** Shows the chosen tab's fragment and hides (or destroys) the one before it. */
    @Override
    public void onTabChanged(String tabId) {
        TabInfo next = mTabs.get(tabId);
        // A repeated call for the tab already shown does nothing, so the host's callback and
        // setTabIndex can both run for one change.
        if (next == null || next == currentTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (getAnimationType() == AnimationType.fade) {
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }
        if (currentTab != null && currentTab.fragment != null) {
            if (getNeedDestoryOnTabChanged()) {
                ft.remove(currentTab.fragment);
                // Forgotten so that it is instantiated anew with its args the next time the tab is
                // chosen.
                currentTab.fragment = null;
            } else {
                // A hidden fragment stays added and keeps its state.
                ft.hide(currentTab.fragment);
            }
        }
        if (next.fragment == null) {
            next.fragment = Fragment.instantiate(this, next.clss.getName(), next.args);
            // Added under its tag so that addTab can find it again with findFragmentByTag after
            // the screen is recreated.
            ft.add(android.R.id.tabcontent, next.fragment, next.tag);
        } else {
            ft.show(next.fragment);
        }
        currentTab = next;
        // Because state loss is allowed, a change made after onSaveInstanceState does not throw,
        // but it may not be restored.
        ft.commitAllowingStateLoss();
        // Runs the transaction now, so the fragment is added or shown before the onTabChanged(int)
        // hook below.
        fm.executePendingTransactions();
        onTabChanged(next.tabIndex);
    }

    /** Called after the tab at the given position was shown. */
    protected void onTabChanged(int index) {
    }

    /** Called when the tab already shown is tapped again. */
    protected void onTabSameClick(View view, int position) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved position is -1 when there are no tabs.
        outState.putInt("tabIndex", mTabHost.getCurrentTab());
    }
}
