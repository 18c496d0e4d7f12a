/*
 * Lists local books that are neither imported nor plain txt, epub or pdf files, and opens a web
 * community page for the one tapped. onCreate attaches a SpecialBookSearchAdapter to the injected
 * list and starts a BookLoadFromLocalTask. Its success callback filters the loaded books and wraps
 * each kept one in a BookClub holding id, title, cover and cartoon flag. onItemClick reads that
 * BookClub back from the adapter to build a token-checked URL and start WebViewActivity.
 */
package com.yq.activity;

import app.resp.UrlInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.core.log.ActionBarMenu;
import com.yq.R;
import com.yq.adapter.SpecialBookSearchAdapter;
import com.yq.base.SupperActivity;
import com.app.model.Book2;
import com.app.model.BookClub;
import com.app.model.BookGroup;
import com.zalratec.task.BookLoadFromLocalTask;
import com.app.util.PathUtil;

import java.util.List;

import roboguice.inject.InjectView;

import text.StringUtils;

public class FollowMoreActivity extends SupperActivity implements AdapterView.OnItemClickListener {

    @InjectView(R.id.act_follow_more_list)
    ListView list;

    private SpecialBookSearchAdapter adapter;

    @Override
    protected ActionBarMenu onActionBarCreate() {
        return new ActionBarMenu("我的关注");
    }

    public static Intent createIntent(Context ctx) {
        return new Intent(ctx, FollowMoreActivity.class);
    }

    @Override
    protected int getContentView() {
        return R.layout.act_follow_more;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new SpecialBookSearchAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);

        loadBookListFromLocal();
    }

    private void loadBookListFromLocal() {
        new BookLoadFromLocalTask(this, new BookGroup(-1, ""),false,null,false){
            @Override
            protected void onSuccess(List<Book2> books) throws Exception {
               // Filtering lives in addFilteredBooks, which calls the task's own onSuccess first,
               // so the base handling runs before any rows are added.
               addFilteredBooks(books);
            }
            protected void addFilteredBooks(List<Book2> books) throws Exception {
                super.onSuccess(books);
                // A null or empty result returns before notifyDataSetChanged, leaving the list
                // empty.
                if (books == null || books.size() == 0) {
                    return;
                }
                // keep only non-imported books whose file is not txt, epub or pdf
                for (int i = 0; i < books.size();i++){
                    Book2 book = books.get(i);
                    // A book counts as imported when flagged so or when it has a non-empty
                    // temporary import path.
                    if (book.isImportedBook() || StringUtils.isNotEmpty(book.getTmpImportFilePath())){
                        continue;
                    }
                    // The path is lower-cased so suffixes match in any case: "/x/A.EPUB" becomes
                    // "/x/a.epub" and is skipped. An empty path is skipped too.
                    String bookFormat = StringUtils.toLowerCase(PathUtil.getBookFilePath(book));
                    if (bookFormat.isEmpty() || bookFormat.endsWith(".txt") || bookFormat.endsWith(".epub") || bookFormat.endsWith(".pdf")){
                        continue;
                    }
                    BookClub bookClub = new BookClub();
                    bookClub.setCartoon(book.isCartoonBook());
                    bookClub.setBookId(book.getBookID());
                    bookClub.setBookTitle(book.getBookTitle());
                    bookClub.setBookCoverURL(book.getBookCoverURL());
                    adapter.addItem(bookClub,null);
                }
                // Notified once after the loop rather than per added row.
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
            }
        }.execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include header rows, so the header count is subtracted to get the adapter
        // index; a tap on a header gives a negative index and is ignored.
        int realPos = position - list.getHeaderViewsCount();
        if (realPos < 0) {
            return;
        }
        Object objData = adapter.getItem(realPos).getData();
        // Only rows whose data is a BookClub open a page; other data is ignored.
        if (objData instanceof BookClub){
            BookClub bookClub = (BookClub) objData;

            String bookClubUrl = "https://m.bookapp.example/client/community/home/";
            // The book id is passed with the base community URL to makeCheckTokenUrl, and the book
            // title becomes the web page title.
            String url = UrlInfo.makeCheckTokenUrl(bookClubUrl,bookClub.getBookId());
            startActivity(WebViewActivity.createIntent(FollowMoreActivity.this, bookClub.getBookTitle(), url, false));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so teardown only happens when onCreate got as far as creating the adapter.
        if (adapter != null){
            adapter.destroy();
        }
    }
}
