/*
 * Binds one message-center row: title, shortened date, optional description, optional image and a
 * read/unread indicator. onBindItem runs bindText and then bindImage, while onRefreshView reruns
 * only bindText, so a refresh recolors the row without reloading its image. Read state comes from
 * LoadMessageTaskNew.isReadByMessageId. bindText also sets the item's statistic flag, which
 * changes the shared MsgItem and not just this holder. onInitViews must run before binding. Each
 * method first passes a join point built from its static descriptor to TestReader's before advice.
 */
package app.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.message.LoadMessageTaskNew;
import com.app.model.MsgItem;
import com.app.util.ImageLoaderUtil;
import com.youloft.TestReader;
import com.yq.R;
import com.yq.ah.BaseHolder;
import text.StringUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class NoticeListHolderNew extends BaseHolder {
    /**
     * Static descriptors, one per instrumented method, set only in initJoinPoints at class load.
     */
    private static JoinPoint.StaticPart onBindItemPoint = null;
    private static JoinPoint.StaticPart onInitViewsPoint = null;
    private static JoinPoint.StaticPart bindTextPoint = null;
    private static JoinPoint.StaticPart bindImagePoint = null;
    private static JoinPoint.StaticPart onRecycleItemPoint = null;
    private static JoinPoint.StaticPart onDestroyPoint = null;
    private static JoinPoint.StaticPart onRefreshViewPoint = null;
    private static JoinPoint.StaticPart getDrawablePoint = null;
    private static JoinPoint.StaticPart getColorPoint = null;

    static {
        initJoinPoints();
    }

    /*注册切面连接点*/
    private static void initJoinPoints() {
        Factory factory = new Factory("NoticeListHolderNew.java", NoticeListHolderNew.class);
        onBindItemPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onBindItem", "com.yq.holder.NoticeListHolderNew", "", "", "", "void"), 32);
        onInitViewsPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViews", "com.yq.holder.NoticeListHolderNew", "android.view.View",
                "view", "", "void"), 38);
        bindTextPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bindText", "com.yq.holder.NoticeListHolderNew", "", "", "", "void"), 47);
        bindImagePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bindImage", "com.yq.holder.NoticeListHolderNew", "", "", "", "void"), 93);
        onRecycleItemPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.NoticeListHolderNew", "", "", "", "void"),
                105);
        onDestroyPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.holder.NoticeListHolderNew", "", "", "", "void"), 109);
        onRefreshViewPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.NoticeListHolderNew", "", "", "", "void"),
                113);
        getDrawablePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getDrawable", "com.yq.holder.NoticeListHolderNew", "int", "drawableId", "",
                "android.graphics.drawable.Drawable"), 118);
        getColorPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getColor", "com.yq.holder.NoticeListHolderNew", "int", "colorId", "", "int"),
                122);
    }

    /**
     * Hands the row view and context to BaseHolder; the view fields below stay null until
     * onInitViews runs.
     */
    public NoticeListHolderNew(View itemView, Context mContext) {
        super(itemView, mContext);
    }

    private ImageView statusIcon;/*状态*/
    private TextView titleText;/*标题*/
    private TextView dateText;/*时间*/
    private ImageView iconImage;/*ICON*/
    private TextView descText;/*描述*/

    /**
     * Text is bound before the image; each part returns early on its own if the item data is null.
     */
    @Override
    protected void onBindItem() {
        JoinPoint point = Factory.makeJP(onBindItemPoint, this, this);
        TestReader.aspectOf().before(point);
        bindText();
        bindImage();
    }

    /**
     * Fills the five view fields through BaseHolder's find; the bind methods dereference them.
     */
    @Override
    protected void onInitViews(View view) {
        JoinPoint point = Factory.makeJP(onInitViewsPoint, this, this, view);
        TestReader.aspectOf().before(point);
        statusIcon = (ImageView) find(R.id.item_msg_center_list_new_msg_status_iv);
        titleText = (TextView) find(R.id.item_msg_center_list_new_msg_title_tv);
        dateText = (TextView) find(R.id.item_msg_center_list_new_msg_date_tv);
        iconImage = (ImageView) find(R.id.item_msg_center_list_new_msg_icon_iv);
        descText = (TextView) find(R.id.item_msg_center_list_new_msg_desc_tv);
    }

    private void bindText() {
        JoinPoint point = Factory.makeJP(bindTextPoint, this, this);
        TestReader.aspectOf().before(point);
        // Null data returns before anything is set, so the views keep whatever the previous item
        // bound.
        final MsgItem item = (MsgItem) getItem().getData();
        if (item == null)
            return;

        // The flag lives on the data object, so it stays set even after this holder is rebound to
        // another item.
        if (!item.isStatistic()) {
            item.setStatistic(true);
        }
        String title = item.getTitle();
        titleText.setText(title);
        String date = item.getDateTime();
        // An empty date skips the update, leaving dateText with its previous text.
        if (StringUtils.isNotEmpty(date)) {
            try {
                // For a "yyyy-MM-dd HH:mm:ss" value, two characters before the last '-' is the
                // start of MM, and the last ':' sits before ss, so the label becomes "MM-dd
                // HH:mm".
                String data = date.substring(date.lastIndexOf("-") - 2, date.lastIndexOf(":"));
                dateText.setText(data);
            } catch (Exception e) {
                dateText.setText(date);
                e.printStackTrace();
            }
        }
        String desc = item.getContent();
        // The description is hidden when empty and shown again otherwise, so a reused row does not
        // keep an earlier visibility.
        if (StringUtils.isEmpty(desc)) {
            descText.setVisibility(View.GONE);
        } else {
            descText.setVisibility(View.VISIBLE);
            descText.setText(desc);
        }

        // Both colors are resolved on every bind. Read rows use col_919191 with the _r background
        // and unread rows use col_353C46 with _n; each is applied to all three texts, so the whole
        // row switches together.
        int tmp = getColor(R.color.col_353C46);
        int tmp2 = getColor(R.color.col_919191);
        if (LoadMessageTaskNew.isReadByMessageId(item.getId())) {
            titleText.setTextColor(tmp2);
            dateText.setTextColor(tmp2);
            descText.setTextColor(tmp2);
            statusIcon.setBackgroundDrawable(getDrawable(R.drawable.sh_msg_center_status_bg_r));
        } else {
            titleText.setTextColor(tmp);
            dateText.setTextColor(tmp);
            descText.setTextColor(tmp);
            statusIcon.setBackgroundDrawable(getDrawable(R.drawable.sh_msg_center_status_bg_n));
        }
    }

    private void bindImage() {
        JoinPoint point = Factory.makeJP(bindImagePoint, this, this);
        TestReader.aspectOf().before(point);
        // Null data returns early; an empty image URL skips loading, so the view keeps its
        // previous image.
        final MsgItem item = (MsgItem) this.item.getData();
        if (item == null)
            return;
        String image = item.getImg();
        if (StringUtils.isNotEmpty(image)) {
            ImageLoaderUtil.loadImage(image, iconImage, R.drawable.ic_advert_default);
        }
    }

    /**
     * Only runs the before hook; nothing is cleared when the item is recycled.
     */
    @Override
    protected void onRecycleItem() {
        JoinPoint point = Factory.makeJP(onRecycleItemPoint, this, this);
        TestReader.aspectOf().before(point);
    }

    /**
     * Only runs the before hook; no resources are released here.
     */
    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyPoint, this, this);
        TestReader.aspectOf().before(point);
    }

    /**
     * Rebinds text only, which refreshes the read colors, statistic flag and date; the image is
     * left as it is.
     */
    @Override
    protected void onRefreshView() {
        JoinPoint point = Factory.makeJP(onRefreshViewPoint, this, this);
        TestReader.aspectOf().before(point);
        bindText();
    }

    /**
     * Uses the single-argument Resources.getDrawable from getMyContext(), which applies no theme.
     */
    private Drawable getDrawable(int dwid) {
        JoinPoint point = Factory.makeJP(getDrawablePoint, this, this, Conversions.intObject(dwid));
        TestReader.aspectOf().before(point);
        return getMyContext().getResources().getDrawable(dwid);
    }

    /**
     * Uses the single-argument Resources.getColor from getMyContext(), so no theme is applied to
     * the color.
     */
    private int getColor(int cid) {
        JoinPoint point = Factory.makeJP(getColorPoint, this, this, Conversions.intObject(cid));
        TestReader.aspectOf().before(point);
        return getMyContext().getResources().getColor(cid);
    }
}
