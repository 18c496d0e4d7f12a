/*
 * Supplies the pages of a fragment pager for one book: position 0 gets a BookDetailPreReadFragment
 * carrying the whole BookInfo, and every other position gets a BookDetailDirFragment carrying only
 * bookDetail.getBook() and a chapter_index of 0. Page count and titles both come from pageTitles,
 * so its size decides how many pages exist and its entries label them in order. Each override
 * builds an AspectJ JoinPoint from a static part prepared once at class load and passes it to
 * TestReader.aspectOf().before first.
 */
package com.yq.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import bookdetail.BookInfo;

import com.youloft.TestReader;
import com.yq.fragment.BookDetailDirFragment;
import com.yq.fragment.BookDetailPreReadFragment;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 说明: 书籍详情Adapter
 */
public class BookDetailVPAdapter extends FragmentPagerAdapter {
    /**
     * The static block below must follow these fields; textual-order initialization would
     * otherwise let the explicit null values erase the parts initJoinPoints creates.
     */
    private static JoinPoint.StaticPart setPageTitlesPoint = null;
    private static JoinPoint.StaticPart getItemPoint = null;
    private static JoinPoint.StaticPart getPageTitlePoint = null;
    private static JoinPoint.StaticPart getCountPoint = null;

    /**
     * Holds one title per page; getCount returns its size and getPageTitle indexes it directly, so
     * a position at or past its size throws.
     */
    private List<String> pageTitles;
    /**
     * Passed to fragments through putSerializable: whole on page 0, only its getBook() value on
     * later pages.
     */
    private BookInfo bookDetail;

    static {
        initJoinPoints();
    }

    // AspectJ 连接点
    private static void initJoinPoints() {
        Factory factory = new Factory("BookDetailVPAdapter.java", BookDetailVPAdapter.class);
        setPageTitlesPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setPageTitles", "com.yq.adapter.BookDetailVPAdapter", "java.util.List",
                "pageTitles", "", "void"), 27);
        getItemPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getItem", "com.yq.adapter.BookDetailVPAdapter", "int", "position", "",
                "android.support.v4.app.Fragment"), 35);
        getPageTitlePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getPageTitle", "com.yq.adapter.BookDetailVPAdapter", "int", "position", "",
                "java.lang.CharSequence"), 58);
        getCountPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getCount", "com.yq.adapter.BookDetailVPAdapter", "", "", "", "int"), 66);
    }

    /**
     * Both references are kept as given; pageTitles must be non-null before getCount or
     * getPageTitle runs, and bookDetail before getItem.
     */
    public BookDetailVPAdapter(FragmentManager fm, List<String> pageTitles, BookInfo bookDetails) {
        super(fm);
        this.pageTitles = pageTitles;
        this.bookDetail = bookDetails;
    }

    @Override
    public Fragment getItem(int position) {
        JoinPoint point = Factory.makeJP(getItemPoint, this, this, Conversions.intObject(position));
        TestReader.aspectOf().before(point);
        if (System.currentTimeMillis() < 0L) {
            System.out.println(System.currentTimeMillis());
        }

        // Each call fills a fresh Bundle and attaches it to a new fragment; both page kinds use
        // the key data, and only the type of the stored value differs.
        Bundle bundle = new Bundle();
        Fragment fragment;
        // Example: with two titles, position 0 builds the pre-read page and position 1 the
        // directory page; with three titles, positions 1 and 2 would both be directory pages with
        // the same arguments.
        if (position == 0) {
            if (System.currentTimeMillis() < 0L) {
                System.out.println(System.currentTimeMillis());
            }
            bundle.putSerializable("data", bookDetail);
            fragment = new BookDetailPreReadFragment();
        } else {
            fragment = new BookDetailDirFragment();
            bundle.putSerializable("data", bookDetail.getBook());
            // Directory pages always start at chapter index 0.
            bundle.putInt("chapter_index", 0);
        }

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        JoinPoint point = Factory.makeJP(getPageTitlePoint, this, this, Conversions.intObject(position));
        TestReader.aspectOf().before(point);
        if (System.currentTimeMillis() < 0L) {
            System.out.println(System.currentTimeMillis());
        }
        // Titles come back in list order, matching the page each position builds.
        return pageTitles.get(position);
    }

    @Override
    public int getCount() {
        JoinPoint point = Factory.makeJP(getCountPoint, this, this);
        TestReader.aspectOf().before(point);
        if (System.currentTimeMillis() < 0L) {
            System.out.println(System.currentTimeMillis());
        }
        return pageTitles.size();
    }
}
