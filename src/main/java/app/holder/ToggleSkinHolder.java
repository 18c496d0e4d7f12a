/*
 * Shows one selectable skin in a recycler list. The description text is drawn over the skin's
 * drawable in the skin's text colour, and a checkbox image shows whether the skin is applied.
 * Binding and refreshing share the same routine. Both views send their taps to one handler, which
 * reports the row's state change to the item together with the root view and the row's layout
 * position.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.iwgang.familiarrecyclerview.RecyclerViewHolder;

import com.yq.R;
import com.app.model.Skin;

public class ToggleSkinHolder extends RecyclerViewHolder<Skin, Void> implements View.OnClickListener {
    private TextView effectView;
    private ImageView applyView;

    public ToggleSkinHolder(View rootView, Context context) {
        super(rootView, context);
    }

    @Override
    protected void onInitViews(View rootView) {
        effectView = (TextView) find(R.id.item_toggle_skin_recycler_effect);
        applyView = (ImageView) find(R.id.item_toggle_skin_recycler_apply);
    }

    @Override
    protected void onBindItem() {
        bindData();
    }


    @Override
    protected void onRecycleItem() {

    }

    @Override
    protected void onRefreshView() {
        bindData();
    }

    @Override
    protected void onDestroy() {

    }

    @Override
    public void resetViews() {

    }

    @Override
    public void onScrollStateChanged(ViewGroup rootView, int scrollState) {

    }

    @Override
    public void onScroll(ViewGroup rootView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Returns early on a null model, which leaves the views as they were last bound. Both click
     * listeners are attached again on every bind, pointing at this holder.
     */
    private void bindData() {
        Skin data = getItem().getData();
        if (data == null) {
            return;
        }
        effectView.setText(data.getDesc());
        effectView.setTextColor(data.getTextColor());
        if (data.isApply()) {
            applyView.setImageResource(R.drawable.cb_checked);
        } else {
            applyView.setImageResource(R.drawable.cb_normal);
        }
        // The skin drawable replaces the text view's background, so the description is drawn on
        // top of the skin preview.
        effectView.setBackgroundDrawable(data.getSkin());

        effectView.setOnClickListener(this);
        applyView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap on the text is forwarded to the checkbox through performClick, so both tap targets
        // end in the same state notification.
        if (v == effectView) {
            applyView.performClick();
        } else if (v == applyView) {
            getItem().notifyStateChanged(getRootView(), getLayoutPosition());
        }
    }

}
