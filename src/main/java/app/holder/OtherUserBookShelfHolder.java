/*
 * Binds a book item from another user's shelf to a cover image and a title. The title comes
 * straight from the item. The cover is loaded asynchronously by a BitmapLoadTask, either from a
 * cached file or from a CDN URL. When a load finishes, the result is checked against the item the
 * holder shows by then. The holder owns the displayed cover in coverBitmap and recycles it when
 * replaced, when a load fails, or when the item is recycled.
 */
package app.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import bookdetail.BookItem;
import com.core.log.Logger;
import com.core.sk.ui.adapter.AdapterItem;
import com.yq.R;
import com.yq.holder.BaseHolder2;
import com.app.util.PathUtil;
import com.yq.widget.ShelfTextView;
import app.net.CdnUrlUtil;
import app.image.BitmapLoadTask;
import text.StringUtils;

import java.io.File;

/**
 * 个人中心（他人的主页）个人书架
 */
public class OtherUserBookShelfHolder extends BaseHolder2 {
    private final String TAG = OtherUserBookShelfHolder.class.getSimpleName();
    private ImageView coverView;
    private ShelfTextView titleView;
    private Bitmap coverBitmap;
    /**
     * Target width handed to every cover load task started by this holder.
     */
    private final int imageWidth;

    public OtherUserBookShelfHolder(View view, Context context, int imageWidth) {
        super(view, context);
        this.imageWidth = imageWidth;
    }

    @Override
    protected void onInitViews(View view) {
        coverView = find(R.id.item_other_user_bf_iv);
        titleView = find(R.id.item_other_user_bf_title_and_author);
    }

    @Override
    protected void onBindItem() {
        if (getItem() == null) {
            return;
        }
        // Text and image are bound in separate try blocks so a failure in one still lets the other
        // run.
        try {
            bindText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            bindImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRecycleItem() {
        try {

            // The bitmap is detached from the view before it is recycled so the view never draws a
            // recycled bitmap.
            coverView.setImageBitmap(null);
            recycleBitmap(coverBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRefreshView() {
        if (getItem() == null) {
            return;
        }
        try {
            // A refresh only rebinds the title, leaving the current cover untouched.
            bindText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {

    }

    private void bindText() {
        // Prefixing with "" turns a null title into the text "null". Each extension is removed
        // wherever it appears, so "Novel.txt" becomes "Novel".
        String title = ("" + ((BookItem) getData()).getTitle()).replace(".epub", "").replace(".txt", "").replace(".pdf", "");
        titleView.setText(title);
    }

    private void bindImage() {
        BookItem bookItem = getData();
        String savePath = PathUtil.coverCacheDir + bookItem.getId() + "jpgx";
        File file = new File(savePath);
        // A non-empty cached file is loaded from savePath without a URL. Otherwise a CDN URL is
        // built from img, with savePath still passed. With neither, the default cover shows at
        // once.
        if (file.exists() && file.length() > 0) {
            loadImage(bookItem.getId(), "", savePath);
        } else if (StringUtils.isNotEmpty(bookItem.getImg())) {
            String coverUrl = CdnUrlUtil.appendUrlForCDN(bookItem.getImg());
            loadImage(bookItem.getId(), coverUrl, savePath);
        } else {
            coverView.setImageResource(R.drawable.ic_book_default);
        }
    }

    private void loadImage(String uuid, String url, String savePath) {
        BitmapLoadTask task = new BitmapLoadTask(getMyContext(), url, savePath) {
            @Override
            protected void onSuccess(Bitmap bitmap) throws Exception {
                //图片加载成功
                BookItem bookItem = getData();
                // The task's uuid is the item id set before execute. If the holder has been
                // rebound to another book while loading, the ids differ, and this late bitmap is
                // discarded.
                if (!getUuid().equalsIgnoreCase(bookItem.getId())) {
                    //若遭遇复用 由于加载是异步过程 可能导致图片显示错乱
                    recycleBitmap(bitmap);
                    //复用造成错乱 需要重新设置！！
                    coverView.setImageResource(R.drawable.ic_book_default);
                    return;
                }
                // The new bitmap is shown before the previous one is recycled, and coverBitmap
                // then takes ownership of the one on screen.
                coverView.setImageBitmap(bitmap);
                //销毁掉上一张图片的内存
                if (coverBitmap != null) {
                    recycleBitmap(coverBitmap);
                }
                coverBitmap = bitmap;
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                e.printStackTrace();
                Logger.e(TAG, "this.url=" + getUrl() + ",savePath=" + getSavePath() + ",book coverImage load Exception:", e);
                // The default cover replaces whatever was shown, and a held bitmap is recycled
                // first.
                if (coverBitmap != null) {
                    coverView.setImageBitmap(null);
                    recycleBitmap(coverBitmap);
                }
                coverView.setImageResource(R.drawable.ic_book_default);
            }
        };
        task.setUuid(uuid);
        task.setImageWidth(imageWidth);
        task.execute();
    }

    /**
     * Unchecked cast to whatever type the caller expects; a mismatch throws ClassCastException at
     * the call site, which the try blocks in onBindItem catch.
     */
    private <T extends AdapterItem> T getData() {
        return (T) getItem().getData();
    }

    /**
     * 强制回收bitmap
     */
    private void recycleBitmap(Bitmap bmp) {
        // The isRecycled check makes a second call on the same bitmap a no-op, for example after
        // onRecycleItem has already recycled coverBitmap.
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }
}
