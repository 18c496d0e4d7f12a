/*
 * Binds a text row in the user center list. It sets the label text, shows or removes a right arrow
 * (GONE takes it out of the layout), and picks the text colour from the selected flag. A full bind
 * sets all three, but a refresh updates only the text and leaves the arrow's visibility and the
 * colour unchanged.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.holder.base.AbstractItemHolder;

import com.yq.R;
import com.app.model.UserCenterItemLine;

/**
 * 个人中心列表holder
 *
 *
 */
public class UserCenterItemLineHolder extends AbstractItemHolder<UserCenterItemLine, Void> {

    TextView rowText;
    ImageView arrowView;
    public UserCenterItemLineHolder(View rootView, Context context) {
        super(rootView, context);
    }

    @Override
    protected void onInitViews(View rootView) {
        rowText = (TextView) find(R.id.item_user_center_row_tv);
        arrowView = (ImageView) find(R.id.item_user_center_row_arrow_right);

    }

    @Override
    protected void onBindItem() {
        UserCenterItemLine data = getItem().getData();
        rowText.setText(data.getText());
        if (data.isShowArraw()) {
            arrowView.setVisibility(View.VISIBLE);
        }else{
            arrowView.setVisibility(View.GONE);
        }
        // Selected rows use the col_18B0F4 colour resource and all other rows use col_525252. The
        // colour is looked up through the holder's context on every bind.
        if (data.isSelected()) {
            rowText.setTextColor(getMyContext().getResources().getColor(R.color.col_18B0F4));
        }else{
            rowText.setTextColor(getMyContext().getResources().getColor(R.color.col_525252));
        }

    }


    @Override
    protected void onResetViews() {

    }

    @Override
    protected void onRecycleItem() {

    }
    
    @Override
    protected void onRefreshView() {
        rowText.setText(getItem().getData().getText());
    }

    @Override
    protected void onDestroy() {
        rowText = null;
    }
}
