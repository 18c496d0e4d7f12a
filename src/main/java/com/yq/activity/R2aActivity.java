/*
 * Provides price calculation as static methods and a recharge panel for subclasses. getPayInfo and
 * getBuyInfo turn a gold amount into a TempPayInfo through price, which reads the VIP state and
 * the book's offers. showRechargeDialog or rechargeThenReward sets the panel text and the
 * statistics name. The panel's button opens R1Activity for a result, and RESULT_OK coming back
 * hides the panel.
 */
package com.yq.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.model.Book2;
import com.app.model.OnlineChapterInfo;
import com.app.model.TempPayInfo;
import com.app.model.UserInfo;
import com.app.model.VipInfo;
import com.app.util.UserManager;
import com.yq.R;
import com.yq.base.SupperActivity;

import java.util.Collections;
import java.util.List;

/**
 * The paying screens' base (the reader and the tip page build on it). It holds the app's price
 * rules, used wherever a chapter, a group of chapters or a whole book is priced, and the
 * recharge panel a screen shows when the user's gold and coupons do not cover a price: it says
 * what is needed and what the user has, and opens the recharge page.
 *
 * <p>Price rules, in order: everything is free while the app-wide free offer runs; a book on a
 * limited-free offer (限免) is free; a VIP book is free for a VIP user; a special-price book
 * (特价) costs its flat price per paid chapter; a VIP user pays 80% (rounded up); else the full
 * price.
 */
public class R2aActivity extends SupperActivity implements View.OnClickListener {

    /** Request code of the recharge page opened from the panel. */
    protected static final int REQUEST_RECHARGE = 0x5201;

    /** The recharge panel, made when first shown. */
    protected View rechargeView;
    private TextView rechargeTextView;
    private TextView rechargeButton;
    private TextView rechargeCloseView;
    /** What the recharge is for, as the recharge page's statistics name it. */
    private String rechargeFrom = "充值";
    /** Height of the panel (px) when a screen gives one; else it wraps its content. */
    private int panelHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    // ------------------------------------------------------------------ prices

    /** The price of one chapter costing {@code coin} gold in {@code book}. */
    public static TempPayInfo getPayInfo(OnlineChapterInfo chapter, int coin, Book2 book) {
        // A null chapter prices as an empty list, with no paid chapters and a buy count of 0.
        return getPayInfo(chapter == null ? Collections.<OnlineChapterInfo>emptyList()
                : Collections.singletonList(chapter), coin, book);
    }

    /** The price of the chapters, whose own prices add up to {@code totalCoin}. */
    public static TempPayInfo getPayInfo(List<OnlineChapterInfo> chapters, int totalCoin, Book2 book) {
        int paidChapters = 0;
        if (chapters != null) {
            for (OnlineChapterInfo c : chapters) {
                // Only chapters with a positive own price count: chapters priced 0, 5 and 5 with a
                // discount price of 4 give a flat price of 8.
                if (c != null && c.getCoin() > 0) {
                    paidChapters++;
                }
            }
        }
        int flat = book != null && book.hasDiscount() ? book.getDiscountGoldNum() * paidChapters : -1;
        // The buy count is every chapter, free ones included.
        return price(book, totalCoin, flat, chapters == null ? 0 : chapters.size());
    }

    /** The price of the whole book (its score times 100 gold). */
    public static TempPayInfo getBuyInfo(Book2 book) {
        // A score of 4.5 gives 450 gold; a null book gives 0, which price returns as 0.
        int full = book == null ? 0 : Math.round(book.getBookScore() * 100);
        return price(book, full, -1, 1);
    }

    /**
     * Applies the price rules to {@code full} gold; {@code flat} is the special price, -1 when
     * the book has none.
     */
    private static TempPayInfo price(Book2 book, int full, int flat, int count) {
        TempPayInfo info = new TempPayInfo();
        info.setBuyCount(count);
        info.setDiscount(1f);
        VipInfo vip = UserManager.getVipInfo();
        // A user counts as VIP while getVipFreeTime is positive; a null VipInfo means not VIP.
        boolean vipUser = vip != null && vip.getVipFreeTime() > 0;
        int pay;
        // This branch settles zero or negative prices and null books before any book field is
        // read; full 50 with a null book and no global free pays 50.
        if (full <= 0 || UserInfo.hasGlobalFree() || book == null) {
            pay = UserInfo.hasGlobalFree() ? 0 : Math.max(full, 0);
        } else if (book.hasFree()) {
            pay = 0;
        } else if (book.isVip() && vipUser) {
            pay = 0;
        } else if (flat >= 0) {
            pay = flat;
        } else if (vipUser) {
            info.setDiscount(0.8f);
            // Rounded up, so 13 gold gives 10.4 and is charged as 11; only this branch records a
            // discount of 0.8.
            pay = (int) Math.ceil(full * 0.8f);
        } else {
            pay = full;
        }
        info.setPayNum(pay);
        return info;
    }

    // ------------------------------------------------------------------ recharge panel

    /**
     * Shows the recharge panel for a price of {@code needPay} gold.
     *
     * @param type what is being paid: 2 a chapter, 3 the whole book, 4 a tip; other values a
     *             plain recharge
     */
    public void showRechargeDialog(int needPay, int type) {
        switch (type) {
            case 2:
                rechargeFrom = "章节购买";
                break;
            case 3:
                rechargeFrom = "整本购买";
                break;
            case 4:
                rechargeFrom = "打赏";
                break;
            default:
                rechargeFrom = "充值";
                break;
        }
        UserInfo user = UserManager.getCurrentUser();
        // Gold is cut to an int; with no user, 0 gold and 0 coupons are shown.
        int gold = user == null ? 0 : (int) user.getAndroidGoldNum();
        int coupon = user == null ? 0 : user.getCoupon();
        showRechargePanel("本次需要" + needPay + "金币，您的余额为" + gold + "金币+" + coupon + "书券，余额不足，请充值");
    }

    /** Says on the shown panel that the recharge is for tipping {@code bookName} with a gift. */
    public void rechargeThenReward(String bookName, int needPay, String giftName) {
        // Set before the panel shows, so its button opens the recharge page under the tip name.
        rechargeFrom = "打赏";
        UserInfo user = UserManager.getCurrentUser();
        int gold = user == null ? 0 : (int) user.getAndroidGoldNum();
        showRechargePanel("打赏《" + bookName + "》" + giftName + "需要" + needPay + "金币，您的余额为"
                + gold + "金币，充值后即可打赏");
    }

    private void showRechargePanel(String text) {
        // The panel is inflated and added only once; later calls just change the text and show it
        // again.
        if (rechargeView == null) {
            rechargeView = getLayoutInflater().inflate(R.layout.layout_recharge_panel, null);
            rechargeTextView = rechargeView.findViewById(R.id.layout_recharge_panel_tv);
            rechargeButton = rechargeView.findViewById(R.id.layout_recharge_panel_btn);
            rechargeCloseView = rechargeView.findViewById(R.id.layout_recharge_panel_close);
            rechargeButton.setText("去充值");
            rechargeCloseView.setText("关闭");
            rechargeButton.setOnClickListener(this);
            rechargeCloseView.setOnClickListener(this);
            // panelHeight is read here, so a setHeaderHeight before the first show sizes the panel
            // at creation; it sits bottom-aligned over the content.
            addContentView(rechargeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    panelHeight, Gravity.BOTTOM));
        }
        rechargeTextView.setText(text);
        rechargeView.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the recharge panel as high as the screen's own bottom sheet (the tip page gives its
     * sheet's height), so the panel takes its place.
     */
    protected void setHeaderHeight(int height) {
        panelHeight = height;
        // Once the panel exists, the new height goes straight to its layout params.
        if (rechargeView != null && rechargeView.getLayoutParams() != null) {
            rechargeView.getLayoutParams().height = height;
            rechargeView.requestLayout();
        }
    }

    /** The panel was closed (its close button, or the recharge went through); it hides. */
    protected void onRechargeViewLayoutClosed() {
        if (rechargeView != null) {
            rechargeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (v == rechargeButton) {
            // rechargeFrom is whatever the last show set, or "充值" if nothing set it.
            startActivityForResult(R1Activity.createIntent(this, rechargeFrom), REQUEST_RECHARGE);
        } else if (v == rechargeCloseView) {
            onRechargeViewLayoutClosed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // R1Activity returns RESULT_OK only once paid, so a cancelled recharge leaves the panel
        // shown.
        if (requestCode == REQUEST_RECHARGE && resultCode == RESULT_OK) {
            onRechargeViewLayoutClosed();
        }
    }
}
