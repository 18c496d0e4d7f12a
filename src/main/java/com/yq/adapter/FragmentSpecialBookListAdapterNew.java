/*
 * Pages a list of SpecialBookListFragment instances through FragmentPagerAdapter. getItem returns
 * the fragment stored at the requested position, or null while the list is null or empty, and
 * getCount reports the list size. Both methods first report a JoinPoint to TestReader's before
 * advice.
 */
package com.yq.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.youloft.TestReader;
import com.yq.fragment.SpecialBookListFragment;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class FragmentSpecialBookListAdapterNew extends FragmentPagerAdapter {
    // Join point descriptors reported to TestReader before each traced method
    static {
        Factory factory = new Factory("FragmentSpecialBookListAdapterNew.java", FragmentSpecialBookListAdapterNew.class);
        getItemPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getItem", "com.yq.adapter.FragmentSpecialBookListAdapterNew", "int", "position", "", "android.support.v4.app.Fragment"), 42);
        getCountPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getCount", "com.yq.adapter.FragmentSpecialBookListAdapterNew", "", "", "", "int"), 49);
    }
    private static JoinPoint.StaticPart getCountPoint;
    private static JoinPoint.StaticPart getItemPoint;
    /**
     * getItem and getCount are read only from this list; while it is null they give no fragment
     * and a count of zero.
     */
    private List<SpecialBookListFragment> fragments;

    @Override
    public Fragment getItem(int pos) {
        JoinPoint makeJP = Factory.makeJP(getItemPoint, this, this, Conversions.intObject(pos));
        TestReader.aspectOf().before(makeJP);
        if (this.fragments == null || this.fragments.size() == 0) {
            return null;
        }
        // pos must be within 0 to size minus 1 once the list has entries, because List.get throws
        // for any other index.
        return this.fragments.get(pos);
    }

    @Override
    public int getCount() {
        JoinPoint makeJP = Factory.makeJP(getCountPoint, this, this);
        TestReader.aspectOf().before(makeJP);
        // A null list counts as no pages, matching getItem.
        return this.fragments == null ? 0 : this.fragments.size();
    }

    protected FragmentSpecialBookListAdapterNew() {
        super(null);
    }
}
