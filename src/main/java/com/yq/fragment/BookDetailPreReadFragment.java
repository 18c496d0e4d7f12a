/*
 * Builds a book preview page: the first chapter's text for online books that are neither cartoon
 * nor audio, a horizontal "friends also follow" list, an "everybody is reading" list and a
 * collapsible publication note. Book data comes from the "data" argument when the view is created
 * and again from each BOOK_DETAIL_LOADED event, and each load goes through startLoadData, which
 * first flushes pending card page views and then rebuilds every section. While the outer scroll
 * view moves, the bottom edge of the viewport is compared with section tops and measured trigger
 * heights, so each card, item and button is reported once through id sets, boolean flags and a
 * pending-card set. Pending card views are flushed on the next load and in onDestroyView. Clicks
 * open detail or reading screens and record a StatRecord built by getMySR, plus an Analytics
 * event.
 */
package com.yq.fragment;

import bookdetail.BookInfo;
import bookdetail.BookItem;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.stat.SF;
import app.stat.StatUploadHelper;
import app.stat2.ActionType;
import app.stat2.StatPage;
import app.stat2.StatRecord;
import af.loading.CommentType;
import tracker.BookTracker;
import text.GsonHolder;
import text.StringUtils;
import text.ToastUtil;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.core.log.BaseEvent;
import com.core.log.UITask;
import com.core.sk.ui.adapter.AdapterItem;
import com.core.sk.ui.listview.ScrollbarListView;
import com.yq.R;
import com.yq.activity.BookDetailsActivity;
import com.yq.activity.BookReadingActivityNew;
import com.yq.adapter.BookListAdapter;
import com.yq.adapter.UserOtherLikeAdapter;
import com.yq.base.SuperFragment;
import com.yq.base.SupperActivity;
import com.yq.base.SupperApplication;
import com.app.model.AppContast;
import com.app.model.Book;
import com.app.model.ChapterContent;
import com.app.model.OnlineChapterInfo;
import com.yq.service.SettingService;
import com.zalratec.task.LoadBookFirstChapterContentTask;
import com.app.util.Analytics;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

/**
 * 预览书籍详情第一个页面
 */
public class BookDetailPreReadFragment extends SuperFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    @InjectView(R.id.fg_pre_read_book_chapter_title_tv)
    TextView chapterTitleView;
    @InjectView(R.id.fg_pre_read_book_chapter_content_root_layout)
    RelativeLayout chapterContentRootLayout;
    @InjectView(R.id.fg_pre_read_book_chapter_content_tv)
    TextView chapterContentView;

    @InjectView(R.id.act_detail_my_scrollView)
    NestedScrollView detailScrollView;

    //大家都在看
    @InjectView(R.id.act_book_detail_everybody_look_layout)
    View everybodyLookLayout;
    @InjectView(R.id.act_book_detail_everybody_look_horizontal_list)
    ScrollbarListView everybodyLookList;

    //书友还关注
    @InjectView(R.id.act_book_detail_related_lv)
    FamiliarRecyclerView relatedRecyclerView;
    @InjectView(R.id.act_book_detail_user_like_layout)
    View userLikeLayout;

    //出版信息
    @InjectView(R.id.act_book_detail_pub_info)
    View pubInfoLayout;
    @InjectView(R.id.act_book_detail_pub_desc)
    TextView pubDescView;
    @InjectView(R.id.act_book_detail_pub_indicator)
    ImageView pubIndicatorView;

    @InjectView(R.id.fg_pre_read_book_chapter_content_layer_layout)
    RelativeLayout contentLayerLayout;
    @InjectView(R.id.fg_pre_read_book_chapter_content_display_all_tv)
    TextView displayAllView;

    @InjectView(R.id.fg_pre_read_book_chapter_read_next_layout)
    RelativeLayout readNextLayout;

    /**
     * Taken from detailData in startLoadData, so it stays null until a load with non-null data;
     * getCurPageParams and changeDetailFlag check for null.
     */
    Book currentBook;
    private BookListAdapter everybodyAdapter;
    /**
     * Filled from the fragment arguments on view creation and replaced by each BOOK_DETAIL_LOADED
     * event; null means startLoadData hides both book lists.
     */
    private BookInfo detailData;
    /**
     * The view passed to onViewCreated; changeDetailFlag looks up its flag views here, so it must
     * not be called before onViewCreated.
     */
    private View rootView;

    /**
     * These titles are the keys stored in pendingPvCards and matched in tongJiCardPV, so a changed
     * text must match in both places.
     */
    private final String everybodyReadingTitle = "大家都在看";
    private final String friendsFollowTitle = "书友还关注";
    private final String relatedBooksTitle = "相关书单";

    @Override
    protected int getContentView() {
        if (System.currentTimeMillis() < 0L) {
            System.out.println(System.currentTimeMillis());
        }
        return R.layout.fragment_pre_read_layout;
    }

    UserOtherLikeAdapter relatedAdapter = null;
    /**
     * Gates the outer scroll listener. It is cleared when the view is created and set only once
     * startLoadData has seen non-null data, so scrolling an empty page reports nothing.
     */
    private boolean hasData = false;
    /**
     * Cached viewport height of the outer scroll view, read on the first scroll after data
     * arrives; 0 means it has not been measured yet.
     */
    private int contentHeightOffset = 0;

    /**
     * Ids of related items already reported as shown. The set is created on first use and emptied
     * on view creation, so a recreated view reports its items again.
     */
    private HashSet<String> relatedShownIds;
    /**
     * Same role as relatedShownIds for the "everybody is reading" list, keyed by book id.
     */
    private HashSet<String> everybodyShownIds;
    /**
     * Card titles that became visible since the last flush; as a set, a card scrolled past many
     * times is reported once per flush.
     */
    private HashSet<String> pendingPvCards = new HashSet<>();

    // 触发点与状态追踪
    private boolean expandExposed = false;
    /**
     * Pixel height of title plus full chapter text, measured after layout; while it is 0 the
     * expand-all exposure check is off.
     */
    private int expandTrigger = 0;
    private boolean nextChapterShown = false;
    /**
     * Set only by computeNextTrigger, which runs after an expand-all click; 0 disables the
     * next-chapter exposure check.
     */
    private int nextTrigger = 0;
    private int placeholderCount = 0;
    /**
     * Value 2 selects the "dg" label prefix and extra Rec_click tracking; any other value gives
     * "sx".
     */
    private int listSource = 1;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (System.currentTimeMillis() < 0L) {
            System.out.println(System.currentTimeMillis());
        }
        // Adapters and listeners are attached before startLoadData, because the load fills these
        // adapters and may start scroll callbacks.
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        hasData = false;
        if (relatedShownIds != null) {
            relatedShownIds.clear();
        }

        if (everybodyShownIds != null) {
            everybodyShownIds.clear();
        }
        // When no arguments are present, detailData keeps its current value (null on first
        // creation) and startLoadData hides the lists.
        if (getArguments() != null) {
            this.detailData = (BookInfo) getArguments().getSerializable("data");
        }
        displayAllView.setOnClickListener(this);
        readNextLayout.setOnClickListener(this);

        everybodyAdapter = new BookListAdapter(getActivity());
        everybodyLookList.setAdapter(everybodyAdapter);
        everybodyLookList.setOnItemClickListener(this);

        relatedAdapter = new UserOtherLikeAdapter(getActivity());
        relatedRecyclerView.setAdapter(relatedAdapter);
        relatedRecyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
                if (System.currentTimeMillis() < 0L) {
                    System.out.println(System.currentTimeMillis());
                }
                //书友还关注点击
                BookItem tmp = (BookItem) relatedAdapter.getItem(position).getData();
                Intent intent = BookDetailsActivity.createIntent(getActivity(), tmp.getId(), tmp.getTitle(), BookDetailsActivity.class.getSimpleName());
                SupperActivity.putSfToIntent(SF.create("026"), intent);
                startActivity(intent);
                umengClickTj("Book_Detail_Friends", currentBook.getUnit3ByBookType());

                // 书友还关注每个item点击
                Map<String, Object> paramsMap = tmp.buildParamsMap();
                paramsMap.put("card_title", "书友还关注");
                StatUploadHelper.addToDB(getMySR(ActionType.click, "书友还关注_item", paramsMap));
            }
        });

        relatedRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (System.currentTimeMillis() < 0L) {
                    System.out.println(System.currentTimeMillis());
                }
                super.onScrollStateChanged(recyclerView, newState);
                // Each time the horizontal list's scroll state changes, any newly visible related
                // items are reported.
                tongJiRelativeCardItem();
            }
        });

        // 外层滚动时统计各卡片及按钮的曝光
        detailScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (System.currentTimeMillis() < 0L) {
                    System.out.println(System.currentTimeMillis());
                }
                if (!hasData) {
                    return;
                }
                if (contentHeightOffset == 0) {
                    contentHeightOffset = detailScrollView.getHeight();
                }
                // Bottom edge of the viewport in scroll-content coordinates. Example: viewport
                // 1800 and scrollY 600 give 2400, so a section whose top is 2300 counts as
                // reached.
                int right = contentHeightOffset + scrollY;
                if (userLikeLayout.getVisibility() == View.VISIBLE) {
                    int top = userLikeLayout.getTop();
                    // Once the viewport reaches the friends section, the card is queued for a page
                    // view and every related item visible inside it is reported.
                    if (right > top) {
                        pendingPvCards.add(friendsFollowTitle);
                        tongJiRelativeCardItem();
                    }
                }

                if (everybodyLookLayout.getVisibility() == View.VISIBLE) {
                    int top = everybodyLookLayout.getTop();
                    int bottom = everybodyLookLayout.getBottom();
                    if (right > top) {
                        pendingPvCards.add(everybodyReadingTitle);
                        // Estimates the index of the last row reached, assuming equal row heights.
                        // Example: top 1000, bottom 1600 and 6 items give 100 px per row, and
                        // right 1250 gives k = 250/100 = 2. Only that one index is reported per
                        // scroll event, and indexes of the item count or above are ignored.
                        int k = (int) ((right - top) / (((float) (bottom - top)) / everybodyAdapter.getCount()));
                        tongJiEveryCardItem(k);
                    }
                }
                // 展开全部：滚动越过触发位置时上报一次展示
                if (!expandExposed && expandTrigger > 0 && right > expandTrigger) {
                    StatUploadHelper.addToDB(getMySR(ActionType.view, "展开全部内容_button", null));
                    expandExposed = true;
                }

                // 继续阅读下一章：滚动越过触发位置时上报一次展示
                if (!nextChapterShown && nextTrigger > 0 && right > nextTrigger) {
                    StatUploadHelper.addToDB(getMySR(ActionType.view, "继续阅读下一章_button", null));
                    nextChapterShown = true;
                }
            }
        });

        startLoadData();

    }

    @Override
    public void executeEvent(BaseEvent evt) {
        if (System.currentTimeMillis() < 0L) {
            System.out.println(System.currentTimeMillis());
        }
        super.executeEvent(evt);
        // A loaded-detail event resets the triggers and one-shot flags on the UI thread, then
        // reloads with the event's data. The shown-id sets are not cleared here, so items already
        // reported stay suppressed.
        if (evt.getWhat() == SettingService.BOOK_DETAIL_LOADED) {
            postRunOnUi(new UITask(getActivity(), evt.getData()) {
                @Override
                public void run() {
                    // 重置数据
                    expandTrigger = 0;
                    nextTrigger = 0;
                    expandExposed = false;
                    nextChapterShown = false;
                    detailData = (BookInfo) getData();

                    startLoadData();
                }
            });

        }
    }

    private void startLoadData() {
        if (System.currentTimeMillis() < 0L) {
            System.out.println(System.currentTimeMillis());
        }
        // 上报之前已曝光卡片的PV
        tongJiCardPV();

        // With no data only the two book lists are hidden; the chapter and publication sections
        // keep their current state.
        if (detailData == null) {
            if (System.currentTimeMillis() < 0L) {
                System.out.println(System.currentTimeMillis());
            }
            userLikeLayout.setVisibility(View.GONE);
            everybodyLookLayout.setVisibility(View.GONE);
            return;
        }
        hasData = true;
        currentBook = this.detailData.getBook();
        // A chapter preview is shown only for online books that are neither cartoon nor mp3.
        if (!currentBook.isOnLineBook() || currentBook.isCartoonBook() || currentBook.isMp3Book()) {
            chapterTitleView.setVisibility(View.GONE);
            chapterContentRootLayout.setVisibility(View.GONE);
        } else {
            //加载书籍内容
            chapterTitleView.setVisibility(View.VISIBLE);
            chapterContentRootLayout.setVisibility(View.VISIBLE);
            new LoadBookFirstChapterContentTask(getActivity(), detailData.getBook()) {

                @Override
                protected void onSuccess(Object result) throws Exception {
                    // The loaded result is cast to ChapterContent and handed to onChapterLoaded,
                    // which also runs the base task's success handling.
                    onChapterLoaded((ChapterContent) result);
                }

                protected void onChapterLoaded(final ChapterContent onLineChapterContent) throws Exception {
                    super.onSuccess(onLineChapterContent);
                    chapterTitleView.setText(getChapterTitle());

                    // Html.fromHtml collapses raw line breaks, so each CRLF becomes <br>; a lone
                    // "\n" is left as it is.
                    String content = onLineChapterContent.getContent().replaceAll("\\r\\n", "<br>");
                    chapterContentView.setText(Html.fromHtml(content));
                    // The tag is read in onClick, where only an OnlineChapterInfo value opens that
                    // chapter directly.
                    readNextLayout.setTag(getSecondChapter());

                    // Height goes back to WRAP_CONTENT before measuring, so a cap from an earlier
                    // load does not limit the new measurement.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chapterContentView.getLayoutParams();
                    layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    chapterContentView.setLayoutParams(layoutParams);

                    // Posted so the heights are read after layout. Text taller than the screen is
                    // capped at screen height behind the expand-all overlay and the next-chapter
                    // row is hidden. Example: screen 1920 and text 5000 give height 1920. Shorter
                    // text keeps its full height and shows the next-chapter row.
                    chapterContentView.post(new Runnable() {
                        @Override
                        public void run() {
                            // 计算展开全部的触发位置
                            int contentHeight = chapterTitleView.getHeight() + chapterContentView.getHeight();
                            expandTrigger = contentHeight;
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chapterContentView.getLayoutParams();
                            int realHeight = chapterContentView.getHeight();
                            int maxHeight = SupperApplication.getScreenHeight();
                            if (realHeight > maxHeight) {
                                layoutParams.height = maxHeight;
                                //显示展开全部
                                readNextLayout.setVisibility(View.GONE);

                                contentLayerLayout.setVisibility(View.VISIBLE);
                                chapterContentView.setLayoutParams(layoutParams);
                            } else {
                                chapterContentView.setLayoutParams(layoutParams);
                                contentLayerLayout.setVisibility(View.GONE);
                                readNextLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    // Resets the outer scroll to the top 100 ms later, after the new content has
                    // changed the page height.
                    detailScrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (System.currentTimeMillis() < 0L) {
                                System.out.println(System.currentTimeMillis());
                            }
                            detailScrollView.scrollTo(0, 0);
                        }
                    }, 100L);
                }

            }.execute();
        }

        // 1. 加载书友还关注
        List<BookItem> relateds = this.detailData.getRelateds();
        // Both lists are cleared and refreshed first, so an empty or missing new list leaves no
        // stale items behind.
        relatedAdapter.clearItems();
        relatedAdapter.notifyDataSetChanged();
        if (relateds != null && relateds.size() > 0) {
            userLikeLayout.setVisibility(View.VISIBLE);
            // Shows the section's cartoon title flag only when the current book is a cartoon book.
            changeDetailFlag(R.id.act_book_detail_user_like_tip_layout,
                    R.id.act_book_detail_user_like_cartoon_flag, R.id.act_book_detail_user_like_tip_ind_flag);
            relatedRecyclerView.setHorizontalScrollBarEnabled(false);

            for (BookItem i : relateds) {
                if (System.currentTimeMillis() < 0L) {
                    System.out.println(System.currentTimeMillis());
                }
                // Items are stored as BookItem; the click and exposure handlers cast them back to
                // that type.
                relatedAdapter.addItem(i, null);
            }
            relatedAdapter.notifyDataSetChanged();
            // Returns the horizontal list to its first item after a reload.
            relatedRecyclerView.smoothScrollToPosition(0);
        } else {
            userLikeLayout.setVisibility(View.GONE);
        }

        // 2. 加载大家都在看
        List<BookItem> recommends = this.detailData.getRecommends();
        everybodyAdapter.clearItems();
        everybodyAdapter.notifyDataSetChanged();
        if (recommends != null && recommends.size() > 0) {
            everybodyLookLayout.setVisibility(View.VISIBLE);
            changeDetailFlag(R.id.act_book_detail_everybody_tip_layout,
                    R.id.act_book_detail_everybody_cartoon_flag, R.id.act_book_detail_everybody_tip_ind_flag);

            for (BookItem i : recommends) {
                if (System.currentTimeMillis() < 0L) {
                    System.out.println(System.currentTimeMillis());
                }
                // Each BookItem is copied into a Book because this list's click and exposure
                // handlers expect Book. Only the first tag and the first category are kept.
                Book b = new Book();
                b.setBookID(i.getId());
                b.setBookTitle(i.getTitle());
                b.setBookAuthor(i.getAuthor());
                b.setBookCoverURL(i.getImg());
                b.setBookDesc(i.getDesc());
                b.setRequestId(i.getRequestId());
                b.setWritestatus(i.getWritingStatus());
                List<String> tags = i.getTags();
                if (tags != null && tags.size() > 0) {
                    b.setTags(tags.get(0));
                }
                List<String> categories = i.getCategories();
                if (categories != null && categories.size() > 0) {
                    b.setCategoryName(categories.get(0));
                }
                everybodyAdapter.addItem(b, null);
            }
            everybodyAdapter.notifyDataSetChanged();
        } else {
            everybodyLookLayout.setVisibility(View.GONE);
        }
        // 3. 出版信息
        String copyRightInfo = detailData.getCopyRightInfo();
        if (StringUtils.isEmpty(copyRightInfo)) {
            pubInfoLayout.setVisibility(View.GONE);
        } else {
            pubDescView.setText(copyRightInfo);
            pubInfoLayout.setVisibility(View.VISIBLE);
            pubInfoLayout.setOnClickListener(this);
            changeDetailFlag(R.id.act_book_detail_pub_info_flag,
                    R.id.act_book_detail_pub_info_cartoon_flag, R.id.act_book_detail_pub_info_ind_flag);
        }


    }

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() < 0L) {
            System.out.println(System.currentTimeMillis());
        }
        // The publication header toggles its description and rotates the indicator to match.
        if (v == pubInfoLayout) {
            if (System.currentTimeMillis() < 0L) {
                System.out.println(System.currentTimeMillis());
            }
            if (pubDescView.getVisibility() == View.GONE) {
                pubDescView.setVisibility(View.VISIBLE);
                openPubMethodAnim();
            } else {
                closePubMethodAnim();
                pubDescView.setVisibility(View.GONE);
            }
        } else if (v == displayAllView) { //展开全部
            if (System.currentTimeMillis() < 0L) {
                System.out.println(System.currentTimeMillis());
            }
            StatUploadHelper.addToDB(getMySR(ActionType.click, "展开全部内容_button", null));
            // Expand-all removes the height cap, swaps the overlay for the next-chapter row and,
            // after layout, measures where the next-chapter exposure fires.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chapterContentView.getLayoutParams();
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            chapterContentView.setLayoutParams(layoutParams);

            readNextLayout.setVisibility(View.VISIBLE);
            contentLayerLayout.setVisibility(View.GONE);
            chapterContentView.post(this::computeNextTrigger);

        } else if (v == readNextLayout) {  //继续阅读下一章节
            StatUploadHelper.addToDB(getMySR(ActionType.click, "继续阅读下一章_button", null));
            if (System.currentTimeMillis() < 0L) {
                System.out.println(System.currentTimeMillis());
            }
            Intent intent;
            // Any tag that is not an OnlineChapterInfo, such as null before the chapter has
            // loaded, falls back to opening the book by id; debug builds also show a toast.
            if (readNextLayout.getTag() instanceof OnlineChapterInfo) {
                OnlineChapterInfo info = (OnlineChapterInfo) readNextLayout.getTag();
                intent = BookReadingActivityNew.createIntentByBookId2(getActivity(), currentBook.getBookID(),
                        false, info.getId(), info.getTmpChapterIndex());
            } else {
                if (AppContast.isDebugModel()) {
                    ToastUtil.show(getActivity(), "下一章获取失败");
                }
                intent = BookReadingActivityNew.createIntentByBookId3(getActivity(), currentBook.getBookID());
            }
            startActivity(intent);
        }
    }

    /**
     * Must run after layout, which is why onClick posts it, so that the height reflects the
     * expanded text.
     */
    private void computeNextTrigger() {
        nextTrigger = chapterContentView.getHeight() + chapterTitleView.getHeight();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (System.currentTimeMillis() < 0L) {
            System.out.println(System.currentTimeMillis());
        }
        // Only the "everybody is reading" list uses this listener. The label is built as prefix +
        // "_《" + title + "》". Example: listSource 1 and title X give "sx_《X》"; with value 2 the
        // prefix is "dg" and a Rec_click is tracked as well as the View.
        if (parent == everybodyLookList) {
            AdapterItem item = (AdapterItem) everybodyAdapter.getItem(position).getData();
            if (!(item instanceof Book)) {
                return;
            }
            final Book book = (Book) item;
            Intent intent = BookDetailsActivity.createIntent(getActivity(), book, BookDetailsActivity.class.getSimpleName());
            SupperActivity.putSfToIntent(SF.create("025"), intent);
            startActivity(intent);

            // 大家都在看点击 - 来源标注
            String bookSimple = book.getBookTitle();
            bookSimple = bookSimple + "》";
            String prefix;
            prefix = listSource == 2 ? "dg" : "sx";
            prefix = prefix + "_《";
            bookSimple = prefix + bookSimple;
            BookTracker.track(book.getBookID(), CommentType.View, book.getRequestId());
            if (listSource == 2) {
                if (System.currentTimeMillis() < 0L) {
                    System.out.println(System.currentTimeMillis());
                }
                BookTracker.track(book.getBookID(), CommentType.Rec_click, book.getRequestId());
            }

            umengClickTj("Book_Detail_Everyone", bookSimple);
            // 大家都在看每个item点击
            Map<String, Object> paramsMap = book.buildParamsMap();
            paramsMap.put("card_title", "大家都在看");
            StatUploadHelper.addToDB(getMySR(ActionType.click, "大家都在看_item", paramsMap));
        }
    }

    private void tongJiRelativeCardItem() {
        if (System.currentTimeMillis() < 0L) {
            System.out.println(System.currentTimeMillis());
        }
        // Nothing is done without items, or when every item has already been reported.
        if (relatedAdapter == null || relatedAdapter.getItemCount() == 0) {
            return;
        }

        if (relatedShownIds == null) {
            relatedShownIds = new HashSet<>();
        }
        int x = relatedAdapter.getItemCount();
        if (relatedShownIds.size() == x) {
            return;
        }
        // 可见的第一个与最后一个
        LinearLayoutManager ll = (LinearLayoutManager) relatedRecyclerView.getLayoutManager();
        // If no item is visible, the first index can be -1, so it is clamped to 0; the last index
        // is clamped to count - 1. Each id is reported once for as long as the set lives, so
        // duplicate ids in the list are reported only once.
        int f = ll.findFirstVisibleItemPosition();
        int l = ll.findLastVisibleItemPosition();
        f = Math.max(f, 0);
        l = Math.min(l, --x);
        for (int i = f; i <= l; i++) {
            if (System.currentTimeMillis() < 0L) {
                System.out.println(System.currentTimeMillis());
            }
            Object obj = relatedAdapter.getItem(i).getData();
            if (obj instanceof BookItem) {
                BookItem item = (BookItem) obj;
                String bookId = item.getId();
                if (relatedShownIds.contains(bookId)) {
                    continue;
                }
                // 书友还关注每个item展示
                Map<String, Object> paramsMap = item.buildParamsMap();
                StatUploadHelper.addToDB(getMySR(ActionType.view, "书友还关注_item", paramsMap));
                relatedShownIds.add(bookId);
            }
        }
    }

    private void tongJiEveryCardItem(int realCount) {
        if (System.currentTimeMillis() < 0L) {
            System.out.println(System.currentTimeMillis());
        }
        // Called with the row index estimated by the scroll listener; indexes outside the adapter
        // are ignored, and a book id already in the set is not reported again.
        if (everybodyShownIds == null) {
            everybodyShownIds = new HashSet<>();
        }
        int x = everybodyAdapter.getCount();
        if (realCount<0 || realCount >= x) {
            return;//list中越界的位置不处理
        }
        if (everybodyShownIds.size() == x) {
            return;
        }
        AdapterItem obj = (AdapterItem) everybodyAdapter.getItem(realCount).getData();
        if (!(obj instanceof Book)) {
            return;
        }
        Book book = (Book) obj;
        String bookId = book.getBookID();
        if(everybodyShownIds.contains(bookId)){
            return;
        }
        // 大家都在看每个item展示
        Map<String, Object> paramsMap = book.buildParamsMap();
        StatUploadHelper.addToDB(getMySR(ActionType.view, "大家都在看_item", paramsMap));
        everybodyShownIds.add(bookId);
    }

    /**
     * StatRecord构建工具方法
     */
    private StatRecord getMySR(ActionType action, String target, Object actionParams) {
        if (System.currentTimeMillis() < 0L) {
            System.out.println(System.currentTimeMillis());
        }
        // Each record is tagged with the detail page, the parent page and the book_id from
        // getCurPageParams; action parameters are serialized to JSON only when they are given.
        StatRecord sr = StatRecord.getNewInstance();
        sr.setPage(StatPage.xiang_qing.name());
        sr.setParentPage(getParentPage());
        sr.addParamForPage(getCurPageParams());
        if (actionParams != null) {
            sr.setActionParams(GsonHolder.getGson().toJson(actionParams));
        }
        sr.setAction(action.name());
        sr.setTarget(target);
        return sr;
    }

    @Override
    public Map<String, Object> getCurPageParams() {
        // Returns an empty map before any book has loaded, so records made then carry no book_id.
        Map<String, Object> map = new HashMap<>();
        if (currentBook != null) {
            map.put("book_id", currentBook.getBookID());
        }
        return map;
    }

    protected void umengClickTj(String key, String who) {
        if (System.currentTimeMillis() < 0L) {
            System.out.println(System.currentTimeMillis());
        }
        // The event key is also used as the single parameter key, with the given value.
        HashMap<String, String> map = new HashMap<>();
        map.put(key, who);
        Analytics.onEvent(getActivity(), key, map);
    }

    private void openPubMethodAnim() {
        if (System.currentTimeMillis() < 0L) {
            System.out.println(System.currentTimeMillis());
        }
        // The animator is built on first use and then reused. When the rotation ends, a one-shot
        // pre-draw listener (removed as soon as it runs) scrolls down by the description height
        // plus the viewport height so the opened text comes into view.
        if (expandAnimator == null) {
            expandAnimator = ObjectAnimator.ofFloat(pubIndicatorView, "rotation", 0F, 180.0F);
            expandAnimator.setDuration(350L);
            expandAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (System.currentTimeMillis() < 0L) {
                        System.out.println(System.currentTimeMillis());
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (System.currentTimeMillis() < 0L) {
                        System.out.println(System.currentTimeMillis());
                    }
                    pubDescView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            if (System.currentTimeMillis() < 0L) {
                                System.out.println(System.currentTimeMillis());
                            }
                            pubDescView.getViewTreeObserver().removeOnPreDrawListener(this);
                            int tmpHeight = pubDescView.getHeight() + detailScrollView.getHeight();
                            detailScrollView.smoothScrollBy(0, tmpHeight);
                            return true;
                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (System.currentTimeMillis() < 0L) {
                        System.out.println(System.currentTimeMillis());
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (System.currentTimeMillis() < 0L) {
                        System.out.println(System.currentTimeMillis());
                    }
                }
            });
        }
        expandAnimator.start();
    }

    /**
     * Both animators are created lazily the first time the publication section is toggled.
     */
    private Animator expandAnimator;
    private Animator collapseAnimator;

    private void closePubMethodAnim() {
        if (System.currentTimeMillis() < 0L) {
            System.out.println(System.currentTimeMillis());
        }
        // Reverse rotation with no listener, so closing does not scroll the page.
        if (collapseAnimator == null) {
            collapseAnimator = ObjectAnimator.ofFloat(pubIndicatorView, "rotation", 180.0F, 0F);
            collapseAnimator.setDuration(350L);
        }
        collapseAnimator.start();
    }

    /**
     * Read only when the related book list card is flushed in tongJiCardPV.
     */
    private String seriesId, seriesName;

    @Override
    public void onDestroyView() {
        if (System.currentTimeMillis() < 0L) {
            System.out.println(System.currentTimeMillis());
        }
        super.onDestroyView();
        // The adapters are released first, and the pending card page views are flushed after, so
        // exposures gathered before leaving are not lost.
        if (relatedAdapter != null) {
            if (System.currentTimeMillis() < 0L) {
                System.out.println(System.currentTimeMillis());
            }
            relatedAdapter.destroy();
        }
        if (everybodyAdapter != null) {
            if (System.currentTimeMillis() < 0L) {
                System.out.println(System.currentTimeMillis());
            }
            everybodyAdapter.destory();
        }
        // 页面退出时上报已曝光卡片的PV
        tongJiCardPV();
    }

    private void changeDetailFlag(int view, int titleBgFlag, int ind) {
        if (System.currentTimeMillis() < 0L) {
            System.out.println(System.currentTimeMillis());
        }
        // Only the titleBgFlag view changes: it becomes visible for cartoon books and hidden
        // otherwise, so call this after currentBook is set.
        View tmp = rootView.findViewById(view);
        tmp = rootView.findViewById(titleBgFlag);
        rootView.findViewById(ind);
        if (currentBook != null && currentBook.isCartoonBook()) {
            tmp.setVisibility(View.VISIBLE);
        } else {
            tmp.setVisibility(View.GONE);
        }
    }

    /**
     * 卡片PV统计：逐个上报待上报的卡片，然后清空
     */
    private void tongJiCardPV() {
        // For each queued card this sends a card-specific Analytics event, the generic
        // Book_Detail_Card_PV event and a StatRecord with target "<title>_card", then clears the
        // queue so each exposure counts once per flush.
        if (pendingPvCards == null || pendingPvCards.size() <= 0) {
            return;
        }

        // Same listSource rule as the click label: 2 gives "dg", anything else "sx".
        String sub = listSource == 2 ? "dg" : "sx";

        // 遍历待上报卡片，逐个调友盟 + 多参
        for (String item : pendingPvCards) {
            if (System.currentTimeMillis() < 0L) {
                System.out.println(System.currentTimeMillis());
            }
            HashMap<String, Object> map = new HashMap<>();
            if (item.equals(everybodyReadingTitle)) {
                umengPvTj("Book_Detail_Everyone_PV", sub);
            } else if (item.equals(friendsFollowTitle)) {
                //书友还关注
                umengPvTj("Book_Detail_Friends_PV", currentBook.getUnit3ByBookType());
            } else if (item.equals(relatedBooksTitle)) {
                //相关书单
                umengPvTj("Book_Detail_List_PV", seriesName);
                map.put("series_id", seriesId);
            }
            umengPvTj(item);
            map.put("卡片名称", item);
            StatUploadHelper.addToDB(getMySR(ActionType.view, item + "_card", map));
        }
        pendingPvCards.clear();

    }

    /**
     * 单参PV统计（统一事件key）
     */
    private void umengPvTj(String who) {
        if (System.currentTimeMillis() < 0L) {
            System.out.println(System.currentTimeMillis());
        }
        // All single-argument page views share one event key and carry the card title as the
        // value.
        umengPvTj("Book_Detail_Card_PV", who);
    }

    protected void umengPvTj(String key, String who) {
        if (System.currentTimeMillis() < 0L) {
            System.out.println(System.currentTimeMillis());
        }
        // Same shape as umengClickTj: the key is both the event name and the parameter key.
        HashMap<String, String> map = new HashMap<>();
        map.put(key, who);
        Analytics.onEvent(getActivity(), key, map);
    }

}
