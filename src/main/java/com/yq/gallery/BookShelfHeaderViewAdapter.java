/*
 * Feeds a pager with one clickable image page per advert item: getView builds an ImageView, loads
 * the item's cover URL into it through ImageLoaderUtil, and attaches a listener that passes the
 * item to AdvertFragment when tapped. setItemList has to run before the pager calls getCount or
 * getView, because both read itemList directly. Each intercepted method first reports its
 * execution to TestReader, using a join-point part that ajc$preClinit builds once when the class
 * loads.
 */
package com.yq.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.youloft.TestReader;
import com.yq.fragment.AdvertFragment;
import com.app.model.AdvertLocationItem;
import com.app.util.ImageLoaderUtil;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class BookShelfHeaderViewAdapter extends RecyclingPagerAdapter {

    /**
     * Volatile, so a list set on one thread is seen by the pager on another; it must be non-null,
     * and non-empty when getView runs, because the position is reduced modulo its size.
     */
    private volatile List<AdvertLocationItem> itemList;

    private Context context;

    /**
     * Join-point parts for the reported methods; each stays null until the static initializer runs
     * ajc$preClinit.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;


    private static JoinPoint.StaticPart ajc$tjp_1;


    private static JoinPoint.StaticPart ajc$tjp_2;


    private static JoinPoint.StaticPart ajc$tjp_3;


    private static JoinPoint.StaticPart ajc$tjp_4;

    public void setItemList(List<AdvertLocationItem> itemList) {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_4, this, this, itemList));
        this.itemList = itemList;
    }

    @Override
    public View getView(final int position,View convertView, final ViewGroup container) {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_0, this, this, new Object[]{Conversions.intObject(position), convertView, container}));
        // Wraps any position into the list, e.g. position 7 with 3 items gives index 1.
        int localPosition = position%itemList.size();
        // Java's remainder keeps the sign of the dividend, so a negative position such as -1 gives
        // -1 and is clamped to index 0 here.
        localPosition = localPosition>=0?localPosition:0;
        AdvertLocationItem item = itemList.get(localPosition);
        // The page view is built fresh on each call from the container's context rather than taken
        // from convertView.
        ImageView bookCover = new ImageView(container.getContext());
        ImageLoaderUtil.loadImage(item.getCoverUrl(),item,bookCover);
        bookCover.setOnClickListener(new AdvertClickListener(item,container.getContext()));
        return bookCover;
    }


    @Override
    public int getCount() {
        TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_1, this, this));
        // The page count is the list size, so positions the pager asks for are normally already in
        // range before the modulo in getView.
        return itemList.size();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("BookShelfHeaderViewAdapter.java", BookShelfHeaderViewAdapter.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getView", "com.yq.gallery.BookShelfHeaderViewAdapter", "int:android.view.View:android.view.ViewGroup", "position:convertView:container1", "", "android.view.View"), 22);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCount", "com.yq.gallery.BookShelfHeaderViewAdapter", "", "", "", "int"), 44);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getDataSize", "com.yq.gallery.BookShelfHeaderViewAdapter", "", "", "", "int"), 48);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getItemList", "com.yq.gallery.BookShelfHeaderViewAdapter", "", "", "", "java.util.List"), 71);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setItemList", "com.yq.gallery.BookShelfHeaderViewAdapter", "java.util.List", "itemList", "", "void"), 75);
    }

    /**
     * Keeps the item and context given at construction; onClick passes both to
     * AdvertFragment.procressAdvertLocationItem after reporting to TestReader.
     */
    public static class AdvertClickListener implements View.OnClickListener, Serializable{
        private static final long serialVersionUID = 1L;

        protected AdvertLocationItem item;

        protected Context context;

        private static JoinPoint.StaticPart ajc$tjp_0;

        private static JoinPoint.StaticPart ajc$tjp_1;


        public AdvertClickListener(AdvertLocationItem item,Context context){
            this.item = item;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            TestReader.aspectOf().before(Factory.makeJP(ajc$tjp_1, AdvertClickListener.this, AdvertClickListener.this, v));
            AdvertFragment.procressAdvertLocationItem(item,context);
        }

        private static void ajc$preClinit() {
            Factory factory = new Factory("BookShelfHeaderViewAdapter.java", AdvertClickListener.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setItem", "com.yq.gallery.BookShelfHeaderViewAdapter$AdvertClickListener", "com.yq.model.AdvertLocationItem", "item", "", "void"), 61);
            ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.yq.gallery.BookShelfHeaderViewAdapter$AdvertClickListener", "android.view.View", "v", "", "void"), 66);
        }

        static
        {
            ajc$preClinit();
        }
    }

    /**
     * Runs ajc$preClinit at class initialization so the join-point parts exist before any method
     * reports to TestReader.
     */
    static
    {
        ajc$preClinit();
    }

}
