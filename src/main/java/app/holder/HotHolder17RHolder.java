/*
 * Shows the free-time text from UserInfo.getFreeTimeOnGlobalFree in one TextView inside a recycler
 * holder. onInitViews hands the item to initView, which looks up the view; onBindItem runs
 * bindText, which writes the text when the view exists, and then bindImage, which only reports.
 * The inner ticker refreshes the same text and reposts itself on BaseTask's task handler every
 * minute. Every method first passes a join point from its static descriptor to TestReader's before
 * hook; onRecycleItem and onRefreshView do nothing more.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.model.UserInfo;
import com.core.sk.task.BaseTask;
import com.youloft.TestReader;
import com.yq.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HotHolder17RHolder extends HotRecyclerViewHolderBase<String> {

    /**
     * Each starts null and is filled by the static block below, which runs after these
     * initializers because it comes later in the text.
     */
    private static JoinPoint.StaticPart onInitViewsPart = null;
    private static JoinPoint.StaticPart onBindItemPart = null;
    private static JoinPoint.StaticPart onRecycleItemPart = null;
    private static JoinPoint.StaticPart onRefreshViewPart = null;
    private static JoinPoint.StaticPart resetViewsPart = null;
    private static JoinPoint.StaticPart onDestroyPart = null;
    private static JoinPoint.StaticPart initViewPart = null;
    private static JoinPoint.StaticPart bindTextPart = null;
    private static JoinPoint.StaticPart bindImagePart = null;

    static {
        initStaticParts();
    }

    // Builds the join point descriptors reported to TestReader before each method runs.
    private static void initStaticParts() {
        // Modifier strings match each method's Java modifier bits: "4" for the protected
        // overrides, "1" for public initView and "2" for the private bind helpers.
        Factory factory = new Factory("HotHolder17R.java", HotHolder17RHolder.class);
        onInitViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViews", "com.yq.holder.HotHolder17R", "android.view.View", "view", "",
                "void"), 22);
        onBindItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onBindItem", "com.yq.holder.HotHolder17R", "", "", "", "void"), 27);
        onRecycleItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.HotHolder17R", "", "", "", "void"), 34);
        onRefreshViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.HotHolder17R", "", "", "", "void"), 39);
        resetViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "resetViews", "com.yq.holder.HotHolder17R", "", "", "", "void"), 44);
        onDestroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.holder.HotHolder17R", "", "", "", "void"), 48);
        initViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "initView", "com.yq.holder.HotHolder17R", "android.view.View", "view", "",
                "void"), 54);
        bindTextPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bindText", "com.yq.holder.HotHolder17R", "", "", "", "void"), 61);
        bindImagePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bindImage", "com.yq.holder.HotHolder17R", "", "", "", "void"), 70);
    }

    /**
     * Passes both arguments straight to HotRecyclerViewHolderBase without any reporting of its
     * own.
     */
    public HotHolder17RHolder(View itemView, Context context) {
        super(itemView, context);
    }

    /**
     * Set only by initView; bindText and the ticker both check it for null before use.
     */
    TextView titleView;

    @Override
    protected void onInitViews(View itemView) {
        JoinPoint point = Factory.makeJP(onInitViewsPart, this, this, itemView);
        TestReader.aspectOf().before(point);
        // Two join points reach TestReader in this order: onInitViews first, then initView from
        // inside it.
        initView(itemView);
    }

    @Override
    protected void onBindItem() {
        JoinPoint point = Factory.makeJP(onBindItemPart, this, this);
        TestReader.aspectOf().before(point);
        // bindText writes the only visible content; bindImage adds one more report and nothing
        // else.
        bindText();
        bindImage();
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
    }


    /**
     * Public, unlike the private bind helpers, so other code can repeat the lookup on another item
     * view; each call replaces titleView only if the cast succeeds.
     */
    public void initView(View item) {
        JoinPoint point = Factory.makeJP(initViewPart, this, this, item);
        TestReader.aspectOf().before(point);

        // A failed cast is caught and printed, which leaves titleView at its previous value, null
        // on first use.
        try {
            titleView = (TextView) item.findViewById(R.id.item_hot_17_tv_1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindText() {
        JoinPoint point = Factory.makeJP(bindTextPart, this, this);
        TestReader.aspectOf().before(point);

        // The text is read fresh on every bind, so a rebound holder shows the current free-time
        // value rather than a stored one.
        if (titleView != null) {
            String timeShow = UserInfo.getFreeTimeOnGlobalFree();
            titleView.setText(timeShow);
        }
    }

    private void bindImage() {
        JoinPoint point = Factory.makeJP(bindImagePart, this, this);
        TestReader.aspectOf().before(point);
    }

    /**
     * Inner instance, one per holder, so run reads this holder's titleView.
     */
    private final HotHolder17RTicker tickerTask = new HotHolder17RTicker();

    /** Join point of HotHolder17RTicker.run; static members may not stand in the inner class. */
    private static JoinPoint.StaticPart tickerRunPart = null;

    static {
        Factory factory;
        // This block has to follow the tickerRunPart = null initializer, because static code runs
        // in text order and an earlier block would have its value reset to null.
        tickerRunPart = (factory = new Factory("HotHolder17R.java", HotHolder17RTicker.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.yq.holder.HotHolder17R$MyRun", "", "", "", "void"), 75);
    }

    private class HotHolder17RTicker implements Runnable {

        @Override
        public void run() {
            // Here this is the ticker Runnable, so the join point reports the ticker, not the
            // holder, as this and target.
            JoinPoint point = Factory.makeJP(tickerRunPart, this, this);
            TestReader.aspectOf().before(point);

            // Returning here ends the cycle, because the repost below is never reached.
            if (titleView == null) {
                return;
            }

            // Once started, the ticker sets the text and then posts itself again after 60,000 ms,
            // repeating every minute for as long as titleView is non-null.
            String timeShow = UserInfo.getFreeTimeOnGlobalFree();

            titleView.setText(timeShow);

            // 1分钟
            BaseTask.getTaskHandler().postDelayed(this, 1000 * 60);

        }

    }

}
