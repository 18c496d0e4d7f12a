/*
 * Recycler adapter for a set of tab buttons, each item carrying a ShortEssayTitle as data and a
 * TabStatus as state. createTabHolder inflates a holder and initialises it, and bindTabHolder
 * attaches the item and a click listener that forwards to that item's state-change listener. The
 * holder colours its title from the checked flag, and the adapter keeps no selection field of its
 * own.
 */
package com.yq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.essay.ShortEssayTitle;

import cn.iwgang.familiarrecyclerview.RecyclerViewAdapter;
import cn.iwgang.familiarrecyclerview.RecyclerViewHolder;

import com.core.sk.ui.adapter.AdapterItem2;
import com.yq.R;
import com.app.util.SkinThemeUtil;

public class TabExpandAdapter extends RecyclerViewAdapter<TabExpandAdapter.TabExpandHolder> {
    Context context;
    int mode=1;

    @Override
    public void onBindViewHolder(TabExpandHolder holder, int position) {
        bindTabHolder(holder, position);
    }

    @Override
    public TabExpandHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTabHolder(parent, viewType);
    }

    public TabExpandAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Holder for one tab; it keeps only the title view and leaves its recycle, scroll and destroy
     * hooks empty.
     */
    public class TabExpandHolder extends RecyclerViewHolder<ShortEssayTitle, TabStatus> {
        public TabExpandHolder(View view, Context context) {
            super(view, context);
        }

        TextView titleView;

        @Override
        protected void onInitViews(View view) {
            titleView=(TextView)view.findViewById(R.id.tv_tab_title);
        }

        @Override
        protected void onBindItem() {
            ShortEssayTitle data = getItem().getData();
            titleView.setText(data.getName());
            // A checked tab gets the skin's selected background, looked up by name, with white
            // text; an unchecked tab gets the fixed normal background and dark text.
            if(getItem().getState().isChecked()==true) {
                //选中背景
                int bgResId= SkinThemeUtil.getDrawableResourceId("skin_sh_tab_expand_btn_bg_sel");
                titleView.setBackgroundResource(bgResId);
                titleView.setTextColor(getMyContext().getResources().getColor(R.color.white));
            }else {
                titleView.setBackgroundResource(R.drawable.sh_tab_expand_btn_bg_nor);
                titleView.setTextColor(getMyContext().getResources().getColor(R.color.col_353C46));
            }

        }

        @Override
        protected void onRecycleItem() {

        }

        @Override
        protected void onRefreshView() {

        }

        @Override
        protected void onDestroy() {

        }

        @Override
        public void resetViews() {
        }

        @Override
        public void onScrollStateChanged(ViewGroup viewGroup, int i) {
        }

        @Override
        public void onScroll(ViewGroup viewGroup, int i, int i1, int i2) {
        }

    }

    public TabExpandHolder createTabHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means layout params from the XML root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tab_expand, null, false);
        TabExpandHolder holder = new TabExpandHolder(view, context);
        // Views are initialised once per holder here rather than on every bind.
        holder.initViews();
        return holder;
    }

    public void bindTabHolder(final TabExpandHolder holder, final int position) {
        final AdapterItem2<ShortEssayTitle, TabStatus> item = getItem(position);
        holder.setItem(item);
        // The listener is replaced on every bind, so a recycled holder reports its current item
        // and the position it had at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter never flips the checked flag itself; each item must have a listener
                // set, or a click ends in a NullPointerException.
                item.getOnAdapterItemStateChangeListener().onStateChanged(item,holder.getRootView(),position);
            }
        });
    }

    /**
     * checked starts false, so a new TabStatus shows as unselected.
     */
    public static class TabStatus {
        private boolean checked;

        public boolean isChecked() {
            return checked;
        }

        /**
         * Only stores the flag; the tab colours follow it when onBindItem next runs.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }


    }
}
