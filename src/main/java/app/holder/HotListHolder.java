/*
 * Binds a List<HotItem> to a row whose children are each an icon-and-title pair, and reports taps
 * on a pair to a listener. onInitViews walks the container's children, stores each pair's
 * ImageView and TextView in parallel lists and tags the child with its index; onBindItem fills the
 * pairs from getData(), and onClick maps a tapped child back to its item through that tag. The
 * listener is set through setTagClickCallback and dropped in onRefreshView. Each method first
 * reports a join point to the TestReader aspect's before advice.
 */
package app.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.youloft.TestReader;
import com.app.model.HotItem;
import com.app.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import text.StringUtils;

public class HotListHolder extends HotHolderBase<List<HotItem>> implements View.OnClickListener {
    private static JoinPoint.StaticPart initViewPart;
    private static JoinPoint.StaticPart onClickPart;
    private static JoinPoint.StaticPart bindTextPart;
    private static JoinPoint.StaticPart bindImagePart;
    private static JoinPoint.StaticPart destroyPart;
    private static JoinPoint.StaticPart setTagClickCallbackPart;
    /**
     * Parallel lists: index i in both refers to the same child group and to items.get(i).
     */
    List<ImageView> iconViews;
    List<TextView> titleViews;

    private OnItemActionListener clickCallback;

    static {
        initStaticParts();
    }

    // Join point descriptions reported to the TestReader aspect before each method runs
    private static void initStaticParts() {
        Factory factory = new Factory("HotHolder10.java", HotListHolder.class);
        initViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "initView", "com.yq.holder.HotHolder10", "android.view.View", "view", "",
                "void"), 23);
        onClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.yq.holder.HotHolder10", "android.view.View", "v", "", "void"),
                42);
        bindTextPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "bindText", "com.yq.holder.HotHolder10", "", "", "", "void"), 55);
        bindImagePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "bindImage", "com.yq.holder.HotHolder10", "", "", "", "void"), 68);
        destroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "destroy", "com.yq.holder.HotHolder10", "", "", "", "void"), 72);
        setTagClickCallbackPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setTagClickCallback", "com.yq.holder.HotHolder10",
                "com.yq.holder.HotModelTagCallback", "tagClickCallback", "", "void"), 78);
    }

    @Override
    public void onInitViews(View itemView) {
        JoinPoint point = Factory.makeJP(initViewPart, this, this, itemView);
        TestReader.aspectOf().before(point);
        // Every direct child must be a ViewGroup with an ImageView at index 0 and a TextView at
        // index 1, or the casts throw ClassCastException.
        ViewGroup container = (ViewGroup) itemView;
        int childCount = container.getChildCount();
        // The lists are created only while still null; each call then appends one entry per child.
        if (iconViews == null) {
            iconViews = new ArrayList<>();
            titleViews = new ArrayList<>();
        }
        for (int i = 0; i < childCount; i++) {
            ViewGroup group = (ViewGroup) container.getChildAt(i);
            ImageView image = (ImageView) group.getChildAt(0);
            TextView tv = (TextView) group.getChildAt(1);
            iconViews.add(image);
            titleViews.add(tv);
            group.setOnClickListener(this);
            // The tag is the child index as a string, for example "2" for the third child; onClick
            // parses it back with Integer.parseInt.
            group.setTag(i + "");
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(onClickPart, this, this, v);
        TestReader.aspectOf().before(point);
        int pos = Integer.parseInt(v.getTag().toString());
        List<HotItem> items = getData();
        // Taps on a slot with no item, or while the list is null, are ignored, as are taps while
        // no listener is set.
        if (items != null && pos < items.size()) {
            HotItem item = items.get(pos);
            if (clickCallback != null) {
                clickCallback.onItemAction(v, pos, item);
            }
        }
    }

    @Override
    public void onBindItem() {
        JoinPoint point = Factory.makeJP(bindTextPart, this, this);
        TestReader.aspectOf().before(point);
        List<HotItem> items = getData();
        // Binds min(items, slots) entries. With 3 items and 5 slots, slots 3 and 4 are
        // cleared. The items list must not be null.
        for (int i = 0; i < iconViews.size(); i++) {
            if (i >= items.size()) {
                iconViews.get(i).setImageDrawable(null);
                titleViews.get(i).setText("");
                continue;
            }
            HotItem item = items.get(i);
            // With an empty icon URL, no load starts and the view's image is cleared.
            if (StringUtils.isNotEmpty(item.getIconUrl())) {
                ImageLoaderUtil.loadImage(item.getIconUrl(), item, iconViews.get(i));
            } else {
                iconViews.get(i).setImageDrawable(null);
            }
            // The title is set on every bound slot, even when its icon was cleared.
            titleViews.get(i).setText(item.getTitle());
        }
    }

    @Override
    public void onRecycleItem() {
        // Only reports the join point; the views and the listener are left untouched.
        JoinPoint point = Factory.makeJP(bindImagePart, this, this);
        TestReader.aspectOf().before(point);
    }

    @Override
    public void onRefreshView() {
        JoinPoint point = Factory.makeJP(destroyPart, this, this);
        TestReader.aspectOf().before(point);
        // The base refresh runs first, then the listener is cleared, so taps after a refresh reach
        // no one until setTagClickCallback is called again.
        super.onRefreshView();
        clickCallback = null;
    }

    public void setTagClickCallback(OnItemActionListener ccb) {
        JoinPoint point = Factory.makeJP(setTagClickCallbackPart, this, this, ccb);
        TestReader.aspectOf().before(point);
        clickCallback = ccb;
    }
}
