/*
 * Turns a row into the purchase prompt of the cartoon reader. The constructor attaches the
 * activity's click listener and current book to the buy view and, outside paging mode, makes it a
 * square as wide as the screen. Binding passes the row's chapter info to the view, then refreshes
 * the roll setting and the user's gold and coupon counts.
 */
package com.yq.cartoon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.yq.activity.CartoonReadingActivity;
import com.yq.core.signlebuy.CartoonBuyView;
import com.yq.core.signlebuy.ListenerForClick;
import com.app.model.Book;
import com.app.model.OnlineChapterInfo;
import com.app.model.UserInfo;
import com.app.util.UserManager;

public class CartoonViewBuyHolder extends CartoonViewHolder {

    CartoonBuyView buyView;

    public CartoonViewBuyHolder(View view, Context activity, int screenWidth, int screenHeight) {
        super(view, activity);
        // Setup runs only when the view is a CartoonBuyView and the context implements
        // ListenerForClick; in any other case buyView stays null and onBindItem skips binding.
        ListenerForClick cListener = activity instanceof ListenerForClick ? (ListenerForClick) activity : null;
        if (view instanceof CartoonBuyView && cListener != null) {
            buyView = (CartoonBuyView) view;
            buyView.setClickListener(cListener);
            if (activity instanceof CartoonReadingActivity) {
                Book book2 = ((CartoonReadingActivity) activity).getBook();
                if (book2 != null) {
                    buyView.setBook(book2);
                }
            }
            if (!CartoonReadingActivity.isPagingMode()) {
                ViewGroup.LayoutParams layoutParams = buyView.getLayoutParams();
                layoutParams.width = screenWidth;
                // Height is set from screenWidth on purpose, so the row is square; requesting
                // layout on the parent makes the changed params take effect.
                layoutParams.height = screenWidth;
                if (buyView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) buyView.getParent()).requestLayout();
                }
            }
        }
    }


    @Override
    protected void onInitViews(View view2) {
    }


    @Override
    protected void onBindItem() {
        // Needs both a configured buyView and data on the item, and the data is cast to
        // OnlineChapterInfo without a type check.
        if (buyView != null && this.getItem().getData() != null) {
            OnlineChapterInfo onlineChapterInfo = (OnlineChapterInfo) this.getItem().getData();
            buyView.setChapterInfo(onlineChapterInfo);

            onRefreshView();
        }
    }

    @Override
    protected void onRecycleItem() {

    }

    @Override
    protected void onRefreshView() {
        boolean isRoll = UserManager.isRollEnabled();

        buyView.onRollChanged(isRoll);
        UserInfo userInfo = UserManager.getCurrentUser();
        if (userInfo != null) {
            // Gold is rounded to the nearest whole number, for example 12.6 becomes 13; with no
            // current user the displayed balance is left unchanged.
            int goldNum = Math.round(userInfo.getAndroidGoldNum());
            int coupon = userInfo.getCoupon();
            buyView.updateUserGoldNubmer(goldNum, coupon);
        }
    }

    @Override
    protected void onDestroy() {
    }
}
