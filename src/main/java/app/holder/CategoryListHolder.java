/*
 * Shows one category entry as an icon and a name, with the item data typed as Category through
 * AbstractItemHolder. onBindItem sets the name and then the icon. onRefreshView updates only the
 * name, so an icon change needs a full bind. Every lifecycle method first builds an AspectJ
 * JoinPoint from static parts set when the class loads and passes it to TestReader's before
 * advice. onDestroy calls onRecycleItem and then drops both view references, so no bind or refresh
 * may follow it.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youloft.TestReader;
import com.yq.R;
import com.app.model.Category;
import com.app.util.ImageLoaderUtil;

import app.holder.base.AbstractItemHolder;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CategoryListHolder extends AbstractItemHolder<Category, Object> {
    //各方法执行前交给TestReader切面的连接点
    private static JoinPoint.StaticPart jpInitViews = null;
    private static JoinPoint.StaticPart jpBindItem = null;
    private static JoinPoint.StaticPart jpResetViews = null;
    private static JoinPoint.StaticPart jpRecycleItem = null;
    private static JoinPoint.StaticPart jpRefreshView = null;
    private static JoinPoint.StaticPart jpDestroy = null;
    private static JoinPoint.StaticPart jpBindText = null;
    private static JoinPoint.StaticPart jpBindImage = null;

    /**
     * Holds the simple class name, "CategoryListHolder".
     */
    private final String tag = CategoryListHolder.class.getSimpleName();

    /**
     * Set in onInitViews and cleared to null in onDestroy.
     */
    ImageView ivIcon;
    TextView tvName;

    static {
        // Fills the static parts once when the class loads, before any instance builds a
        // JoinPoint.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CategoryListHolder.java", CategoryListHolder.class);
        jpInitViews = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViews", "com.yq.holder.CategoryListHolder", "android.view.View",
                "view", "", "void"), 26);
        jpBindItem = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onBindItem", "com.yq.holder.CategoryListHolder", "", "", "", "void"), 32);
        jpResetViews = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResetViews", "com.yq.holder.CategoryListHolder", "", "", "", "void"), 39);
        jpRecycleItem = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.CategoryListHolder", "", "", "", "void"), 44);
        jpRefreshView = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.CategoryListHolder", "", "", "", "void"), 48);
        jpDestroy = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.holder.CategoryListHolder", "", "", "", "void"), 53);
        jpBindText = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bindText", "com.yq.holder.CategoryListHolder", "", "", "", "void"), 59);
        jpBindImage = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bindImage", "com.yq.holder.CategoryListHolder", "", "", "", "void"), 64);
    }

    public CategoryListHolder(View view, Context mContext) {
        super(view, mContext);
    }

    @Override
    protected void onInitViews(View view) {
        JoinPoint point = Factory.makeJP(jpInitViews, this, this, view);
        TestReader.aspectOf().before(point);
        ivIcon = (ImageView) find(R.id.item_category_list_iv);
        tvName = (TextView) find(R.id.item_category_list_tv);
    }

    @Override
    protected void onBindItem() {
        JoinPoint point = Factory.makeJP(jpBindItem, this, this);
        TestReader.aspectOf().before(point);
        bindText();
        bindImage();
    }

    @Override
    protected void onResetViews() {
        JoinPoint point = Factory.makeJP(jpResetViews, this, this);
        TestReader.aspectOf().before(point);
    }

    @Override
    protected void onRecycleItem() {
        JoinPoint point = Factory.makeJP(jpRecycleItem, this, this);
        TestReader.aspectOf().before(point);
    }

    @Override
    protected void onRefreshView() {
        JoinPoint point = Factory.makeJP(jpRefreshView, this, this);
        TestReader.aspectOf().before(point);
        // Only the name is refreshed. The icon keeps whatever the last bindImage set.
        bindText();
    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(jpDestroy, this, this);
        TestReader.aspectOf().before(point);
        // onRecycleItem is called first, so its join point is also reported when the holder is
        // destroyed, before the view references are cleared.
        onRecycleItem();
        ivIcon = null;
        tvName = null;
    }

    private void bindText() {
        JoinPoint point = Factory.makeJP(jpBindText, this, this);
        TestReader.aspectOf().before(point);
        // getItem().getData() is used without a null check, so a bound item must carry a non-null
        // Category.
        Category category = getItem().getData();
        tvName.setText(category.getName());
    }

    private void bindImage() {
        JoinPoint point = Factory.makeJP(jpBindImage, this, this);
        TestReader.aspectOf().before(point);
        Category category = getItem().getData();

        // A negative id hides the icon but keeps its layout space, since it uses INVISIBLE rather
        // than GONE. Any other id makes it visible again, undoing a hide from an earlier bind.
        if (category.getId() < 0) {
            ivIcon.setVisibility(View.INVISIBLE);
            return;
        } else {
            ivIcon.setVisibility(View.VISIBLE);
        }

        //已设置本地图片，则优先加载本地图标
        if (category.getImgResId() > 0) {
            // A local resource id above zero wins over the URL for any non-negative id. For
            // example, id 7 with a resource set never loads its image URL.
            ivIcon.setImageResource(category.getImgResId());
            return;
        }

        //id==0时，直接设置icon即可
        if (category.getId() == 0) {
            if (category.getImgResId() > 0) {
                ivIcon.setImageResource(category.getImgResId());
            }
            // An id of 0 with no local resource returns with the icon left as an earlier bind set
            // it, and no URL is loaded.
            return;
        }

        // Only positive ids without a local resource reach here. The Category is passed along with
        // the view to ImageLoaderUtil.
        ImageLoaderUtil.loadImage(category.getGenericImageUrl(), category, ivIcon);
    }

}
