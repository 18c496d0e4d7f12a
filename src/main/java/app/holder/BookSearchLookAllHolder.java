/*
 * Shows the name of a SearchLenovoLookAllLocalItem as plain text, without the keyword highlighting
 * used by the other search holders; refresh repeats the bind.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yq.R;
import com.yq.ah.BaseHolder;
import com.app.model.SearchLenovoLookAllLocalItem;

public class BookSearchLookAllHolder extends BaseHolder {
    private TextView lookAllTitleView;
    public BookSearchLookAllHolder(View itemView, Context context) {
        super(itemView,context);
    }

    @Override
    protected void onInitViews(View view)  {
        // The single view is looked up once here, and onBindItem relies on it being set.
        lookAllTitleView = (TextView) find(R.id.item_book_search_lenovo_look_all_title);
    }

    @Override
    protected void onBindItem() {
        // Any other data class leaves the title view as it was.
        if(getItem().getData() instanceof SearchLenovoLookAllLocalItem){
            SearchLenovoLookAllLocalItem item = (SearchLenovoLookAllLocalItem) getItem().getData();
            lookAllTitleView.setText(item.getName());
        }
    }
    @Override
    protected void onRecycleItem() {
    }
    @Override
    protected void onRefreshView() {
        onBindItem();
    }
    @Override
    protected void onDestroy() {
    }
}
