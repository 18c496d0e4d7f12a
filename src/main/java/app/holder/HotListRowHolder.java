/*
 * Binds a List<HotItem> read through getData3() to a row of icon-and-title child groups and
 * forwards taps on a group to a listener. onInitViews delegates to initView, which stores each
 * child's ImageView and TextView in parallel lists and tags the child with its index; onBindItem
 * fills the slots through initJoinPoints and then calls bindImage, which only reports its join
 * point. onClick resolves a tapped child back to its item through the tag. Each method first
 * passes a join point built from its static part to the TestReader aspect's before advice.
 */
package app.holder;

import android.content.Context;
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

public class HotListRowHolder extends HotRecyclerViewHolderBase<List<HotItem>> implements View.OnClickListener {
    /**
     * Created once in initStaticParts when the class loads; each method passes its own part to
     * Factory.makeJP together with this and its arguments.
     */
    private static JoinPoint.StaticPart onInitViewsPart;
    private static JoinPoint.StaticPart onBindItemPart;
    private static JoinPoint.StaticPart onRecycleItemPart;
    private static JoinPoint.StaticPart onRefreshViewPart;
    private static JoinPoint.StaticPart resetViewsPart;
    private static JoinPoint.StaticPart initViewPart;
    private static JoinPoint.StaticPart onClickPart;
    private static JoinPoint.StaticPart bindTextPart;
    private static JoinPoint.StaticPart bindImagePart;
    private static JoinPoint.StaticPart setTagClickCallbackPart;
    List<ImageView> iconViews;
    List<TextView> titleViews;

    private OnItemActionListener clickCallback;

    static {
        initStaticParts();
    }

    // Join point descriptions reported to the TestReader aspect before each method runs
    private static void initStaticParts() {
        Factory factory = new Factory("HotHolder10R.java", HotListRowHolder.class);
        onInitViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViews", "com.yq.holder.HotHolder10R", "android.view.View", "view", "",
                "void"), 27);
        onBindItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onBindItem", "com.yq.holder.HotHolder10R", "", "", "", "void"), 32);
        onRecycleItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.HotHolder10R", "", "", "", "void"), 39);
        onRefreshViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.HotHolder10R", "", "", "", "void"), 44);
        resetViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "resetViews", "com.yq.holder.HotHolder10R", "", "", "", "void"), 49);
        initViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initView", "com.yq.holder.HotHolder10R", "android.view.View", "view", "",
                "void"), 53);
        onClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.yq.holder.HotHolder10R", "android.view.View", "v", "",
                "void"), 72);
        bindTextPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bindText", "com.yq.holder.HotHolder10R", "", "", "", "void"), 84);
        bindImagePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bindImage", "com.yq.holder.HotHolder10R", "", "", "", "void"), 96);
        setTagClickCallbackPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setTagClickCallback", "com.yq.holder.HotHolder10R",
                "com.yq.holder.HotModelTagCallback", "tagClickCallback", "", "void"), 100);
    }

    public HotListRowHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    protected void onInitViews(View itemView) {
        JoinPoint point = Factory.makeJP(onInitViewsPart, this, this, itemView);
        TestReader.aspectOf().before(point);
        initView(itemView);
    }

    @Override
    protected void onBindItem() {
        JoinPoint point = Factory.makeJP(onBindItemPart, this, this);
        TestReader.aspectOf().before(point);
        initJoinPoints();
        bindImage();
    }

    @Override
    protected void onRecycleItem() {
        JoinPoint point = Factory.makeJP(onRecycleItemPart, this, this);
        TestReader.aspectOf().before(point);
    }

    /**
     * Only reports the join point; clickCallback and the view lists stay as they are, so the
     * listener remains set after a refresh.
     */
    @Override
    protected void onRefreshView() {
        JoinPoint point = Factory.makeJP(onRefreshViewPart, this, this);
        TestReader.aspectOf().before(point);
    }

    private void initView(View itemView) {
        JoinPoint point = Factory.makeJP(initViewPart, this, this, itemView);
        TestReader.aspectOf().before(point);
        // Each direct child must be a ViewGroup holding an ImageView at index 0 and a TextView at
        // index 1; any other layout fails the casts with ClassCastException.
        ViewGroup container = (ViewGroup) itemView;
        int childCount = container.getChildCount();
        // The lists are created only while null, and each call appends one entry per child, so the
        // slot count is the number of children added over all calls.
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
            // The tag is the child index as text, such as "0" for the first group, read back in
            // onClick with Integer.parseInt.
            group.setTag(i + "");
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(onClickPart, this, this, v);
        TestReader.aspectOf().before(point);
        // Only groups tagged in initView are given this listener, so the tag parses to a slot
        // index.
        int pos = Integer.parseInt(v.getTag().toString());
        List<HotItem> items = getData3();
        // A position of 3 with two items, a null list, or no listener set all end without a
        // callback.
        if (items != null && pos < items.size()) {
            HotItem item = items.get(pos);
            if (clickCallback != null) {
                clickCallback.onItemAction(v, pos, item);
            }
        }
    }

    /**
     * Runs in onBindItem before bindImage and does all of the binding, loading icons as well as
     * setting titles.
     */
    private void initJoinPoints() {
        JoinPoint point = Factory.makeJP(bindTextPart, this, this);
        TestReader.aspectOf().before(point);
        List<HotItem> items = getData3();
        // Binds min(items, slots) entries. For example, 2 items and 4 slots bind slots 0 and 1 and
        // clear 2 and 3. The items list must not be null.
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
            // The title is written for every bound slot, including those whose icon was cleared.
            titleViews.get(i).setText(item.getTitle());
        }
    }

    /**
     * Reports its join point and binds nothing; icons are already loaded by initJoinPoints.
     */
    private void bindImage() {
        JoinPoint point = Factory.makeJP(bindImagePart, this, this);
        TestReader.aspectOf().before(point);
    }

    /**
     * Replaces any earlier listener; passing null stops taps from being forwarded.
     */
    public void setTagClickCallback(OnItemActionListener ccb) {
        JoinPoint point = Factory.makeJP(setTagClickCallbackPart, this, this, ccb);
        TestReader.aspectOf().before(point);
        clickCallback = ccb;
    }
}
