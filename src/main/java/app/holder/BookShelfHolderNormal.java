/*
 * Binds one bookshelf grid cell to an adapter item that is a book, a book group or an advert
 * placement. Binding runs as two independent passes. The text pass sets the title, the reading
 * progress, the corner flag, the selection marks and the audio marker. The image pass picks a
 * cover source and either sets a drawable at once or starts an async bitmap task. The task
 * callbacks re-read the holder's current item and recycle any result meant for an item the cell no
 * longer shows, and coverBitmap holds the one decoded bitmap the holder owns, recycled when
 * replaced, on load failure or in onRecycleItem.
 */
package app.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.log.Logger;
import com.core.sk.ui.adapter.AdapterItem;
import com.yq.R;
import com.yq.ah.BaseHolder;
import com.pelvivik.core.ReadRecord;
import com.yq.fragment.BookShelfFragment;
import com.app.model.AdvertLocationItem;
import com.app.model.Book2;
import com.app.model.Book2.BookType;
import com.app.model.BookGroup;
import com.zalratec.task.LoadBookShelfGroupBitmapTaskNew;
import com.zalratec.task.ReadRecordAllListLoadTask;
import com.app.util.ImageLoaderUtil;
import com.app.util.PathUtil;
import com.app.util.UserManager;

import app.image.BitmapLoadTask;
import text.DensityUtil;
import text.StringUtils;

import java.io.File;
import java.util.Locale;

/**
 * 描述：默认视图holder
 */
public class BookShelfHolderNormal extends BaseHolder {

    private static final float PADDING_VERTICAL = 1.0F;
    /**
     * Static and shared by every instance; the constructor fills it only while it is still zero,
     * so it is computed once from the first holder's context.
     */
    private static int dividerPx = 0;
    /**
     * Log tag for the bind markers; it stays the bare class name until withTag adds a number.
     */
    private String tag = BookShelfHolderNormal.class.getSimpleName();

    /** Numbers this holder in its log lines, so the shelf's holders can be told apart; returns this. */
    public BookShelfHolderNormal withTag(String number) {
        tag = BookShelfHolderNormal.class.getSimpleName() + "_" + number;
        return this;
    }
    private ImageView coverView;
    private ImageView checkView;
    private TextView titleView;
    private  View editFlagView;
    private View tingFlagView;
    private TextView progressView;
    /**
     * Set only from async task results; each replacement recycles the previous bitmap, so the
     * holder keeps at most one live decoded cover.
     */
    private Bitmap coverBitmap;
    private ImageView updateFlagView;
    /**
     * Target width handed to both the group cover task and the single cover task.
     */
    private final int imageWidth;

    public BookShelfHolderNormal(View convertView, Context context, int imageWidth) {
        super(convertView, context);
        this.imageWidth = imageWidth;
        if (dividerPx == 0) {
            dividerPx = DensityUtil.dip2px(context, PADDING_VERTICAL);
        }
    }

    @Override
    protected void onInitViews(View view) {
        coverView = (ImageView) find(R.id.item_book_shelf_iv);
        checkView = (ImageView) find(R.id.item_book_shelf_checked);
        titleView = (TextView) find(R.id.item_book_shelf_title_and_author);
        progressView = (TextView) find(R.id.item_book_shelf_read_progress_tv);
        editFlagView = find(R.id.item_book_shelf_edit_bg_flag_tv);
        tingFlagView = find(R.id.item_book_shelf_flag_ting_tv);
        updateFlagView = (ImageView) find(R.id.item_book_shelf_update_flag);
    }

    @Override
    protected void onBindItem() {
        if (getItem() == null) {
            return;
        }

        // Text and image binding sit in separate try blocks, so an exception in one still lets the
        // other run; errors are only printed.
        try {
            bindText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Logger.e(tag, "====================start===================");
            bindImage2();
            Logger.e(tag, "====================end===================");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onRecycleItem() {
        try {
            // The view is cleared before the recycle so it never draws a recycled bitmap.
            // coverBitmap keeps its reference, but recycleBitmap skips recycled bitmaps, so a
            // later replacement does not recycle it twice.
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
        // A refresh rebinds the text only; the cover and any load still running are left alone.
        try {
            bindText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理右上角的最近读取、更新的角标
     */
    private int getIvFlagByBook(Book2 book) {
        if (System.currentTimeMillis() < 0) {
            System.out.println(System.currentTimeMillis());
        }

        // Flags are chosen in priority order: last read, then chapter update, then source "7" with
        // no read record; -1 hides the flag. A book that is both last read and updated shows only
        // the last-read flag.
        String bookID = book.getBookID();
        String lastReadBookId = UserManager.getLastReadBookId();
        // An empty or null last-read id matches no book; the id comparison ignores case.
        if (StringUtils.isNotEmpty(lastReadBookId) && lastReadBookId.equalsIgnoreCase(bookID)) {
            return R.drawable.icon_item_bf_flag_last_read;
        } else if (BookShelfFragment.hasChapterUpdate(book)) {
            return R.drawable.icon_item_bf_flag_update;
        } else {
            if ("7".equals(book.getFromSource())
                    && ReadRecordAllListLoadTask.getBookRecordMap(book.getBookID()) == null) {
                return R.drawable.icon_item_bf_flag_recommend;
            }
        }
        return -1;
    }

    private void bindText() {
        coverView.setVisibility(View.VISIBLE);
        if (getItem().getData() instanceof Book2) {
            {   // 显示选中
                showStatus();

                // 标题
                Book2 book2 = getData2();
                // The -1 sentinel from getIvFlagByBook hides the flag; any other value is a
                // drawable id.
                int redId = getIvFlagByBook(book2);
                if (redId == -1) {
                    updateFlagView.setVisibility(View.GONE);
                } else {
                    updateFlagView.setVisibility(View.VISIBLE);
                    updateFlagView.setImageResource(redId);
                }
                String bookTitle = "";
                try {
                    // Each extension is removed wherever it occurs, and backslashes become '#' so
                    // only the text after the last '#' is kept. Example: "dir\\book.txt" becomes
                    // "dir\\book", then "dir#book", then "book". A title that already contains '#'
                    // is cut the same way.
                    bookTitle = StringUtils.replaceTrim_R_N(book2.getBookTitle()).replace(".epub", "")
                            .replace(".txt", "").replace(".pdf", "").replace(".umd", "");
                    bookTitle = bookTitle.replace("\\", "#");
                    if (StringUtils.isNotEmpty(bookTitle) && bookTitle.contains("#")) {
                        bookTitle = bookTitle.substring(bookTitle.lastIndexOf("#") + 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                titleView.setText(bookTitle);

                // The unread text stays if the book has no read record or the lookup throws.
                String readPageString = "未读";
                try {
                    ReadRecord readRecord = ReadRecordAllListLoadTask.getBookRecordMap(book2.getBookID());
                    if (readRecord != null) {
                        readPageString = readRecord.getReadProgress();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty progress string from a record is also shown as the unread text, not as
                // an empty "读至:".
                if ("未读".equals(readPageString) || StringUtils.isEmpty(readPageString)) {
                    progressView.setText("未读");
                } else {
                    progressView.setText(String.format(Locale.getDefault(), "读至:%s", readPageString));
                }

            }

            // The DEFAULT entry hides every text view and marker and returns before the title is
            // made visible again; bindImage2 gives it a fixed cover.
            if ("DEFAULT".equals(((Book2) getData2()).getBookID())) {
                this.checkView.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                editFlagView.setVisibility(View.GONE);
                tingFlagView.setVisibility(View.GONE);
                return;
            }
            if (((Book2) getData2()).isMp3Book()) {
                // Visibility is read first so that setVisibility is called only on a real change.
                if (tingFlagView.getVisibility() != View.VISIBLE) {
                    tingFlagView.setVisibility(View.VISIBLE);
                }
            } else {
                if (tingFlagView.getVisibility() != View.GONE) {
                    tingFlagView.setVisibility(View.GONE);
                }
            }

        } else if (getItem().getData() instanceof BookGroup) {
            BookGroup bookGroup = getData2();
            showStatus();
            titleView.setText(bookGroup.getGroupName());
            // Example: a group holding 3 books shows "共3本".
            progressView.setText(String.format(Locale.getDefault(), "共%d本", bookGroup.getBookCount()));
            if (tingFlagView.getVisibility() != View.GONE) {
                tingFlagView.setVisibility(View.GONE);
            }
        }
        // Reached by non-DEFAULT books, by groups and by any other item type. It shows the title
        // again when this reused cell last displayed the DEFAULT entry.
        if (titleView.getVisibility() != View.VISIBLE) {
            titleView.setVisibility(View.VISIBLE);
        }
    }

    private void showStatus() {
        // With no state, the check and edit marks are hidden and the check image is not updated.
        BookShelfStatus state = (BookShelfStatus) getItem().getState();
        if (state == null) {
            checkView.setVisibility(View.GONE);
            editFlagView.setVisibility(View.GONE);
            return;
        }
        if (state.isEdit()) {
            if (checkView.getVisibility() != View.VISIBLE) {
                checkView.setVisibility(View.VISIBLE);
            }
            // Edit mode hides the corner flag; leaving edit mode does not bring it back here.
            updateFlagView.setVisibility(View.GONE);
            editFlagView.setVisibility(View.VISIBLE);
        } else {
            editFlagView.setVisibility(View.GONE);
            checkView.setVisibility(View.GONE);
        }
        // The check image is set even when checkView is hidden, so it is already correct when edit
        // mode shows it.
        if (state.isChecked()) {
            checkView.setImageResource(R.drawable.cb_book_shlef_checked);
        } else {
            checkView.setImageResource(R.drawable.cb_book_shlef_normal);
        }
    }

    private void bindImage2() {
        if (getItem().getData() instanceof Book2) {

            Book2 book2 = getData2();
            if ("DEFAULT".equals(book2.getBookID())) {
                // Resetting the background removes any background left from an earlier item in
                // this reused cell.
                coverView.setBackgroundResource(0);
                coverView.setImageResource(R.drawable.bookshelf__add_book_view_bg);
                Logger.e(tag, "bindImage(), default book");
                return;
            }

            String filePath1 = PathUtil.getCoverPath(book2);
            // Downloaded and online books always load from the network URL and never use the local
            // cover files below.
            if (book2.isDownloadBook() || book2.getBookType() == Book2.BookType.ONLINE) {
                // 加载网络url
                String url = book2.getGenericBookCoverURL();
                if (StringUtils.isNotEmpty(url)) {
                    Logger.e(tag, "bindImage(), 开始加载网络路径：" + url);
                    ImageLoaderUtil.loadImage(url, book2, coverView);
                } else {
                    Logger.e(tag, "bindImage(), 无路径~");
                    coverView.setImageResource(R.drawable.ic_book_default);
                }
                return;
            } else {
                File file1 = new File(filePath1);
                if (file1.exists() && file1.length() > 0) {
                    Logger.e(tag, "bindImage(), 文件已存在，filePath1=" + filePath1);
                    // A non-empty cover file at filePath1 is decoded with an empty first path.
                    loadImage2(book2.getBookID(), "", filePath1);
                } else {
                    String filePath2 = PathUtil.getOriginalCoverPath(book2);
                    File file2 = new File(filePath2);
                    if (file2.exists() && file2.length() > 0) {
                        Logger.e(tag, "bindImage(), 文件已存在，filePath2=" + filePath2);
                        // When only the other cover file exists, its absolute path is passed with
                        // a "file:" prefix, together with filePath1.
                        loadImage2(book2.getBookID(), "file:" + file2.getAbsolutePath(),
                                filePath1);
                    } else {
                        // All three branches call setDefaultBookCover and differ only in the log
                        // text.
                        if (book2.getBookType() == BookType.TXT || book2.getBookType() == BookType.PDF
                                || book2.getBookType() == BookType.EBK2 || book2.getBookType() == BookType.UMD) {
                            Logger.e(tag, "bindImage(), TXT or PDF or EBK2");
                            setDefaultBookCover(book2);
                        } else if (book2.getBookType() == BookType.EPUB) {
                            Logger.e(tag, "bindImage(), EPUB");
                            setDefaultBookCover(book2);
                        } else {
                            Logger.e(tag, "bindImage(), other");
                            setDefaultBookCover(book2);
                        }
                    }

                }
            }
        } else if (getItem().getData() instanceof BookGroup) {
            // The folder image stays as a placeholder until the group task delivers a bitmap or if
            // it fails.
            coverView.setBackgroundResource(0);
            coverView.setImageResource(R.drawable.bookfolder);
            // 加载封面 目录
            BookGroup bookg = getData2();
            try {
                Logger.e(tag, "bindImage(), 目录");
                loadBitmapFromBookGroup(bookg);
            } catch (Exception e) {

                e.printStackTrace();
            }

        } else if (getItem().getData() instanceof AdvertLocationItem) {
            AdvertLocationItem advertLocationItem = getData2();
            // 加载广告图片
            if (advertLocationItem.getImgResId() > 0) {
                Logger.e(tag, "bindImage(), 加载广告图片：本地资源");
                coverView.setImageResource(advertLocationItem.getImgResId());
            } else {
                String filePath1 = PathUtil.getAdCoverPath(advertLocationItem);

                File file1 = new File(filePath1);
                // 14400000 ms is 4 hours; an ad cover file older than that is deleted before the
                // URL load starts.
                if (file1.exists() && System.currentTimeMillis() - file1.lastModified() >= 14400000L) {
                    // 已存在，但数据过时
                    file1.delete();
                }
                Logger.e(tag, "bindImage(), 加载广告图片：" + advertLocationItem.getCoverUrl());
                ImageLoaderUtil.loadImage(advertLocationItem.getCoverUrl(), advertLocationItem, coverView);
            }

        }
    }

    private void setDefaultBookCover(Book2 book2) {
        // DEFAULT is handled here as well, because onException in loadImage2 also calls this
        // method.
        if ("DEFAULT".equals(book2.getBookID())) {
            coverView.setImageResource(R.drawable.bookshelf__add_book_view_bg);
            return;
        }
        if (book2.getBookType() == BookType.TXT) {
            coverView.setImageResource(R.drawable.cover_default_txt);
        } else if (book2.getBookType() == BookType.EPUB) {
            coverView.setImageResource(R.drawable.cover_default_epub);
        } else if (book2.getBookType() == BookType.PDF) {
            coverView.setImageResource(R.drawable.cover_default_pdf);
        } else if (book2.getBookType() == BookType.PDFV2) {
            coverView.setImageResource(R.drawable.cover_default_pdf);
        } else if (book2.getBookType() == BookType.ONLINE) {
            coverView.setImageResource(R.drawable.ic_book_default);
        } else if (book2.getBookType() == BookType.EBK2) {
            coverView.setImageResource(R.drawable.cover_default_ebk2);
        } else if (book2.getBookType() == BookType.UMD) {
            coverView.setImageResource(R.drawable.cover_default_umd);
        } else {
            // Any type not listed falls back to the folder image.
            coverView.setImageResource(R.drawable.bookfolder);
        }
    }

    private <T extends com.core.sk.ui.adapter.AdapterItem> T getData2() {
        // Unchecked cast whose type comes from the caller's target; callers test instanceof first,
        // otherwise a wrong target throws ClassCastException.
        return (T) getItem().getData();
    }

    /**
     * 循环使用期间，如果有未释放的图，则释放
     */
    private void recycleBitmap(Bitmap bmp) {
        // Null and already-recycled bitmaps are skipped, so repeated calls on the same bitmap do
        // nothing.
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }

    private void loadBitmapFromBookGroup(BookGroup bookGroup) {
        if (bookGroup == null) {
            return;
        }
        // A new task is built for each bind, with the group id and cell width; its success
        // callback passes the bitmap on to applyCover.
        new LoadBookShelfGroupBitmapTaskNew(
                getMyContext(), bookGroup.getGroupId(), imageWidth) {
            @Override
            protected void onSuccess(Bitmap result) throws Exception {
                applyCover(result);
            }

            protected void applyCover(Bitmap bmp) throws Exception {
                // The base success handling runs before the bitmap is checked against the cell.
                super.onSuccess(bmp);
                //判断请求数据源是否相同
                boolean isEqualsDataSource = false;
                {
                    Object object = getData2();
                    if (object instanceof BookGroup) {
                        BookGroup book = (BookGroup) object;
                        // The bitmap is kept only if the cell still shows a group with the id this
                        // task was started for.
                        if (book.getGroupId() == getGroupId()) {
                            isEqualsDataSource = true;
                            // The new bitmap is put on the view before the old one is recycled, so
                            // the view never holds a recycled bitmap.
                            coverView.setImageBitmap(bmp);
                            if (coverBitmap != null) {
                                recycleBitmap(coverBitmap);
                            }
                            coverBitmap = bmp;
                        }
                    }
                }
                // On a mismatch, the newly loaded bitmap is recycled and the current item's cover
                // is left as it is.
                if (!isEqualsDataSource) {
                    recycleBitmap(bmp);
                }

            }

            @Override
            protected boolean isOpened() {
                return false;
            }
        }.execute();
    }

    private void loadImage2(final String bookId, final String orgPath,
                            final String filePath) {
        // The task receives orgPath and filePath; on failure its getUrl and getSavePath values are
        // logged.
        BitmapLoadTask bitmapActionTask = new BitmapLoadTask(getMyContext(), orgPath, filePath) {

            @Override
            protected void onSuccess(Bitmap t) throws Exception {
                if (getData2() instanceof Book2) {
                    Book2 book2 = getData2();
                    // The uuid was set to the book ID when the task started. If the holder has
                    // since been rebound to another book, the decoded bitmap is recycled and the
                    // current cover is left as it is, so no wrong cover appears on a reused row.
                    if (!getUuid().equalsIgnoreCase(book2.getBookID())) {
                        recycleBitmap(t);
                        return;
                    }
                }
                if (getData2() instanceof AdvertLocationItem) {
                    AdvertLocationItem advertLocationItem = getData2();
                    if (!getUuid().equalsIgnoreCase(advertLocationItem.getCoverUrl())) {
                        recycleBitmap(t);
                        return;
                    }
                }

                // If the cell now shows a group, a book cover result is always dropped.
                if (getData2() instanceof BookGroup) {
                    recycleBitmap(t);
                    return;
                }
                // Reached for a book whose id still matches, for an advert whose cover URL matches
                // the uuid, and for any other item type.
                coverView.setImageBitmap(t);
                if (coverBitmap != null) {
                    recycleBitmap(coverBitmap);
                }

                coverBitmap = t;

            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                e.printStackTrace();
                Logger.e(tag, "this.url=" + getUrl() + ",savePath=" + getSavePath() + ",book coverImage load Exception:", e);
                // The current cover is cleared from the view before it is recycled. The reference
                // is kept, which recycleBitmap tolerates.
                if (coverBitmap != null) {
                    // 如果coverView有图片 则reset
                    coverView.setImageBitmap(null);
                    recycleBitmap(coverBitmap);
                }


                // A book falls back to its type's default cover; any other item type gets the
                // folder image.
                if (((AdapterItem) getItem().getData()) instanceof Book2) {
                    Book2 item = (Book2) getItem().getData();
                    setDefaultBookCover(item);
                } else {
                    coverView.setImageResource(R.drawable.bookfolder);
                }

            }

        };
        // The uuid must be set before execute, because onSuccess compares it with the item bound
        // when the result arrives.
        bitmapActionTask.setUuid(bookId);
        bitmapActionTask.setImageWidth(imageWidth);
        bitmapActionTask.execute();
    }

}
