package com.yq.gallery;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.widget.Adapter;

import com.youloft.TestReader;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * The RecycleBin facilitates reuse of views across layouts. The RecycleBin has two levels of storage:
 * ActiveViews and ScrapViews. ActiveViews are those views which were onscreen at the start of a layout. By construction,
 * they are displaying current information. At the end of layout, all views in ActiveViews are demoted to ScrapViews.
 * ScrapViews are old views that could potentially be used by the adapter to avoid allocating views unnecessarily.
 * 
 */
public class RecycleBin implements Serializable {
    private static JoinPoint.StaticPart ajc$tjp_0;

    private static JoinPoint.StaticPart ajc$tjp_1;

    private static JoinPoint.StaticPart ajc$tjp_2;

    private static JoinPoint.StaticPart ajc$tjp_3;

    private static JoinPoint.StaticPart ajc$tjp_4;

    private static JoinPoint.StaticPart ajc$tjp_5;

    private static JoinPoint.StaticPart ajc$tjp_6;

    private static final long serialVersionUID = 1L;

    /**
     * Views that were on screen at the start of layout. This array is populated at the start of layout, and at the end
     * of layout all view in activeViews are moved to scrapViews.
     */
    private View[] activeViews = new View[0];

    /**
     * Unsorted views that can be used by the adapter as a convert view.
     */
    private SparseArray<View>[] scrapViews;

    /**
     * The total number of types of caches to make.
     */
    private int viewTypeCount;

    /**
     * The view caches associated with the "main" view type
     */
    private SparseArray<View> mainScrapViews;

    /**
     * Sets the viewTypeCount (the number of {@link BaseAdapter#getViewTypeCount()}).
     * 
     * @see #shouldRecycleViewType(int)
     * @param viewTypeCount The number of view types ({@link BaseAdapter#getViewTypeCount()}).
     */
    public void setViewTypeCount(final int viewTypeCount) {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(viewTypeCount)));
        // At least one pile is needed because pile 0 always serves as the main pile.
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        // noinspection unchecked
        final SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<View>();
        }
        this.viewTypeCount = viewTypeCount;
        // With a count of one, all lookups and stores use this pile and the view type is ignored.
        mainScrapViews = scrapViews[0];
        this.scrapViews = scrapViews;
    }

    /**
     * Whether a view of the specified type should be recycled.
     * <p>
     * Default implementation considers the type recyclable if it is >= 0.
     * 
     * @param viewType The view type
     * @return whether the given view type should be recycled
     */
    protected boolean shouldRecycleViewType(final int viewType) {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_1, this, this, Conversions.intObject(viewType)));
        return viewType >= 0;
    }

    /**
     * Gets a scrap view for the position. If a scrap view exists, it is removed from the array and returned. If no
     * scrap view can be found, null is returned
     * 
     * @param position The view position to return
     * 
     * @return A view previously used to display the specified position or null
     */
    View getScrapView(final int position, final int viewType) {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_2, this, this, Conversions.intObject(position), Conversions.intObject(viewType)));
        // In single type mode any viewType, even a negative one, reads the main pile. Otherwise a
        // type outside 0..count-1 returns null rather than throwing.
        if (viewTypeCount == 1) {
            return retrieveFromScrap(mainScrapViews, position);
        } else if (viewType >= 0 && viewType < scrapViews.length) {
            return retrieveFromScrap(scrapViews[viewType], position);
        }
        return null;
    }

    /**
     * Stores a view that is no longer part of the view hierarchy, so it can be retrieved later with
     * {@link #getScrapView(int, int)}.
     * 
     * @param scrap The view to add
     */
    void addScrapView(final View scrap, final int position, final int viewType) {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_3, this, this, new Object[]{scrap, Conversions.intObject(position), Conversions.intObject(viewType)}));
        if (viewTypeCount == 1) {
            // SparseArray.put replaces any view already stored for this position, so only the
            // latest scrap per position is kept.
            mainScrapViews.put(position, scrap);
        } else {
            // With several types, viewType must be within 0..count-1 or the array index throws;
            // nothing checks the range here.
            scrapViews[viewType].put(position, scrap);
        }

        // setAccessibilityDelegate exists only from API level 14. Clearing it stops a delegate set
        // for an old position from staying on the reused view.
        if (Build.VERSION.SDK_INT >= 14) {
            scrap.setAccessibilityDelegate(null);
        }
    }

    /**
     * A scrapped view is one that we will probably reuse, scrap all views at the start of layout.
     */
    void scrapActiveViews() {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_4, this, this));
        final View[] activeViews = this.activeViews;
        // activeViewTypes must be at least as long as activeViews, since the loop indexes both
        // with the same i.
        final int[] activeViewTypes = this.activeViewTypes;
        final boolean multipleScraps = viewTypeCount > 1;
        View victim;
        int whichScrap;

        SparseArray<View> scrapViews = mainScrapViews;

        // Slots are walked from last to first, and each scrap is keyed by its slot index, not by
        // an adapter position.
        for (int i = activeViews.length - 1; i >= 0; i--) {
            victim = activeViews[i];
            if (victim != null) {
                // Find the view type of the active view
                whichScrap = activeViewTypes[i];
                // The slot is cleared and its type reset before the recycle check, so discarded
                // views leave the active set too.
                activeViews[i] = null;
                activeViewTypes[i] = Adapter.IGNORE_ITEM_VIEW_TYPE;
                if (!shouldRecycleViewType(whichScrap)) {
                    // Discarding this view
                    continue;
                }
                // The pile is looked up per view only when there are several types; otherwise the
                // main pile chosen above is used.
                if (multipleScraps) {
                    scrapViews = this.scrapViews[whichScrap];
                }
                scrapViews.put(i, victim);

                if (Build.VERSION.SDK_INT >= 14) {
                    // clear accessibility delegate
                    victim.setAccessibilityDelegate(null);
                }
            }
        }

        // Pruning runs after every scrap pass, so no pile grows beyond the number of active slots.
        pruneScrapViews();
    }

    /**
     * Makes sure that the size of each scrap pile does not exceed the number of active views
     */
    private void pruneScrapViews() {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_5, this, this));
        // The cap is the number of active slots, so with the initial empty array every pile is
        // emptied.
        final int max = activeViews.length;
        final int viewTypeCount = this.viewTypeCount;
        final SparseArray<View>[] scrapViews = this.scrapViews;
        for (int i = 0; i < viewTypeCount; ++i) {
            final SparseArray<View> scrapPile = scrapViews[i];
            final int size = scrapPile.size();
            final int extras = size - max;
            // Remove the extra scraps, starting from the last one
            for (int j = 0; j < extras; j++) {
                // SparseArray keeps keys in ascending order, so the highest positions are dropped
                // first. For example, 5 entries with a cap of 3 remove index 4 and then index 3,
                // which is the last one left after the first removal.
                scrapPile.remove(scrapPile.keyAt(size-1-j));
            }
        }
    }

    /**
     * Prefers the view stored for exactly this position and otherwise takes the one with the
     * highest position. For example, keys 2, 5 and 9 give 5's view for position 5 and 9's view for
     * position 4. An empty pile gives null.
     */
    static View retrieveFromScrap(final SparseArray<View> scrapViews, final int position) {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_6, null, null, scrapViews, Conversions.intObject(position)));
        final int size = scrapViews.size();
        if (size > 0) {
            // See if we still have a view for this position
            for (int i = 0; i < size; i++) {
                final int fromPosition = scrapViews.keyAt(i);
                final View view = scrapViews.get(fromPosition);
                if (fromPosition == position) {
                    // The returned view is removed, so the pile never hands the same view to two
                    // pages.
                    scrapViews.remove(fromPosition);
                    return view;
                }
            }
            int index = size - 1;
            final View r = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));
            return r;
        } else {
            return null;
        }
    }
    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("RecycleBin.java", RecycleBin.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setViewTypeCount", "com.yq.gallery.RecycleBin", "int", "viewTypeCount", "", "void"), 40);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "shouldRecycleViewType", "com.yq.gallery.RecycleBin", "int", "viewType", "", "boolean"), 54);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("0", "getScrapView", "com.yq.gallery.RecycleBin", "int:int", "position:viewType", "", "android.view.View"), 61);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("0", "addScrapView", "com.yq.gallery.RecycleBin", "android.view.View:int:int", "scrap:position:viewType", "", "void"), 75);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("0", "scrapActiveViews", "com.yq.gallery.RecycleBin", "", "", "", "void"), 90);
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "pruneScrapViews", "com.yq.gallery.RecycleBin", "", "", "", "void"), 127);
        ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("8", "retrieveFromScrap", "com.yq.gallery.RecycleBin", "android.util.SparseArray:int", "scrapViews:position", "", "android.view.View"), 142);
    }

    /**
     * The type of views previously stored in {@code activeViews}
     */
    private int[] activeViewTypes = new int[0];
}
