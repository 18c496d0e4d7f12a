/*
 * Shows one page of recommended books from a KeyWordSearchRecommendBooks item in a grid, with a
 * change control that steps through the pages. It records a view event once per book id and
 * records click events, and a tap on a book opens that book's landing target. pageIndex and
 * shownIds are static, so every instance of this holder shares them. Binding resets the page to 1
 * and loads it; each change click increments the page and loads again. State events from grid
 * cells are forwarded to the outer item's listener with both positions.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.stat.SF;
import app.stat.StatUploadHelper;
import app.stat2.ActionType;
import app.stat2.StatPage;
import bookdetail.BookItem;
import com.app.model.KeyWordSearchRecommendBooks;
import com.app.model.MsgLandModel;
import com.app.util.LandUtil;
import com.core.sk.ui.gridview.ScrollbarGridView;
import com.yq.R;
import com.yq.activity.BookSearchActivity;
import com.yq.adapter.BooSearchRecommendAdapter2;
import com.yq.ah.BaseHolder;
import com.yq.ah.ItemStateListener;
import com.yq.ah.NewAdapterItem;
import com.yq.base.SupperActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchRecommendGridHolder extends BaseHolder implements View.OnClickListener, AdapterView.OnItemClickListener {
    // Set to 0 after the last page so the next change click starts over at page 1
    private static int pageIndex = 1;
    private TextView titleText2, descText2, changeText;
    private ScrollbarGridView gridView2;
    private BooSearchRecommendAdapter2 gridAdapter2;
    private LinearLayout changeLayout;
    // Items whose view event has already been recorded
    private static Map<String, String> shownIds = new HashMap<String, String>();

    public SearchRecommendGridHolder(View rootView, Context context) {
        super(rootView, context);
    }

    @Override
    protected void onInitViews(View rootView) {
        titleText2 = (TextView) find(R.id.item_book_search_recommend_title2);
        descText2 = (TextView) find(R.id.item_book_search_recommend_desc2);
        gridView2 = (ScrollbarGridView) find(R.id.item_book_search_recommend_grid2);
        gridView2.setOnItemClickListener(this);
        changeText = (TextView) find(R.id.item_book_search_recommend_grid2_change_tv);
        changeText.setOnClickListener(this);
        changeLayout = (LinearLayout) find(R.id.item_book_search_recommend_grid2_change_layout);
    }

    @Override
    protected void onBindItem() {
        if (getItem().getData() instanceof KeyWordSearchRecommendBooks) {
            KeyWordSearchRecommendBooks model2 = (KeyWordSearchRecommendBooks) getItem().getData();
            titleText2.setText(model2.getDesc());
            // A recResult of 1 shows the description line, and the same value is passed to the
            // adapter constructor.
            if (model2.getRecResult() == 1) {
                descText2.setVisibility(View.VISIBLE);
            } else {
                descText2.setVisibility(View.GONE);
            }
            List<BookItem> bookItemList = model2.getBooks();
            // A null or empty book list returns before any adapter is created or any page is
            // loaded.
            if (bookItemList == null || bookItemList.size() <= 0) {
                return;
            }
            int count2 = bookItemList.size();
            // The change control appears only when there are more books than fit on one page.
            if (count2 > KeyWordSearchRecommendBooks.KWSRB_PAGE_SIZE) {
                changeLayout.setVisibility(View.VISIBLE);
            } else {
                changeLayout.setVisibility(View.GONE);
            }
            // A new adapter is built on every bind, and pageIndex is reset to 1 before loadData,
            // so binding always starts at the first page.
            gridAdapter2 = new BooSearchRecommendAdapter2(getMyContext(), model2.getRecResult());
            gridView2.setAdapter(gridAdapter2);
            pageIndex = 1;
            loadData();
        }
    }

    private void loadData() {
        if (getItem().getData() instanceof KeyWordSearchRecommendBooks) {
            KeyWordSearchRecommendBooks model2 = (KeyWordSearchRecommendBooks) getItem().getData();
            List<BookItem> bookItemList = model2.getBookItemByPageIndex(pageIndex);
            // gridAdapter2 stays null until onBindItem reaches a non-empty list. Until then,
            // loadData neither fills the grid nor touches pageIndex.
            if (gridAdapter2 != null) {
                gridAdapter2.clearItems();
                for (int i = 0; i < bookItemList.size(); i++) {
                    BookItem item = bookItemList.get(i);
                    gridAdapter2.addItem(item, null, itemListener);
                    if (getMyContext() instanceof BookSearchActivity) {
                        BookSearchActivity activity = ((BookSearchActivity) getMyContext());
                        // The key is a fixed prefix plus the book id. Because shownIds is static,
                        // each id's view event is written once across all instances of this
                        // holder.
                        String idkey = "热门书匹配_item_" + item.getId();
                        if (!shownIds.containsKey(idkey)) {
                            StatUploadHelper.addToDB(activity.createTrack(ActionType.view, StatPage.shou_suo_jie_guo.name(), "热门书匹配_item", item.buildParamsMap(), activity.getSearchParams()));
                            shownIds.put(idkey, "");
                        }
                    }
                }
                // Setting pageIndex to 0 on the last page makes the next change click's increment
                // land on 1. With three pages, clicks go 1 to 2 to 3, where the index is set to 0,
                // and then back to 1.
                if (model2.isEnd(pageIndex)) {
                    pageIndex = 0;
                }
                gridAdapter2.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onRecycleItem() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's items. Only items whose data is a BookItem lead to
        // tracking and navigation.
        NewAdapterItem item = gridAdapter2.getItem(position);
        if (item.getData() instanceof BookItem) {
            BookItem bookItem = (BookItem) item.getData();
            if (getMyContext() instanceof BookSearchActivity) {
                BookSearchActivity activity = ((BookSearchActivity) getMyContext());
                Map<String, String> map = activity.getSearchParams();
                // The click is stored before navigation, so it is recorded even when the landing
                // turns out to be null.
                StatUploadHelper.addToDB(activity.createTrack(ActionType.click, StatPage.shou_suo_jie_guo.name(), "热门书匹配_item", bookItem.buildParamsMap(), map));

                MsgLandModel land = bookItem.getLand().toMsgLandModel();
                if (land != null) {
                    // The keyWord comes from the search params, and null is passed when there are
                    // no params.
                    land.setSf(SF.createTitleMap("088", map != null ? map.get("keyWord") : null));
                    // The target page receives the source page name and a page history that ends
                    // with the search result page.
                    land.setTempIntentData(getTempParentMap());
                    LandUtil.handLand(getMyContext(), land);
                }
            }
        }
    }

    private Map<String, String> getTempParentMap() {
        Map<String, String> intentDataMap = new HashMap<String, String>();
        intentDataMap.put("_s_from_m_address_e_", StatPage.shou_suo_jie_guo.name());
        intentDataMap.put("KEY_FROM_PAGE_HISTORY", SupperActivity.getPageHistory_append_to_str(null, StatPage.shou_suo_jie_guo.name()));
        return intentDataMap;
    }

    @Override
    public void onClick(View v) {
        if (v == changeText) {
            // The increment runs before loading. After the last page, pageIndex is 0, so this
            // yields page 1.
            pageIndex++;
            loadData();
            if (getMyContext() instanceof BookSearchActivity) {
                BookSearchActivity activity = ((BookSearchActivity) getMyContext());
                // The change click is tracked with no item params, only the search params.
                StatUploadHelper.addToDB(activity.createTrack(ActionType.click, StatPage.shou_suo_jie_guo.name(), "热门书匹配_换一换_button", null, activity.getSearchParams()));
            }
        }
    }

    /**
     * Cell events are forwarded with the cell's grid position first, then this holder's position.
     * posIndex[0] requires the adapter to supply at least one index.
     */
    private ItemStateListener itemListener = new ItemStateListener() {
        @Override
        public void onStateChanged(NewAdapterItem item, View subView, int... posIndex) {
            if (getItem().getStateListener() != null) {
                getItem().getStateListener().onStateChanged(item, subView, posIndex[0], getPosIndex());
            }
        }
    };

    @Override
    protected void onRefreshView() {
        // A refresh does a full rebind, which builds a new adapter and returns to page 1.
        onBindItem();
    }

    @Override
    protected void onDestroy() {
        // The adapter is destroyed only if a bind created one.
        if (gridAdapter2 != null) {
            gridAdapter2.destroy();
        }
    }
}
