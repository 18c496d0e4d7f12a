/*
 * Fills a row's title, author and first description part from a Book2 item. onInitViews caches the
 * three text views, and onBindItem reads the item from getData() and writes to them, so
 * onInitViews must come first. Each of the three callbacks reports a join point, prepared once in
 * the static initializer, to the TestReader aspect. onRecycleItem does only that.
 */
package app.holder;

import android.view.View;
import android.widget.TextView;

import com.app.model.Book2;
import com.youloft.TestReader;
import com.yq.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HotHolder8 extends HotHolderBase<Book2> {
    private static JoinPoint.StaticPart initViewPart = null;
    private static JoinPoint.StaticPart bindTextPart = null;
    private static JoinPoint.StaticPart bindImagePart = null;
    TextView titleView;
    TextView authorView;
    TextView descView;

    static {
        // Runs at class initialization, before any callback can pass these parts to makeJP.
        initJoinPoints();
    }

    // AspectJ join point descriptors for the woven methods
    private static void initJoinPoints() {
        Factory factory = new Factory("HotHolder8.java", HotHolder8.class);
        initViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "initView", "com.yq.holder.HotHolder8", "android.view.View", "view", "",
                "void"), 18);
        bindTextPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "bindText", "com.yq.holder.HotHolder8", "", "", "", "void"), 25);
        bindImagePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "bindImage", "com.yq.holder.HotHolder8", "", "", "", "void"), 37);
    }

    @Override
    public void onInitViews(View view) {
        JoinPoint point = Factory.makeJP(initViewPart, this, this, view);
        TestReader.aspectOf().before(point);
        titleView = (TextView) view.findViewById(R.id.item_hot_8_title);
        authorView = (TextView) view.findViewById(R.id.item_hot_8_author);
        descView = (TextView) view.findViewById(R.id.item_hot_8_desc);
    }

    @Override
    public void onBindItem() {
        JoinPoint point = Factory.makeJP(bindTextPart, this, this);
        TestReader.aspectOf().before(point);
        // The item must be non-null here, because its getters are called without a check.
        Book2 item = getData();
        titleView.setText(item.getBookTitle());
        authorView.setText(item.getBookAuthor());
        String[] descs = item.splitBookDesc();
        // Only the first description piece is shown. A null or empty split leaves descView's
        // previous text as it was.
        if (descs != null && descs.length > 0) {
            descView.setText(descs[0]);
        }
    }

    @Override
    public void onRecycleItem() {
        JoinPoint point = Factory.makeJP(bindImagePart, this, this);
        TestReader.aspectOf().before(point);
    }
}
