/*
 * Renders one recommended book card: a cover, a title, recommendation text, an optional promotion
 * tag and two buttons, one to read and one to add the book to the shelf. onBindItem fills the text
 * and then the image, while onRefreshView redoes only the text. The tag shows only for promotional
 * subscripts whose expiry is still ahead, with a label from getTopTipsBySubscript and a countdown
 * from getTapDescBySubscript. The shelf button label comes from the item's TodayReadStatus. Clicks
 * on either button go to the item's state listener with a code and the adapter position, and each
 * method first passes a join point to TestReader.aspectOf().before.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.net.CdnUrlUtil;
import com.yq.ah.NewAdapterItem;
import com.app.model.RecommendBook;
import com.app.model.VipInfo;
import com.app.util.ImageLoaderUtil;
import com.app.util.UserManager;
import com.yq.ah.BaseHolder;
import com.youloft.TestReader;
import com.yq.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import text.DateUtils;
import text.StringUtils;

public class TodayReadHolder extends BaseHolder implements View.OnClickListener {
    // 每个方法执行前交给 TestReader 切面的连接点
    private static JoinPoint.StaticPart onInitViewsPart = null;
    private static JoinPoint.StaticPart onBindItemPart = null;
    private static JoinPoint.StaticPart bindTextPart = null;
    private static JoinPoint.StaticPart bindImagePart = null;
    private static JoinPoint.StaticPart onClickPart = null;
    private static JoinPoint.StaticPart onRecycleItemPart = null;
    private static JoinPoint.StaticPart onRefreshViewPart = null;
    private static JoinPoint.StaticPart isChangedPart = null;
    private static JoinPoint.StaticPart onDestroyPart = null;
    private static JoinPoint.StaticPart resetViewsPart = null;
    private static JoinPoint.StaticPart tapDescPart = null;
    private static JoinPoint.StaticPart isPromotionPart = null;
    private static JoinPoint.StaticPart topTipsPart = null;

    private ImageView coverView;
    private TextView titleView;
    private TextView descView;

    private TextView readButton;
    private TextView addShelfButton;

    /**
     * Container of the promotion tag. bindText switches it between VISIBLE and INVISIBLE, so it
     * keeps its space when hidden.
     */
    private LinearLayout topTagLayout;
    private TextView topTagView;//名称
    private TextView topTagDescView;//描述

    static {
        initJoinPoints();
    }

    /**
     * Builds each static join point once per class load. The signatures for the tag helpers carry
     * their parameter types and names, matching the arguments those methods later pass into
     * makeJP.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("TodayReadHolder.java", TodayReadHolder.class);
        onInitViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViews", "com.yq.holder.TodayReadHolder", "android.view.View", "view",
                "", "void"), 36);
        onBindItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onBindItem", "com.yq.holder.TodayReadHolder", "", "", "", "void"), 50);
        tapDescPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getTapDescBySubscript", "com.yq.holder.TodayReadHolder",
                "int:java.lang.String:float", "subScript:expire:bookScore", "", "java.lang.String"), 129);
        isPromotionPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "isPromotion", "com.yq.holder.TodayReadHolder", "int", "subscript", "",
                "boolean"), 170);
        topTipsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getTopTipsBySubscript", "com.yq.holder.TodayReadHolder", "int", "subScript",
                "", "java.lang.String"), 175);
        bindTextPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bindText", "com.yq.holder.TodayReadHolder", "", "", "", "void"), 55);
        bindImagePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bindImage", "com.yq.holder.TodayReadHolder", "", "", "", "void"), 82);
        onClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.yq.holder.TodayReadHolder", "android.view.View", "v", "",
                "void"), 91);
        onRecycleItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.TodayReadHolder", "", "", "", "void"), 106);
        onRefreshViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.TodayReadHolder", "", "", "", "void"), 110);
        isChangedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "isChangedForCurrentEntity", "com.yq.holder.TodayReadHolder",
                "com.core.sk.ui.adapter.AdapterItem", "newItem", "", "boolean"), 115);
        onDestroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.holder.TodayReadHolder", "", "", "", "void"), 121);
        resetViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "resetViews", "com.yq.holder.TodayReadHolder", "", "", "", "void"), 126);
    }

    public TodayReadHolder(View view, Context context) {
        super(view, context);
    }

    @Override
    protected void onInitViews(View v) {
        JoinPoint point = Factory.makeJP(onInitViewsPart, this, this, v);
        TestReader.aspectOf().before(point);
        coverView = (ImageView) find(R.id.item_today_read_iv);
        titleView = (TextView) find(R.id.item_today_read_title);
        descView = (TextView) find(R.id.item_today_read_desc);
        readButton = (TextView) find(R.id.item_today_read_reading);
        // Both buttons route to onClick, which tells them apart by comparing the clicked view with
        // these fields.
        readButton.setOnClickListener(this);
        addShelfButton = (TextView) find(R.id.item_today_read_add_shelf);
        addShelfButton.setOnClickListener(this);

        topTagLayout = (LinearLayout) find(R.id.item_today_read_top_tag_layout);
        topTagView = (TextView) find(R.id.item_today_read_top_tag_tv);
        topTagDescView = (TextView) find(R.id.item_today_read_top_tag_desc_tv);
    }


    @Override
    protected void onBindItem() {
        JoinPoint point = Factory.makeJP(onBindItemPart, this, this);
        TestReader.aspectOf().before(point);
        //绑定文本
        this.bindText();
        //绑定图标
        this.bindImage();
    }

    private void bindText() {
        JoinPoint point = Factory.makeJP(bindTextPart, this, this);
        TestReader.aspectOf().before(point);
        // Items whose data is not a RecommendBook are left untouched and keep whatever an earlier
        // bind showed.
        if (getItem().getData() instanceof RecommendBook) {
            RecommendBook book = (RecommendBook) getItem().getData();
            titleView.setText(book.getTitle());
            descView.setText(book.getRecommendTxt());
            int subscript = book.getSubscript();
            // Subscripts 0 and 1 hide the tag. Other subscripts show it only when there is
            // remaining-time text that is not the expired text. Otherwise the tag is hidden.
            if (subscript == 0 || subscript == 1) {
                //隐藏top_tag_view
                topTagLayout.setVisibility(View.INVISIBLE);
            } else {
                // Only promotional subscripts yield a countdown. Subscript 2 gets an empty string,
                // so its tag stays hidden even though getTopTipsBySubscript has a label for it,
                // and the same holds for 200.
                String expireDesc = getTapDescBySubscript(subscript, book.getExpire(), book.getBookScore());
                if (StringUtils.isNotEmpty(expireDesc) && !expireDesc.equals("活动已过期")) {//只有右描述才需要显示
                    topTagLayout.setVisibility(View.VISIBLE);
                    topTagView.setText(getTopTipsBySubscript(subscript));
                    topTagDescView.setText(expireDesc);
                } else {
                    topTagLayout.setVisibility(View.INVISIBLE);
                }
            }
            // The item's state must be a TodayReadStatus: any other type fails this cast, and a
            // null state fails on isExit.
            TodayReadStatus status = (TodayReadStatus) getItem().getState();
            if (status.isExit()) {
                addShelfButton.setText("已添加");
                // Alpha is also reset to 1 in the other branch because a recycled holder may still
                // carry the dimmed value from an earlier book.
                addShelfButton.setAlpha(0.8f);
            } else {
                addShelfButton.setText("加书架");
                addShelfButton.setAlpha(1f);
            }
        }
    }

    private void bindImage() {
        JoinPoint point = Factory.makeJP(bindImagePart, this, this);
        TestReader.aspectOf().before(point);
        if (getItem().getData() instanceof RecommendBook) {
            RecommendBook book = (RecommendBook) getItem().getData();
            // The cover URL, after CdnUrlUtil has adjusted it, is passed twice to
            // ImageLoaderUtil.loadImage along with the default book drawable.
            String cover = CdnUrlUtil.appendUrlForCDN(book.getBookCover());
            ImageLoaderUtil.loadImage(cover, cover, coverView, R.drawable.ic_book_default);
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(onClickPart, this, this, v);
        TestReader.aspectOf().before(point);
        // Codes sent to the listener are 1 for add to shelf, 0 for read and -1 for any other view.
        int state = -1;
        if (v == addShelfButton) {
            state = 1;
        } else if (v == readButton){
            state = 0;
        }
        // The adapter position is read at click time, not cached at bind time, so it reflects the
        // row's current place.
        if (getItem().getStateListener() != null) {
            getItem().getStateListener().onStateChanged(getItem(), v, getAdapterPosition(), state);
        }
    }

    @Override
    protected void onRecycleItem() {
        JoinPoint point = Factory.makeJP(onRecycleItemPart, this, this);
        TestReader.aspectOf().before(point);
    }

    @Override
    protected void onRefreshView() {
        JoinPoint point = Factory.makeJP(onRefreshViewPart, this, this);
        TestReader.aspectOf().before(point);
        // Only the text is rebound on refresh, which updates the shelf label and tag countdown
        // without reloading the cover.
        this.bindText();
    }

    @Override
    protected boolean isChangedForCurrentEntity(NewAdapterItem item) {
        JoinPoint point = Factory.makeJP(isChangedPart, this, this, item);
        TestReader.aspectOf().before(point);
        // Change detection is left to BaseHolder; this override only adds the join point.
        return super.isChangedForCurrentEntity(item);
    }


    /**
     * @param subScript 角标
     * @param expire    到期时间，格式：年-月-日 时:分:秒
     * @param bookScore 评分
     * @return 促销剩余时间描述；已过期时为"活动已过期"，非促销时为空串
     */
    private String getTapDescBySubscript(int subScript, String expire, float bookScore) {
        JoinPoint point = Factory.makeJP(tapDescPart, this, this,
                new Object[]{Conversions.intObject(subScript), expire, Conversions.floatObject(bookScore)});
        TestReader.aspectOf().before(point);
        String res = "";
        int userState = -1;

        VipInfo vipInfo = UserManager.getVipInfo();
        long vipFreeTime = 0;
        if (vipInfo != null) {
            vipFreeTime = vipInfo.getVipFreeTime();
        }
        if (vipFreeTime < 0) {
            userState = -1;
        } else if (vipFreeTime == 0) {
            userState = 0;
        } else {
            userState = 1;
        }

        // Non-promotional subscripts return the empty string before the expiry text is parsed.
        if (!isPromotion(subScript)) {
            return res;
        }
        // The expiry must match the yyyy-MM-dd HH:mm:ss pattern for DateUtils to turn it into
        // milliseconds comparable with System.currentTimeMillis.
        long expireLong = DateUtils.getMillonsByDateStr(expire, "yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        // Only a time strictly after the expiry counts as expired. At the exact expiry moment the
        // countdown reads 仅剩0时0分 and the tag still shows.
        if (now > expireLong) {
            return "活动已过期";
        } else {
            long msec = expireLong - now;
            StringBuilder format = new StringBuilder();
            format.append("仅剩");
            //天
            long day = msec / 86400000L;
            // Days appear only when at least one full day remains, but hours and minutes are
            // always written and seconds are dropped. For example, 184,500,000 ms left gives 2
            // days, a remainder of 11,700,000 for 3 hours and 900,000 for 15 minutes, so
            // 仅剩2天3时15分, while 45 minutes left gives 仅剩0时45分.
            if (day > 0) {
                format.append(day).append("天");
            }
            //时
            long hours = (msec % 86400000L) / 3600000L;
            //分
            long minute = (msec % 3600000L) / 60000L;
            format.append(hours).append("时").append(minute).append("分");
            res = format.toString();
        }
        return res;
    }

    /**
     * @param subscript
     * @return 是否是促销类型
     */
    private boolean isPromotion(int subscript) {
        JoinPoint point = Factory.makeJP(isPromotionPart, this, this, Conversions.intObject(subscript));
        TestReader.aspectOf().before(point);
        // The promotional ranges are 3 to 8 inclusive and 101 to 199, so 2, 100, 200 and anything
        // above fall outside.
        return (subscript >= 3 && subscript <= 8) || (subscript > 100 && subscript < 200);
    }

    private String getTopTipsBySubscript(int subScript) {
        JoinPoint point = Factory.makeJP(topTipsPart, this, this, Conversions.intObject(subScript));
        TestReader.aspectOf().before(point);
        // Labels exist for 2 to 8, 101 and 200, with 4 and 7 sharing one. Every other value,
        // including 0 and 1, gets an empty label.
        if (subScript == 0 || subScript == 1) {
            return "";
        } else if (subScript == 2) {
            return "精品推荐";
        } else if (subScript == 3) {
            return "限时免费";
        } else if (subScript == 4 || subScript == 7) {
            return "限时优惠";
        } else if (subScript == 5) {
            return "千字优惠";
        } else if (subScript == 6) {
            return "章节免费";
        } else if (subScript == 8) {
            return "按本打折";
        } else if (subScript == 101) {
            return "一分一章";
        } else if (subScript == 200) {
            return "VIP";
        } else {
            return "";
        }
    }

}
