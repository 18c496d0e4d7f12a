/*
 * Supplies two fixed pages to an Android FragmentPagerAdapter: a UserUploadListFragment at
 * position 0 and a UserUploadWaitFragment at position 1. The constructor builds both fragments
 * eagerly and stores them in a list. getItem and getCount then read that list, and each reports
 * its call to TestReader's before advice before returning. The join point descriptions for the two
 * methods are static and are set once when the class initializes.
 */
package com.yq.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.youloft.TestReader;
import com.yq.base.SuperFragment;
import com.yq.fragment.UserUploadListFragment;
import com.yq.fragment.UserUploadWaitFragment;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class UserUploadAdapter extends FragmentPagerAdapter {
    private static JoinPoint.StaticPart getItemJoinPoint;
    private static JoinPoint.StaticPart getCountJoinPoint;

    /**
     * Page list in position order; the constructor fills it and nothing else in this class
     * modifies it.
     */
    private List<Fragment> fragments;

    static {
        // Runs at class initialization, so getItem and getCount find their descriptions already
        // set.
        initJoinPoints();
    }

    // Static join point descriptions handed to the TestReader aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("UserUploadAdapter.java", UserUploadAdapter.class);
        getItemJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getItem", "com.yq.adapter.UserUploadAdapter", "int", "position", "",
                "android.support.v4.app.Fragment"), 43);
        getCountJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getCount", "com.yq.adapter.UserUploadAdapter", "", "", "", "int"), 50);
    }

    public UserUploadAdapter(FragmentManager fm) {
        super(fm);
        // The list is created here, before the loop below fills it.
        if (fragments == null) {
            fragments = new ArrayList<Fragment>();
        }
        int size = 2;
        // i = 0 yields the list fragment and i = 1 the wait fragment, so the page order is list
        // first, then wait.
        for (int i = 0; i < size; i++) {
            SuperFragment fragment = null;
            if (i == 0) {
                fragment = new UserUploadListFragment();
            } else {
                fragment = new UserUploadWaitFragment();
            }
            fragments.add(fragment);
        }
    }


    @Override
    public Fragment getItem(int position) {
        // The position is boxed so it can travel as a JoinPoint argument.
        JoinPoint point = Factory.makeJP(getItemJoinPoint, this, this, Conversions.intObject(position));
        TestReader.aspectOf().before(point);
        // A null or empty list returns null here instead of reaching get.
        if (fragments == null || fragments.size() == 0) {
            return null;
        }
        // Positions 0 and 1 return the two pages; any other position makes the list throw
        // IndexOutOfBoundsException.
        return fragments.get(position);
    }


    @Override
    public int getCount() {
        JoinPoint point = Factory.makeJP(getCountJoinPoint, this, this);
        TestReader.aspectOf().before(point);
        // Returns 2, the number of fragments added in the constructor; this count bounds the
        // positions passed to getItem.
        return fragments.size();
    }
}
