/*
 * Keeps no views or data: each of its three overrides only builds a join point and passes it to
 * TestReader's before hook. The descriptors carry other method names, so TestReader sees
 * onInitViews as initView with the item as argument, onBindItem as bindText and onRecycleItem as
 * bindImage.
 */
package app.holder;

import android.view.View;

import com.youloft.TestReader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * With no constructor declared, Java supplies a no-argument one that calls HotHolderBase's
 * no-argument constructor.
 */
public class HotHolder18Holder extends HotHolderBase {

    /**
     * Set by the static block below, which runs after these null initializers because it comes
     * later in the class text.
     */
    private static JoinPoint.StaticPart initViewPart = null;
    private static JoinPoint.StaticPart bindTextPart = null;
    private static JoinPoint.StaticPart bindImagePart = null;

    static {
        initStaticParts();
    }

    // Builds the join point descriptors reported to TestReader before each method runs.
    private static void initStaticParts() {
        Factory factory = new Factory("HotHolder18.java", HotHolder18Holder.class);
        initViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "initView", "com.yq.holder.HotHolder18", "android.view.View", "view", "",
                "void"), 13);
        bindTextPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "bindText", "com.yq.holder.HotHolder18", "", "", "", "void"), 18);
        bindImagePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "bindImage", "com.yq.holder.HotHolder18", "", "", "", "void"), 23);
    }

    @Override
    public void onInitViews(View item) {
        JoinPoint point = Factory.makeJP(initViewPart, this, this, item);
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
