/*
 * Shows a RecommendModel's books in a themed grid and opens a book's detail screen when a cell is
 * tapped. onBindItem styles the container and title line, then fills a new adapter from the
 * model's book list. onItemClick reads the book at the tapped position straight from the model
 * list, so the list and the adapter must keep the same order. A refresh re-runs the whole bind.
 */
package app.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.stat.SF;
import bookdetail.BookItem;
import com.app.model.AppContast;
import com.app.model.RecommendModel;
import com.app.util.Analytics;
import com.core.sk.ui.gridview.ScrollbarGridView;
import com.yq.R;
import com.yq.activity.BookDetailsActivity;
import com.yq.activity.BookSearchActivity;
import com.yq.adapter.BooSearchRecommendAdapter;
import com.yq.ah.BaseHolder;
import com.yq.base.SupperActivity;

import java.util.List;

public class SearchRecommendHolder extends BaseHolder implements AdapterView.OnItemClickListener{
    LinearLayout gridLayout;
    TextView titleLine;
    ScrollbarGridView gridView;
    BooSearchRecommendAdapter gridAdapter;

    public SearchRecommendHolder(View rootView, Context context) {
        super(rootView, context);

    }

    @Override
    protected void onInitViews(View rootView) {
        gridLayout = (LinearLayout) find(R.id.item_book_search_recommend_grid_layout);
        titleLine = (TextView) find(R.id.item_book_search_recommend_title_line);
        gridView = (ScrollbarGridView) find(R.id.item_book_search_recommend_grid);
        gridView.setOnItemClickListener(this);
    }

    @Override
    protected void onBindItem() {
        if (getItem().getData() instanceof RecommendModel) {
            GradientDrawable gd = (GradientDrawable) getMyContext().getResources().getDrawable(R.drawable.sh_card_title_left);
            // The container background takes the app's main theme color.
            gd.setColor(AppContast.MAIN_THEME_COLOR);
            gridLayout.setBackgroundDrawable(gd);

            // Alpha 50 out of 255 gives white at about 20 percent opacity, used for both the
            // stroke and the fill.
            int alphaColor = Color.argb(50, 255, 255, 255);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(5.0F);
            gradientDrawable.setStroke(1, alphaColor);
            gradientDrawable.setColor(alphaColor);
            titleLine.setBackgroundDrawable(gradientDrawable);

            List<BookItem> list = ((RecommendModel) getItem().getData()).getBookItemList();
            // An empty or null list returns after styling, so the background and title line are
            // still applied.
            if (list == null || list.size() <= 0) {
                return;
            }
            gridAdapter = new BooSearchRecommendAdapter(getMyContext());
            gridView.setAdapter(gridAdapter);
            int count = list.size();
            // Books are added in list order, so each grid position matches the model list index
            // used in onItemClick.
            for (int i = 0; i < count; i++) {
                BookItem item = list.get(i);
                gridAdapter.addItem(item, null);
            }
            gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRecycleItem() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (getItem().getData() instanceof RecommendModel) {
            // The book is taken from the model list rather than from the adapter, using the same
            // position.
            BookItem item = ((RecommendModel) getItem().getData()).getBookItemList().get(position);
            Intent intent = BookDetailsActivity.createIntent(getMyContext(), item.getId(), item.getTitle(), SearchRecommendHolder.class.getSimpleName());
            // The source tag "086" with the book title is attached to the intent before the detail
            // screen starts.
            SupperActivity.putSfToIntent(SF.createTitleMap("086", item.getTitle()), intent);
            getMyContext().startActivity(intent);

            // The analytics event fires for every tap, but the track is recorded only when the
            // context is a BookSearchActivity.
            Analytics.onEvent("Search_Result_Per_Click", item.getTitle());
            if (getMyContext() instanceof BookSearchActivity) {
                ((BookSearchActivity) getMyContext()).recordTrack(item.buildParamsMap());
            }
        }

    }

    @Override
    protected void onRefreshView() {
        onBindItem();
    }

    @Override
    protected void onDestroy() {
        // gridAdapter is null if no bind ever reached a non-empty list, so destroy is skipped in
        // that case.
        if (gridAdapter != null)
            gridAdapter.destroy();
    }
}
