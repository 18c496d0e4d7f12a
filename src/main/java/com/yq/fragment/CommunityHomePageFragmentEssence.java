/*
 * Shows the essence tab of the community home page by reusing CommunityHomePageFragmentAll's
 * behavior. The only change is that paging restarts at zero each time its view is created. Before
 * doing that, it reports the onViewCreated execution to TestReader's aspect through a join point
 * built once when the class loads.
 */
package com.yq.fragment;

import android.os.Bundle;
import android.view.View;

import com.youloft.TestReader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 首页 精华Fragment
 */
public class CommunityHomePageFragmentEssence extends CommunityHomePageFragmentAll {
    private static JoinPoint.StaticPart jpOnViewCreated = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CommunityHomePageFragmentEssence.java", CommunityHomePageFragmentEssence.class);
        jpOnViewCreated = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewCreated", "com.yq.fragment.CommunityHomePageFragmentEssence",
                        "android.view.View:android.os.Bundle", "view:savedInstanceState", "", "void"), 9);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(jpOnViewCreated, this, this, view, savedInstanceState);
        TestReader.aspectOf().before(point);
        // The inherited page counter is reset before calling super, so whatever the parent does in
        // onViewCreated starts from page 0.
        super.pageNum = 0;
        super.onViewCreated(view, savedInstanceState);
    }

}
