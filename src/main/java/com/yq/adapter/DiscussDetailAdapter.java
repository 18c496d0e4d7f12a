/*
 * Shows discussion replies, where three reply item classes share one list layout. Every holder
 * receives two display flags when it is created. The bracket flag is taken from the user config at
 * construction, while the caller sets the night flag afterward through a setter.
 */
package com.yq.adapter;

import app.holder.DiscussDetailHolder;

import android.content.Context;
import android.view.View;

import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.ah.NewBaseViewAdapter;
import com.app.model.BookPostReplyItem;
import com.app.model.CommentReply;
import com.app.model.DiscussResult;
import com.app.util.UserManager;

public class DiscussDetailAdapter extends NewBaseViewAdapter {

    private boolean guaHaoEnabled = false;
    private boolean applyNight = false;

    public DiscussDetailAdapter(Context ctx) {
        super(ctx);
        // Read once here, so a later config change does not reach this adapter. Only the value 1
        // enables it.
        guaHaoEnabled = UserManager.getConfig().getOpenDiskGuaHao() == 1;
    }

    /**
     * Only holders created after this call see the new value, because onCreateViewHolder copies
     * the flag into each holder as it is built.
     */
    public void setApplyNight(boolean applyNight) {
        this.applyNight = applyNight;
    }
    @Override
    protected void onInitViewType() {
        addViewType(CommentReply.class, R.layout.item_book_club_replies_list);
        addViewType(BookPostReplyItem.class, R.layout.item_book_club_replies_list);
        addViewType(DiscussResult.ListEntity.class, R.layout.item_book_club_replies_list);
    }

    @Override
    protected BaseHolder onCreateViewHolder(View view, Context act, int posIndex, Object data) {
        DiscussDetailHolder adapter = new DiscussDetailHolder(view, act);
        adapter.setOpenDiskKuoHao(guaHaoEnabled);
        adapter.setNight(applyNight);
        return adapter;
    }

    @Override
    protected void onDestroy() {

    }
}
