/*
 * Shows a search config card: a title, an optional description and a nested list of image cards
 * built from the bound SearchFragmentConfigCardInfo. Each bind builds a fresh adapter, gives every
 * Found a position index, and restores the scroll position stored on the same info object. The
 * scroll listener writes that position back whenever scrolling stops, so a later rebind through
 * onRefreshView lands where the user left off. Clicks and visible-range changes go out through
 * OnCardActionListener, and onDestroy detaches the scroll listener and destroys the adapter.
 */
package app.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.yq.R;
import com.yq.adapter.SearchFragmentCardAdapter;
import com.yq.holder.BaseHolder2;
import com.app.model.Found;
import com.app.model.SearchFragmentConfigCardInfo;

import java.util.List;

import text.StringUtils;

public class SearchFragmentHolder extends BaseHolder2 implements FamiliarRecyclerView.OnItemClickListener {

    private TextView titleView;
    private TextView descView;
    private FamiliarRecyclerView cardView;

    private SearchFragmentCardAdapter cardAdapter;
    private OnCardActionListener listener;

    /**
     * Keeps scroll state in the bound data object rather than in the holder, so the saved position
     * travels with the item across rebinds.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (getItem() == null || getItem().getData() == null || (!(getItem().getData() instanceof SearchFragmentConfigCardInfo))) {
                return;
            }
            SearchFragmentConfigCardInfo infoNew = (SearchFragmentConfigCardInfo) getItem().getData();
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LinearLayoutManager layoutManagerNew = (LinearLayoutManager) recyclerView.getLayoutManager();
                infoNew.setScrollCount(layoutManagerNew.findFirstVisibleItemPosition());
                // The left edge is negated: if the first visible card's left edge is at -30px
                // (30px scrolled off), 30 is stored, and onBindItem replays it with scrollBy(30,
                // 0).
                infoNew.setxOffsetValue(-layoutManagerNew.findViewByPosition(layoutManagerNew.findFirstVisibleItemPosition()).getLeft());
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if ((cardAdapter != null) && cardAdapter.getItemCount() > 0
                    && (getItem() != null) && (getItem().getData() != null) && getItem().getData() instanceof SearchFragmentConfigCardInfo) {
                SearchFragmentConfigCardInfo infoNew = (SearchFragmentConfigCardInfo) getItem().getData();
                //可见范围变化
                LinearLayoutManager layoutManagerNew = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The cast assumes the nested list uses a LinearLayoutManager, and the two
                // positions are adapter positions of the first and last visible cards.
                int start = layoutManagerNew.findFirstVisibleItemPosition();
                int end = layoutManagerNew.findLastVisibleItemPosition();
                listener.onVisibleRangeChanged(start, end, infoNew);
            }
        }
    };

    /**
     * The listener may be null, and onItemClick then ignores clicks.
     */
    public SearchFragmentHolder(View itemView, Context mContext, OnCardActionListener listener) {
        super(itemView, mContext);
        this.listener = listener;
    }

    @Override
    protected void onInitViews(View view) {
        titleView = find(R.id.item_search_fg_title_tv);
        descView = find(R.id.item_search_fg_desc_tv);
        cardView = find(R.id.item_search_fg_card_view);
        // Both listeners are attached once, when the views are created, not on every bind.
        cardView.setOnItemClickListener(this);
        cardView.addOnScrollListener(scrollListener);
    }

    @Override
    protected void onBindItem() {
        if (!(getItem().getData() instanceof SearchFragmentConfigCardInfo)) {
            return;
        }

        SearchFragmentConfigCardInfo info = (SearchFragmentConfigCardInfo) getItem().getData();
        titleView.setText(info.getTitle());
        if (StringUtils.isEmpty(info.getDesc())) {
            // INVISIBLE keeps the description's space in the layout, so the title does not shift
            // when there is no text.
            descView.setVisibility(View.INVISIBLE);
        } else {
            descView.setVisibility(View.VISIBLE);
            descView.setText(info.getDesc());
        }

        List<Found> imgLs = info.getImgs();
        // With a null or empty image list the method returns before any adapter is created here,
        // so the saved scroll is not restored either.
        if (imgLs == null || imgLs.size() == 0) {
            return;
        }
        // A new adapter on every bind keeps repeated onRefreshView calls from adding the same
        // cards twice.
        cardAdapter = new SearchFragmentCardAdapter(getMyContext());
        cardView.setAdapter(cardAdapter);

        for (int i = 0; i < imgLs.size(); i++) {
            Found found = imgLs.get(i);
            // The first card gets 0, the last 2 and any in between 1: four images give 0,1,1,2,
            // two give 0,2, and a single image gets only 0 because the first branch wins.
            if (i == 0) {
                found.setIndex(0);
            } else if (i == imgLs.size() - 1) {
                found.setIndex(2);
            } else {
                found.setIndex(1);
            }

            cardAdapter.addItem(found,null);
        }
        cardAdapter.notifyDataSetChanged();

        // -1 means no position has been saved; otherwise it jumps to the saved first card, then
        // shifts by the saved pixel offset.
        if (info.getScrollCount() != -1) {
            // 恢复滚动的位置
            cardView.scrollToPosition(info.getScrollCount());
            cardView.scrollBy(info.getxOffsetValue(), 0);
        }
    }

    @Override
    public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
        // cardAdapter stays null until a bind has run with a non-empty image list.
        if (!(getItem().getData() instanceof SearchFragmentConfigCardInfo) || cardAdapter == null) {
            return;
        }
        SearchFragmentConfigCardInfo info = (SearchFragmentConfigCardInfo) getItem().getData();
        if(info.getImgs() == null || listener == null){
            return;
        }
        // The clicked Found is read back from the adapter item at the clicked position, not from
        // info.getImgs().
        Found found = (Found) cardAdapter.getItem(position).getData();

        listener.onCardClicked(info.getTitle(), found);
    }

    @Override
    protected void onRecycleItem() {

    }

    @Override
    protected void onRefreshView() {
        // A refresh is a full rebind, which rebuilds the cards and restores the saved scroll.
        onBindItem();
    }

    @Override
    protected void onDestroy() {
        // The null checks cover a destroy that comes before the views or the adapter were ever
        // created.
        if (cardView != null) {
            cardView.removeOnScrollListener(scrollListener);
        }

        if (cardAdapter != null) {
            cardAdapter.destroy();
        }
    }

    public interface OnCardActionListener {
        void onCardClicked(String title, Found found);

        void onVisibleRangeChanged(int start, int end, SearchFragmentConfigCardInfo config);
    }
}
