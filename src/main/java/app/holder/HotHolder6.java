/*
 * Binds a Book2 item to a list row: cover, title, author, first description part, first tag and
 * category. onInitViews looks up the child views once and keeps them in fields. onBindItem then
 * fills the text and onRecycleItem loads the cover, both reading the item from getData(), so
 * onInitViews must run first. Each callback first reports itself to the TestReader aspect through
 * a join point prepared in the static initializer.
 */
package app.holder;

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

public  class HotHolder6 extends HotHolderBase<Book2> {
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
     * Starts as true; when false, onBindItem hides the category view whatever the item holds.
     */
    boolean showCategory=true;

    static {
        initJoinPoints();
    }

    // AspectJ join point descriptors for the woven methods
    private static void initJoinPoints() {
        Factory factory = new Factory("HotHolder6.java", HotHolder6.class);
        initViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "initView", "com.yq.holder.HotHolder6", "android.view.View", "view", "",
                "void"), 26);
        bindTextPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "bindText", "com.yq.holder.HotHolder6", "", "", "", "void"), 37);
        bindImagePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "bindImage", "com.yq.holder.HotHolder6", "", "", "", "void"), 71);
    }

    @Override
    public  void onInitViews(View view) {
        JoinPoint point = Factory.makeJP(initViewPart, this, this, view);
        TestReader.aspectOf().before(point);
        coverImage = (ImageView) view.findViewById(R.id.item_hot_6_iv);
        titleView= (TextView) view.findViewById(R.id.item_hot_6_title );
        authorView= (TextView) view.findViewById(R.id.item_hot_6_author );
        descView= (TextView) view.findViewById(R.id.item_hot_6_desc );
        tagView= (TextView) view.findViewById(R.id.item_book_list_tag_first );
        categoryView= (TextView) view.findViewById(R.id.item_book_list_category_name );
    }

    @Override
    public  void onBindItem() {
        JoinPoint point = Factory.makeJP(bindTextPart, this, this);
        TestReader.aspectOf().before(point);
        // getData() must return a non-null item here, because its getters are called without a
        // check.
        Book2 item=getData();
        titleView.setText(item.getBookTitle());
        authorView.setText(item.getBookAuthor());

        String []descs=item.splitBookDesc();
        // Only the first piece of the split description is shown. On null or an empty array,
        // descView keeps whatever text it had.
        if(descs!=null && descs.length > 0){
            descView.setText(descs[0]);
        }
        //设置本标签
        String tag=item.getFirstTagFromTags();
        if(StringUtils.isNotEmpty(tag)){
            tagView.setText(tag);
            // Visibility is checked first so an already visible tag is not set again. When
            // isNotEmpty is false, the view is removed from layout with GONE.
            if(tagView.getVisibility()!=View.VISIBLE)tagView.setVisibility(View.VISIBLE);
        }else {
            tagView.setVisibility(View.GONE);
        }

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

    @Override
    public  void onRecycleItem() {
        JoinPoint point = Factory.makeJP(bindImagePart, this, this);
        TestReader.aspectOf().before(point);
        Book2 item=getData();
        // Resets to the default cover first, so the previous book's image is replaced even when
        // this book has no usable cover URL.
        coverImage.setImageResource(R.drawable.ic_book_default);
        // A null or all-whitespace cover URL skips loading and leaves the default image in place.
        if(item.getBookCoverURL()!=null && item.getBookCoverURL().trim().length()!=0){
            String url=null;
            try {
                 url= item.getGenericBookCoverURL();
            } catch (Exception e) {
                // If building the generic URL throws, the trace is printed and loadImage is still
                // called, with url left null.
                e.printStackTrace();
            }
            ImageLoaderUtil.loadImage(url,item, coverImage);
        }
    }
}
