/*
 * Lists the books waiting for upload by title and starts an upload when one is tapped. Two
 * parallel lists hold the state: books keeps the Book2 objects, and titles keeps their titles
 * index for index. The adapter shows titles. loadWaitingBooks refills both lists from
 * LoadUserWaitUploadBookListNew when the view is created and on retry, then shows the empty view
 * if nothing came back. upload removes one entry from both lists and hands the book to
 * BookUploadRoboTaskNew.
 */
package com.yq.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.model.Book2;
import com.yq.R;
import com.yq.base.SuperFragment;
import com.zalratec.task.BookUploadRoboTaskNew;
import com.zalratec.task.LoadUserWaitUploadBookListNew;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;
import text.ToastUtil;

/**
 * Des 待上传: the second page of UserUploadActivity. Lists the imported books the user has not
 * uploaded yet (LoadUserWaitUploadBookListNew); tapping one queues its upload
 * (BookUploadRoboTaskNew) and takes it off the list.
 */
public class UserUploadWaitFragment extends SuperFragment {

    @InjectView(R.id.fg_user_upload_wait_list)
    ListView waitList;

    /**
     * Entry i of titles is the title of entry i here. Every change must touch both lists at the
     * same index, or a tap would upload the wrong book.
     */
    private final List<Book2> books = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getContentView() {
        return R.layout.fg_user_upload_wait;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles);
        waitList.setAdapter(adapter);
        waitList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                upload(position);
            }
        });
        loadWaitingBooks();
    }

    @Override
    protected void onRetryButtonClick() {
        loadWaitingBooks();
    }

    private void loadWaitingBooks() {
        new LoadUserWaitUploadBookListNew(getActivity()) {
            @Override
            @SuppressWarnings("unchecked")
            protected void onSuccess(Object result) throws Exception {
                super.onSuccess(result);
                // Both lists are cleared first, so a retry does not append a second copy. A result
                // that is not a List leaves them empty, which leads to the empty view below.
                books.clear();
                titles.clear();
                if (result instanceof List) {
                    books.addAll((List<Book2>) result);
                }
                for (Book2 book : books) {
                    titles.add(book.getBookTitle());
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (books.isEmpty()) {
                    showEmptyView(0, "没有待上传的书籍", "", false);
                } else {
                    hideEmptyView();
                }
            }
        }.execute();
    }

    private void upload(int position) {
        // Both removals use the same position, which keeps the lists aligned. The row leaves the
        // list before the upload task is created.
        Book2 book = books.remove(position);
        titles.remove(position);
        adapter.notifyDataSetChanged();
        BookUploadRoboTaskNew.createTask(this, null, book);
        ToastUtil.show(getActivity(), "已加入上传队列");
    }
}
