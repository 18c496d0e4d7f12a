/*
 * Shows a TitleItem's string in one text view, looked up once in onInitViews. A refresh simply
 * reruns the bind.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yq.R;
import com.yq.ah.BaseHolder;
import com.app.model.TitleItem;

public class PHTitleHolder extends BaseHolder {
    private TextView titleView;

    public PHTitleHolder(View view, Context context) {
        super(view, context);
    }

    @Override
    protected void onInitViews(View view) {
        titleView = find(R.id.item_ph_title_tv);
    }

    @Override
    protected void onBindItem() {
        // instanceof is false for null, so null data and any non-TitleItem row return here,
        // leaving the text view as it was.
        if (!(getItem().getData() instanceof TitleItem)) {
            return;
        }
        TitleItem titleItem = (TitleItem) getItem().getData();
        if (titleItem == null) {
            return;
        }
        titleView.setText(titleItem.getStr());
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
