/*
 * Shows a tappable set of hot book tags loaded in the background and opens a book list for the
 * tapped tag. onCreate sets up the tags view and starts HotTagsTask, which shows a progress dialog
 * while it runs. On success it keeps the returned BookTag list in the tags field and hands their
 * names to the view. Click positions index back into that same list, so names and tags must stay
 * in the same order.
 */
package com.yq.activity;

import android.os.Bundle;
import android.view.View;

import com.core.log.ActionBarMenu;
import com.yq.R;
import com.yq.base.SupperActivity;
import com.app.model.BookTag;
import com.zalratec.task.HotTagsTask;
import com.yq.widget.tagview.TagsView;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * 热门标签Activity
 */
public class HotTagsActivity extends SupperActivity implements TagsView.OnTagClickListener {

    @InjectView(R.id.act_hot_tags_view)
    TagsView tagsView;

    /**
     * Null until a non-empty result arrives; onTagClick reads it to turn a position into a tag.
     */
    private List<BookTag> tags;

    @Override
    protected int getContentView() {
        return R.layout.act_hot_tags;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tagsView.setTagStyleModel(1);
        tagsView.setOnTagClickListener(this);
        loadHotTags();
    }


    @Override
    protected ActionBarMenu onActionBarCreate() {
        return new ActionBarMenu("热门标签");
    }

    private void loadHotTags() {
        new HotTagsTask(this) {
            @Override
            protected void onSuccess(List<BookTag> bookTags) throws Exception {
                super.onSuccess(bookTags);
                // A null or empty result leaves tags null and the view empty, so later clicks are
                // ignored.
                if (bookTags == null || bookTags.size() == 0) {
                    return;
                }
                tags = bookTags;
                List<String> names = new ArrayList<String>();
                for (int i = 0; i < bookTags.size(); i++) {
                    names.add(i, bookTags.get(i).getTagName());
                }
                tagsView.addTagViews(names);
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                showProgressDialog("");
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                closeProgressDialog();
            }


        }.execute();
    }

    @Override
    public void onTagClick(View view, int position) {
        // The bounds check rejects positions past the loaded list, e.g. position 5 when 5 tags
        // were loaded.
        if (tags == null || tags.size() == 0 || position >= tags.size()) {
            return;
        }
        startActivity(BookListActivity.createIntent(this, tags.get(position)));
    }
}
