/*
 * Sizes a blank spacer row in the user center list. When the item's extra value is an Integer, the
 * root view is laid out at the full screen width with a height of that many pixels. Refreshing
 * runs the bind again.
 */
package app.holder;

import android.content.Context;
import android.view.View;

import text.LayoutUtil;

import com.yq.base.SupperApplication;
import com.yq.ah.BaseHolder;
import com.app.model.UserCenterItem;

public class UserCenterItemEmptyLineHolder extends BaseHolder {

    public UserCenterItemEmptyLineHolder(View rootView, Context context) {
        super(rootView, context);
    }

    @Override
    protected void onInitViews(View rootView) {

    }

    @Override
    protected void onBindItem() {

        UserCenterItem data=(UserCenterItem)getItem().getData();
        // The instanceof test also rejects null, so any extra value that is not an Integer leaves
        // the row's layout params as they are.
        if(data.getExtra()!=null && data.getExtra() instanceof Integer){

            int height=(int)data.getExtra();
            LayoutUtil.setLayoutParamsByPX(getRootView(), SupperApplication.getScreenWidth(), height);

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
