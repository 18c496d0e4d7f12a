/*
 * Shows one selectable category chip in the preference picker, taking its name from the item's
 * data and its look from the item's state. Each lifecycle method, and the click listener, first
 * reports a JoinPoint to the TestReader aspect's before hook, built from static parts created once
 * at class load. onBindItem paints the checked or unchecked style and installs a listener that
 * passes taps back to the item with this holder's position. This class never changes the state
 * itself.
 */
package app.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youloft.TestReader;
import com.yq.R;
import com.app.model.ClassificationItem;
import com.yq.holder.BaseHolder2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 偏好选择 Item
 */

public class PreferenceItemViewHolder extends BaseHolder2 {
    private static JoinPoint.StaticPart onInitViewsPart = null;
    private static JoinPoint.StaticPart onBindItemPart = null;
    private static JoinPoint.StaticPart onRecycleItemPart = null;
    private static JoinPoint.StaticPart onRefreshViewPart = null;
    private static JoinPoint.StaticPart onDestroyPart = null;
    /**
     * Describes the listener's onClick, which is declared on the anonymous class rather than on
     * the holder.
     */
    private static JoinPoint.StaticPart onClickPart = null;

    static {
        initJoinPoints();
    }

    // Join points handed to the TestReader aspect before each lifecycle method and the click handler run
    private static void initJoinPoints() {
        Factory factory = new Factory("PreferenceItemViewHolder.java", PreferenceItemViewHolder.class);
        onInitViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViews", "com.yq.holder.PreferenceItemViewHolder", "android.view.View",
                "view", "", "void"), 27);
        onBindItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onBindItem", "com.yq.holder.PreferenceItemViewHolder", "", "", "", "void"),
                33);
        onRecycleItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.PreferenceItemViewHolder", "", "", "",
                "void"), 62);
        onRefreshViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.PreferenceItemViewHolder", "", "", "",
                "void"), 67);
        onDestroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.holder.PreferenceItemViewHolder", "", "", "", "void"),
                72);
        onClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.yq.holder.PreferenceItemViewHolder$1",
                "android.view.View", "v", "", "void"), 54);
    }

    public PreferenceItemViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    TextView nameView;
    /**
     * Both are found by onInitViews and must exist before onBindItem runs.
     */
    ImageView checkLabelView;

    @Override
    protected void onInitViews(View view) {
        JoinPoint point = Factory.makeJP(onInitViewsPart, this, this, view);
        TestReader.aspectOf().before(point);
        nameView = (TextView) find(R.id.cat_name);
        checkLabelView = (ImageView) find(R.id.check_label);

    }


    @Override
    protected void onBindItem() {
        JoinPoint point = Factory.makeJP(onBindItemPart, this, this);
        TestReader.aspectOf().before(point);

        Object obj = getItem().getData();

        // Data of another type, or null, leaves the previous name on screen.
        if (obj instanceof ClassificationItem) {
            ClassificationItem item = (ClassificationItem) obj;
            nameView.setText(item.getName());
        }

        // The checked flag is read from the item's state, not from its data.
        Object objState = getItem().getState();

        // Without an ItemState, the colors, background and check mark stay as the last bind left
        // them.
        if (objState instanceof ItemState) {
            ItemState state = (ItemState) objState;
            if (state.isChecked()) {
                nameView.setTextColor(Color.parseColor("#529BFF"));
                nameView.setBackgroundResource(R.drawable.sh_pref_item_selected);
                checkLabelView.setVisibility(View.VISIBLE);
            } else {
                nameView.setTextColor(Color.parseColor("#474747"));
                nameView.setBackgroundResource(R.drawable.sh_pref_item_unselect);
                // INVISIBLE rather than GONE keeps the mark's space, so toggling does not shift
                // the layout.
                checkLabelView.setVisibility(View.INVISIBLE);
            }

        }

        // A new listener is installed on every bind and replaces the previous one, so only the
        // latest bind's handler runs.
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here this is the anonymous listener, so the aspect sees the listener rather than
                // the holder as this and target.
                JoinPoint point = Factory.makeJP(onClickPart, this, this, v);
                TestReader.aspectOf().before(point);
                // The position is read when the tap happens, not when the listener was installed.
                getItem().dispatchClick(v, getPosIndex());
            }
        });

    }

    @Override
    protected void onRecycleItem() {
        JoinPoint point = Factory.makeJP(onRecycleItemPart, this, this);
        TestReader.aspectOf().before(point);
    }


    @Override
    protected void onRefreshView() {
        JoinPoint point = Factory.makeJP(onRefreshViewPart, this, this);
        // Refresh does not rebind, so a changed state is redrawn only when onBindItem runs again.
        TestReader.aspectOf().before(point);
    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyPart, this, this);
        TestReader.aspectOf().before(point);
    }

}
