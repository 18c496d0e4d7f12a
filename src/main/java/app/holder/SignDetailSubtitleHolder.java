/*
 * Binds a section header row from a MoreHeaderItem: a title, and a description that appears only
 * when it has text. onInitViews finds both TextViews. onBindItem writes them, hiding the
 * description first and showing it again only for a non-empty value. Each lifecycle method starts
 * by passing a JoinPoint from a class-level static descriptor to TestReader's before advice.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.youloft.TestReader;
import com.yq.R;
import com.yq.ah.BaseHolder;
import com.app.model.MoreHeaderItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import text.StringUtils;

public class SignDetailSubtitleHolder extends BaseHolder {

    private static JoinPoint.StaticPart onInitViewsPoint = null;
    private static JoinPoint.StaticPart onBindItemPoint = null;
    private static JoinPoint.StaticPart onRecycleItemPoint = null;
    private static JoinPoint.StaticPart onRefreshViewPoint = null;
    private static JoinPoint.StaticPart onDestroyPoint = null;

    private static JoinPoint.StaticPart resetViewsPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Runs once, from the static block, before any instance method builds a JoinPoint.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("SignDetailSubtitleHolder.java", SignDetailSubtitleHolder.class);

        resetViewsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "resetViews", "com.yq.holder.SignDetailSubtitleHolder", "", "", "", "void"), 28);
        onInitViewsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onInitViews", "com.yq.holder.SignDetailSubtitleHolder", "android.view.View", "view", "", "void"), 32);
        onBindItemPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onBindItem", "com.yq.holder.SignDetailSubtitleHolder", "", "", "", "void"), 38);
        onRecycleItemPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.SignDetailSubtitleHolder", "", "", "", "void"), 53);
        onRefreshViewPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.SignDetailSubtitleHolder", "", "", "", "void"), 58);
        onDestroyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.yq.holder.SignDetailSubtitleHolder", "", "", "", "void"), 63);
    }

    /**
     * Both fields are written in onInitViews and must be set before onBindItem runs.
     */
    private TextView titleView;
    private TextView descView;

    public SignDetailSubtitleHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    protected void onInitViews(View view) {

        JoinPoint point = Factory.makeJP(onInitViewsPoint, this, this, view);
        TestReader.aspectOf().before(point);            //引入@before

        titleView = find(R.id.item_sign_detail_card_sub_title);
        descView = find(R.id.item_sign_detail_card_sub_desc);
    }

    @Override
    protected void onBindItem() {

        JoinPoint point = Factory.makeJP(onBindItemPoint, this, this);
        TestReader.aspectOf().before(point);            //引入@before

        // Data that is not a MoreHeaderItem, including null, leaves both views unchanged.
        Object obj = getItem().getData();
        if (obj instanceof MoreHeaderItem) {
            MoreHeaderItem item = (MoreHeaderItem) obj;
            titleView.setText(item.getTitle());
            // Hidden on every bind so a reused row does not keep a previous item's description; an
            // item without a description, bound after one that had one, ends up with the view
            // hidden.
            descView.setVisibility(View.GONE);
            // Only a description that StringUtils.isNotEmpty accepts makes the view visible and
            // sets its text.
            if (StringUtils.isNotEmpty(item.getDesc())) {
                descView.setVisibility(View.VISIBLE);
                descView.setText(item.getDesc());
            }
        }
    }

    @Override
    protected void onRecycleItem() {

        JoinPoint point = Factory.makeJP(onRecycleItemPoint, this, this);
        TestReader.aspectOf().before(point);            //引入@before

    }

    @Override
    protected void onRefreshView() {

        JoinPoint point = Factory.makeJP(onRefreshViewPoint, this, this);
        TestReader.aspectOf().before(point);            //引入@before

    }
}
