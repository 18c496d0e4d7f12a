/*
 * Reports each lifecycle callback of this holder to the TestReader aspect and does nothing else. A
 * static initializer builds three join point descriptors once per class. Each callback wraps one
 * descriptor, this instance and any view argument into a runtime JoinPoint, then hands it to the
 * aspect's before advice. No instance state is kept, so the callbacks do not depend on one
 * another's order.
 */
package app.holder;

import android.view.View;

import com.youloft.TestReader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HotHolder5 extends HotHolderBase{
    private static JoinPoint.StaticPart initViewPart = null;
    private static JoinPoint.StaticPart bindTextPart = null;
    private static JoinPoint.StaticPart bindImagePart = null;

    static {
        // Runs at class initialization, so the static parts are set before any instance callback
        // passes them to makeJP.
        initJoinPoints();
    }

    // AspectJ join point descriptors for the woven methods
    private static void initJoinPoints() {
        Factory factory = new Factory("HotHolder5.java", HotHolder5.class);
        initViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "initView", "com.yq.holder.HotHolder5", "android.view.View", "view", "",
                "void"), 13);
        bindTextPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "bindText", "com.yq.holder.HotHolder5", "", "", "", "void"), 18);
        bindImagePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "bindImage", "com.yq.holder.HotHolder5", "", "", "", "void"), 23);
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
