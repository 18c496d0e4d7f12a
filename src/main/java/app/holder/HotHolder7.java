/*
 * Reports each lifecycle callback of this holder to the TestReader aspect and holds no view or
 * data state. Three join point descriptors are made once, when the class initializes. Each
 * callback combines one of them with this instance, and the item view for onInitViews, into a
 * JoinPoint. It then passes that JoinPoint to the aspect's before advice. Since nothing is stored,
 * the callbacks can arrive in any order.
 */
package app.holder;

import android.view.View;

import com.youloft.TestReader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HotHolder7 extends HotHolderBase {
    private static JoinPoint.StaticPart initViewPart = null;
    private static JoinPoint.StaticPart bindTextPart = null;
    private static JoinPoint.StaticPart bindImagePart = null;

    static {
        // Class initialization runs this before any instance exists, so no callback can build a
        // join point from an unset part.
        initJoinPoints();
    }

    // AspectJ join point descriptors for the woven methods
    private static void initJoinPoints() {
        Factory factory = new Factory("HotHolder7.java", HotHolder7.class);
        initViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "initView", "com.yq.holder.HotHolder7", "android.view.View", "view", "",
                "void"), 12);
        bindTextPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "bindText", "com.yq.holder.HotHolder7", "", "", "", "void"), 17);
        bindImagePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "bindImage", "com.yq.holder.HotHolder7", "", "", "", "void"), 22);
    }

    @Override
    public void onInitViews(View itemView) {
        JoinPoint point = Factory.makeJP(initViewPart, this, this, itemView);
        TestReader.aspectOf().before(point);
    }

    @Override
    public void onBindItem() {
        JoinPoint point = Factory.makeJP(bindTextPart, this, this);
        TestReader.aspectOf().before(point);
    }

    @Override
    public void onRecycleItem() {
        JoinPoint point = Factory.makeJP(bindImagePart, this, this);
        TestReader.aspectOf().before(point);
    }


}
