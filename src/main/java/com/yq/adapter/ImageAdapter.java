/*
 * Supplies a ViewPager with one full-size ImageView per advert item, wrapping the position so that
 * larger positions cycle through the list. Each page loads the item's cover image and gets an
 * AdvertClickListener that processes the advert and, for known channels, records an analytics
 * event.
 */
package com.yq.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yq.fragment.AdvertFragment;
import com.app.model.AdvertLocationItem;
import com.app.util.Analytics;
import com.app.util.ImageLoaderUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import text.StringUtils;

public class ImageAdapter extends PagerAdapter {

    private Context context;
    private volatile List<AdvertLocationItem> itemList;
    private int channel;

    @Override
    public int getCount() {
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The page object returned by instantiateItem is the ImageView itself, so identity is the
        // test.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Wraps position into the list: position 7 with 3 items reads index 1, and a negative
        // remainder is clamped to 0. The list must be non-empty here, since the modulo divides by
        // its size.
        int pp = position % itemList.size();
        pp = pp < 0 ? 0 : pp;
        AdvertLocationItem item = itemList.get(pp);
        ImageView iv = new ImageView(container.getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoaderUtil.loadImage(item.getCoverUrl(), item, iv);
        container.addView(iv);
        iv.setOnClickListener(new AdvertClickListener(item, context, channel));
        return iv;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager destroy and rebuild all pages on
        // notifyDataSetChanged, so new list contents show up.
        return POSITION_NONE;
    }

    public static class AdvertClickListener implements View.OnClickListener, Serializable {
        private static final long serialVersionUID = 1L;
        protected AdvertLocationItem item;
        protected Context context;
        private int channel;

        public AdvertClickListener(AdvertLocationItem item, Context ctx, int schannel) {
            super();
            this.item = item;
            this.context = ctx;
            this.channel = schannel;
        }

        /**
         * Channels 1, 2, 3 and 22 pick an event name; for channel 2 the event Feature_Focus_WoMan
         * is sent with that name mapped to the item's title. Any other channel leaves the label
         * empty and sends no event, though the advert is still processed first.
         */
        @Override
        public void onClick(View v) {
            AdvertFragment.procressAdvertLocationItem(item, context);
            HashMap<String, String> map = new HashMap<String, String>();
            String result = item.getTitle();
            String label = "";
            switch (channel) {
                case 1:
                    label = "Feature_Focus_Man";
                    break;
                case 2:
                    label = "Feature_Focus_WoMan";
                    break;
                case 3:
                    label = "Feature_Focus_Free";
                    break;
                case 22:
                    label = "Feature_Focus_Publish";
                    break;
            }
            if (StringUtils.isNotEmpty(label)) {
                map.put(label, result);
                Analytics.onEvent(context, label, map);
            }
        }

    }
}
