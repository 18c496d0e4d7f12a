/*
 * Shows the free-time text from UserInfo.getFreeTimeOnGlobalFree in a single TextView. onInitViews
 * finds that view, onBindItem writes the current text into it when the view was found, and the
 * inner ticker does the same and then reposts itself on BaseTask's task handler every minute. Each
 * entry point first passes a join point to TestReader's before hook; onRecycleItem does nothing
 * more, and dataChanged returns true for any data.
 */
package app.holder;

import android.view.View;
import android.widget.TextView;

import com.app.model.UserInfo;
import com.core.sk.task.BaseTask;
import com.youloft.TestReader;
import com.yq.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HotHolder17Holder extends HotHolderBase<String> {

    private static JoinPoint.StaticPart initViewPart = null;
    private static JoinPoint.StaticPart bindTextPart = null;
    private static JoinPoint.StaticPart dataChangedPart = null;
    private static JoinPoint.StaticPart bindImagePart = null;

    TextView titleView;

    static {
        initStaticParts();
    }

    // Builds the join point descriptors reported to TestReader before each method runs.
    private static void initStaticParts() {
        Factory factory = new Factory("HotHolder17.java", HotHolder17Holder.class);
        initViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "initView", "com.yq.holder.HotHolder17", "android.view.View", "view", "",
                "void"), 19);
        bindTextPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "bindText", "com.yq.holder.HotHolder17", "", "", "", "void"), 27);
        dataChangedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "dataChanged", "com.yq.holder.HotHolder17", "java.lang.String", "s", "",
                "boolean"), 37);
        bindImagePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "bindImage", "com.yq.holder.HotHolder17", "", "", "", "void"), 43);
    }

    @Override
    public void onInitViews(View item) {
        JoinPoint point = Factory.makeJP(initViewPart, this, this, item);
        TestReader.aspectOf().before(point);

        // A failed cast is caught and printed, which leaves titleView unchanged; the null checks
        // in onBindItem and the ticker handle a view that was never found.
        try {
            titleView = (TextView) item.findViewById(R.id.item_hot_17_tv_1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindItem() {
        JoinPoint point = Factory.makeJP(bindTextPart, this, this);
        TestReader.aspectOf().before(point);

        // If titleView is null, binding sets nothing and only the join point is reported, under
        // the bindText descriptor.
        if (titleView != null) {

            String timeShow = UserInfo.getFreeTimeOnGlobalFree();

            titleView.setText(timeShow);

        }
    }

    @Override
    public void onRecycleItem() {
        JoinPoint point = Factory.makeJP(bindImagePart, this, this);
        TestReader.aspectOf().before(point);
    }

    /**
     * Inner instance, one per holder, so its run method reads this holder's titleView.
     */
    private final HotHolder17Ticker tickerTask = new HotHolder17Ticker();
    /** Join point of HotHolder17Ticker.run; static members may not stand in the inner class. */
    private static JoinPoint.StaticPart tickerRunPart = null;

    static {
        // This block has to come after the tickerRunPart = null initializer, because static code
        // runs in text order and an earlier block would have its descriptor reset to null.
        Factory factory;
        tickerRunPart = (factory = new Factory("HotHolder17.java", HotHolder17Ticker.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.yq.holder.HotHolder17$MyRun", "", "", "", "void"), 48);
    }

    private class HotHolder17Ticker implements Runnable {

        @Override
        public void run() {
            // Here this is the ticker Runnable, not the holder, so the join point's this and
            // target are both the ticker.
            JoinPoint point = Factory.makeJP(tickerRunPart, this, this);
            TestReader.aspectOf().before(point);

            // A holder whose text view was never found ends the cycle here without posting again.
            if (titleView == null) {
                return;
            }

            // Otherwise the text is refreshed and the same Runnable is posted again after 60,000
            // ms, so once started it repeats every minute while titleView is non-null.
            String timeShow = UserInfo.getFreeTimeOnGlobalFree();

            titleView.setText(timeShow);

            // 1分钟
            BaseTask.getTaskHandler().postDelayed(this, 1000 * 60);

        }

    }

    @Override
    public boolean dataChanged(String data) {
        JoinPoint point = Factory.makeJP(dataChangedPart, this, this, data);
        TestReader.aspectOf().before(point);

        // The argument is ignored; the result is true for every value, including null.
        return true;

    }
}
