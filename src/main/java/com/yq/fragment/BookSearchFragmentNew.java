/*
 * Shows a tappable search bar above a plain list of hot search keywords. onViewCreated wires both
 * parts: the bar opens the search screen tagged with the source 发现, and a tapped row opens it with
 * that row's keyword. The keywords come from a BookHotKeysLoadTask that is started each time the
 * view is created. Its onSuccess refills the list the adapter already shows, then asks the adapter
 * to redraw.
 */
package com.yq.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.yq.R;
import com.yq.activity.BookSearchActivity;
import com.yq.base.SuperFragment;
import com.zalratec.task.BookHotKeysLoadTask;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * Des 发现: the search entry page. A search bar that opens the search screen, and the hot
 * keywords (BookHotKeysLoadTask: cached for four hours, else from the server), each of which
 * searches for itself.
 */
public class BookSearchFragmentNew extends SuperFragment {

    @InjectView(R.id.fg_book_search_new_bar)
    View searchBar;

    @InjectView(R.id.fg_book_search_new_list)
    ListView hotKeyList;

    /**
     * The adapter is built over this very list, so rows change only by clearing and refilling it
     * in place and then calling notifyDataSetChanged. Assigning a new list would leave the adapter
     * showing the old one.
     */
    private final List<String> hotKeys = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getContentView() {
        return R.layout.fg_book_search_new;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchBar.setOnClickListener(v -> startActivity(BookSearchActivity.createIntentWithSource(getActivity(), "发现")));
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, hotKeys);
        hotKeyList.setAdapter(adapter);
        hotKeyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Row positions match hotKeys indexes because the adapter shows the list in its
                // own order.
                startActivity(BookSearchActivity.createKeyWordsIntent(getActivity(), hotKeys.get(position)));
            }
        });
        new BookHotKeysLoadTask(getActivity()) {
            @Override
            @SuppressWarnings("unchecked")
            protected void onSuccess(java.util.ArrayList<String> keys) throws Exception {
                super.onSuccess(keys);
                if (keys instanceof List && adapter != null) {
                    hotKeys.clear();
                    hotKeys.addAll((List<String>) keys);
                    adapter.notifyDataSetChanged();
                }
            }
        }.execute();
    }
}
