/*
 * Serves four guide pages to a FragmentPagerAdapter. getItem creates a new GuideFragment on every
 * call and gives it its 1-based page number and the total page count, which it reads from
 * getCount. Both methods first report a JoinPoint to TestReader's before advice.
 */
package com.yq.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.youloft.TestReader;
import com.yq.fragment.GuideFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class FragmentGuideAdapter extends FragmentPagerAdapter {
    // Join point descriptors reported to TestReader before each traced method
    static {
        Factory factory = new Factory("FragmentGuideAdapter.java", FragmentGuideAdapter.class);
        getItemPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getItem", "com.yq.adapter.FragmentGuideAdapter", "int", "pos", "", "android.support.v4.app.Fragment"), 19);
        getCountPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getCount", "com.yq.adapter.FragmentGuideAdapter", "", "", "", "int"), 30);
    }
    private static JoinPoint.StaticPart getCountPoint;
    private static JoinPoint.StaticPart getItemPoint;

    @Override
    public Fragment getItem(int pos) {
        JoinPoint makeJP = Factory.makeJP(getItemPoint, this, this, Conversions.intObject(pos));
        TestReader.aspectOf().before(makeJP);
        GuideFragment fragment = new GuideFragment();
        Bundle bundle = new Bundle();
        // Page numbers start at 1: pos 0 becomes index 1 and pos 3 becomes index 4.
        bundle.putInt("index", pos + 1);
        // Calling getCount here also makes getCount report its own trace call, so one getItem
        // sends two JoinPoints.
        bundle.putInt("total_count", getCount());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        JoinPoint makeJP = Factory.makeJP(getCountPoint, this, this);
        TestReader.aspectOf().before(makeJP);
        // The page count is fixed at 4, whatever the pager's content.
        return 4;
    }

    protected FragmentGuideAdapter(FragmentManager fm) {
        super(fm);
    }
}
