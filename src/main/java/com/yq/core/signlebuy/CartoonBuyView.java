/*
 * Shows the purchase panel for one comic chapter: chapter name, original and discounted price, the
 * user's gold and coupon balance, an auto-buy toggle, a buy button, a batch or VIP link and a
 * preview image in one of two orientations. A host calls setClickListener and setBook, then
 * setChapterInfo, which binds the child views once and fills them. Clicks and toggles are then
 * forwarded to the ListenerForClick with the current chapter. Later balance changes arrive through
 * updateUserGoldNubmer and reading-mode changes through onRollChanged. Most methods first build an
 * AspectJ join point from a static descriptor and pass it to TestReader's aspect before doing
 * their work.
 */
package com.yq.core.signlebuy;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youloft.TestReader;
import com.yq.R;
import com.yq.activity.R2aActivity;
import com.yq.activity.SignleBuyActivity;
import com.app.model.OnlineChapterInfo;
import com.app.model.UserInfo;
import com.app.model.VipInfo;
import com.app.model.Book;
import com.app.util.PathUtil;
import com.app.util.UserManager;
import com.app.util.Analytics;

import java.io.File;
import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import text.FileUtils3;

public class CartoonBuyView extends LinearLayout {
    /**
     * Child views found by id in initView; they stay null until setChapterInfo has run, and a
     * non-null tvChapterName is what marks the binding as done.
     */
    TextView tvChapterName;
    TextView tvChapterPrice;
    TextView tvChapterPriceDiscount;
    TextView tvUserGoldNum;
    CheckBox cbAutoBuy;
    TextView btnBuy;
    TextView tvBatchBuy;
    View cbLayout;

    /**
     * Preview image for the left-to-right reading mode; onRollChanged keeps exactly one of the two
     * preview images visible.
     */
    ImageView preImageViewLeftRight;

    ImageView preImageViewTopBottom;

    /**
     * Hidden together with preViewLayout in initView when the chapter is already on disk or
     * already purchased.
     */
    View allBuyViewLayout;

    View preViewLayout;

    /**
     * Receiver for every click and toggle; it must be set before the first setChapterInfo, because
     * initView attaches the click handlers only on its first run and only when this is non-null.
     */
    private ListenerForClick clickListener;
    /**
     * Chapter the panel describes; set by setChapterInfo and passed to the buy, VIP and batch
     * callbacks.
     */
    private OnlineChapterInfo chapterInfo;

    static {
        // Fills every static join-point descriptor when the class loads, before any method below
        // can use one.
        ajc$preClinit();
    }

    /**
     * Each descriptor records a method's name, declaring type, parameter types and names and
     * return type for the aspect to read.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("CartoonBuyView.java", CartoonBuyView.class);
        setClickListenerJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "setClickListener", "com.yq.core.signlebuy.CartoonBuyView", "com.yq.core.signlebuy.ListenerForClick", "clickListener", "", "void"), 69);
        setBookJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "setBook", "com.yq.core.signlebuy.CartoonBuyView", "com.yq.model.Book", "book", "", "void"), 73);
        getClickListenerJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1008", "access$100", "com.yq.core.signlebuy.CartoonBuyView", "com.yq.core.signlebuy.CartoonBuyView", "x0", "", "com.yq.core.signlebuy.ListenerForClick"), 40);
        initViewJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "initView", "com.yq.core.signlebuy.CartoonBuyView", "", "", "", "void"), 85);
        getChapterInfoJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getChapterInfo", "com.yq.core.signlebuy.CartoonBuyView", "", "", "", "com.yq.model.OnLineChapterInfo"), 154);
        setChapterInfoJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "setChapterInfo", "com.yq.core.signlebuy.CartoonBuyView", "com.yq.model.OnLineChapterInfo", "chapterInfo", "", "void"), 158);
        setStyleTextJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9", "setStyleText", "com.yq.core.signlebuy.CartoonBuyView", "boolean:android.widget.TextView", "hasVipSuffix:tv", "", "void"), 163);
        updateUIJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "updateUI", "com.yq.core.signlebuy.CartoonBuyView", "", "", "", "void"), 178);
        updateUserGoldNubmerJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "updateUserGoldNubmer", "com.yq.core.signlebuy.CartoonBuyView", "int:int", "userGoldNum:coupon", "", "void"), 257);
        onRollChangedJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onRollChanged", "com.yq.core.signlebuy.CartoonBuyView", "boolean", "isRoll", "", "void"), 274);
        getBookJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1008", "access$000", "com.yq.core.signlebuy.CartoonBuyView", "com.yq.core.signlebuy.CartoonBuyView", "x0", "", "com.yq.model.Book"), 40);
    }

    /**
     * Book the chapter belongs to; updateUI reads its id without a null check, so setBook must be
     * called before setChapterInfo.
     */
    private Book curBook;

    /**
     * Declared without an initializer so the value set by the static block above survives class
     * initialization; adding "= null" here would wipe it, for the same reason the listeners below
     * explain.
     */
    private static JoinPoint.StaticPart setClickListenerJp;
    public void setClickListener(
            ListenerForClick clickListener) {
        JoinPoint point = Factory.makeJP(setClickListenerJp, this, this, clickListener);
        TestReader.aspectOf().before(point);
        this.clickListener = clickListener;
    }

    private static JoinPoint.StaticPart setBookJp;
    public void setBook(Book book) {
        JoinPoint point = Factory.makeJP(setBookJp, this, this, book);
        TestReader.aspectOf().before(point);
        this.curBook = book;
    }

    private static JoinPoint.StaticPart getBookJp;

    /**
     * Static accessor the anonymous listeners use to reach curBook; the join point has no this or
     * target and carries the view as its argument.
     */
    static Book getBook(CartoonBuyView buyView) {
        JoinPoint point = Factory.makeJP(getBookJp, null, null, buyView);
        TestReader.aspectOf().before(point);
        return buyView.curBook;
    }

    private static JoinPoint.StaticPart getClickListenerJp;

    /**
     * Same pattern as getBook, used by every listener below to find the receiver of its callback.
     */
    static ListenerForClick getClickListener(CartoonBuyView buyView) {
        JoinPoint point = Factory.makeJP(getClickListenerJp, null, null, buyView);
        TestReader.aspectOf().before(point);
        return buyView.clickListener;
    }

    public CartoonBuyView(Context context) {
        super(context);
    }

    public CartoonBuyView(Context context,
                          AttributeSet attrs) {
        super(context, attrs);
    }

    private static JoinPoint.StaticPart initViewJp;

    /**
     * Binds views and handlers only once: any later call returns at the first check, so the
     * listeners and the visibility decided here are not revisited.
     */
    private void initView() {
        JoinPoint point = Factory.makeJP(initViewJp, this, this);
        TestReader.aspectOf().before(point);
        if (tvChapterName != null) {
            return;
        }
        tvChapterName = findViewById(R.id.widget_buy_view_chapter_name_tv);
        tvChapterPrice = findViewById(R.id.widget_buy_view_price_tv);
        tvChapterPriceDiscount = findViewById(R.id.widget_buy_view_price_tv_discount);
        tvUserGoldNum = findViewById(R.id.widget_buy_view_coin_tv);
        cbAutoBuy = findViewById(R.id.widget_buy_view_auto_check_box);
        btnBuy = findViewById(R.id.widget_buy_view_chapter_btn);
        cbLayout = findViewById(R.id.widget_buy_view_auto_cb_layout);
        tvBatchBuy = findViewById(R.id.widget_buy_view_for_batch_tv);

        preImageViewLeftRight = findViewById(R.id.widget_buy_view_cartoon_pre_iv_left_and_right);
        preImageViewTopBottom = findViewById(R.id.widget_buy_view_cartoon_pre_iv_top_and_bottom);

        allBuyViewLayout = findViewById(R.id.widget_buy_view_buy_layout);
        preViewLayout = findViewById(R.id.widget_buy_view_preview_layout);

        // Without a listener nothing is clickable, and since later calls return at the first
        // check, a listener set afterwards is never attached.
        if (clickListener == null) {
            return;
        }

        // Buy button: logs the button label plus book info, then reports the chapter with a Bundle
        // whose "is_checked" holds the current auto-buy state.
        OnClickListener onClickListener =
                new OnClickListener() {
                    // This "= null" is declared before the initializer block, so it runs first and the
                    // block then sets the descriptor. Putting the block first would reset it to
                    // null.
                    private JoinPoint.StaticPart c = null;

                    {
                        ajc$preClinit();
                    }

                    private void ajc$preClinit() {
                        Factory factory = new Factory("CartoonBuyView.java", MethodHandles.lookup().lookupClass());
                        c = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.yq.core.signlebuy.CartoonBuyView$1", "android.view.View", "v", "", "void"), 103);
                    }

                    @Override
                    public void onClick(View v) {
                        JoinPoint point = Factory.makeJP(c, this, this, v);
                        TestReader.aspectOf().before(point);
                        Analytics.onEvent("Read_Single_Click", btnBuy.getText().toString() + Analytics.getBookInfo(getBook(CartoonBuyView.this)));
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("is_checked", cbAutoBuy.isChecked());
                        getClickListener(CartoonBuyView.this).onBuyClick(v, getChapterInfo(), bundle);
                    }
                };
        btnBuy.setOnClickListener(onClickListener);

        // Tapping anywhere in the auto-buy row flips the box and reports the new state.
        OnClickListener onClickListener1 =
                new OnClickListener() {
                    private JoinPoint.StaticPart c = null;

                    {
                        ajc$preClinit();
                    }

                    private void ajc$preClinit() {
                        Factory factory = new Factory("CartoonBuyView.java", MethodHandles.lookup().lookupClass());
                        c = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.yq.core.signlebuy.CartoonBuyView$2", "android.view.View", "v", "", "void"), 112);
                    }

                    @Override
                    public void onClick(View v) {
                        JoinPoint point = Factory.makeJP(c, this, this, v);
                        TestReader.aspectOf().before(point);
                        boolean isCheck = !cbAutoBuy.isChecked();
                        cbAutoBuy.setChecked(isCheck);
                        getClickListener(CartoonBuyView.this).onAutoBuyChanged(isCheck);
                    }
                };
        cbLayout.setOnClickListener(onClickListener1);

        // Batch link: its label text picks the callback, so the VIP label set by updateUI goes to
        // onVipBatchClick and any other label to onBatchDownload.
        OnClickListener onClickListener2 =
                new OnClickListener() {
                    private JoinPoint.StaticPart c = null;

                    {
                        ajc$preClinit();
                    }

                    private void ajc$preClinit() {
                        Factory factory = new Factory("CartoonBuyView.java", MethodHandles.lookup().lookupClass());
                        c = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.yq.core.signlebuy.CartoonBuyView$3", "android.view.View", "v", "", "void"), 120);
                    }

                    @Override
                    public void onClick(View v) {
                        JoinPoint point = Factory.makeJP(c, this, this, v);
                        TestReader.aspectOf().before(point);
                        Analytics.onEvent("Read_Single_Click", tvBatchBuy.getText().toString() + Analytics.getBookInfo(getBook(CartoonBuyView.this)));

                        if ("开通VIP免费阅读".equals(tvBatchBuy.getText().toString())) {
                            getClickListener(CartoonBuyView.this).onVipBatchClick(getChapterInfo());
                        }else {
                            getClickListener(CartoonBuyView.this).onBatchDownload(getChapterInfo());
                        }

                    }
                };
        tvBatchBuy.setOnClickListener(onClickListener2);

        // The link is hidden when the book has a discount or free offer, or a global free offer is
        // active; updateUI can show it again for a non-VIP book without a discount.
        if (curBook != null && (curBook.hasDiscount()
                || curBook.hasFree() || UserInfo.hasGlobalFree())) {
            tvBatchBuy.setVisibility(View.GONE);
        }

        try {


            // Only when the view sits in a SignleBuyActivity is buy and preview visibility decided
            // here; elsewhere both layouts keep their current visibility.
            if (allBuyViewLayout.getContext() instanceof SignleBuyActivity) {
                SignleBuyActivity listerner = (SignleBuyActivity) allBuyViewLayout.getContext();

                /**
                 * 设置购买状态
                 */
                File chapterFile = new File(PathUtil.getChapterFilePath(curBook.getBookID(), chapterInfo.getId()));
                // A chapter counts as on disk only if its path is a regular file larger than 10
                // bytes.
                boolean chapterIsExist = chapterFile!=null
                        &&chapterFile.exists()
                        &&chapterFile.isFile()
                        &&chapterFile.length() > 10;

                // Purchased chapters come from the host activity as a map keyed by chapter id; a
                // null map counts as nothing bought.
                boolean isBuy = (listerner.getPurchasedChapters() != null) && listerner.getPurchasedChapters().containsKey(chapterInfo.getId());


                // Either a local copy or a purchase hides both the buy layout and the preview
                // layout.
                if (chapterIsExist || isBuy){
                    allBuyViewLayout.setVisibility(View.GONE);
                    preViewLayout.setVisibility(View.GONE);
                }else {
                    allBuyViewLayout.setVisibility(View.VISIBLE);
                    preViewLayout.setVisibility(View.VISIBLE);
                }



            }
        }catch (Exception e){
            // Any failure in this block, such as a missing book or chapter, is printed and leaves
            // both layouts as they were.
            e.printStackTrace();
        }
    }

    private static JoinPoint.StaticPart getChapterInfoJp;

    public OnlineChapterInfo getChapterInfo() {
        JoinPoint point = Factory.makeJP(getChapterInfoJp, this, this);
        TestReader.aspectOf().before(point);
        return chapterInfo;
    }

    private static JoinPoint.StaticPart setChapterInfoJp;

    /**
     * Stores the chapter, binds views on first use, then refreshes every field; the chapter must
     * be non-null because updateUI reads its name and coin price.
     */
    public void setChapterInfo(OnlineChapterInfo chapterInfo) {
        JoinPoint point = Factory.makeJP(setChapterInfoJp, this, this, chapterInfo);
        TestReader.aspectOf().before(point);
        this.chapterInfo = chapterInfo;
        initView();
        updateUI();
    }

    private static JoinPoint.StaticPart setStyleTextJp;

    /**
     * Appends the VIP suffix to the current text, then tints it and shrinks it to 80%; with false
     * the text is left untouched.
     */
    public static void setStyleText(boolean hasVipSuffix, TextView textView) {
        SpannableStringBuilder spannableString;
        JoinPoint point = Factory.makeJP(setStyleTextJp, null, null, Conversions.booleanObject(hasVipSuffix),
                textView);
        TestReader.aspectOf().before(point);
        if (hasVipSuffix) {
            String str = textView.getText().toString() + " （VIP专享）";
            spannableString = new SpannableStringBuilder(str);
            // The suffix, leading space included, is 8 characters, so both spans cover exactly it:
            // "20金币" becomes a 12-character string with spans over indexes 4 to 12.
            spannableString.setSpan(new ForegroundColorSpan(-547785), str.length() - 8, str.length(), 33);
            spannableString.setSpan(new RelativeSizeSpan(0.8f), str.length() - 8, str.length(), 33);
            textView.setText(spannableString);
        }
    }

    private static JoinPoint.StaticPart updateUIJp;

    /**
     * Fills every field from chapterInfo, curBook, the VIP info and the current user; it runs on
     * each setChapterInfo.
     */
    private void updateUI() {
        JoinPoint point = Factory.makeJP(updateUIJp, this, this);
        TestReader.aspectOf().before(point);
        int chapterPrice;
        VipInfo vipInfo;
        boolean hasVip;
        boolean isAutoBuy;
        int androidGoldNum;
        int coupon;
        UserInfo userInfo;
        String msg;
        tvChapterName.setText(chapterInfo.getName());
        // The base price is the chapter's coin price, replaced by the book-wide discount price
        // when the book has a discount.
        chapterPrice = chapterInfo.getCoin();
        if (curBook != null && curBook.hasDiscount()) {
            chapterPrice = curBook.getDiscountGoldNum();
        }

        hasVip = false;
        vipInfo = UserManager.getVipInfo();

        tvChapterPrice.setText(chapterPrice + "金币");

        List<OnlineChapterInfo> infos = new ArrayList<>();
        infos.add(chapterInfo);
        // The payable amount comes from the shared pay calculation for a one-chapter list. For
        // example, base 30 and payNum 20 strike through "30金币" and show "20金币", while equal values
        // hide the discount text.
        int discountPrice = R2aActivity.getPayInfo(infos, chapterPrice, curBook).getPayNum();

        if (chapterPrice == discountPrice) {
            tvChapterPriceDiscount.setVisibility(View.GONE);
        } else {
            Paint paint = tvChapterPrice.getPaint();
            paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvChapterPrice.setTextColor(getResources().getColor(R.color.col_919191));

            // The VIP suffix is added only in the discounted case, and only while the user has VIP
            // free time left.
            if (vipInfo != null && vipInfo.getVipFreeTime() > 0) {
                hasVip = true;
            }

            tvChapterPriceDiscount.setVisibility(VISIBLE);
            tvChapterPriceDiscount.setText(String.format(Locale.getDefault(), "%d金币", discountPrice));
            setStyleText(hasVip, tvChapterPriceDiscount);
        }

        // Auto-buy defaults to on and follows the book's downloaded state once the book directory
        // exists.
        boolean isBookDir = FileUtils3.fileExist(PathUtil.getBookDir(curBook.getBookID()));
        isAutoBuy = true;
        if (isBookDir) {
            isAutoBuy = PathUtil.isBookDownloaded(curBook.getBookID());
        }
        // Detaching the listener first keeps this programmatic setChecked from being reported as a
        // user toggle.
        cbAutoBuy.setOnCheckedChangeListener(null);
        cbAutoBuy.setChecked(isAutoBuy);
        cbAutoBuy.setOnCheckedChangeListener(this.autoBuyListener);

        userInfo = UserManager.getCurrentUser();
        androidGoldNum = 0;
        coupon = 0;
        if (userInfo != null) {
            // Without a current user the balance shows 0 gold and 0 coupons.
            androidGoldNum = Math.round(userInfo.getAndroidGoldNum());
            coupon = userInfo.getCoupon();
        }

        tvUserGoldNum.setText("余额：" + androidGoldNum + "  金币 + " + coupon + "  代金券");

        // Affordability uses the base or discount price, not the payable amount above, and
        // compares it with gold plus coupons. A price of 50 against 30 gold and 10 coupons gives
        // 40 < 50, so the button asks to recharge; a price of 0 never does.
        int chapterPriceHasDis = chapterInfo.getCoin();
        if (curBook != null && curBook.hasDiscount()) {
            chapterPriceHasDis = curBook.getDiscountGoldNum();
        }

        if (chapterPriceHasDis > 0 && chapterPriceHasDis > androidGoldNum + coupon) {
            msg = "余额不足,充值并购买";
            btnBuy.setText(msg);
        } else if (curBook != null) {
            btnBuy.setText("购买本" + curBook.getUnit1());
        }

        // A VIP book's link offers VIP when there is no VIP info or no free time left, and batch
        // download otherwise; the batch click handler branches on this text.
        if (curBook != null && curBook.isVip()) {
            if ((vipInfo != null ? vipInfo.getVipFreeTime() : 0) <= 0) {
                tvBatchBuy.setText("开通VIP免费阅读");
            } else {
                tvBatchBuy.setText("批量下载");
            }
        } else {
            tvBatchBuy.setVisibility(VISIBLE);
        }

        // A discounted book never shows the link, which overrides the branch above.
        if (curBook != null && curBook.hasDiscount()) {
            tvBatchBuy.setVisibility(GONE);
        }
    }

    private static JoinPoint.StaticPart updateUserGoldNubmerJp;

    /**
     * Refreshes the balance and button text after a balance change, and does nothing until
     * setChapterInfo has bound the views and stored a chapter. It uses the same affordability rule
     * as updateUI, but the affordable label is fixed text rather than the book's unit.
     */
    public void updateUserGoldNubmer(int userGoldNum, int coupon) {
        JoinPoint point = Factory.makeJP(updateUserGoldNubmerJp, this, this, Conversions.intObject(
                userGoldNum), Conversions.intObject(coupon));
        TestReader.aspectOf().before(point);
        if(tvUserGoldNum != null && chapterInfo != null) {
            String msg = " + "+coupon+"  代金券";
            tvUserGoldNum.setText("余额：" + userGoldNum + " 金币"+msg);

            int chapterPriceHasDis = chapterInfo.getCoin();
            if (curBook != null && curBook.hasDiscount()) {
                chapterPriceHasDis = curBook.getDiscountGoldNum();
            }

            if (chapterPriceHasDis > 0 && chapterPriceHasDis > userGoldNum + coupon) {
                msg = "余额不足,充值并购买";
                btnBuy.setText(msg);
            } else {
                msg = "购买本章";
                btnBuy.setText(msg);
            }
        }
    }

    /**
     * Attached by updateUI after each programmatic setChecked, so only changes made after that
     * refresh reach onAutoBuyChanged.
     */
    private CompoundButton.OnCheckedChangeListener autoBuyListener =
            new CompoundButton.OnCheckedChangeListener() {
                private JoinPoint.StaticPart b = null;

                {
                    ajc$preClinit();
                }

                private void ajc$preClinit() {
                    Factory factory = new Factory("CartoonBuyView.java", MethodHandles.lookup().lookupClass());
                    b = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onCheckedChanged", "com.yq.core.signlebuy.CartoonBuyView$4", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 252);
                }

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    JoinPoint point = Factory.makeJP(b, this, this, buttonView, Conversions.booleanObject(isChecked));
                    TestReader.aspectOf().before(point);
                    getClickListener(CartoonBuyView.this).onAutoBuyChanged(isChecked);
                }
            };
    /**
     * Same text as the VIP label set in updateUI and compared in the batch click handler.
     */
    private final String openVipTips = "开通VIP免费阅读";
    private final String tips = "余额不足,充值并购买";

    private static JoinPoint.StaticPart onRollChangedJp;

    /**
     * True shows the top-to-bottom preview image and false the left-to-right one; the other image
     * is always hidden.
     */
    public void onRollChanged(boolean isRoll) {
        JoinPoint point = Factory.makeJP(onRollChangedJp, this, this, Conversions.booleanObject(isRoll));
        TestReader.aspectOf().before(point);
        if(isRoll){
            preImageViewTopBottom.setVisibility(View.VISIBLE);
            preImageViewLeftRight.setVisibility(View.GONE);
        }else {
            preImageViewLeftRight.setVisibility(View.VISIBLE);
            preImageViewTopBottom.setVisibility(View.GONE);
        }
    }
}
