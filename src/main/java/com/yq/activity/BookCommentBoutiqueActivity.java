/*
 * Shows two switchable lists: a paged list of site-wide book comments fetched from the network,
 * and a follow list built from the local shelf, whose first three books also appear in a header
 * row above the comments. The action bar title is the only record of which list is visible, and
 * the back button and the header's "more" link switch between the two lists. pageNum, ended and
 * loading are shared between the pull-to-refresh listener and the comment task's callbacks to
 * drive paging. Tapping a comment stores its position in currentIndex, so a later event carrying
 * reply and praise counts can update that row. Taps on comments, followed books and header books
 * open WebViewActivity with a token-checked address built from the comment or book id.
 */
package com.yq.activity;

import app.net.CdnUrlUtil;

import app.resp.UrlInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.log.ActionBarMenu;
import com.core.log.BaseEvent;
import com.core.log.UITask;
import com.core.sk.ui.listview.PullToRefreshListView;
import com.yq.R;
import com.yq.adapter.CommentBoutiqueAdapter;
import com.yq.adapter.SpecialBookSearchAdapter;
import com.yq.base.SupperActivity;
import com.app.model.BookGroup;
import com.app.model.Book2;
import com.app.model.BookClub;
import com.app.model.BookCommentItem;
import com.app.model.BookCommentNew;
import com.yq.service.SettingService;
import com.zalratec.task.BookLoadFromLocalTask;
import com.yq.task.bookclub.BookClubFancyCommentTask;
import com.app.util.ImageLoaderUtil;
import com.app.util.PathUtil;
import com.app.util.Analytics;

import text.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

/**
 * 精彩书评
 * 我的关注
 *
 */
public class BookCommentBoutiqueActivity extends SupperActivity implements AdapterView.OnItemClickListener {

    @InjectView(R.id.act_book_comment_boutique_comment_list)
    PullToRefreshListView commentList;

    @InjectView(R.id.act_book_comment_boutique_follow_list)
    PullToRefreshListView followList;

    @InjectView(R.id.act_book_comment_boutique_comment_layout)
    LinearLayout commentLayout;

    private ActionBarMenu actionBar;

    private CommentBoutiqueAdapter commentAdapter;

    private SpecialBookSearchAdapter specialBookAdapter;

    /**
     * Both titles also serve as view state: a title equal to followTitle means followList is
     * showing.
     */
    private final String followTitle = "我的关注";
    private final String boutiqueTitle = "书评广场";

    private View moreLine;//“更多”底部线条
    private View baseLine;//头部底线
    private View flagView;//头部底线竖标
    private TextView goMoreText;
    private LinearLayout bookLayout;//本地书的布局

    /**
     * Declared volatile, so the bounds check in executeEvent sees the latest value written by
     * onItemClick.
     */
    private volatile int currentIndex = 0;

    /**
     * Last page that returned comments; the next bottom refresh asks for pageNum + 1.
     */
    private int pageNum = 1;
    /**
     * Set from the server's end flag; it blocks further bottom refreshes.
     */
    private boolean ended = false;
    /**
     * Set while a comment request is in flight so that overlapping refreshes are dropped.
     */
    private boolean loading = false;

    public static Intent createIntent(Context ctx) {
        return new Intent(ctx, BookCommentBoutiqueActivity.class);
    }

    @Override
    protected int getContentView() {
        return R.layout.act_book_comment_boutique;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        actionBar = new ActionBarMenu(boutiqueTitle);
        return actionBar;
    }

    @Override
    protected void onGoBack() {
        // Back from the follow list returns to the comment list instead of leaving the activity.
        if (followTitle.equals(actionBar.getTitle())) {
            actionBar.setTitle(boutiqueTitle);
            followList.setVisibility(View.GONE);
            commentList.setVisibility(View.VISIBLE);
        } else {
            super.onGoBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBoutiqueListHeader();

        commentAdapter = new CommentBoutiqueAdapter(this);
        specialBookAdapter = new SpecialBookSearchAdapter(this);

        commentList.setAdapter(commentAdapter);
        followList.setAdapter(specialBookAdapter);

        commentList.setOnItemClickListener(this);
        followList.setOnItemClickListener(this);

        commentList.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onTopRefresh() {
                loadCommentBoutiqueData(false, 1);
            }

            @Override
            public boolean onBottomRefresh() {
                // Both branches return false. Example: after page 2 has loaded, pageNum is 2, so
                // this branch requests page 3.
                if (ended) {
                    return false;
                } else {
                    loadCommentBoutiqueData(false, pageNum + 1);
                    return false;
                }
            }
        });

        // The first page loads with a progress dialog while the shelf books load independently to
        // fill the header and follow list.
        loadCommentBoutiqueData(true, 1);
        loadBookListFromLocal();
    }

    @Override
    protected void onRetryButtonClick() {
        loadCommentBoutiqueData(true, 1);
    }

    @Override
    public void executeEvent(BaseEvent evt) {
        super.executeEvent(evt);
        if (evt.getWhat() == SettingService.T) {
            // Ignores the event when the stored index is past the end, for example currentIndex 5
            // against 5 items after a refresh shrank the list.
            if (currentIndex > commentAdapter.getCount() - 1) {
                return;
            }
            Map<String, String> map = evt.getExtra();
            String reply = map.get("reply");
            String praise = map.get("praise");
            // Integer.parseInt throws if either value is missing or not numeric, so the event must
            // carry both counts as decimal strings.
            int replyNum = Integer.parseInt(reply);
            int praiseNum = Integer.parseInt(praise);

            Bundle bundle = new Bundle();
            bundle.putInt("reply", replyNum);
            bundle.putInt("praise", praiseNum);
            // The counts travel in a Bundle, and the row at currentIndex is read only when the
            // task runs on the UI thread.
            postRunOnUi(new UITask(this, bundle) {
                @Override
                public void run() {
                    int reply = getExtra().getInt("reply");
                    int praise = getExtra().getInt("praise");
                    Object obj = commentAdapter.getItem(currentIndex).getData();
                    if (obj instanceof BookCommentItem) {
                        BookCommentItem comment = (BookCommentItem) obj;
                        comment.setReply(reply);
                        // The praise count is stored through setRank.
                        comment.setRank(praise);
                        commentAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == followList) {
            if (specialBookAdapter == null) {
                return;
            }
            // Positions include header rows. With one header, position 1 gives index 0, and a tap
            // on a header gives a negative index, which is ignored.
            int index = position - followList.getHeaderViewsCount();
            if (index < 0) {
                return;
            }
            Object obj = specialBookAdapter.getItem(index).getData();
            if (obj instanceof BookClub) {
                BookClub book = (BookClub) obj;
                String url = UrlInfo.makeCheckTokenUrl("https://m.bookapp.example/client/community/home/", book.getBookId());
                startActivity(WebViewActivity.createIntent(this, book.getBookTitle(), url, false));
            }
        } else if (parent == commentList) {
            if (commentAdapter == null) {
                return;
            }
            int index = position - commentList.getHeaderViewsCount();
            if (index < 0) {
                return;
            }
            // Remembers the opened comment so that executeEvent can update its counts when the
            // detail page reports changes.
            currentIndex = index;
            Object obj = commentAdapter.getItem(index).getData();
            if (obj instanceof BookCommentItem) {
                BookCommentItem comment = (BookCommentItem) obj;
                String url = UrlInfo.makeCheckTokenUrl("https://m.bookapp.example/client/community/detail/postId/", comment
                        .getCommentId());
                startActivity(WebViewActivity.createIntent(this, comment.getBook().getTitle(), url, false));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The same switch back as onGoBack, for the hardware back key. A repeat count of 0 ignores
        // auto-repeat from a held key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 &&
                followTitle.equals(actionBar.getTitle())) {
            actionBar.setTitle(boutiqueTitle);
            followList.setVisibility(View.GONE);
            commentList.setVisibility(View.VISIBLE);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Adapters are released only if onCreate created them.
        if (commentAdapter != null) {
            commentAdapter.destroy();
        }
        if (specialBookAdapter != null) {
            specialBookAdapter.destroy();
        }
    }

    /**
     * Sends one analytics event whose name is also the single key of its parameter map.
     */
    private void umengTj(String key, String str) {
        Map<String, String> tMap = new HashMap<>();
        tMap.put(key, str);
        Analytics.onEvent(this, key, tMap);
    }

    /**
     * 顶部关注的书列表
     */
    private void addBoutiqueListHeader() {
        loadInflater();
        View header = inflater.inflate(R.layout.header_book_comment_boutique, null);
        moreLine = header.findViewById(R.id.header_comment_boutique_more_line);
        baseLine = header.findViewById(R.id.header_comment_boutique_base_line);
        flagView = header.findViewById(R.id.header_comment_boutique_flag);
        goMoreText = (TextView) header.findViewById(R.id.header_comment_boutique_go_more);
        bookLayout = (LinearLayout) header.findViewById(R.id.header_comment_boutique_book_layout);
        goMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionBar.setTitle(followTitle);
                commentList.setVisibility(View.GONE);
                followList.setVisibility(View.VISIBLE);
                umengTj("Comment_More_Click", "更多我的关注点击数");
            }
        });
        // The header is added with isSelectable false, and onItemClick also skips it through the
        // negative-index check.
        commentList.addHeaderView(header, null, false);
    }

    /**
     * 加载全站网络书评摘要
     */
    private void loadCommentBoutiqueData(boolean showDialog, int pageNum) {
        // Any request started while another is running is dropped, for example a top refresh
        // during a bottom load.
        if (loading) {
            return;
        }
        loading = true;
        // The dialog is skipped while a retry view is on screen.
        if (showDialog && retryViewIsHide()) {
            showProgressDialog("");
        }
        new BookClubFancyCommentTask(this, pageNum) {
            @Override
            protected void onSuccess(Object data) throws Exception {
                handleComments((BookCommentNew) data);
            }

            @Override
            protected boolean isOpened() {
                return false;
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                // Only a failed first page replaces the content with a retry view; a failed later
                // page leaves the loaded comments in place.
                if (getPageNumber() == 1) {
                    addRetryView(commentLayout, e);
                }
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                // Resets loading and stops both refresh indicators whether the request succeeded
                // or failed and whichever direction started it.
                loading = false;
                closeProgressDialog();
                commentList.setTopRefreshComplete();
                commentList.setBottomRefreshComplete();
            }

            protected void handleComments(BookCommentNew data) throws Exception {
                // Runs the base task's onSuccess, which the override above would otherwise skip.
                super.onSuccess(data);
                removeRetryView();
                // Stored before the empty-list check, so an empty last page still stops further
                // bottom refreshes.
                ended = data.isEnd();
                if (commentAdapter == null) {
                    return;
                }
                List<BookCommentItem> commentList = data.getComments();
                if (commentList == null || commentList.size() == 0) {
                    // An empty first page shows the empty view; an empty later page changes
                    // nothing.
                    if (getPageNumber() == 1) {
                        setEmptyViewParam("抱歉o(╯□╰)o", "还没有相关内容哟");
                        addEmptyView(commentLayout);
                    }
                    return;
                }
                baseLine.setVisibility(View.VISIBLE);
                flagView.setVisibility(View.VISIBLE);
                // Page 1 replaces the list (initial load, retry or top refresh); later pages
                // append.
                if (getPageNumber() == 1) {
                    commentAdapter.clearItems();
                }
                // pageNum advances only after a non-empty page. Example: with pageNum 2, a failed
                // request for page 3 leaves pageNum at 2, so the next bottom refresh asks for page
                // 3 again.
                BookCommentBoutiqueActivity.this.pageNum = getPageNumber();
                for (BookCommentItem item : commentList) {
                    commentAdapter.addItem(item, null);
                }
                commentAdapter.notifyDataSetChanged();
                umengTj("Comment_Request", "COMMENT_REQUEST_PAGE = " + BookCommentBoutiqueActivity.this.pageNum);
            }
        }.execute();
    }

    /**
     * 加载本地书架小说
     */
    private void loadBookListFromLocal() {
        // Loads the shelf books with the group and flags shown; results arrive in onSuccess.
        new BookLoadFromLocalTask(this, new BookGroup(-1, ""),
                false, null, false) {
            @Override
            protected void onSuccess(List<Book2> data) throws Exception {
                handleBooks(data);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
            }

            protected void handleBooks(List<Book2> data) throws Exception {
                // Runs the base task's onSuccess before filtering.
                super.onSuccess(data);
                if (data == null || data.size() == 0) {
                    return;
                }
                int count = 0;
                for (int i = 0; i < data.size(); i++) {
                    Book2 tmp = data.get(i);
                    // Books that were imported, or that have a pending import path, are left out
                    // of both the follow list and the header.
                    if (tmp.isImportedBook() || StringUtils.isNotEmpty(tmp
                            .getTmpImportFilePath())) {
                        //导入的书籍，直接跳过
                        continue;
                    }
                    // The path is lowercased so that extensions such as ".TXT" also match. An
                    // empty path or a local-file extension excludes the book.
                    String path = StringUtils.toLowerCase(PathUtil.getBookFilePath(tmp));
                    if (path.isEmpty() || path.endsWith(".txt") || path.endsWith(".epub") || path
                            .endsWith(".pdf")) {
                        //单机书籍
                        continue;
                    }
                    // Each book is converted to BookClub, the type that onItemClick checks for in
                    // followList.
                    BookClub book = new BookClub();
                    book.setCartoon(tmp.isCartoonBook());
                    book.setBookId(tmp.getBookID());
                    book.setBookTitle(tmp.getBookTitle());
                    book.setBookCoverURL(tmp.getBookCoverURL());
                    specialBookAdapter.addItem(book, null);

                    //头部最多加3本
                    addMoreFollowBookToHeader(count, book);
                    count++;
                }
                specialBookAdapter.notifyDataSetChanged();

                // The header row is shown whenever the shelf returned books, even if all of them
                // were filtered out.
                bookLayout.setVisibility(View.VISIBLE);
                // The "more" link appears only with four or more followed books, because the
                // header holds three.
                if (specialBookAdapter.getCount() > 3) {
                    goMoreText.setVisibility(View.VISIBLE);
                    moreLine.setVisibility(View.VISIBLE);
                }
            }
        }.execute();
    }

    /**
     * 本地一排，最多3本
     */
    private void addMoreFollowBookToHeader(int index, BookClub item) {
        // Indexes 0 to 2 map to the first three child rows of bookLayout. Each row must be a
        // LinearLayout with an ImageView at child 0 and a TextView at child 1.
        if (index > 2) {
            return;
        }
        LinearLayout layout = (LinearLayout) bookLayout.getChildAt(index);
        layout.setVisibility(View.VISIBLE);
        ImageView iv = (ImageView) layout.getChildAt(0);
        TextView tv = (TextView) layout.getChildAt(1);

        tv.setText(item.getBookTitle().trim());
        loadFollowImage(item.getBookCoverURL(), iv);
        // The click handler opens the same community home page as a followList tap on that book.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = UrlInfo.makeCheckTokenUrl("https://m.bookapp.example/client/community/home/", item
                        .getBookId());
                startActivity(WebViewActivity.createIntent(BookCommentBoutiqueActivity.this, item.getBookTitle(), url, false));
            }
        });
    }

    private void loadFollowImage(String url, ImageView iv) {
        // A missing cover address shows the default image without calling the loader.
        if (StringUtils.isEmpty(url)) {
            iv.setImageResource(R.drawable.ic_book_default);
            return;
        }
        String cdnUrl = "";
        try {
            // The CDN form of the address is used as both the cache key and the load address. Any
            // exception while building or loading it falls back to the default image.
            cdnUrl = CdnUrlUtil.appendUrlForCDN(url);
            ImageLoaderUtil.loadImage(cdnUrl, cdnUrl, iv, R.drawable.ic_book_default);
        } catch (Exception e) {
            iv.setImageResource(R.drawable.ic_book_default);
        }
    }

}
