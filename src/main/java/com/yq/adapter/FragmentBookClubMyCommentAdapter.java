/*
 * Serves two pages to a ViewPager through FragmentPagerAdapter: page 0 is a
 * BookClubMyCommentFragmentNew and page 1 a BookClubMyReplayFragmentNew. Both fragments are
 * created once in the constructor and kept in a list, so getItem returns the same instances every
 * time and getCount reports the list size. Each of the two methods first passes a JoinPoint to
 * TestReader's before advice.
 */
package com.yq.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.youloft.TestReader;
import com.yq.base.SuperFragment;
import com.yq.fragment.BookClubMyCommentFragmentNew;
import com.yq.fragment.BookClubMyReplayFragmentNew;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class FragmentBookClubMyCommentAdapter extends FragmentPagerAdapter {
    // Join point descriptors reported to TestReader before each traced method
    static {
        Factory factory = new Factory("FragmentBookClubMyCommentAdapter.java", FragmentBookClubMyCommentAdapter.class);
        getItemPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getItem", "com.yq.adapter.FragmentBookClubMyCommentAdapter", "int", "position", "", "android.support.v4.app.Fragment"), 37);
        getCountPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getCount", "com.yq.adapter.FragmentBookClubMyCommentAdapter", "", "", "", "int"), 44);
    }
    private static JoinPoint.StaticPart getCountPoint;
    private static JoinPoint.StaticPart getItemPoint;
    /**
     * Typed as SuperFragment so that both fragment classes fit in one list; a fragment's index in
     * the list is its page position.
     */
    private List<SuperFragment> fragments = new ArrayList<>();

    public FragmentBookClubMyCommentAdapter(FragmentManager fm) {
        super(fm);
        // The loop runs twice: i equal to 0 adds the comment fragment and i equal to 1 adds the
        // reply fragment.
        for (int i = 0; i < 2; i++) {
            this.fragments.add(i == 0 ? new BookClubMyCommentFragmentNew() : new BookClubMyReplayFragmentNew());
        }
    }

    @Override
    public Fragment getItem(int pos) {
        JoinPoint makeJP = Factory.makeJP(getItemPoint, this, this, Conversions.intObject(pos));
        TestReader.aspectOf().before(makeJP);
        // This guard is the only bounds handling; pos must lie in 0 to size minus 1, since
        // List.get throws for any other index.
        if (this.fragments == null || this.fragments.size() == 0) {
            return null;
        }
        return this.fragments.get(pos);
    }

    @Override
    public int getCount() {
        JoinPoint makeJP = Factory.makeJP(getCountPoint, this, this);
        TestReader.aspectOf().before(makeJP);
        // After construction this is always 2.
        return this.fragments == null ? 0 : this.fragments.size();
    }
}
