/*
 * Renders one row of a chapter list whose look depends on a selection flag: a checked row gets a
 * highlight color, a larger font and a light gray background, and an unchecked row gets a gray
 * color, a smaller font and no background. The base holder supplies the context, the current item
 * and find(). onInitViews must run before any bind, because onBindItem writes to the TextView it
 * looks up. Each lifecycle override first builds a JoinPoint from a static part prepared at class
 * load and hands it to the TestReader aspect's before advice, then does its own work.
 */
package app.holder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.youloft.TestReader;
import com.yq.R;
import com.yq.holder.BaseHolder2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FeedChapterSettingHolder extends BaseHolder2 {
    private static JoinPoint.StaticPart initViewsPart = null;
    private static JoinPoint.StaticPart bindItemPart = null;
    private static JoinPoint.StaticPart recycleItemPart = null;
    private static JoinPoint.StaticPart refreshViewPart = null;
    private static JoinPoint.StaticPart destroyPart = null;
    private TextView chapterTv;

    static {
        // Runs once at class load, so each static part is filled before any instance method builds
        // a JoinPoint from it.
        initJoinPoints();
    }

    // join points reported to the TestReader aspect before each lifecycle method
    private static void initJoinPoints() {
        Factory factory = new Factory("FeedChpaterSettingHolder.java", FeedChapterSettingHolder.class);
        initViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViews", "com.yq.holder.FeedChpaterSettingHolder", "android.view.View",
                "view", "", "void"), 25);
        bindItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onBindItem", "com.yq.holder.FeedChpaterSettingHolder", "", "", "", "void"),
                30);
        recycleItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.FeedChpaterSettingHolder", "", "", "",
                "void"), 47);
        refreshViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.FeedChpaterSettingHolder", "", "", "",
                "void"), 51);
        destroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.holder.FeedChpaterSettingHolder", "", "", "", "void"),
                57);
    }

    public FeedChapterSettingHolder(View root, Context context) {
        super(root, context);
    }

    @Override
    protected void onInitViews(View rootView) {
        JoinPoint point = Factory.makeJP(initViewsPart, this, this, rootView);
        TestReader.aspectOf().before(point);
        chapterTv = find(R.id.item_bf_chapter_list);
    }

    @Override
    protected void onBindItem() {
        JoinPoint point = Factory.makeJP(bindItemPart, this, this);
        TestReader.aspectOf().before(point);
        // The item state must be a SelectedStatus; any other state type fails this cast with a
        // ClassCastException.
        SelectedStatus status = (SelectedStatus) getItem().getState();
        Resources resources = getMyContext().getResources();
        if (status.isChecked()) {
            chapterTv.setTextColor(resources.getColor(R.color.col_529bff));
            // setTextSize(float) takes scaled pixels, so a checked row is 17sp against 15sp for an
            // unchecked one.
            chapterTv.setTextSize(17);
            chapterTv.setBackground(new ColorDrawable(0xffeaeaea));
        } else {
            chapterTv.setTextColor(resources.getColor(R.color.col_999999));
            chapterTv.setTextSize(15);
            // Holders are reused, so the background is cleared explicitly; otherwise a row bound
            // checked and then unchecked would keep the gray fill.
            chapterTv.setBackground(null);
        }
        // The data's string form gets the chapter suffix, so data 12 shows as 12章.
        chapterTv.setText(getItem().getData() + "章");
    }

    @Override
    protected void onRecycleItem() {
        JoinPoint point = Factory.makeJP(recycleItemPart, this, this);
        TestReader.aspectOf().before(point);
    }

    @Override
    protected void onRefreshView() {
        JoinPoint point = Factory.makeJP(refreshViewPart, this, this);
        TestReader.aspectOf().before(point);
        // Refresh re-runs the full bind, so the aspect sees the refresh join point followed by the
        // bind join point.
        onBindItem();
    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(destroyPart, this, this);
        TestReader.aspectOf().before(point);
    }
}
