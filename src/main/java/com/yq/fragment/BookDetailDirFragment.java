/*
 * Shows a book's chapter list in a recycler view and opens the reader at a tapped chapter. When
 * the view is created it reads the book and a starting chapter index from the arguments, then
 * loads the chapters; a book-info-loaded event replaces the book and loads again with a forced
 * reload. Each load keeps two lists: chapterList, the full list the adapter shows, and
 * chapterInfos, the filtered list handed to BookReadingActivityNew. The two index converters
 * translate between adapter positions in the full list and indices in the filtered list.
 */
package com.yq.fragment;

import app.holder.ChapterInfoStatus;
import app.stat.StatUploadHelper;
import app.stat2.ActionType;
import app.stat2.StatPage;
import app.stat2.StatRecord;

import android.os.Bundle;
import android.view.View;

import bookdetail.BookInfo;

import com.core.log.BaseEvent;
import com.core.log.UITask;
import com.yq.R;
import com.yq.activity.BookReadingActivityNew;
import com.yq.adapter.BookDetailDirFragmentAdapter;
import com.yq.ah3.WrapRecyclerView;
import com.yq.base.SuperFragment;
import com.pelvivik.core.ChapterInfo;
import com.app.model.Book2;
import com.yq.service.SettingService;
import com.zalratec.task.ChapterInfoLoadTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;
import text.GsonHolder;

/**
 * Des 目录
 */
public class BookDetailDirFragment extends SuperFragment implements WrapRecyclerView.OnItemClickListener {

    @InjectView(R.id.fg_book_detail_dir_wrv)
    WrapRecyclerView recyclerView;

    BookDetailDirFragmentAdapter       adapter = null;
    /**
     * Index into the filtered list that the reader is on; stays 0 when there are no arguments or
     * no "chapter_index" key.
     */
    private int chapterIndex = 0;

    @Override
    protected int getContentView() {
        return R.layout.fg_book_detail_dir_layout;
    }

    /**
     * Stays null until the arguments or a book-info event supply it; while null,
     * loadChapterInfoList does nothing.
     */
    Book2 book = null;

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            book = (Book2) (getArguments().getSerializable("data"));
            chapterIndex = getArguments().getInt("chapter_index");
        }
        adapter = new BookDetailDirFragmentAdapter(getActivity(), book);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener(this);
        // The first load passes false, so the task is not asked to force a reload; only the event
        // path passes true.
        loadChapterInfoList(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            adapter.destroy();
        }
    }

    @Override
    public void executeEvent(BaseEvent evt) {
        super.executeEvent(evt);
        if (evt.getWhat() == SettingService.EVENT_BOOK_INFO_LOADED) {
            // The book swap and reload are posted as a UITask rather than run directly in
            // executeEvent.
            postRunOnUi(new UITask(getActivity(), evt.getData()) {
                @Override
                public void run() {
                    BookInfo data = (BookInfo) getData();
                    book = data.getBook();
                    loadChapterInfoList(true);
                }
            });
        }
    }

    /**
     * Filtered list, which the reader and click handling index into.
     */
    private List<ChapterInfo>         chapterInfos;
    /**
     * Full list as delivered by the task; adapter positions index this list.
     */
    private ArrayList<ChapterInfo>    chapterList;

    /**
     * 加载目录数据
     */
    private void loadChapterInfoList(final boolean forceReload) {
        if (book == null)
            return;
        new ChapterInfoLoadTask(getActivity(), book, forceReload) {

            @Override
            protected void onSuccess(final ArrayList<ChapterInfo> list) throws Exception {
                // A null or empty result keeps the previous lists and rows unchanged.
                if (list == null || list.size() == 0) {
                    return;
                }
                // Both lists must be set before the index conversion below, because with either
                // one null the converter returns its input unchanged.
                chapterList = list;
                chapterInfos =getFilterList();
                BookReadingActivityNew.setChapterList(book.getBookID(), chapterInfos);///加载数据通知阅读页面
                int index = toNoFilterChapterIndex(chapterIndex);///将阅读页面获取的要显示的数据索引转化成不过滤广告后的索引

                adapter.clearItems();
                int i = 0;
                // index2 keeps the converted index for row marking. The first status flag is true
                // only at that row, and the second is true for every row but the last. Example: 5
                // chapters, index 2 marks row 2, and row 4 gets false for the second flag.
                int index2 = index;
                for (ChapterInfo info : list) {
                    adapter.addItem(info, new ChapterInfoStatus(i == index2, i != list.size() - 1));
                    i++;
                }
                // Clamps the scroll target: with 5 chapters, index 7 becomes 4, and a negative
                // index scrolls to row 0.
                if (index >= list.size()) {
                    index = list.size() - 1;
                }
                if (index < 0) {
                    index2 = 0;
                } else {
                    index2 = index;
                }
                recyclerView.smoothScrollToPosition(index2);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
            }
        }.execute();
    }


    @Override
    public void onItemClick(final View view, final int position) {

        // Ignores taps outside 0..itemCount-1, for example position 10 when there are 10 rows.
        if (adapter == null || adapter.getItemCount() == 0 || position < 0 || position > adapter.getItemCount() - 1) {
            return;
        }
        // The tapped position counts rows of the full list, but the reader and the stat use the
        // filtered list, so it is converted first.
        int index = toFilterChapterIndex(position);

        startActivity(BookReadingActivityNew.createIntentByBookId2(getActivity(), book.getBookID(), false,
                chapterInfos.get(index).getId(), index));

        Map<String, String> params = new HashMap<>();
        params.put("title", chapterInfos.get(index).getTitle());
        StatUploadHelper.addToDB(getMySR(ActionType.click, "章节_item", params));

    }

    /**
     * 转化成未过滤广告章节之前的索引
     */
    private int toNoFilterChapterIndex(int yesFilterChapterIndex) {
        if (chapterInfos == null || chapterList == null) {
            return yesFilterChapterIndex;
        }
        if (chapterInfos.size() == chapterList.size()) {
            return yesFilterChapterIndex;
        }
        // Scans the full list from the same index onward for the first entry where eq holds; with
        // no match the input is returned. Example: full [A, X, B, C], filtered [A, B, C], index 1
        // (B) skips X and returns 2.
        int r = yesFilterChapterIndex;
        ChapterInfo c = chapterInfos.get(r);
        for (int i = yesFilterChapterIndex; i < chapterList.size(); i++) {
            ChapterInfo c2 = chapterList.get(i);
            if (c.eq(c2)) {
                r = i;
                break;
            }
        }
        return r;
    }

    /**
     * 转化成未过滤广告章节之后的索引
     */
    private int toFilterChapterIndex(int noFilterChapterIndex) {
        if (chapterInfos == null || chapterList == null) {
            return noFilterChapterIndex;
        }
        if (chapterInfos.size() == chapterList.size()) {
            return noFilterChapterIndex;
        }
        // When the lists differ in size, negative positions map to 0 and other positions map to
        // the matching filtered entry, or the last filtered entry before them.
        if (noFilterChapterIndex < 0) {
            return 0;
        }
        // Keeps the scan inside the full list when the position is past its end.
        int last = Math.min(noFilterChapterIndex, chapterList.size() - 1);
        // Walks the full list with j pointing into the filtered list; each match records j and
        // moves j on. Example: full [A, X, B, C], filtered [A, B, C]: position 1 (X) returns 0
        // (A), position 2 returns 1.
        int r = 0;
        int j = 0;
        for (int i = 0; i <= last && j < chapterInfos.size(); i++) {
            if (chapterInfos.get(j).eq(chapterList.get(i))) {
                r = j;
                j++;
            }
        }
        return r;
    }

    /**
     * Builds a stat record for page StatPage.xiang_qing with the parent page and page history.
     * jsonAction is serialized with Gson only when it is non-null.
     */
    private StatRecord getMySR(ActionType actionType, String target, Object jsonAction) {
        StatRecord record = StatRecord.getNewInstance();
        record.setPage(StatPage.xiang_qing.name());
        record.setParentPage(getParentPage());
        record.addParamForPage(getPageHistoryMap());
        if (jsonAction != null) {
            record.setActionParams(GsonHolder.getGson().toJson(jsonAction));
        }
        record.setAction(actionType.name());
        record.setTarget(target);
        return record;
    }

}
