/*
 * Shows one text label in a list row for a title item. The label is looked up once in onInitViews,
 * and both onBindItem and onRefreshView write the item's string into it through bindText.
 * onDestroy clears the reference, so no bind or refresh may come after it.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.holder.base.AbstractItemHolder;
import com.yq.R;
import com.app.model.TitleItem;

public class NewSearchHolder extends AbstractItemHolder<TitleItem, Void> {

    TextView newSearchText;

    public NewSearchHolder(View itemView, Context context) {
        super(itemView, context);
    }
    @Override
    protected void onInitViews(View view) {
        newSearchText =(TextView)find(R.id.item_book_search_new_tv);
    }

    @Override
    protected void onBindItem() {
        bindText();
    }

    @Override
    protected void onResetViews() {

    }

    @Override
    protected void onRecycleItem() {

    }

    @Override
    protected void onRefreshView() {
        bindText();
    }

    @Override
    protected void onDestroy() {
        newSearchText =null;
    }

    /**
     * Reads the data through getItem() on every call, so a refresh shows whatever string the
     * current item holds at that moment.
     */
    private void bindText(){
        TitleItem titleItem =getItem().getData();
        String texet= titleItem.getStr();
        newSearchText.setText(texet);
    }
}
