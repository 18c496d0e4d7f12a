/*
 * Shows one entry of a file browser list. A directory row gets a folder icon, a child count and a
 * forward arrow. A file row gets its type, its size, a type icon and either a selection checkbox
 * or an already-imported label. Binding and refreshing both go through bindText, which reads the
 * File from the item data and writes the imported and checked flags back into the item's
 * FileBrowserState, so that state follows the current book list each time the row is drawn. As in
 * the other holders, each method first reports a JoinPoint to the TestReader aspect.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.FileItem;
import com.zalratec.task.BookImportTask;
import com.youloft.TestReader;
import com.yq.R;
import com.yq.activity.FileBrowserActivity;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import app.holder.base.AbstractItemHolder;
import text.NumberUtil;

/**
 * 文件浏览item
 *
 */
public class FileBrowserHolder extends AbstractItemHolder<FileItem, FileBrowserState> {
    private static JoinPoint.StaticPart initViewsPart = null;
    private static JoinPoint.StaticPart bindItemPart = null;
    private static JoinPoint.StaticPart resetViewsPart = null;
    private static JoinPoint.StaticPart recycleItemPart = null;
    private static JoinPoint.StaticPart refreshViewPart = null;
    private static JoinPoint.StaticPart destroyPart = null;
    private static JoinPoint.StaticPart bindTextPart = null;

    private final String tag = FileBrowserHolder.class.getSimpleName();

    ImageView iconView;// 图标
    TextView titleView;// 标题
    ImageView arrowView;// 箭头
    CheckBox checkBox;//选框
    TextView importedView; // 已导入标志

    static {
        initJoinPoints();
    }

    // join points reported to the TestReader aspect before each method
    private static void initJoinPoints() {
        Factory factory = new Factory("FileBrowserHolder.java", FileBrowserHolder.class);
        initViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViews", "com.yq.holder.FileBrowserHolder", "android.view.View",
                "view", "", "void"), 34);
        bindItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onBindItem", "com.yq.holder.FileBrowserHolder", "", "", "", "void"), 44);
        resetViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResetViews", "com.yq.holder.FileBrowserHolder", "", "", "", "void"), 50);
        recycleItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.FileBrowserHolder", "", "", "", "void"), 55);
        refreshViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.FileBrowserHolder", "", "", "", "void"), 59);
        destroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.holder.FileBrowserHolder", "", "", "", "void"), 64);
        bindTextPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bindText", "com.yq.holder.FileBrowserHolder", "", "", "", "void"), 70);
    }

    public FileBrowserHolder(View root, Context context) {
        super(root, context);
    }

    @Override
    protected void onInitViews(View rootView) {
        JoinPoint point = Factory.makeJP(initViewsPart, this, this, rootView);
        TestReader.aspectOf().before(point);

        iconView = find(R.id.item_file_browser_iv);
        titleView = find(R.id.item_file_browser_tv);
        arrowView = find(R.id.item_file_browser_iv_right_arrow);
        checkBox = find(R.id.item_file_browser_cb);
        // With clicks off the box does not toggle by itself; bindText sets its checked value from
        // FileBrowserState, so a selection has to be changed in the state and the row then rebound
        // or refreshed.
        checkBox.setClickable(false);
        importedView = find(R.id.item_file_browser_imported);
    }

    @Override
    protected void onBindItem() {
        JoinPoint point = Factory.makeJP(bindItemPart, this, this);
        TestReader.aspectOf().before(point);
        bindText();
    }

    @Override
    protected void onResetViews() {
        JoinPoint point = Factory.makeJP(resetViewsPart, this, this);
        TestReader.aspectOf().before(point);
    }

    @Override
    protected void onRecycleItem() {
        JoinPoint point = Factory.makeJP(recycleItemPart, this, this);
        TestReader.aspectOf().before(point);
    }

    @Override
    protected void onRefreshView() {
        JoinPoint point = Factory.makeJP(refreshViewPart, this, this);
        TestReader.aspectOf().before(point);
        bindText();
    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(destroyPart, this, this);
        TestReader.aspectOf().before(point);
        // onRecycleItem only reports its join point, so destroy releases nothing beyond the two
        // views nulled here; binding after that would fail on the null views.
        onRecycleItem();
        iconView = null;
        titleView = null;
    }

    private void bindText() {
        JoinPoint point = Factory.makeJP(bindTextPart, this, this);
        TestReader.aspectOf().before(point);

        String title = "";
        File file = getItem().getData().getFile();
        String tempStr = "";

        tempStr = file.getName();
        // The name fills the first line; the second line holds either the directory count or the
        // type and size.
        title = tempStr + "\n";

        if (file.isDirectory()) {
            // listFiles returns null when the directory can't be listed, and that case shows zero
            // files; a folder with 3 entries reads its name, a newline, then 3个文件.
            File[] tmpArr = file.listFiles();
            int num = 0;
            if (tmpArr != null) {
                num = tmpArr.length;
            }
            tempStr = title + "";
            tempStr += num + "个文件";
            title = tempStr;

            iconView.setImageResource(R.drawable.shared_folder);
            arrowView.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.GONE);
            importedView.setVisibility(View.GONE);
        } else {
            String path = file.getAbsolutePath();
            // Takes everything after the last dot in the absolute path, so /sdcard/book.TXT gives
            // TXT; with no dot, lastIndexOf returns -1 and the whole path becomes the type.
            String type = path.substring(path.lastIndexOf(".") + 1);
            // Size in KB from the byte length, switched to MB above 1024 KB: 3145728 bytes is 3072
            // KB, shown as the formatted value of 3.0 followed by MB.
            float size = file.length() / 1024f;

            String sizeLabel = NumberUtil.formatNumber(size) + " KB";
            if (size > 1024) {
                sizeLabel = NumberUtil.formatNumber(size / 1024) + "MB";
            }

            tempStr = title + "类型：" + type + " 大小：" + sizeLabel;
            title = tempStr;
            //根据类型设置图标
            if (type.equalsIgnoreCase("txt")) {
                iconView.setImageResource(R.drawable.shared_txt);
            } else if (type.equalsIgnoreCase("epub")) {
                iconView.setImageResource(R.drawable.shared_epub);
            }
            arrowView.setVisibility(View.GONE);
            FileBrowserState state = getItem().getState();
            // The imported flag is recomputed against the activity's book list on every bind and
            // stored in the state.
            Boolean imported = BookImportTask.isImported(file, FileBrowserActivity.getBookList());
            state.setImported(imported);
            // An imported file cannot stay selected: the box is hidden and both the view and the
            // state are unchecked, so a selection made before the import is dropped on the next
            // bind.
            if (imported) {
                importedView.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);
                checkBox.setChecked(false);
                state.setChecked(false);
            } else {
                checkBox.setVisibility(View.VISIBLE);
                importedView.setVisibility(View.GONE);
                checkBox.setChecked(state.isChecked());
            }
        }

        titleView.setText(title);
    }

}
