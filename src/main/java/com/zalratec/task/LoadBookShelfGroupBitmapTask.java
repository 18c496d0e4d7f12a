/*
 * Builds a bookshelf group cover bitmap: run delegates to loadGroupBitmap, which fetches the
 * group's books through the injected DAOs, reverses their order, and paints up to four covers into
 * a 2x2 grid on a white width-by-height canvas. Each cover comes from the first of three file
 * paths that decodes, or else from a drawable chosen by book type. loadGroupPictureForBitmap
 * places each cover by position 1 to 4 and then recycles it. Empty slots left by undrawn books get
 * a default cover, and drawFrame outlines the result. A failed or empty book query returns the
 * plain folder drawable instead.
 */
package com.zalratec.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.core.log.Logger;
import com.google.inject.Inject;
import com.yq.R;
import com.yq.base.BaseRoboAsyncTask;
import com.zalratec.db.BookDao;
import com.zalratec.db.BookGroupDao;
import com.app.model.Book2;
import com.app.util.PathUtil;
import text.DensityUtil;
import text.FileUtils3;

import java.io.FileInputStream;
import java.util.Collections;
import java.util.List;

/**
 * 负责加载书架分组封面
 */
public class LoadBookShelfGroupBitmapTask extends BaseRoboAsyncTask<Bitmap> {
    private final static String TAG = LoadBookShelfGroupBitmapTask.class.getSimpleName();
    private Context context;

    @Inject
    BookDao bookDao;
    @Inject
    BookGroupDao groupDao;
    /**
     * Height-to-width ratio of the cover; a width of 300 gives a height of 390.
     */
    private final float ratio = 1.3f;
    private int groupId, width, height; //分组id、书架分组封面的宽和高

    public LoadBookShelfGroupBitmapTask(Context context2, int groupId, int width) {
        super(context2);
        this.context = context2;
        this.groupId = groupId;
        this.width = width;
        // Rounds rather than truncates, so a width of 301 gives 391.3 and a height of 391.
        this.height = Math.round(width * ratio);
    }

    protected Bitmap loadGroupBitmap() throws java.lang.Exception {
        // Decoded up front as the fallback returned when the book query throws or yields no books.
        Bitmap fullCover = decodeResource(context, R.drawable.bookfolder);

        // Caps the grid at four slots, matching the four positions that loadGroupPictureForBitmap
        // handles.
        final int max_show_book_num = 4;
        List<Book2> bookList = null;
        try {
            bookList = bookDao.getBookList(groupId, groupDao.getAllBookGroupIdMap());
        } catch (Exception e) {
            return fullCover;
        }
        if (bookList == null || bookList.size() == 0) {
            return fullCover;
        }
        Bitmap finalBitmap = null;
        try {
            // Reverses the list in place, so the loop draws from its former end; a failure here is
            // only logged and the original order is kept.
            Collections.reverse(bookList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // RGB_565 has no alpha channel, so the white fill below is the background for every area
        // the covers leave bare, such as the margins.
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas mCanvas = new Canvas(createBitmap);
        mCanvas.drawColor(Color.WHITE);
        Paint photoPaint = createPhotoPaint();
        // i is the next grid position to fill and advances only when a cover is actually drawn, so
        // a book whose image is unusable leaves no gap in the grid while later books remain.
        int i = 1;
        for (Book2 book : bookList) {
            if (i > max_show_book_num) {
                break;
            }
            String fullCoverPath = PathUtil.getCoverPath(book);
            String autoSplitCoverPath = PathUtil.getBookCoverDir(book.getBookID()) + book.getBookID() + "jpgx";
            String compressCoverPath = PathUtil.getCompressCoverPath(book);
            String[] paths = new String[]{fullCoverPath, autoSplitCoverPath, compressCoverPath};
            Logger.e(TAG, "run()," + "=================" + book.getBookTitle() + "=================");
            Bitmap bitmap = null;
            // Tries the full cover, then the jpgx copy, then the compressed cover, stopping at the
            // first existing file that decodes to a non-null bitmap.
            for (int j = 0; j < 3; j++) {
                String path = paths[j];
                boolean exists = FileUtils3.fileExist(path);
                Logger.e(TAG, "run()," + "exists=" + exists + ",path=" + path);
                if (exists) {
                    try {
                        bitmap = decodeLocalPic(path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bitmap != null) {
                        break;
                    }
                }
            }

            // No file decoded, so a bundled cover for the book's format is used instead; PDF and
            // PDFV2 share one, and any other type gets the generic default.
            if (bitmap == null) {
                if (book.getBookType() == Book2.BookType.TXT) {
                    bitmap = decodeResource(context, R.drawable.cover_default_txt);
                } else if (book.getBookType() == Book2.BookType.EPUB) {
                    bitmap = decodeResource(context, R.drawable.cover_default_epub);
                } else if (book.getBookType() == Book2.BookType.PDF || book.getBookType() == Book2.BookType.PDFV2) {
                    bitmap = decodeResource(context, R.drawable.cover_default_pdf);
                } else if (book.getBookType() == Book2.BookType.EBK2) {
                    bitmap = decodeResource(context, R.drawable.cover_default_ebk2);
                } else if (book.getBookType() == Book2.BookType.UMD) {
                    bitmap = decodeResource(context, R.drawable.cover_default_umd);
                } else {
                    bitmap = decodeResource(context,
                            R.drawable.ic_book_default);
                }
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                loadGroupPictureForBitmap(mCanvas, bitmap, i, photoPaint);
                i++;
            }
        }
        // Padding only happens when some of the first books failed to draw. With three books and
        // one skipped, i is 3 and maxBookCount is 3, so slot 3 gets the default cover. With two
        // books both drawn, i is 3 but maxBookCount is 2, so nothing is added.
        int maxBookCount = Math.min(max_show_book_num, bookList.size());
        if (i < max_show_book_num) {
            // Decoded once but recycled after its first draw, so any later slot in this loop
            // relies on loadGroupPictureForBitmap decoding a fresh copy.
            Bitmap defaultBitmap = decodeResource(context, R.drawable.ic_book_default);
            for (int j = i; j <= (maxBookCount); j++) {
                loadGroupPictureForBitmap(mCanvas, defaultBitmap, j, photoPaint);
            }
        }
        // The frame is drawn last so its lines sit on top of the covers along the canvas edges.
        drawFrame(mCanvas);
        finalBitmap = createBitmap;
        return finalBitmap;
    }

    private Paint createPhotoPaint() {
        Paint p = new Paint();
        p.setDither(true);
        p.setFilterBitmap(true);
        return p;
    }


    /**
     * Draws four lines given as x0,y0,x1,y1 groups in pts: top, left, right, then bottom edge,
     * each with a 2-pixel stroke centred on the edge.
     */
    private void drawFrame(Canvas canvas) {
        float[] pts = {0.0f, 0.0f, width, 0.0f, 0.0f, 0.0f, 0.0f, height, width, 0.0f, width, height, 0.0f, height, width, height};
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#e5e5e5"));
        paint.setStrokeWidth(2);
        canvas.drawLines(pts, paint);
    }

    /**
     * src
     * 这个参数是截取bitmap的左上角和右下角坐标，可以认为是原始
     * 图片的裁切参数，若要显示bitmap全部内容，直接传入null
     * <p!/>
     * dst
     * 这个参数是要将bitmap画在canvas的什么位置，参数是一个矩形，
     * 四个点代表对应位置
     */
    private void loadGroupPictureForBitmap(Canvas canvas, Bitmap bmp1, int position, Paint photoPaint) {
        // A 4dp gap converted to pixels. Outer edges get the full margin and neighbouring slots
        // each give up half, so the gap between covers also equals one margin. With width 300,
        // height 390 and a margin of 8, slot 1 is (8, 8, 146, 191) and slot 4 is (154, 199, 292,
        // 382).
        int margin = DensityUtil.dip2px(getContext(), 4);
        int halfMargin = margin / 2;
        Rect rect = null;

        if (position == 1) {
            rect = new Rect(margin, margin, width / 2 - halfMargin,
                    height / 2 - halfMargin);
        } else if (position == 2) {
            rect = new Rect(width / 2 + halfMargin, margin, width
                    - margin, height / 2 - halfMargin);
        } else if (position == 3) {
            rect = new Rect(margin, height / 2 + halfMargin, width / 2
                    - halfMargin, height - margin);
        } else if (position == 4) {
            rect = new Rect(width / 2 + halfMargin,
                    height / 2 + halfMargin, width - margin, height - margin);
        }
        // A recycled bitmap cannot be drawn, so it is replaced with a freshly decoded default
        // cover.
        if (bmp1.isRecycled()) {
            bmp1 = decodeResource(context,
                    R.drawable.ic_book_default);
        }
        if (rect != null) {
            canvas.drawBitmap(bmp1, null, rect, photoPaint);
        }
        // Recycles the bitmap after drawing, even when a position outside 1 to 4 drew nothing, so
        // callers must not reuse a bitmap they passed in.
        bmp1.recycle();
    }


    /**
     * Returns null instead of throwing when the file cannot be opened or decoded, which lets the
     * caller move on to the next path.
     */
    private Bitmap decodeLocalPic(String url) {
        Bitmap bmp = null;
        try {
            bmp = BitmapFactory.decodeStream(new FileInputStream(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * Decodes a raw resource as RGB_565, two bytes per pixel, the same config as the composed
     * canvas.
     */
    private Bitmap decodeResource(Context ctx, int resourceId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        Bitmap bmp = BitmapFactory.decodeStream(
                ctx.getResources().openRawResource(resourceId), null, opt);
        return bmp;
    }

    /**
     * Overrides the base task's work method; delegating lets subclasses change the composition by
     * overriding loadGroupBitmap.
     */
    @Override
    protected Bitmap run() throws java.lang.Exception {
        return loadGroupBitmap();
    }

    public int getGroupId() {
        return groupId;
    }
}
