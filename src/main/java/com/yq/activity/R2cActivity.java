/*
 * Adds a slide-up whole-book purchase dialog to a reading activity. The dialog shows the original
 * and payable price, the user's gold and coupon balance, and a buy button. updateBuyInfo first
 * syncs the user's gold balance, then updateBuyInfoImpl works out the price, fills the views and
 * animates the dialog in. The buy button calls startZenBenBuy. For ONLINE books that path leads to
 * buyChapters from the current chapter; for EPUB books it leads to processBuyBookForOld. Closing
 * always goes through closeDialogLayoutAnim, whose animation listener hides the dialog and then
 * calls the handOnZenBenDialogClose hook that subclasses can override.
 */
package com.yq.activity;

import af.loading.BuyAction;

import app.error.GeneralException;

import android.accounts.OperationCanceledException;
import android.animation.Animator;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.inject.Inject;
import com.yq.R;
import com.pelvivik.core.ReadRecord;
import com.yq.core.signlebuy.BuyView;
import com.zalratec.db.ReadRecordDao;
import com.app.model.Book;
import com.app.model.Book2;
import com.app.model.UserInfo;
import com.app.model.VipInfo;
import com.zalratec.task.BuyBookTask;
import com.zalratec.task.SyncUserGoldNumTask;
import com.app.util.AnimationUtil;
import com.app.util.UserManager;

import java.util.List;
import java.util.Locale;

import roboguice.inject.InjectView;

import text.NetworkUtil;
import text.StringUtils;
import text.ToastUtil;

public abstract class R2cActivity extends R2bActivity {
    @InjectView(R.id.widget_buy_view_open_vip_tips_2c)
    private TextView openVipTipsView;
    @Inject
    protected ReadRecordDao              readRecordDao;
    @InjectView(R.id.act_signle_buy_buy_count_2)
    TextView  buyCountView;
    @InjectView(R.id.act_signle_buy_buy_price_2)
    TextView  buyPriceView;
    @InjectView(R.id.act_signle_buy_buy_price_2_unit)
    TextView  buyPriceUnitView;
    @InjectView(R.id.act_signle_buy_buy_price_new_2)
    TextView  buyPriceNewView;
    @InjectView(R.id.act_signle_buy_buy_free_gold_num_2)
    TextView  freeGoldNumView;
    @InjectView(R.id.act_signle_buy_buy_btn_2)
    Button    buyButton;
    @InjectView(R.id.act_signle_buy_include_child_buy_dialog)
    View      buyDialogView;
    @InjectView(R.id.act_signle_buy_include_child_buy_dialog_content)
    View      buyDialogContentView;
    /**
     * Height of the dialog content in pixels, used as the slide distance for both opening and
     * closing. A value of 0 means it has not been measured yet, so the first open measures it
     * before animating.
     */
    int       buyDialogContentHeight = 0;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buyDialogView.setOnClickListener(this);
        buyDialogContentView.setOnClickListener(this);

        buyButton.setOnClickListener(this);
    }

    @Override public void onClick(final View v) {
        super.onClick(v);

        // A book with no cartoon or audio flag gets an empty tag. The request code is passed as is
        // and is not read anywhere in this class.
        if (v == openVipTipsView) {
            Book2 book = getBook();
            String moduleTag = "";
            if (book != null) if (book.isCartoonBook()) moduleTag = "_漫画";
            else if (book.isMp3Book()) moduleTag = "_音频";
            startActivityForResult(OpenVipActivity.createIntent(this, "整本购买" + moduleTag), 0xA1B2);

            closeDialogLayoutAnim();
            return;
        }
        // The content panel has its own listener, so taps inside the panel are consumed here.
        // Without it they would reach the backdrop branch below and close the dialog.
        if (v == buyDialogContentView) {
            return;
        }

        if (v == buyButton) {
            setBuyAction(BuyAction.zenben_buy);
            startZenBenBuy(getBook(), getCurrentReadRecord());
            return;
        }

        if (v == buyDialogView) {
            closeDialogLayoutAnim();
            return;
        }
    }

    /**
     * Any key, not only back, is consumed while the popup or buy dialog is showing. The popup is
     * dismissed first; the dialog is closed only on a later key press.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isPopupShown()) {
            hidePopupView();
            return true;
        } else if (buyDialogView != null && buyDialogView.getVisibility() == View.VISIBLE) {
            closeDialogLayoutAnim();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * A DAO failure is logged and treated as if no record exists, so the caller always gets a
     * non-null record. A missing record is created for the book, and a negative chapter index is
     * raised to 0.
     */
    protected ReadRecord getCurrentReadRecord() {
        String bookId = getBook().getBookID();
        ReadRecord rr = null;
        try {
            rr = readRecordDao.getReadRecord(bookId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rr == null) {
            rr = ReadRecord.create(bookId);
        }

        if (rr.getChapterIndex() < 0) {
            rr.setChapterIndex(0);
        }
        return rr;
    }


    /**
     * Returns without showing the dialog when no user is logged in. Otherwise the dialog is filled
     * in onFinally of the gold sync task, so it is shown after the sync ends rather than at once.
     */
    protected void updateBuyInfo(final Book2 book) {
        UserInfo loginUser = UserManager.getCurrentUser();
        if (loginUser == null) {
            return;
        }
        new SyncUserGoldNumTask(this, loginUser.getUserID(), "R2cActivity") {
            @Override protected void onPreExecute() throws Exception {
                super.onPreExecute();
            }

            @Override protected void onFinally() throws RuntimeException {
                super.onFinally();
                updateBuyInfoImpl(book);
            }
        }.execute();
    }

    @SuppressWarnings("unused") protected void updateBuyInfoImpl(Book2 book) {
        // Book score is scaled by 100 into gold. For example, a score of 1.5 gives srcPrice 150,
        // which stays the crossed-out reference price.
        final int srcPrice = Math.round(book.getBookScore() * 100);
        int payPrice = srcPrice;
        VipInfo vi = UserManager.getVipInfo();
        final boolean isVip = vi != null && vi.getVipFreeTime() > 0;
        // In the discount branch, a global-free flag makes the book cost nothing. Otherwise the
        // book tag picks the rule: tag 7 uses a fixed preferential price, tag 8 uses score times
        // discount, and tag 4 uses the scaled score, cut to 80% for VIPs and rounded up (199 gives
        // 160). Any other tag keeps srcPrice.
        if (book.hasYouHui()) {
            int youHuiTag = book.getBookTag();
            if (!UserInfo.hasGlobalFree()) {
                switch (youHuiTag) {
                    case 7:
                        payPrice = book.getPreferentialBookGoldNum();
                        break;
                    case 8:
                        payPrice = (int) Math.ceil(book.getBookScore() * book.getDiscount());
                        break;
                    case 4:
                        payPrice = (int) Math.ceil(book.getBookScore() * 100);
                        if (isVip) {
                            payPrice = (int) Math.ceil(payPrice * 0.8f);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                payPrice = 0;
            }
        } else {
            // 用户VIP特权
            if (isVip) {
                if (book.isVip()) {
                    payPrice = 0;
                } else {
                    payPrice = Math.round(srcPrice * 0.8f);
                }
            }
        }

        UserInfo user = UserManager.getCurrentUser();
        int gold = 0, coupon = 0;
        if (user != null) {
            gold = (int) user.getAndroidGoldNum();
            coupon = user.getCoupon();
        }
        // Coupons count toward the balance. For example, 100 gold plus 30 coupons covers a price
        // of 120, so the button offers immediate purchase instead of recharge.
        if (gold + coupon >= payPrice) {
            buyButton.setText("立即购买");
        } else {
            buyButton.setText("余额不足,充值并购买");
        }
        buyCountView.setText("购买：《" + book.getBookTitle() + "》");

        // VIP 提示
        updateVipTips(getBook(), vi, openVipTipsView);

        // The struck-through original price is shown only when the payable price differs from it.
        if (srcPrice == payPrice) {
            buyPriceView.setVisibility(View.GONE);
            buyPriceUnitView.setVisibility(View.GONE);
        } else {
            buyPriceView.setVisibility(View.VISIBLE);
            buyPriceUnitView.setVisibility(View.VISIBLE);
            Paint pt = buyPriceView.getPaint();
            pt.setFlags(pt.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            buyPriceView.setText("" + srcPrice);
        }
        buyPriceNewView.setText(String.format(Locale.getDefault(), "%d金币", payPrice));
        BuyView.setStyleText(isVip, buyPriceNewView, book);
        freeGoldNumView.setText(String.format(Locale.getDefault(), "余额：%d 金币 + %d 代金券", gold, coupon));

        buyDialogView.setVisibility(View.VISIBLE);

        if (isPopupShown()) {
            hidePopupView();
        }

        // 首次显示时先测量内容高度再执行动画
        if (buyDialogContentHeight == 0) {
            buyDialogContentView.setVisibility(View.INVISIBLE);
            buyDialogContentView.post(new Runnable() {
                @Override public void run() {
                    buyDialogContentView.setVisibility(View.VISIBLE);
                    buyDialogContentHeight = buyDialogContentView.getHeight();
                    startDialogLayoutAnim();
                }
            });
        } else {
            startDialogLayoutAnim();
        }

    }

    /**
     * Closing does nothing when the dialog is not visible, so repeated close calls are harmless.
     * The dialog is hidden only when the slide-down animation ends, through
     * dialogAnimatorListener.
     */
    public final void closeDialogLayoutAnim() {
        if (buyDialogView.getVisibility() == View.VISIBLE) {
            AnimationUtil.alphaOut(buyDialogView, null);
            AnimationUtil.slideTopDown(buyDialogContentView, buyDialogContentHeight, dialogAnimatorListener);
        }
    }

    protected void startDialogLayoutAnim() {
        // buyDialogView
        AnimationUtil.alphaIn(buyDialogView, null);
        // buyDialogContentView
        AnimationUtil.slideBottomUp(buyDialogContentView, buyDialogContentHeight, null);
    }

    /**
     * Only animation end matters here: it hides the backdrop and runs the close hook. Start,
     * cancel and repeat do nothing.
     */
    Animator.AnimatorListener dialogAnimatorListener = new Animator.AnimatorListener() {
        @Override public void onAnimationStart(Animator animation) {
        }

        @Override public void onAnimationEnd(Animator animation) {
            buyDialogView.setVisibility(View.INVISIBLE);
            handOnZenBenDialogClose();
        }

        @Override public void onAnimationCancel(Animator animation) {
        }

        @Override public void onAnimationRepeat(Animator animation) {
        }
    };

    protected void handOnZenBenDialogClose() {

    }


    /**
     * The read record's chapter index is clamped to the last chapter. For example, index 12 with
     * 10 chapters becomes 9, so the chapter lookup below stays in range.
     */
    protected void startZenBenBuy(final Book2 book, ReadRecord rr) {
        // 章节位置越界时，改为最后的章节
        if (rr != null && chapterList != null && chapterList.size() > 0 && rr.getChapterIndex() >= chapterList.size()) {
            rr.setChapterIndex(chapterList.size() - 1);
        }
        setBuyAction(BuyAction.zenben_buy);

        onStartBuy(book);

        // The amount to pay comes from R2aActivity.getBuyInfo, not from the price shown in the
        // dialog. If balance is short, the recharge dialog opens with that amount and
        // onInsufficientBalance is told, and no purchase starts.
        if (book.getBookType() == Book.BookType.ONLINE) {
            UserInfo loginUser = UserManager.getCurrentUser();
            int gold = 0, coupon = 0;
            if (loginUser != null) {
                gold = (int) loginUser.getAndroidGoldNum();
                coupon = loginUser.getCoupon();
            }
            int payNum = R2aActivity.getBuyInfo(book).getPayNum();
            if (gold + coupon < payNum) {
                showRechargeDialog(payNum, 3);
                if (isPopupShown()) {
                    hidePopupView();
                }
                onInsufficientBalance(book);
                return;
            } else {
                String startChapterId = null;
                // An online purchase needs a starting chapter id. It comes from the read record's
                // chapter, or the first chapter when there is no record. An empty chapter list, an
                // empty id or no network each stops the purchase with a message.
                if (chapterList == null || chapterList.size() == 0) {
                    ToastUtil.show(this, "章节列表为空");
                    return;
                } else {
                    if (rr != null) {
                        startChapterId = chapterList.get(rr.getChapterIndex()).getOnLineChapterInfo().getId();
                    } else
                        startChapterId = chapterList.get(0).getOnLineChapterInfo().getId();
                    if (StringUtils.isEmpty(startChapterId)) {
                        ToastUtil.show(this, "startChapterId is null");
                        return;
                    }
                    // 检测网络
                    if (!NetworkUtil.isAvailable(this)) {
                        showNetWorkDialog("提示", "网络已断开,请设置网络");
                        return;
                    }
                    // The dialog starts closing before the chapter purchase begins.
                    closeDialogLayoutAnim();
                    buyChapters(startChapterId, payNum, 1);
                }
            }
        } else if (book.getBookType() == Book.BookType.EPUB) {
            UserInfo loginUser = UserManager.getCurrentUser();
            int gold = 0, coupon = 0;
            if (loginUser != null) {
                gold = (int) loginUser.getAndroidGoldNum();
                coupon = loginUser.getCoupon();
            }
            int payNum = R2aActivity.getBuyInfo(book).getPayNum();
            if (gold + coupon < payNum) {
                showRechargeDialog(payNum, 3);
                closeDialogLayoutAnim();
                if (isPopupShown()) {
                    hidePopupView();
                }
                onInsufficientBalance(book);
                return;
            } else {
                // 检测网络
                if (!NetworkUtil.isAvailable(this)) {
                    showNetWorkDialog("提示", "网络已断开,请设置网络");
                    return;
                }
                closeDialogLayoutAnim();
                processBuyBookForOld(payNum);
            }

        }

    }


    /**
     * Buys the activity's current book for the given gold amount through BuyBookTask. A false
     * result shows a failure toast. Success notifies BookDetailsActivity with the user id, price
     * and book id, then opens the book.
     */
    @SuppressWarnings("SuspiciousMethodCalls") protected void processBuyBookForOld(final int payGoldNum) {
        Book2 currentBook = getBook();
        if (currentBook == null) {
            ToastUtil.show(R2cActivity.this, "book is null");
            return;
        }
        new BuyBookTask(this, currentBook, payGoldNum) {
            @Override
            protected void onSuccess(Boolean result) throws Exception {
                handleBuyResult(result);
            }

            protected void handleBuyResult(Boolean result) throws Exception {
                if (!result) {//失败
                    ToastUtil.show(getContext(), "购买失败");
                    return;
                }
                ToastUtil.show(getContext(), "购买成功[07]");
                UserInfo user = getUser();
                String userName = user.getUserID();
                BookDetailsActivity.notifyBookBought(R2cActivity.this.getApplicationContext(), userName, getPayGoldNum(), getCurrentBook().getBookScore(), getBookId());

                R2cActivity.this.openBook(getCurrentBook(), (List) null);
            }

            // A cancelled operation is ignored. A GeneralException reopens the recharge dialog for
            // the same amount. Any other exception is handed to the task's default handling.
            @Override
            protected void onException(Exception e) throws RuntimeException {
                if (e instanceof OperationCanceledException) {
                    // 已取消，不处理
                } else if (e instanceof GeneralException) {
                    R2cActivity.this.showRechargeDialog(payGoldNum, 3);
                } else {
                    super.onException(e);
                }
            }
        }.execute();
    }

}
