/*
 * Builds two SpecialBookListFragment pages for a FragmentPagerAdapter, one for each SeriesFilter
 * mode, Collect then Create. Each fragment is created once in the constructor and receives its
 * mode's name, an is_mine flag and its page index as arguments. getItem returns those stored
 * instances and getCount reports how many there are. Both methods first report a JoinPoint to
 * TestReader's before advice.
 */
package com.yq.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.youloft.TestReader;
import com.yq.fragment.SpecialBookListFragment;

import af.loading.SeriesFilter;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class FragmentSpecialBookListAdapter extends FragmentPagerAdapter {
    // Join point descriptors reported to TestReader before each traced method
    static {
        Factory factory = new Factory("FragmentSpecialBookListAdapter.java", FragmentSpecialBookListAdapter.class);
        getItemPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getItem", "com.yq.adapter.FragmentSpecialBookListAdapter", "int", "position", "", "android.support.v4.app.Fragment"), 40);
        getCountPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getCount", "com.yq.adapter.FragmentSpecialBookListAdapter", "", "", "", "int"), 47);
    }
    private static JoinPoint.StaticPart getCountPoint;
    private static JoinPoint.StaticPart getItemPoint;
    /**
     * The array order sets the page order, so Collect is page 0 and Create is page 1.
     */
    private final SeriesFilter[] searchModes;
    private List<SpecialBookListFragment> fragments;

    public FragmentSpecialBookListAdapter(FragmentManager fm) {
        super(fm);
        this.searchModes = new SeriesFilter[]{SeriesFilter.Collect, SeriesFilter.Create};
        this.fragments = new ArrayList<>();
        // One fragment is built per mode, so adding a SeriesFilter to the array adds a page.
        int size = this.searchModes.length;
        for (int i = 0; i < size; i++) {
            SpecialBookListFragment fragment = new SpecialBookListFragment();
            Bundle bundle = new Bundle();
            // The enum constant's name goes in as a string; for example i equal to 1 gives
            // search_type Create with page_index 1.
            bundle.putString("search_type", this.searchModes[i].name());
            // Every page built here sets is_mine to true.
            bundle.putBoolean("is_mine", true);
            bundle.putInt("page_index", i);
            fragment.setArguments(bundle);
            this.fragments.add(fragment);
        }
    }

    @Override
    public Fragment getItem(int pos) {
        JoinPoint makeJP = Factory.makeJP(getItemPoint, this, this, Conversions.intObject(pos));
        TestReader.aspectOf().before(makeJP);
        if (this.fragments == null || this.fragments.size() == 0) {
            return null;
        }
        // Returns the stored fragment rather than a new one, so pos must be 0 or 1.
        return this.fragments.get(pos);
    }

    @Override
    public int getCount() {
        JoinPoint makeJP = Factory.makeJP(getCountPoint, this, this);
        TestReader.aspectOf().before(makeJP);
        return this.fragments == null ? 0 : this.fragments.size();
    }
}
