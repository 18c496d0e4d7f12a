/*
 * Opens each book-club screen through its own createIntent and reads its contents by walking the
 * view tree of the window. screen() flattens every shown text into bracketed pieces, and
 * assertShows polls on that string until an expected piece appears. row() and tap() climb from a
 * matching text to its list row or clickable ancestor, so a click goes through the same path a
 * user's tap would. signIn() logs the reader in through SyncVipHelper before any screen that needs
 * an account. Tests then inspect the next started intent to check where a row leads.
 */
package com.yq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.model.BookClub;
import com.yq.R;
import com.zalratec.task.SyncVipHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.net.BookClubService;
import app.net.CdnUrlUtil;
import server.BookServer;

/**
 * The book club's screens, opened as the app opens them and signed in as the stand-in's reader,
 * show what the server holds and open what their rows point at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BookClubScreensTest {

    /**
     * A server of its own for each test: the tests add comments, posts and replies as the same
     * reader, and the person page shows only that reader's three newest (by the second).
     */
    @Before
    public void startServer() throws Exception {
        // Each test gets a fresh server, so the comments, posts and replies added by one test
        // never appear in another.
        System.setProperty(CdnUrlUtil.SERVER_URL_PROPERTY, BookServer.start(0));
    }

    @Test
    public void reviewsShowNameStarsTextAndCounts() throws Exception {
        BookClub club = new BookClub();
        club.setBookId("1001");
        club.setBookTitle("青云修仙录");
        // The false flag is passed straight through to createIntentByComment; its meaning is not
        // checked here.
        Activity reviews = open(BookClubSpecialActivity.createIntentByComment(app(), club, false));

        assertShows(reviews, "情节紧凑");
        View row = row(reviews, "情节紧凑");
        assertEquals("小美", text(row, R.id.layout_comment_banner_name_id));
        // The praise text reads 3 here, and the discussion screen below expects 4 after one more
        // praise.
        assertEquals("点赞 3", text(row, R.id.item_bcc_frag_list_well));
        assertEquals(5f, ((RatingBar) row.findViewById(R.id.layout_comment_banner_rating_id)).getRating(), 0.01f);

        // The review's discussion, opened as its landing opens it, lists two replies and a praise.
        signIn();
        Activity detail = open(DiscussDetailActivity.createBookCommentIntent(app(), "c1", "书籍评论", null));
        assertShows(detail, "情节紧凑");
        for (String reply : new String[]{"写得真好", "同感"}) {
            TextView edit = detail.findViewById(R.id.act_bcsd_bottom_layout_replay_edit);
            // The edit field is given focus by hand, since setText alone would not move focus to
            // it the way a user's tap would.
            shadowOf(detail).setCurrentFocus(edit);
            edit.setText(reply);
            detail.findViewById(R.id.act_bcsd_bottom_layout_send_reply).performClick();
            // The trailing bracket from screen() requires a shown text that ends with the reply,
            // not just one that contains it somewhere.
            assertShows(detail, reply + "]");
        }
        assertShows(detail, "写得真好]");
        detail.findViewById(R.id.act_bcsd_bottom_layout_like).performClick();
        // The count starts at 3, as on the review list, and one tap should make it 4; the wait
        // covers the server round trip.
        idle(() -> "4".equals(text(detail, R.id.act_bcsd_bottom_layout_like_text)));
        assertEquals("4", text(detail, R.id.act_bcsd_bottom_layout_like_text));
    }

    @Test
    public void seekPostsReloadAndOpenTheirDiscussionWhereReplyAndPraiseCount() throws Exception {
        signIn();
        // The controller is kept, not only the activity, so pause() and resume() can be driven
        // later in the loop.
        ActivityController<BookClubSpecialActivity> list = Robolectric.buildActivity(BookClubSpecialActivity.class,
                BookClubSpecialActivity.createIntentBySeekBook(app(), "书荒互助区")).setup();
        Activity posts = list.get();
        idle(() -> screen(posts).contains("求推荐好看的修仙文"));
        for (String intro : new String[]{"求一本悬疑小说", "求一本历史小说"}) {
            new BookClubService().addSeekBook(intro);
            // Coming back from the posting screen reloads the list.
            list.pause().resume();
            // The post is added straight through the service and not through the screen, so it
            // only shows if the resume really reloads the list.
            assertShows(posts, intro);
        }

        tap(posts, "求推荐好看的修仙文");
        Intent discussion = shadowOf(posts).getNextStartedActivity();
        // The "id" extra is the key DiscussDetailActivity reads; p1 is the seeded post.
        assertEquals("p1", discussion.getStringExtra("id"));
        Activity detail = open(discussion);
        assertShows(detail, "《青云修仙录》不错。");

        detail.findViewById(R.id.act_bcsd_bottom_layout_like).performClick();
        // The wait ends once the praise count shows 3 after a single tap.
        idle(() -> "3".equals(text(detail, R.id.act_bcsd_bottom_layout_like_text)));
        assertEquals("3", text(detail, R.id.act_bcsd_bottom_layout_like_text));

        TextView edit = detail.findViewById(R.id.act_bcsd_bottom_layout_replay_edit);
        shadowOf(detail).setCurrentFocus(edit);
        edit.setText("我也想知道");
        detail.findViewById(R.id.act_bcsd_bottom_layout_send_reply).performClick();
        // The success toast marks that the server answered before the new reply is looked for.
        idle(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        assertShows(detail, "我也想知道");
    }

    @Test
    public void communityHomeShowsTopicsAndOpensAPost() throws Exception {
        Activity community = open(CommunityHomePageActivity.createIntent(app()));
        // Brackets on both sides demand a text that is exactly the topic name.
        assertShows(community, "[玄幻]");

        tap(community, "玄幻");
        // A topic tag opens the category screen, not a discussion.
        assertEquals(ClassifyDetailsActivity.class.getName(), shadowOf(community).getNextStartedActivity().getComponent().getClassName());
        assertShows(community, "#求推荐好看的修仙文");
        tap(community, "#求推荐好看的修仙文");
        Intent discussion = shadowOf(community).getNextStartedActivity();
        assertEquals(DiscussDetailActivity.class.getName(), discussion.getComponent().getClassName());
        assertEquals("p1", discussion.getStringExtra("id"));
    }

    @Test
    public void messagesListTheServersAndOpenOne() throws Exception {
        signIn();
        Activity messages = open(MessageCenterActivityNew.createIntent(app()));
        assertShows(messages, "[欢迎使用]");

        tap(messages, "新书上架");
        Intent book = shadowOf(messages).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), book.getComponent().getClassName());
        // The message row carries the book id under "book_id", the key the details screen is
        // opened with.
        assertEquals("1011", book.getStringExtra("book_id"));
    }

    @Test
    public void personPageShowsCommentsWithBooksAndTheLookAllList() throws Exception {
        signIn();
        // Data is added through the service before the person page opens, so the page's first load
        // already includes it.
        new BookClubService().addBookComment("1007", "好书", "权谋写得精彩", 8);
        new BookClubService().addSeekBook("求一本科幻小说");
        Activity person = open(PersonHomePageActivityNew.createIntent(app(), "10001"));

        assertShows(person, "“求一本科幻小说”");
        tap(person, "“求一本科幻小说”");
        Intent post = shadowOf(person).getNextStartedActivity();
        assertEquals(DiscussDetailActivity.class.getName(), post.getComponent().getClassName());
        // The new post's id is assigned by the server, so only its prefix is checked.
        assertTrue(post.getStringExtra("id").startsWith("p"));

        tap(person, "查看全部");
        Activity all = open(shadowOf(person).getNextStartedActivity());
        // The look-all list includes the book comments' titles, including the one just added for
        // book 1007.
        assertShows(all, "[《大唐风云》]");
        assertShows(all, "[《都市最强医生》]");
    }

    @Test
    public void vouchersShowEndDatesAndOpenTheirDetail() throws Exception {
        signIn();
        Activity vouchers = open(MyVouchersActivity.createIntent(app()));
        // The whole expiry text must match exactly, including its prefix.
        assertShows(vouchers, "[有效期至:2026.12.31]");

        tap(vouchers, "有效期至:2026.12.31");
        Activity detail = open(shadowOf(vouchers).getNextStartedActivity());
        assertShows(detail, "[50代金券]");
        assertShows(detail, "[来自:签到奖励]");
    }

    @Test
    public void tappingTheFooterUnderTheVouchersOpensNothing() throws Exception {
        signIn();
        Activity vouchers = open(MyVouchersActivity.createIntent(app()));
        assertShows(vouchers, "[有效期至:2026.12.31]");

        ListView list = vouchers.findViewById(R.id.act_vouchers_list);
        // The footer is the last adapter position, past the voucher rows.
        int footer = list.getCount() - 1;
        // getChildAt counts only laid-out rows, so the adapter position is shifted by the first
        // visible position to find the footer's view.
        list.performItemClick(list.getChildAt(footer - list.getFirstVisiblePosition()), footer, 0);
        // A footer tap must leave no started intent; otherwise the list's click handler treated it
        // as a voucher.
        assertEquals(null, shadowOf(vouchers).getNextStartedActivity());
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void signIn() throws Exception {
        // Signs in the reader account through the same helper the app uses, with channel "test".
        new SyncVipHelper(app(), "reader", "123456", "test").login();
    }

    private static Activity open(Intent intent) throws Exception {
        // The class named by the intent's component is built, so a recorded intent can be opened
        // without knowing its screen in advance.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper, letting the stand-in answer, until the condition holds (at most 6 s). */
    private static void idle(java.util.function.BooleanSupplier done) throws Exception {
        // Returns quietly on timeout; callers assert afterwards so a failure names what was
        // missing.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Waits until the screen shows the text, then asserts it does. */
    private static void assertShows(Activity activity, String text) throws Exception {
        idle(() -> screen(activity).contains(text));
        assertTrue(text, screen(activity).contains(text));
    }

    private static String text(Object in, int id) {
        // Accepts either an activity, searched from its decor view, or a row view, searched within
        // that row only.
        View root = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Every shown text of the screen, each in brackets. */
    private static String screen(Activity activity) {
        StringBuilder all = new StringBuilder();
        collect(activity.getWindow().getDecorView(), all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        // isShown skips views that are gone or sit inside a hidden parent, so only visible text
        // counts.
        if (view instanceof TextView && view.isShown()) {
            all.append('[').append(((TextView) view).getText()).append(']');
        }
        // The instanceof test in the loop condition lets leaf views end the recursion without a
        // separate branch.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), all);
        }
    }

    private static TextView find(View view, String text) {
        // Matches on containment and returns the first hit in depth-first order, so a short text
        // can match inside a longer one.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list row or clickable item that shows the text. */
    private static View row(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        // Climbs until the view is a direct child of a list or has its own click listener; if no
        // text matched, view is null and this throws.
        while (!(view.getParent() instanceof AbsListView) && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the row showing the text as a user would. */
    private static void tap(Activity activity, String text) {
        View row = row(activity, text);
        // A list row is tapped through performItemClick so the list's item listener fires; a plain
        // clickable view just gets performClick.
        if (row.getParent() instanceof AbsListView) {
            AbsListView list = (AbsListView) row.getParent();
            list.performItemClick(row, list.getPositionForView(row), 0);
        } else {
            row.performClick();
        }
    }
}
