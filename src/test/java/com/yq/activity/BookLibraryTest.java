/*
 * Walks the store screens the way a user would, each test against its own BookServer. Screens are
 * built from the intents that clicks record, so every step follows the real navigation. Helpers
 * scan the view tree for exact texts, idle the main looper while background loads answer, and read
 * titles out of adapters. Some tests reach into screen fields such as refreshLayout, loading,
 * adapter and listView, to wait on load state or check list contents.
 */
package com.yq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import com.yq.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.net.CdnUrlUtil;
import bookdetail.BookItem;
import com.app.model.Book2;
import com.app.model.HotModel;
import com.core.sk.ui.adapter.AdapterItem2;
import com.yq.ah.NewAdapterItem;
import server.BookServer;

/**
 * The store as a user goes through it: 书库's channels show their categories, a category lists
 * its books by the chosen sort and status, the pictures above them land on the newest books, the
 * book lists and a tag's books; the author page lists the author's books and a book's details
 * lead to its comments.
 */
@RunWith(RobolectricTestRunner.class)
public class BookLibraryTest {

    /** A server of its own for each test, as the book-list test adds a list to it. */
    @Before
    public void startServer() throws Exception {
        // A fresh server per test keeps added shelf books and book lists from leaking into other
        // tests.
        System.setProperty(CdnUrlUtil.SERVER_URL_PROPERTY, BookServer.start(0));
    }

    @Test
    public void libraryCategoryListsItsBooksSortedAndFiltered() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.createIntent(RuntimeEnvironment.getApplication(), 2)).setup().get();
        // waitFor returns null on timeout, so assertNotNull turns a missing text into a named
        // failure.
        assertNotNull("女频 shows its categories", waitFor(main, "言情"));
        Intent started = click(main, "玄幻");
        assertEquals(ClassifyDetailsActivity.class.getName(), started.getComponent().getClassName());

        ClassifyDetailsActivity details = Robolectric.buildActivity(ClassifyDetailsActivity.class, started).setup().get();
        // getContentView is non-null only when the pull frame wraps the tag and list content.
        assertNotNull("the pull frame holds the tags and the list", details.refreshLayout.getContentView());
        waitFor(details, "按评分");
        // The default order lists 青云修仙录 first; pressing the 按评分 sort reverses it, and the 连载
        // filter then leaves only the serialised book.
        assertEquals("[青云修仙录, 万古剑帝]", titles(details).toString());
        waitFor(details, "按评分").performClick();
        assertEquals("[万古剑帝, 青云修仙录]", titles(details).toString());
        waitFor(details, "连载").performClick();
        assertEquals("[青云修仙录]", titles(details).toString());
    }

    /** Pulling a category's list down loads it again, and the pull header closes when that load ends. */
    @Test
    public void pullingACategoryDownReloadsIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.createIntent(RuntimeEnvironment.getApplication(), 2)).setup().get();
        waitFor(main, "言情");
        ClassifyDetailsActivity details = Robolectric.buildActivity(ClassifyDetailsActivity.class, click(main, "玄幻")).setup().get();
        assertEquals("[青云修仙录, 万古剑帝]", titles(details).toString());
        // The header moves at once: a timed move would not end under the test's stopped clock.
        details.refreshLayout.setDurationToCloseHeader(0);
        details.refreshLayout.autoRefresh(true, 0);
        // The loading flag must be set as soon as the pull triggers, before any answer.
        assertTrue("the pull starts a load", details.loading);
        // During the reload the old rows stay in place; titles() waits on loading, so this reads
        // the list after the new load.
        assertEquals("[青云修仙录, 万古剑帝]", titles(details).toString());
        // idleFor advances the paused looper clock 100 ms per round, for up to 50 rounds, letting
        // the header's close run without real time passing.
        for (int i = 0; i < 50 && details.refreshLayout.isRefreshing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertFalse("the pull header closes", details.refreshLayout.isRefreshing());
    }

    @Test
    public void libraryPicturesLandOnRanksBookListsAndTags() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.createIntent(RuntimeEnvironment.getApplication(), 2)).setup().get();
        waitFor(main, "玄幻");
        List<View> pictures = new ArrayList<>();
        // Pictures are collected in view-tree order, which the indexes below rely on.
        views(main.getWindow().getDecorView(), R.id.fg_book_library_pic_iv, pictures);

        pictures.get(0).performClick();
        // Only the first three titles are compared, so books beyond them do not affect the result.
        assertEquals("[小猫历险记, 密室之谜, 雾城疑案]", listed(shadowOf(main).getNextStartedActivity()).subList(0, 3).toString());
        pictures.get(2).performClick();
        Intent tag = shadowOf(main).getNextStartedActivity();
        // The third picture may land on either of two tags; the expected titles are chosen from
        // the title extra it carries.
        assertEquals("玄幻".equals(tag.getStringExtra(NewBookListActivity.KEY_TITLE)) ? "[青云修仙录, 万古剑帝]" : "[星光下的约定, 校园甜心]", listed(tag).toString());

        pictures.get(1).performClick();
        Intent lists = shadowOf(main).getNextStartedActivity();
        SpecialBookListActivity special = Robolectric.buildActivity(SpecialBookListActivity.class, lists).setup().get();
        assertNotNull(waitFor(special, "修仙精选"));
        SpecialBookDetailsActivity list = Robolectric.buildActivity(SpecialBookDetailsActivity.class, click(special, "修仙精选")).setup().get();
        waitFor(list, "小美");
        List<String> books = new ArrayList<>();
        // Rows whose data is not a BookItem, such as the list header, are skipped, so only book
        // titles are compared.
        for (int p = 0; p < list.detailListView.getCount(); p++) {
            Object row = list.detailListView.getItemAtPosition(p);
            if (row instanceof NewAdapterItem && ((NewAdapterItem) row).getData() instanceof BookItem) {
                books.add(((BookItem) ((NewAdapterItem) row).getData()).getTitle());
            }
        }
        assertEquals("[青云修仙录, 万古剑帝]", books.toString());
    }

    @Test
    public void shelfBooksShowTheirOffersAndMakeABookListOfThree() throws Exception {
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class,
                LoginActivityNew.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) login.findViewById(R.id.act_login_account)).setText("reader");
        ((EditText) login.findViewById(R.id.act_login_password)).setText("123456");
        login.findViewById(R.id.act_login_submit).performClick();
        for (int i = 0; i < 300 && !login.isFinishing(); i++) {
            // The login must finish before adding to the shelf, so the books land on the reader's
            // own shelf.
            idle();
        }
        for (String id : new String[]{"1003", "1005", "1009"}) {
            BookDetailsActivity details = Robolectric.buildActivity(BookDetailsActivity.class,
                    BookDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), id, "", "test")).setup().get();
            for (int i = 0; i < 300 && ((TextView) details.findViewById(R.id.act_book_details_author)).length() == 0; i++) {
                idle();
            }
            // Resetting first makes the loop below wait for this book's toast and not the previous
            // one's.
            ShadowToast.reset();
            details.findViewById(R.id.act_book_details_add_shelf).performClick();
            for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
                idle();
            }
        }

        FreeLimitActivity offers = Robolectric.buildActivity(FreeLimitActivity.class).setup().get();
        ListView offered = offers.findViewById(R.id.act_free_limit_lv);
        List<String> free = new ArrayList<>();
        for (int i = 0; i < 300 && free.isEmpty(); i++) {
            idle();
            for (int p = 0; p < offered.getCount(); p++) {
                Object book = ((HotModel<?>) offered.getItemAtPosition(p)).getData();
                if (book instanceof Book2) {
                    free.add(((Book2) book).getBookTitle());
                }
            }
        }
        // Compared as sets, since the offer list's order is not part of the check.
        assertEquals("the shelf's free-channel books are on offer", new HashSet<>(Arrays.asList("都市最强医生", "星光下的约定", "星际迷航者")), new HashSet<>(free));

        SpecialBookNewActivity made = Robolectric.buildActivity(SpecialBookNewActivity.class,
                SpecialBookNewActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        made.findViewById(R.id.act_special_book_new_add_btn).performClick();
        SpecialBookSearchActivity pick = Robolectric.buildActivity(SpecialBookSearchActivity.class,
                shadowOf(made).getNextStartedActivity()).setup().get();
        ListView shelf = pick.findViewById(R.id.act_special_book_search_lenovo_list);
        List<View> add = new ArrayList<>();
        // The list is cleared each round because views() only appends; the loop ends once three
        // add buttons are laid out.
        for (int i = 0; i < 300 && add.size() < 3; i++) {
            idle();
            add.clear();
            views(shelf, R.id.item_special_search_lenovo_book_add, add);
        }
        tapAdd(shelf, 0);
        tapAdd(shelf, 1);
        ((EditText) made.findViewById(R.id.act_special_book_new_edit_name)).setText("我的书单");
        List<TextView> edits = new ArrayList<>();
        // Searching for "" with contentEquals collects every TextView whose text is empty; the
        // hint picks the description field from among them.
        find(made.getWindow().getDecorView(), "", edits);
        for (TextView edit : edits) {
            // A field with no hint is compared as an empty string, which never matches.
            if ("介绍一下你的书单".contentEquals(edit.getHint() == null ? "" : edit.getHint())) {
                edit.setText("三本好看的书");
            }
        }
        made.findViewById(R.id.act_special_book_new_submit).performClick();
        // Two books are below the minimum of three, so submitting must be refused with a toast.
        assertEquals("至少添加3本书籍！", ShadowToast.getTextOfLatestToast());

        tapAdd(shelf, 2);
        made.findViewById(R.id.act_special_book_new_submit).performClick();
        // The screen finishes only after the server accepts the list, which the book-list screen
        // then shows.
        for (int i = 0; i < 300 && !made.isFinishing(); i++) {
            idle();
        }
        SpecialBookListActivity lists = Robolectric.buildActivity(SpecialBookListActivity.class,
                SpecialBookListActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertNotNull(waitFor(lists, "我的书单"));
    }

    @Test
    public void eachStoreChannelShowsItsOwnBooks() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.createIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        waitFor(main, "免费");
        ViewPager pager = main.findViewById(R.id.fg_book_city_view_pager);
        // false skips the page animation, which would not advance under Robolectric's paused
        // clock.
        pager.setCurrentItem(4, false);
        View free = null;
        for (int i = 0; i < 600 && free == null; i++) {
            idle();
            for (int c = 0; c < pager.getChildCount(); c++) {
                List<TextView> found = new ArrayList<>();
                find(pager.getChildAt(c), "星光下的约定", found);
                // A pager page is the one on screen when its left edge equals the pager's scroll
                // position.
                boolean shown = pager.getChildAt(c).getLeft() == pager.getScrollX();
                // Keeps the last page that both holds the free channel's book and is on screen;
                // otherwise leaves free as it was.
                free = found.isEmpty() || !shown ? free : pager.getChildAt(c);
            }
        }
        assertNotNull("the free channel shows its books", free);
        List<TextView> others = new ArrayList<>();
        find(free, "青云修仙录", others);
        // The free page must hold no text exactly equal to another channel's title.
        assertEquals("the free channel shows only its own books", 0, others.size());
    }

    @Test
    public void vipZoneSearchFindsATitle() throws Exception {
        VIPZoneSearchActivity search = Robolectric.buildActivity(VIPZoneSearchActivity.class,
                VIPZoneSearchActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) search.findViewById(R.id.layout_actionbar_search_txt_new)).setText("明朝");
        search.findViewById(R.id.layout_actionbar_search_iv).performClick();
        assertNotNull(waitFor(search, "明朝那些旧事"));
    }

    @Test
    public void vipZoneSearchWithTheFieldClearedAsksForAKeyword() throws Exception {
        VIPZoneSearchActivity search = Robolectric.buildActivity(VIPZoneSearchActivity.class,
                VIPZoneSearchActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        EditText field = search.findViewById(R.id.layout_actionbar_search_txt_new);
        field.setText("明朝");
        // Typing then clearing checks the empty-keyword path after the field has held text, not
        // only on a fresh field.
        field.setText("");
        search.findViewById(R.id.layout_actionbar_search_iv).performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void authorPageListsTheAuthorsBooks() throws Exception {
        AuthorHomePageActivity author = Robolectric.buildActivity(AuthorHomePageActivity.class,
                AuthorHomePageActivity.createIntent(RuntimeEnvironment.getApplication(), "陈凡")).setup().get();
        assertNotNull(waitFor(author, "都市最强医生"));
    }

    @Test
    public void detailsLeadToTheBooksComments() throws Exception {
        BookDetailsActivity details = Robolectric.buildActivity(BookDetailsActivity.class,
                BookDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), "1001", "青云修仙录", "test")).setup().get();
        details.findViewById(R.id.act_book_details_comments).performClick();
        Intent comments = shadowOf(details).getNextStartedActivity();
        CommentsListActivity list = Robolectric.buildActivity(CommentsListActivity.class, comments).setup().get();
        assertNotNull(waitFor(list, "情节紧凑，主角成长线很棒。"));
    }

    /** The titles a BookListActivity opened with the intent shows. */
    private static List<String> listed(Intent intent) throws InterruptedException {
        assertEquals(BookListActivity.class.getName(), intent.getComponent().getClassName());
        BookListActivity list = Robolectric.buildActivity(BookListActivity.class, intent).setup().get();
        // The list loads off the main thread; up to 300 rounds of idling wait for its first row.
        for (int i = 0; i < 300 && list.listView.getAdapter().getCount() == 0; i++) {
            idle();
        }
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.listView.getAdapter().getCount(); i++) {
            // Each adapter item wraps a Book2, whose title is read out.
            titles.add(((Book2) ((AdapterItem2) list.listView.getAdapter().getItem(i)).getData()).getBookTitle());
        }
        return titles;
    }

    /** Taps the add button of the shelf list's n-th book (its row hands the tap to its item). */
    private static void tapAdd(ListView shelf, int n) throws InterruptedException {
        for (int p = 0; p < shelf.getCount(); p++) {
            NewAdapterItem item = (NewAdapterItem) shelf.getItemAtPosition(p);
            // n counts down only on Book2 rows, so the n-th book row gets the click; later rows
            // see a negative n and are passed over.
            if (item.getData() instanceof Book2 && n-- == 0) {
                item.dispatchClick(shelf, p);
            }
        }
        // A single idle lets the added book reach the list screen before the next step.
        idle();
    }

    private static void views(View v, int id, List<View> into) {
        if (v.getId() == id) {
            into.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            views(((ViewGroup) v).getChildAt(i), id, into);
        }
    }

    /** The titles of the category screen's list, once its load has answered. */
    private static List<String> titles(ClassifyDetailsActivity details) throws InterruptedException {
        // Waits while a load runs or while the adapter is still empty, so a finished reload is
        // read and not the rows from before it.
        for (int i = 0; i < 300 && (details.loading || details.adapter.getItemCount() == 0); i++) {
            idle();
        }
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < details.adapter.getItemCount(); i++) {
            titles.add(((BookItem) details.adapter.getItem(i).getData()).getTitle());
        }
        return titles;
    }

    /** Taps the row that shows the text and returns what it starts. */
    private static Intent click(Activity act, String text) throws InterruptedException {
        View v = waitFor(act, text);
        // Climbs from the matched text to its nearest clickable ancestor; a null from waitFor
        // would throw here.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        return shadowOf(act).getNextStartedActivity();
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }

    private static TextView waitFor(Activity act, String text) throws InterruptedException {
        return idle(act.getWindow().getDecorView(), text);
    }

    /** Runs the main looper while background loads finish, until a view shows the text (at most 5 s). */
    private static TextView idle(View root, String text) throws InterruptedException {
        // Returns the first exact match in view-tree order, or null after 600 rounds.
        for (int i = 0; i < 600; i++) {
            idle();
            List<TextView> found = new ArrayList<>();
            find(root, text, found);
            if (!found.isEmpty()) {
                return found.get(0);
            }
        }
        return null;
    }

    private static void find(View v, String text, List<TextView> into) {
        // contentEquals needs the whole text to match, so partial or longer texts are not
        // collected.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            into.add((TextView) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            find(((ViewGroup) v).getChildAt(i), text, into);
        }
    }
}
