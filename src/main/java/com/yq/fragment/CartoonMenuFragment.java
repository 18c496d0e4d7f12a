/*
 * Shows the chapter catalog of a cartoon book inside a reading or catalog menu: portrait builds a
 * vertical ListView, and landscape builds a horizontal RecyclerView whose columns each hold as
 * many chapters as fit in the grid's height at 50dp per row. After layout, a posted runnable sets
 * up the auto-buy bar and starts two async loads, the bought-chapter ids and the chapter list.
 * Each load raises loadingCount before it runs, lowers it in onFinally and calls
 * refreshChapterList, which builds the adapter only once the count is back to zero.
 * notifyChapterIndex moves the read mark between items. Taps are routed by the type of the hosting
 * activity. In landscape a small flag bar mirrors the grid's horizontal scroll, and touches on the
 * flag bar drive the grid.
 */
package com.yq.fragment;

import af.loading.LoadType;

import app.holder.ChapterInfoStatus;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.core.log.BaseEvent;
import com.core.log.Logger;
import com.yq.R;
import com.yq.activity.BookDetailsActivity;
import com.yq.activity.CartoonCatalogActivity;
import com.yq.activity.CartoonReadingActivity;
import com.yq.activity.CartoonReadingH5Activity;
import com.yq.adapter.CartoonDirListAdapter;
import com.yq.adapter.CartoonDirRecycleAdapter;
import com.yq.ah.ItemStateListener;
import com.yq.ah.NewAdapterItem;
import com.yq.base.SuperFragment;
import com.pelvivik.core.ChapterInfo;
import com.app.model.Book;
import com.app.model.CartoonDirLandInfo;
import com.yq.service.SettingService;
import com.zalratec.task.ChapterInfoLoadTask;
import com.yq.task.online.BoughtChapterIdTask;
import com.app.util.Analytics;
import com.app.util.PathUtil;
import com.yq.widget.MyToggleButton;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import roboguice.inject.InjectView;

import text.DensityUtil;

/**
 * 漫画面板菜单
 */
public class CartoonMenuFragment extends SuperFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    @InjectView(R.id.cartoon_reading_menu_back)
    ImageView backButton;
    @InjectView(R.id.cartoon_reading_menu_title)
    TextView titleView;
    /**
     * Used only on the portrait path.
     */
    @InjectView(R.id.cartoon_reading_menu_catalog_list)
    ListView chapterListView;
    /**
     * Used only on the landscape path; its LayoutManager is cast to LinearLayoutManager by the
     * distance helpers.
     */
    @InjectView(R.id.cartoon_reading_menu_catalog)
    FamiliarRecyclerView chapterGrid;
    /**
     * Track whose content is moved with scrollTo to mirror the grid's scroll; touches on it scroll
     * the grid in turn.
     */
    @InjectView(R.id.cartoon_scroll_flag_layout)
    LinearLayout scrollFlagLayout;
    @InjectView(R.id.cartoon_scroll_flag_iv)
    ImageView scrollFlagImage;
    @InjectView(R.id.cartoon_reading_menu_bottom_bar)
    RelativeLayout bottomBar;
    @InjectView(R.id.cartoon_reading_menu_toggle)
    MyToggleButton toggleButton;

    private Book book;

    /**
     * Set in onViewCreated and chooses between the list path and the grid path everywhere.
     */
    private boolean landscape;
    private boolean h5Read;
    /**
     * X of the previous touch on the flag bar, used to turn ACTION_MOVE into a delta.
     */
    private float lastTouchX;
    /**
     * Total horizontal distance the grid can scroll. It is computed lazily while it is 0 and is
     * not recomputed after that.
     */
    private float scrollRange;
    /**
     * Running sum of the negated grid dx values, so scrolling 30px toward later columns gives -30.
     */
    private int scrollOffset = 0;
    /**
     * Index of the chapter currently marked read; -1 means none.
     */
    private int chapterIndex = -1;

    private CartoonDirListAdapter listAdapter;
    private CartoonDirRecycleAdapter gridAdapter;

    /**
     * Number of load tasks still in flight.
     */
    AtomicInteger loadingCount = new AtomicInteger();
     /**
      * Last non-empty chapter list delivered by ChapterInfoLoadTask; it stays null until one
      * arrives.
      */
     ArrayList<ChapterInfo> chapterInfoList = null;

    @Override
    protected int getContentView() {
        return R.layout.cartoon_reading_menu;
    }

    public void setBook(Book book) {
        this.book = book;
        if (book != null) {
            titleView.setText(book.getBookTitle());
        }

    }

    /**
     * 是否是h5目录
     */
    public void setH5Read(boolean h5Read) {
        this.h5Read = h5Read;
    }

    /**
     * 传递阅读章节位置
     * @param notifyIndex 章节位置
     */
    public void notifyChapterIndex(int notifyIndex) {

        if (getActivity() == null) {
            return;
        }

        if(notifyIndex == chapterIndex) {
            return;
        }

        if (!landscape) {
            handNotifyByVer(notifyIndex);
        } else {
            handNotifyByLand(notifyIndex);
        }
        this.chapterIndex = notifyIndex;
    }

    /**
     * 同步自动购买开关状态
     */
    public void notifyBuyViewStatus() {
        // Requires book to be set. It compares the state first, so setChecked, which can fire the
        // checked listener, runs only when the stored setting differs.
        boolean bought = PathUtil.isAutoBuy(book.getBookID());
        if(bottomBar.getVisibility() == View.VISIBLE) {
            if (bought != toggleButton.isChecked()) {
                toggleButton.setChecked(bought);
            }
        }
    }

    /**
     * Clears the mark on the old item and sets it on the new one. If the old index yields no item,
     * it returns before marking the new one. Exceptions are printed and swallowed.
     */
    private void handNotifyByVer(int notifyIndex) {
        try {
            if (listAdapter == null) {
                this.chapterIndex = notifyIndex;
                return;
            }

            //原位置改变为未阅读状态
            if (chapterIndex >= 0) {
                NewAdapterItem<ChapterInfo, ChapterInfoStatus> item1;
                item1 = listAdapter.getItem(chapterIndex);
                if(item1 == null) {
                    return;
                }
                ((ChapterInfoStatus) item1.getState()).setReaded(false);
            }

            //新位置改变为已读状态
            if (notifyIndex >= 0) {
                NewAdapterItem<ChapterInfo, ChapterInfoStatus> item2;
                item2 = listAdapter.getItem(notifyIndex);
                if(item2 == null) {
                    return;
                }
                ((ChapterInfoStatus) item2.getState()).setReaded(true);
                // Redraw happens only in this branch, so a negative new index leaves the cleared
                // mark undrawn until the next refresh.
                listAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the portrait version, but a flat index is first mapped to a column adapter item plus
     * a row inside that column's chapter list.
     */
    private void handNotifyByLand(int notifyIndex) {
        try {
            if (gridAdapter == null) {
                this.chapterIndex = notifyIndex;
                return;
            }

            //原位置改变为未阅读状态
            if (chapterIndex >= 0) {
                NewAdapterItem<ChapterInfo, ChapterInfoStatus> item1;
                int[] columnAndRow = getRecycleColumnAndRow(chapterIndex);
                CartoonDirLandInfo itemInfo = (CartoonDirLandInfo) gridAdapter.getItem(columnAndRow[0]).getData();
                if (columnAndRow[1] >= 0) {
                    item1 = itemInfo.getChapterInfoList().get(columnAndRow[1]);
                    ((ChapterInfoStatus) item1.getState()).setReaded(false);
                }
            }

            //新位置改变为已读状态
            if (notifyIndex >= 0) {
                NewAdapterItem<ChapterInfo, ChapterInfoStatus> item2;
                int[] columnAndRow = getRecycleColumnAndRow(notifyIndex);
                CartoonDirLandInfo itemInfo = (CartoonDirLandInfo) gridAdapter.getItem(columnAndRow[0]).getData();
                if (columnAndRow[1] >= 0) {
                    item2 = itemInfo.getChapterInfoList().get(columnAndRow[1]);
                    ((ChapterInfoStatus) item2.getState()).setReaded(true);
                }
                gridAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得当前index对应的下标list
     */
    private int[] getRecycleColumnAndRow(int index) {

        //每列可容纳的章节数
        int count = chapterGrid.getHeight() / DensityUtil.dip2px(getActivity(), 50);
        int column = index / count;
        int row = index % count;

        return new int[]{column, row};
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Only an exact SCREEN_ORIENTATION_LANDSCAPE request selects the grid path.
            landscape = getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            // In the catalog activity in portrait, the bottom bar is made INVISIBLE, so it keeps
            // its space.
            if (!landscape && activity instanceof CartoonCatalogActivity) {
                try {
                    getView().findViewById(R.id.cartoon_reading_menu_bottom_bar).setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                }
            }
        }

        // Posting delays this until after layout, so chapterGrid.getHeight(), which the landscape
        // build divides by, is measured. Loading starts only here, so book must be set before this
        // runs.
        chapterGrid.post(new Runnable() {

            @Override
            public void run() {
                if (book == null) {
                    return;
                }

                // The auto-buy bar is hidden for H5 reading or when the book score is not
                // positive.
                if (h5Read || book.getBookScore() <= 0) {
                    bottomBar.setVisibility(View.GONE);
                } else {
                    bottomBar.setVisibility(View.VISIBLE);
                    toggleButton.setChecked(PathUtil.isAutoBuy(book.getBookID()));
                }

                loadChapterInfoByBook(book);
            }
        });

        chapterGrid.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps the flag bar in step with every grid scroll, whether it comes from a
                // fling, from smoothScrollBy or from the flag itself.
                handRecycleScroll(dx);
            }
        });

        scrollFlagLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Always returns true, so the flag bar consumes the whole gesture.
                return handScrollTouch(event);
            }
        });

        // Persists the per-book auto-buy setting on each change and logs the on/off analytics
        // event.
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //设置该书自动购买
                PathUtil.setAutoBuy(book.getBookID(), isChecked);

                if (isChecked) {
                    Analytics.onEvent("Read_Setting_Used", "自动购买开启_漫画");
                } else {
                    Analytics.onEvent("Read_Setting_Used", "自动购买关闭_漫画");
                }
            }
        });

        backButton.setOnClickListener(this);
        chapterListView.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws whichever adapters exist so that visible rows rebind when the fragment comes
        // back.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }

        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            handClickBack();
        }
    }

    /**
     * 处理返回操作
     */
    private void handClickBack() {
        // The back action depends on the host: the reading activity hides the menu, the catalog
        // activity finishes, and the H5 activity closes its menu.
        FragmentActivity activity = getActivity();
        if (activity instanceof CartoonReadingActivity) {
            CartoonReadingActivity readingActivity = (CartoonReadingActivity) activity;
            readingActivity.hideMenu();
        } else if (activity instanceof CartoonCatalogActivity) {
            activity.finish();
        } else if (activity instanceof CartoonReadingH5Activity) {
            ((CartoonReadingH5Activity) activity).closeMenu();
        }
    }

    /**
     * 处理列表滑动
     */
    private void handRecycleScroll(int dx) {
        // Scales the grid offset onto the track span. Example: track 300, thumb 60 gives a span of
        // 240; with scrollRange 1200 and 600px scrolled, scrollOffset is -600 and slideRange is
        // -120, so scrollTo(-120) shifts the flag 120px.
        if (scrollRange == 0) {
            scrollRange = getRecycleViewSlideDistance();
        }

        scrollOffset -= dx;

        // 滚动至多的范围
        float offset = scrollFlagLayout.getWidth() - scrollFlagImage.getWidth();

        float slideRange = offset * (scrollOffset / scrollRange);

        // Moves the flag only while the magnitude stays within the span, so it stops at the end on
        // overscroll.
        if(Math.abs(Math.round(slideRange)) >= 0 && Math.abs(Math.round(slideRange)) <= scrollFlagLayout.getWidth() - scrollFlagImage.getWidth()) {
            scrollFlagLayout.scrollTo((int) slideRange, 0);
        }

    }

    /**
     * 处理Touch数据
     */
    private boolean handScrollTouch(MotionEvent event) {
        // ACTION_MOVE scrolls the grid by the finger delta times scrollRange / track width; a 10px
        // move with range 1200 on a 300px track gives 40px. ACTION_DOWN smooth-scrolls the grid so
        // its offset matches the tap's share of the track: tapping x=150 of 300 targets 600, and
        // with 200 already scrolled it scrolls 400. Other actions only return true.
        int action = event.getAction();
        float currX;

        if (scrollRange == 0) {
            scrollRange = getRecycleViewSlideDistance();
        }

        switch (action) {

            case MotionEvent.ACTION_MOVE:

                currX = event.getX();
                float offsetX = currX - lastTouchX;

                int recycleOffset = Math.round(scrollRange * offsetX / scrollFlagLayout.getWidth());

                //滚动recycle列表
                chapterGrid.scrollBy(recycleOffset, 0);

                lastTouchX = currX;
                break;

            case MotionEvent.ACTION_DOWN:

                currX = event.getX();

                //从0开始滑动,flag滚动的距离
                float slideDistance = scrollRange * (currX / scrollFlagLayout.getWidth());

                //点击滚动的距离
                int slideRange = Math.round(slideDistance - getRecycleViewDistance());

                //滚动ReCycle列表
                chapterGrid.smoothScrollBy(slideRange, 0);

                //记录第一次点击位置
                lastTouchX = currX;

                break;
        }

        return true;
    }

    /**
     * 求得RecycleView子项被滑出的距离
     */
    private float getRecycleViewDistance() {
        // Treats every item as the first child's width: (first+1)*w - decoratedRight(first) is the
        // distance already scrolled. Example: w 200, first visible 2, right edge 150 gives 450. It
        // needs at least one child attached.
        LinearLayoutManager manager = (LinearLayoutManager) chapterGrid.getLayoutManager();
        View view = chapterGrid.getChildAt(0);
        int startItem = manager.findFirstVisibleItemPosition();
        int lastPosition = startItem + 1;
        return lastPosition * view.getWidth() - manager.getDecoratedRight(view);//记脚标
    }

    /**
     * 获得RecycleView可滑动距离
     */
    private int getRecycleViewSlideDistance() {
        // Content width minus viewport, derived from the first visible child:
        // (itemCount-1-first)*w - gridWidth + decoratedRight. Example: 10 items of 200 with first
        // 0, right 200 and grid width 600 gives 1800-600+200 = 1400, which is 2000-600.
        LinearLayoutManager manager = (LinearLayoutManager) chapterGrid.getLayoutManager();
        View view = chapterGrid.getChildAt(0);
        int startItem = manager.findFirstVisibleItemPosition();
        int itemTotal = manager.getItemCount() - 1;
        int totalWidth = chapterGrid.getWidth();
        int range;
        range = itemTotal * view.getWidth() - startItem * view.getWidth();
        range = range - totalWidth;
        return range + manager.getDecoratedRight(view);
    }

    /**
     * 获得每行高度(横屏时将剩余高度均分到各行)
     */
    private int getRecycleViewLineHeight(int scrollLayoutHeight) {

        int height = DensityUtil.dip2px(getActivity(), 50);

        if (!landscape) {
            return height;
        }

        int fullHeight = chapterGrid.getHeight() + scrollLayoutHeight;
        int count = fullHeight / height;
        int append = fullHeight % height;

        float fillHeight = height + (float) append / (float) count;
        return (int) fillHeight;
    }

    @Override
    public void executeEvent(BaseEvent evt) {
        super.executeEvent(evt);
        evt.getWhat();
        int settingEvent = SettingService.settingEvent;
    }

    /**
     * 根据book获取章节列表完整信息
     */
    private void loadChapterInfoByBook(Book book) {

        if (getActivity() == null) {
            return;
        }

        //请求购买信息
        new BoughtChapterIdTask(getActivity(), book.getBookID(), LoadType.load_by_auto) {

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                loadingCount.incrementAndGet();
            }

            @Override
            protected boolean isOpened() {
                return false;
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                loadingCount.decrementAndGet();
                refreshChapterList();
            }
        }.execute();

        //请求章节list
        loadChapterInfoList(false, book);
    }


    /**
     * 根据book获得章节列表信息
     */
    private void loadChapterInfoList(boolean forceLoad, final Book book) {
        //获取章节列表
        new ChapterInfoLoadTask(getActivity(), book, forceLoad) {

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                loadingCount.incrementAndGet();
            }

            @Override
            protected void onSuccess(ArrayList<ChapterInfo> list) throws Exception {
                // A null or empty result keeps any earlier list.
                if (list == null || list.size() == 0) {
                    return;
                }

                chapterInfoList = list;
            	Logger.e(tag, "chapterIndex = " + chapterIndex);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                loadingCount.decrementAndGet();
                refreshChapterList();
            }
        }.execute();
    }

    /**
     * With no chapters, landscape hides the flag bar even if another load is pending. Otherwise it
     * waits for loadingCount to reach zero before building.
     */
    private void refreshChapterList() {
        if(chapterInfoList == null || chapterInfoList.size() == 0){
            if(landscape) {
                scrollFlagLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            if(loadingCount.get() != 0) {
                return;
            }

            if (!landscape) {
                handDataByVer(chapterInfoList);
            } else {
                handDataByLand(chapterInfoList);
            }
        }
    }

    /**
     * 竖版刷新数据
     */
    private void handDataByVer(ArrayList<ChapterInfo> list) {

        if (getActivity() == null) {
            return;
        }

        if (listAdapter == null) {
            listAdapter = new CartoonDirListAdapter(getActivity(), book);
            chapterListView.setAdapter(listAdapter);
        }

        listAdapter.clearItems();

        for (int i = 0; i < list.size(); i++) {
            ChapterInfo info = list.get(i);
            ChapterInfoStatus infoS = new ChapterInfoStatus(false,true);
            listAdapter.addItem(info, infoS);
        }

        listAdapter.notifyDataSetChanged();

        chapterListView.setSelection(chapterIndex);
    }


    /**
     * 横版刷新数据
     */
    private void handDataByLand(ArrayList<ChapterInfo> list) {
        if (getActivity() == null) {
            return;
        }

        int count = chapterGrid.getHeight() / DensityUtil.dip2px(getActivity(), 50);
        int column;
        int row;
        int moveTo;
        int updateHeight;

        column = list.size() / count;
        row = list.size() % count;
        if (row > 0) {
            column++;
        }

        if (column > 3) {
            scrollFlagLayout.setVisibility(View.VISIBLE);
            updateHeight = 0;
        } else {
            scrollFlagLayout.setVisibility(View.GONE);
            updateHeight = DensityUtil.dip2px(getActivity(), 30);
        }

        if(gridAdapter == null) {
            gridAdapter = new CartoonDirRecycleAdapter(getActivity(), getRecycleViewLineHeight(updateHeight), book.getBookID());
            chapterGrid.setAdapter(gridAdapter);
        }
        gridAdapter.clearItems();

        // Rounds chapterIndex / count up: index 7 with count 6 gives 2, and -1 gives 0.
        moveTo = chapterIndex / count;
        if (chapterIndex % count > 0) {
            moveTo++;
        }

        for (int i = 0; i < column; i++) {

            CartoonDirLandInfo info = new CartoonDirLandInfo();

            List<NewAdapterItem> items = new ArrayList<>();
            // The last column stops at the list end, so it can hold fewer than count chapters.
            for (int j = 0; j < count; j++) {

                int index = i * count + j;

                if (index >= list.size()) {
                    break;
                }

                ChapterInfoStatus status = new ChapterInfoStatus(false, true);
                NewAdapterItem<ChapterInfo, ChapterInfoStatus> aItem = new NewAdapterItem<>(list.get(index), status);
                items.add(aItem);
            }
            info.setChapterInfoList(items);
            // Each column gets itemListener so that taps on its rows reach onStateChanged.
            gridAdapter.addItem(info, null, itemListener);
        }

        gridAdapter.notifyDataSetChanged();

        chapterGrid.smoothScrollToPosition(moveTo);
    }

    /**
     * 横向布局，子项里面的点击回调
     */
    private ItemStateListener itemListener = new ItemStateListener() {

        @Override
        public void onStateChanged(NewAdapterItem item, View v, int... posIndex) {
            if(getActivity() instanceof CartoonReadingActivity || getActivity() instanceof CartoonReadingH5Activity) {
                CartoonDirLandInfo itemInfo = (CartoonDirLandInfo) item.getData();
                if(itemInfo == null) {
                    return;
                }
                NewAdapterItem<ChapterInfo, ChapterInfoStatus> itemI = itemInfo.getChapterInfoList().get(posIndex[1]);
                ChapterInfo info = itemI.getData();
                String id = info.getId();
                sendChangeChapter(id);
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChapterInfo item = (ChapterInfo) listAdapter.getItem(position).getData();
        if (item == null) {
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity instanceof CartoonReadingActivity || activity instanceof CartoonReadingH5Activity) {
            String chapterId = item.getId();
            sendChangeChapter(chapterId);
        }

        if (activity instanceof CartoonCatalogActivity) {
            String cartoonId = item.getId();
            BookDetailsActivity.openChapter(activity, book, cartoonId);
        }
    }

    /**
     * Switches the chapter, then hides or closes the menu, depending on which reading activity
     * hosts the fragment.
     */
    private void sendChangeChapter(String chapterId) {
        FragmentActivity activity = getActivity();
        if (activity instanceof CartoonReadingActivity) {
            CartoonReadingActivity readingActivity = (CartoonReadingActivity) activity;
            readingActivity.changeChapter(chapterId);
            readingActivity.hideMenu();
        } else if (activity instanceof CartoonReadingH5Activity){
            CartoonReadingH5Activity readingActivity = (CartoonReadingH5Activity) activity;
            readingActivity.changeChapterIndex(chapterId);
            readingActivity.closeMenu();
        }
    }

    /**
     * 释放适配器资源
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (gridAdapter != null) {
            gridAdapter.destroy();
        }

        if (listAdapter != null) {
            listAdapter.destroy();
        }
    }
}
