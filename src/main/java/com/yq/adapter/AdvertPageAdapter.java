/*
 * Feeds a fragment pager from a list of AdvertLocationItem entries, creating a new AdvertFragment
 * per requested page and folding the page position back onto the list, so two or more adverts can
 * be paged without end. Each overridden method first builds an AspectJ JoinPoint from a static
 * part prepared once at class load and passes it to TestReader.aspectOf().before, then runs its
 * own body. getCount sets how many pages exist; getItem maps any page to an entry.
 */
package com.yq.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.core.sk.ui.adapter.BaseTabStatePagerAdapter;
import com.app.model.AdvertLocationItem;
import com.youloft.TestReader;
import com.yq.fragment.AdvertFragment;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 说明: 广告Adapter
 */
public class AdvertPageAdapter extends BaseTabStatePagerAdapter {
    /**
     * initJoinPoints fills these from the static block below, which must stay after these
     * declarations: static initializers run in textual order, so the explicit null assignments
     * would otherwise wipe the prepared parts.
     */
    private static JoinPoint.StaticPart getPageImageResourceIdPoint = null;
    private static JoinPoint.StaticPart getPageBackgroupResourceIdPoint = null;
    private static JoinPoint.StaticPart getItemPoint = null;
    private static JoinPoint.StaticPart getCountPoint = null;

    /**
     * Set by the constructor. While it is null or empty, getCount reports 0.
     */
    private List<AdvertLocationItem> adverts;

    static {
        initJoinPoints();
    }

    // AspectJ 连接点
    private static void initJoinPoints() {
        Factory factory = new Factory("AdvertPageAdapter.java", AdvertPageAdapter.class);
        // Each signature string gives the method name as declared plus its parameter types and
        // names; renaming a method without updating its string leaves the join point describing
        // the old name.
        getPageImageResourceIdPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getPageImageResourceId", "com.yq.adapter.AdvertPageAdapter", "int",
                "position", "", "int"), 25);
        getPageBackgroupResourceIdPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getPageBackgroupResourceId", "com.yq.adapter.AdvertPageAdapter", "int",
                "position", "", "int"), 30);
        getItemPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getItem", "com.yq.adapter.AdvertPageAdapter", "int", "position", "",
                "android.support.v4.app.Fragment"), 35);
        getCountPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getCount", "com.yq.adapter.AdvertPageAdapter", "", "", "", "int"), 43);
    }

    @Override
    public int getPageImageResourceId(int position) {
        JoinPoint point = Factory.makeJP(getPageImageResourceIdPoint, this, this, Conversions.intObject(position));
        TestReader.aspectOf().before(point);
        // Zero is returned for every position; the position is only reported through the join
        // point.
        return 0;
    }

    @Override
    public int getPageBackgroupResourceId(int position) {
        JoinPoint point = Factory.makeJP(getPageBackgroupResourceIdPoint, this, this,
                Conversions.intObject(position));
        TestReader.aspectOf().before(point);
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        JoinPoint point = Factory.makeJP(getItemPoint, this, this, Conversions.intObject(position));
        TestReader.aspectOf().before(point);

        // 取余就是 索引
        int index = position % adverts.size();

        AdvertFragment fragment = new AdvertFragment();
        fragment.setAdvertLocationItem(adverts.get(index));
        return fragment;
    }

    @Override
    public int getCount() {
        JoinPoint point = Factory.makeJP(getCountPoint, this, this);
        TestReader.aspectOf().before(point);
        if (adverts == null || adverts.size() == 0) {
            return 0;
        } else if (adverts.size() == 1) {
            // A single advert yields exactly one page, so that page is not repeated.
            return 1;
        }

        // 多于一条时循环滚动
        return Integer.MAX_VALUE;
    }

    /**
     * Hands the fragment manager to the base adapter and keeps the adverts to page through. The
     * constructor is protected, so only subclasses or this package can create one.
     */
    protected AdvertPageAdapter(FragmentManager fm, List<AdvertLocationItem> adverts) {
        super(fm);
        this.adverts = adverts;
    }

}
