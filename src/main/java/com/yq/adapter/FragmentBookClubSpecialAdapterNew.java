/*
 * Builds two comment pages for a FragmentPagerAdapter: page 0 is a BookClubCommentFragment and
 * page 1 a BookClubCommentFragmentChild, which is stored as a BookClubCommentFragment. Each page
 * receives one value from the tab_names array in its arguments. The fragments are created once in
 * the constructor; getItem and getCount read that list, and getFragments hands the same list to
 * callers. Each public method first reports a JoinPoint to TestReader's before advice.
 */
package com.yq.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.youloft.TestReader;
import com.yq.fragment.BookClubCommentFragment;
import com.yq.fragment.BookClubCommentFragmentChild;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class FragmentBookClubSpecialAdapterNew extends FragmentPagerAdapter {
    // Join point descriptors reported to TestReader before each traced method
    static {
        Factory factory = new Factory("FragmentBookClubSpecialAdapterNew.java", FragmentBookClubSpecialAdapterNew.class);
        getItemPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getItem", "com.yq.adapter.FragmentBookClubSpecialAdapterNew", "int", "position", "", "android.support.v4.app.Fragment"), 41);
        getCountPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getCount", "com.yq.adapter.FragmentBookClubSpecialAdapterNew", "", "", "", "int"), 49);
        getFragmentsPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getFragments", "com.yq.adapter.FragmentBookClubSpecialAdapterNew", "", "", "", "java.util.List"), 53);
    }
    private static JoinPoint.StaticPart getCountPoint;
    private static JoinPoint.StaticPart getFragmentsPoint;
    private static JoinPoint.StaticPart getItemPoint;
    private List<BookClubCommentFragment> fragments;

    public FragmentBookClubSpecialAdapterNew(FragmentManager fm, int[] tab_names) {
        super(fm);
        // The field has no initializer, so during construction this check always finds null and
        // creates the list.
        if (this.fragments == null) {
            this.fragments = new ArrayList<>();
        }
        // tab_names must hold at least two entries because indexes 0 and 1 are read; any later
        // entries are ignored.
        for (int i = 0; i < 2; i++) {
            BookClubCommentFragment fragment = null;
            if (i == 0) {
                fragment = new BookClubCommentFragment();
            } else {
                fragment = new BookClubCommentFragmentChild();
            }
            Bundle bundle = new Bundle();
            // For example tab_names {5, 9} gives page 0 a tab_name of 5 and page 1 a tab_name of
            // 9.
            bundle.putInt("tab_name", tab_names[i]);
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
        // Returns the stored instance for pos, so pos must be 0 or 1.
        return this.fragments.get(pos);
    }

    @Override
    public int getCount() {
        JoinPoint makeJP = Factory.makeJP(getCountPoint, this, this);
        TestReader.aspectOf().before(makeJP);
        return this.fragments == null ? 0 : this.fragments.size();
    }

    public List<BookClubCommentFragment> getFragments() {
        JoinPoint makeJP = Factory.makeJP(getFragmentsPoint, this, this);
        TestReader.aspectOf().before(makeJP);
        // Returns the field itself rather than a copy, so changes a caller makes to the list also
        // change what getItem and getCount see.
        return this.fragments;
    }
}
