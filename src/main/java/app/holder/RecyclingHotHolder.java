/*
 * Shows a list of hot items one at a time in a ViewSwitcher that rolls to the next item every few
 * seconds. Binding fills the visible child with the first item and the hidden child with the
 * second, then starts a timer. Each Handler tick switches views, records the newly visible item as
 * the selection, loads the following item into the now hidden child and re-arms the timer.
 * Recycling or destroying the holder removes the pending tick, which stops the loop.
 */
package app.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import app.image.BitmapLoadTask;

import com.yq.R;
import com.app.model.HotData;
import com.app.model.JXBuglet;
import com.app.util.PathUtil;

import java.util.List;

import text.Md5Util;

public class RecyclingHotHolder extends HotRecyclerViewHolderBase<HotData> {
    /**
     * Delay between rolls in milliseconds, as passed to sendEmptyMessageDelayed.
     */
    private final int interval = 6000;

    /**
     * List size captured at bind; scheduleNext only queues another roll when this exceeds one.
     */
    private volatile int count = 0;
    /**
     * The what code of roll messages, also used to remove pending rolls.
     */
    private final int msgShowNext = 199;
    /**
     * Count of rolls since the last bind; the handler derives the hidden item from index + 1.
     */
    private int index = 0;
    ViewSwitcher switcher;
    LayoutInflater inflater;
    public RecyclingHotHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    protected void onInitViews(View view) {
        initView(view);
    }

    @Override
    protected void onBindItem() {
        loadItems();
        initJoinPoints();
    }

    @Override
    protected void onRecycleItem() {
        // Removing the queued roll keeps a recycled holder from switching views for data it no
        // longer shows.
        handler.removeMessages(msgShowNext);
    }

    @Override
    protected void onRefreshView() {

    }

    @Override
    protected void onDestroy() {
        handler.removeMessages(msgShowNext);
    }

    public void initView(View view) {
        switcher = view.findViewById(R.id.item_hot_11_view_switcher);
        switcher.setInAnimation(view.getContext(), R.anim.hot_in);
        switcher.setOutAnimation(view.getContext(), R.anim.hot_out);
        inflater = LayoutInflater.from(view.getContext());
        // Both children ViewSwitcher alternates between come from this layout, so getCurrentView
        // and getNextView expose the same title and image ids that showItem looks up.
        switcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                return inflater.inflate(R.layout.layout_vertical_rolling, null);
            }
        });
    }

    private void loadItems() {
        try {
            HotData data=getData3();
            List<JXBuglet> lst = data.getLst();
            if (lst == null || lst.size() == 0) {
                return;
            }
            count = lst.size();
            index = 0;
            JXBuglet bi = lst.get(0);

            // The second item is loaded into the hidden view ahead of time, so the first roll
            // reveals it already filled.
            showItem(bi.getTitle(), bi.getUrl(), switcher.getCurrentView(), bi);
            if (lst.size() > 1) {
                JXBuglet bi1 = lst.get(1);
                showItem(bi1.getTitle(), bi1.getUrl(), switcher.getNextView(), bi1);
            scheduleNext();
            }
            // The selection is read back from the visible view's tag, so it always matches what is
            // on screen.
            data.setSelItem((JXBuglet) switcher.getCurrentView().getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showItem(String text, final String imgUrl, View view, JXBuglet jxb) {
        ((TextView) view.findViewById(R.id.item_hot_11_title_tv)).setText(text);
        // The tag is how the handler later learns which item a view holds.
        view.setTag(jxb);
        loadImage(imgUrl, (ImageView) view.findViewById(R.id.item_hot_11_tmp_iv));
    }


    private void loadImage(final String imgUrl, ImageView iv) {
        // The cache file name comes from a hash of the URL, so the same URL always maps to the
        // same file.
        String imageName = Md5Util.toMd5(imgUrl);
        String filename = PathUtil.getCacheDir() + imageName + "jpgx";

        BitmapLoadTask task = new BitmapLoadTask(iv.getContext(), imgUrl, filename) {
            @Override
            protected void onSuccess(Bitmap bitmap) throws Exception {
                super.onSuccess(bitmap);
                // A null bitmap leaves whatever image the reused view already had.
                if (bitmap != null) {
                    iv.setImageBitmap(bitmap);
                }
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
            }
        }.setIv(iv);
        task.execute();
    }

    private void scheduleNext() {
        if (count > 1) {
            handler.sendEmptyMessageDelayed(msgShowNext, interval);
        }
    }

    public void initJoinPoints() {
    }

    // Rolls to the next item, prepares the one after it and schedules the next roll.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Clearing other queued rolls first leaves one timer chain even if several were
            // scheduled.
            removeMessages(msg.what);
            if (msg.what == msgShowNext) {
                switcher.showNext();
                HotData data= getData3();
                List<JXBuglet> lst = data.getLst();
                if (lst == null || lst.size() == 0) return;
                // Resets index long before the int limit so index + 1 cannot overflow.
                if (++index >= Integer.MAX_VALUE - 10) {
                    index = 0;
                }
                data.setSelItem((JXBuglet) switcher.getCurrentView().getTag());
                // With three items: after the first roll index is 1 and item 2 is prepared; after
                // the next, index is 2 and (2 + 1) % 3 wraps to item 0.
                JXBuglet bi = lst.get((index + 1) % lst.size());
                showItem(bi.getTitle(), bi.getUrl(), switcher.getNextView(), bi);
                scheduleNext();
            }
        }
    };
}
