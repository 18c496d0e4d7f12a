package com.yq.gallery;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import com.youloft.TestReader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * ViewPager required that layouts be inflated in {@link PagerAdapter#instantiateItem(View, int)} and torn down in
 * {@link PagerAdapter#destroyItem(View, int, Object)}. This adapter causes views to be reused to represent different
 * data.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private static JoinPoint.StaticPart ajc$tjp_0;

    private static JoinPoint.StaticPart ajc$tjp_1;

    private static JoinPoint.StaticPart ajc$tjp_2;

    private static JoinPoint.StaticPart ajc$tjp_3;

    private static JoinPoint.StaticPart ajc$tjp_4;

    private static JoinPoint.StaticPart ajc$tjp_5;

    /**
     * The {@link RecycleBin} which manages previously inflated views
     */
    private final RecycleBin recycleBin;

    /**
     * Create a new RecyclingPagerAdapter
     */
    public RecyclingPagerAdapter() {
        this(new RecycleBin());
    }

    /**
     * getViewTypeCount is called during construction, so an override runs before the subclass's
     * own fields are set and must not depend on them.
     */
    RecyclingPagerAdapter(final RecycleBin recycleBin) {
        this.recycleBin = recycleBin;
        recycleBin.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public void notifyDataSetChanged() {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_0, this, this));
        // Active views move to the scrap piles before the pager is told to refresh, so views it
        // asks for again can be reused.
        recycleBin.scrapActiveViews();
        super.notifyDataSetChanged();
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_1, this, this, container, Conversions.intObject(position)));
        final View view;
        // Views of type IGNORE_ITEM_VIEW_TYPE bypass the recycle bin, and getView always receives
        // null for them.
        final int viewType = getItemViewType(position);

        // check recycle bin for views
        if (viewType != Adapter.IGNORE_ITEM_VIEW_TYPE) {
            // This is the scrap view for this position, or another of the same type, or null. It
            // is already removed from the bin, so it is never handed out twice.
            final View recycledView = recycleBin.getScrapView(position, viewType);
            view = getView(position, recycledView, container);
        } else {
            view = getView(position, null, container);
        }

        // The view itself is the page key returned to the pager, which is why isViewFromObject
        // compares by identity.
        container.addView(view);

        return view;
    }

    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object object) {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_2, this, this, new Object[]{container, Conversions.intObject(position), object}));
        final View view = (View) object;
        // The view is detached before it is scrapped, so a reused view has no parent when getView
        // receives it again.
        container.removeView(view);

        // add view to recycle bin if necessary
        final int viewType = getItemViewType(position);
        if (viewType != Adapter.IGNORE_ITEM_VIEW_TYPE) {
            recycleBin.addScrapView(view, position, viewType);
        }
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object object) {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_3, this, this, view, object));
        return view == object;
    }

    /**
     * @see BaseAdapter#getViewTypeCount()
     */
    public int getViewTypeCount() {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_4, this, this));
        // One type by default keeps every scrap in the single main pile.
        return 1;
    }

    /**
     * @see BaseAdapter#getItemViewType(int)
     */
    public int getItemViewType(final int position) {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_5, this, this, Conversions.intObject(position)));
        return 0;
    }
    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("RecyclingPagerAdapter.java", RecyclingPagerAdapter.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "notifyDataSetChanged", "com.yq.gallery.RecyclingPagerAdapter", "", "", "", "void"), 28);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "instantiateItem", "com.yq.gallery.RecyclingPagerAdapter", "android.view.ViewGroup:int", "container:position", "", "java.lang.Object"), 34);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "destroyItem", "com.yq.gallery.RecyclingPagerAdapter", "android.view.ViewGroup:int:java.lang.Object", "container:position:object", "", "void"), 49);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "isViewFromObject", "com.yq.gallery.RecyclingPagerAdapter", "android.view.View:java.lang.Object", "view:object", "", "boolean"), 59);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getViewTypeCount", "com.yq.gallery.RecyclingPagerAdapter", "", "", "", "int"), 77);
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getItemViewType", "com.yq.gallery.RecyclingPagerAdapter", "int", "position", "", "int"), 93);
    }

    /**
     * Acts like {@link BaseAdapter#getView(int, View, ViewGroup)}.
     *
     * @param position The item position to display
     * @param convertView An existing view which was returned from this method previously, may be null
     * @param container The parent container, useful for inflating new layouts (note that it should not actually be
     *            inflated into, the ViewPager will handle that)
     *
     * @return a View which represents the data at the given position
     */
    public abstract View getView(final int position, final View convertView, final ViewGroup container);

}
