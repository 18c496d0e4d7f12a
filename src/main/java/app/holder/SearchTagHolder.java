/*
 * Shows a selectable tag as a rounded button with a check icon. Each bind reads the tag's checked
 * flag and applies the matching text colour, background colour and icon visibility. Clicks do not
 * change the tag themselves. They are passed to the item's state listener together with the row
 * position, and the display only changes when the row is bound again.
 */
package app.holder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.yq.R;
import com.yq.holder.BaseHolder2;
import com.yq.widget.roundwidget.RoundButton;
import com.yq.widget.roundwidget.RoundButtonDrawable;

import com.app.model.ArtifactTagItem;

public class SearchTagHolder extends BaseHolder2 {

    private RoundButton tagButton;
    private ImageView checkedIcon;
    /**
     * These initializers run right after super() returns, so getMyContext() must already work
     * at that point.
     */
    private int selectedTextColor = ContextCompat.getColor(getMyContext(), R.color.col_529bff);
    /**
     * The two background colours pair with the two text colours: the selected pair is used for
     * checked tags and the normal pair for the rest.
     */
    private int selectedBgColor = Color.parseColor("#dbeaff");
    private int normalTextColor = ContextCompat.getColor(getMyContext(), R.color.col_353C46);
    private int normalBgColor = Color.parseColor("#f8f8fa");

    public SearchTagHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    protected void onInitViews(View view) {
        tagButton = (RoundButton) find(R.id.item_search_tag_tv);
        checkedIcon = (ImageView) find(R.id.item_search_tag_checked_status_imv);
    }

    @Override
    protected void onBindItem() {
        Object itemData = getItem().getData();
        // Data of any other type leaves the button, icon and click listener as an earlier bind set
        // them.
        if (itemData instanceof ArtifactTagItem) {
            tagButton.setText(((ArtifactTagItem) itemData).name);
            tagButton.setTextColor(((ArtifactTagItem) itemData).isChecked() ? Color.RED : Color.BLACK);
            // The cast requires the button's background to be a RoundButtonDrawable. Changing that
            // drawable recolours it in place, without setting a new background.
            RoundButtonDrawable bg = (RoundButtonDrawable) tagButton.getBackground();
            if (((ArtifactTagItem) itemData).isChecked()) {
                tagButton.setTextColor(selectedTextColor);
                checkedIcon.setVisibility(View.VISIBLE);
                bg.setBackgroundColors(ColorStateList.valueOf(selectedBgColor));
            } else {
                tagButton.setTextColor(normalTextColor);
                // INVISIBLE keeps the icon's space in the layout, so the button does not move when
                // a tag is toggled.
                checkedIcon.setVisibility(View.INVISIBLE);
                bg.setBackgroundColors(ColorStateList.valueOf(normalBgColor));
            }
            tagButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, the click is ignored. getItem() and getPosIndex() are
                    // read when the click happens, so the event carries the currently bound item
                    // and position.
                    if (getItem().getStateListener() != null) {
                        getItem().getStateListener().onStateChanged(getItem(), v, getPosIndex());
                    }
                }
            });
        }
    }

    @Override
    protected void onRecycleItem() {

    }

    /**
     * A refresh does nothing, so a changed checked flag only shows after onBindItem runs again.
     */
    @Override
    protected void onRefreshView() {

    }

    @Override
    protected void onDestroy() {

    }
}
