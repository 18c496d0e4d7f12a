/*
 * Shows or hides a small dot on a user-center task row, on top of the normal row binding from the
 * parent holder. The dot is found once when views are set up, then set visible or gone on every
 * bind from the task item's extra info.
 */
package app.holder;

import android.content.Context;
import android.view.View;

import com.yq.R;
import com.app.model.TaskItemExtraInfo;
import com.app.model.UserCenterItem;

public class UserCenterItemTaskHolder extends UserCenterItemNormalHolder {

    View readPointView;

    public UserCenterItemTaskHolder(View View, Context context) {
        super(View, context);
    }

    @Override
    protected void onInitViews(View view) {
        super.onInitViews(view);

        readPointView = find(R.id.fg_user_center_tips_read_point);

    }

    @Override
    protected void onBindItem() {
        super.onBindItem();

        bindData();
    }

    private void bindData() {
        // The row's data must be a UserCenterItem whose extra is a TaskItemExtraInfo, or these
        // casts throw ClassCastException.
        TaskItemExtraInfo extraInfo = (TaskItemExtraInfo) ((UserCenterItem) getItem().getData()).getExtra();

        // Both branches set visibility, so a dot left by an earlier bind is cleared; a null extra
        // counts as no dot.
        if (extraInfo != null && extraInfo.isShowReadPoint()) {
            readPointView.setVisibility(View.VISIBLE);
        } else {
            readPointView.setVisibility(View.GONE);
        }
    }
}
