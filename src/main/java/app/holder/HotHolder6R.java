/*
 * Shows a Book2 item in a SecondaryTitle row with cover, title, author, first description part,
 * first tag and category. onInitViews hands the view to initView, which caches the child views in
 * fields. onBindItem then runs bindText and bindImage in that order, both reading the item from
 * getData3(). Each of these methods sends its own join point to the TestReader aspect, so one bind
 * reports three: onBindItem, bindText, then bindImage. onRecycleItem and onRefreshView only report
 * themselves.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.Book2;
import com.app.util.ImageLoaderUtil;
import com.youloft.TestReader;
import com.yq.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import text.StringUtils;

public class HotHolder6R extends SecondaryTitle<Book2>{
    private static JoinPoint.StaticPart onInitViewsPart = null;
    private static JoinPoint.StaticPart onBindItemPart = null;
    private static JoinPoint.StaticPart onRecycleItemPart = null;
    private static JoinPoint.StaticPart onRefreshViewPart = null;
    private static JoinPoint.StaticPart resetViewsPart = null;
    private static JoinPoint.StaticPart initViewPart = null;
    private static JoinPoint.StaticPart bindTextPart = null;
    private static JoinPoint.StaticPart bindImagePart = null;
    ImageView coverImage;
    TextView titleView;
    TextView authorView;
    TextView descView;
    TextView tagView;
    TextView categoryView;
    /**
     * Set to true here; bindText hides the category view whenever this is false.
     */
    boolean showCategory=true;

    static {
        // All eight static parts are created at class initialization, ahead of any constructor or
        // callback.
        initJoinPoints();
    }

    // AspectJ join point descriptors for the woven methods
    private static void initJoinPoints() {
        Factory factory = new Factory("HotHolder6R.java", HotHolder6R.class);
        onInitViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViews", "com.yq.holder.HotHolder6R", "android.view.View", "view", "",
                "void"), 24);
        onBindItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onBindItem", "com.yq.holder.HotHolder6R", "", "", "", "void"), 29);
        onRecycleItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.HotHolder6R", "", "", "", "void"), 36);
        onRefreshViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.HotHolder6R", "", "", "", "void"), 41);
        resetViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "resetViews", "com.yq.holder.HotHolder6R", "", "", "", "void"), 46);
        initViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initView", "com.yq.holder.HotHolder6R", "android.view.View", "view", "",
                "void"), 57);
        bindTextPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "bindText", "com.yq.holder.HotHolder6R", "", "", "", "void"), 67);
        bindImagePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "bindImage", "com.yq.holder.HotHolder6R", "", "", "", "void"), 100);
    }

    public HotHolder6R(View itemView, Context context) {
        // Forwards both arguments to SecondaryTitle unchanged.
        super(itemView, context);
    }

    @Override
    protected void onInitViews(View view) {
        JoinPoint point = Factory.makeJP(onInitViewsPart, this, this, view);
        TestReader.aspectOf().before(point);
        // The onInitViews join point is reported before initView reports its own, so the aspect
        // sees the outer callback first.
        initView(view);
    }

    @Override
    protected void onBindItem() {
        JoinPoint point = Factory.makeJP(onBindItemPart, this, this);
        TestReader.aspectOf().before(point);
        // Text is bound before the image. Both rely on the view fields that initView set, so
        // onInitViews must have run first.
        bindText();
        bindImage();

    }

    @Override
    protected void onRecycleItem() {
        JoinPoint point = Factory.makeJP(onRecycleItemPart, this, this);
        TestReader.aspectOf().before(point);
    }

    @Override
    protected void onRefreshView() {
        JoinPoint point = Factory.makeJP(onRefreshViewPart, this, this);
        TestReader.aspectOf().before(point);
    }

    private void initView(View view){
        JoinPoint point = Factory.makeJP(initViewPart, this, this, view);
        TestReader.aspectOf().before(point);
        coverImage = (ImageView) view.findViewById(R.id.item_hot_6_iv);
        titleView= (TextView) view.findViewById(R.id.item_hot_6_title );
        authorView= (TextView) view.findViewById(R.id.item_hot_6_author );
        descView= (TextView) view.findViewById(R.id.item_hot_6_desc );
        tagView= (TextView) view.findViewById(R.id.item_book_list_tag_first );
        categoryView= (TextView) view.findViewById(R.id.item_book_list_category_name );
    }

    public void bindText() {
        JoinPoint point = Factory.makeJP(bindTextPart, this, this);
        TestReader.aspectOf().before(point);
        // Reads the item through getData3(). It must be non-null, because its getters are called
        // without a check.
        Book2 item=getData3();
        titleView.setText(item.getBookTitle());
        authorView.setText(item.getBookAuthor());

        String []descs=item.splitBookDesc();
        // Only the first element of the split description is used. A null or empty result leaves
        // descView's earlier text in place.
        if(descs!=null && descs.length > 0){
            descView.setText(descs[0]);
        }
        //设置本标签
        String tag=item.getFirstTagFromTags();
        if(StringUtils.isNotEmpty(tag)){
            tagView.setText(tag);
            // Visibility is changed only when it differs. A tag for which isNotEmpty is false
            // removes the view with GONE.
            if(tagView.getVisibility()!=View.VISIBLE)tagView.setVisibility(View.VISIBLE);
        }else {
            tagView.setVisibility(View.GONE);
        }

        // When showCategory is false, the category is not read and the view is hidden.
        if(showCategory){
            String category =item.getCategoryName();
            if(StringUtils.isNotEmpty(category)){
                categoryView.setText(category);
                if(categoryView.getVisibility()!=View.VISIBLE)categoryView.setVisibility(View.VISIBLE);
            }else {
                categoryView.setVisibility(View.GONE);
            }
        }else {
            categoryView.setVisibility(View.GONE);
        }

    }

    public void bindImage() {
        JoinPoint point = Factory.makeJP(bindImagePart, this, this);
        TestReader.aspectOf().before(point);
        Book2 item=getData3();
        // Shows the default cover first, so a reused row drops the last book's image even if no
        // new one is loaded.
        coverImage.setImageResource(R.drawable.ic_book_default);
        // Loads only when the cover URL is non-null and not blank after trimming.
        if(item.getBookCoverURL()!=null && item.getBookCoverURL().trim().length()!=0){
            String url=null;
            try {
                url= item.getGenericBookCoverURL();
            } catch (Exception e) {
                // A failure building the generic URL is printed, and loadImage is then called with
                // url still null.
                e.printStackTrace();
            }
            ImageLoaderUtil.loadImage(url,item, coverImage);
        }
    }
}
