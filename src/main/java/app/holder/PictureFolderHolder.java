/*
 * Shows one picture folder as a list row whose label reads the folder name followed by its image
 * count in parentheses. Each lifecycle method first wraps the call in a JoinPoint and hands it to
 * the TestReader aspect's before hook, then does its own work. The JoinPoint is built from a
 * static part made once at class load. onInitViews must run before onBindItem, since binding
 * writes to the label that onInitViews looks up.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.youloft.TestReader;
import com.yq.R;
import com.app.model.Folder;
import com.yq.holder.BaseHolder2;

import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 图片文件夹选择 Item
 */
public class PictureFolderHolder extends BaseHolder2 {
    /**
     * Shared by all instances and filled once, during class initialization.
     */
    private static JoinPoint.StaticPart onInitViewsPart = null;
    private static JoinPoint.StaticPart onBindItemPart = null;
    private static JoinPoint.StaticPart onRecycleItemPart = null;
    private static JoinPoint.StaticPart onRefreshViewPart = null;
    private static JoinPoint.StaticPart onDestroyPart = null;

    static {
        initJoinPoints();
    }

    // Join points handed to the TestReader aspect before each lifecycle method runs
    private static void initJoinPoints() {
        Factory factory = new Factory("PictureFolderHolder.java", PictureFolderHolder.class);
        onInitViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViews", "com.yq.holder.PictureFolderHolder", "android.view.View",
                "view", "", "void"), 21);
        onBindItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onBindItem", "com.yq.holder.PictureFolderHolder", "", "", "", "void"), 26);
        onRecycleItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.PictureFolderHolder", "", "", "", "void"),
                34);
        onRefreshViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.PictureFolderHolder", "", "", "", "void"),
                38);
        onDestroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.holder.PictureFolderHolder", "", "", "", "void"), 44);
    }

    public PictureFolderHolder(View itemView, Context context) {
        super(itemView, context);
    }

    TextView nameView;


    @Override
    protected void onInitViews(View view) {
        // A fresh join point is built on each call, carrying this holder as both this and target,
        // plus the view argument.
        JoinPoint point = Factory.makeJP(onInitViewsPart, this, this, view);
        TestReader.aspectOf().before(point);
        nameView = (TextView) find(R.id.item_picture_folder_name_tv);
    }

    @Override
    protected void onBindItem() {
        JoinPoint point = Factory.makeJP(onBindItemPart, this, this);
        TestReader.aspectOf().before(point);
        // The item's data must be a non-null Folder; anything else fails on this cast or the next
        // line.
        Folder folder = ((Folder) getItem().getData());
        // A missing image list counts as 0 instead of failing.
        int size = (folder.getImgList() == null) ? 0 : folder.getImgList().size();
        // A folder named Camera holding 12 images reads Camera(12); the default locale decides how
        // the digits are written.
        nameView.setText(String.format(Locale.getDefault(), "%s(%d)", folder.getName(), size));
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
        // Refresh redraws by binding again, so the aspect sees the refresh join point and then the
        // bind one.
        onBindItem();
    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyPart, this, this);
        TestReader.aspectOf().before(point);
    }

}
