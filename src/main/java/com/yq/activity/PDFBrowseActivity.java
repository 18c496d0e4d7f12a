/*
 * Opens a PDF book by finding its files, opening each as a PDF, and flattening their pages into
 * one list. It shows one ImageView row per page in a ListView. Rows render on demand through
 * renderPage, which keeps recent bitmaps, and a scroll listener keeps the "page/total" label in
 * step. Files that cannot be opened are skipped, and if no pages remain only a message is shown.
 * On close the shelf is told the book's index, and the documents are released.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.model.Book;
import com.app.model.Book2;
import com.app.util.PathUtil;
import com.core.log.ActionBarMenu;
import com.pelvivik.core.PDFContentProvider;
import com.youloft.natize.PDF;
import com.yq.R;
import com.yq.base.SupperActivity;
import com.yq.fragment.BookShelfFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;
import text.GsonHolder;
import text.StringUtils;

/**
 * Reads a PDF book from the shelf: its pages one under the other, each fitted to the screen
 * width, with the page number shown. An imported PDF is the file it was imported from; a
 * downloaded one is its book file, or a folder of one-page pieces (PDFContentProvider).
 */
public class PDFBrowseActivity extends SupperActivity {

    @InjectView(R.id.act_pdf_browse_lv)
    ListView pageList;
    @InjectView(R.id.act_pdf_browse_page_tv)
    TextView pageNumberView;

    private Book2 book;
    /** The opened documents: one file, or one per piece. */
    private final List<PDF> documents = new ArrayList<>();
    /** Page i of the book as (document, page in document). */
    private final List<int[]> pages = new ArrayList<>();
    /**
     * With no sizeOf override each entry counts as 1, so at most six page bitmaps are kept;
     * evicted pages are rendered again when scrolled back into view.
     */
    private final LruCache<Integer, Bitmap> bitmaps = new LruCache<Integer, Bitmap>(6);

    /** The intent that opens the PDF book. */
    public static Intent createIntent(Context ctx, Book2 book) {
        Intent intent = new Intent(ctx, PDFBrowseActivity.class);
        intent.putExtra("book", book);
        return intent;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        // Reads the extra itself instead of using book, so the title does not depend on onCreate
        // having run first.
        Book2 b = (Book2) getIntent().getSerializableExtra("book");
        return new ActionBarMenu(b == null ? "" : b.getBookTitle());
    }

    @Override
    protected int getContentView() {
        return R.layout.act_pdf_browse;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        book = (Book2) getIntent().getSerializableExtra("book");
        if (book == null) {
            finish();
            return;
        }
        for (String path : findFiles()) {
            try {
                // A file is kept only if isValid; an invalid or throwing file is skipped and the
                // rest still load.
                PDF pdf = new PDF(new File(path), 1);
                if (pdf.isValid()) {
                    for (int p = 0; p < pdf.getPageCount(); p++) {
                        // documents.size() before the add is the index this PDF will get; pieces
                        // of 3 and 2 pages give (0,0),(0,1),(0,2),(1,0),(1,1), so book page 3 is
                        // piece 1, page 0.
                        pages.add(new int[]{documents.size(), p});
                    }
                    documents.add(pdf);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With no pages, no adapter or scroll listener is set and the label carries the error
        // instead.
        if (pages.isEmpty()) {
            pageNumberView.setText("无法打开此PDF文件");
            return;
        }
        pageList.setAdapter(new PageAdapter());
        pageList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // first is the top visible row, so rows shown from index 4 of 10 pages read
                // "5/10".
                pageNumberView.setText((first + 1) + "/" + pages.size());
            }
        });
        pageNumberView.setText("1/" + pages.size());
    }

    /** The book's PDF files: the imported file, the book file, or its pieces in order. */
    private List<String> findFiles() {
        List<String> files = new ArrayList<>();
        // Order of preference: an existing imported file, then a book URL that is an existing
        // local file, then PathUtil's path as a single file or a folder of pieces.
        String imported = book.getTmpImportFilePath();
        if (StringUtils.isNotEmpty(imported) && new File(imported).isFile()) {
            files.add(imported);
            return files;
        }
        String url = book.getBookURL();
        if (StringUtils.isNotEmpty(url) && new File(url).isFile()) {
            files.add(url);
            return files;
        }
        File bookFile = new File(PathUtil.getBookFilePath(book));
        if (bookFile.isFile()) {
            files.add(bookFile.getAbsolutePath());
        } else if (bookFile.isDirectory()) {
            // A null answer leaves the list empty, and onCreate then shows the error.
            List<String> pieces = PDFContentProvider.getInstance().renderPDFPieces(asBook(book));
            if (pieces != null) {
                files.addAll(pieces);
            }
        }
        return files;
    }

    private static Book asBook(Book2 b) {
        // A Book2 that is not a Book is copied into one by a Gson round trip, which carries over
        // the fields the two share by JSON name.
        return b instanceof Book ? (Book) b : GsonHolder.getGson().fromJson(GsonHolder.getGson().toJson(b), Book.class);
    }

    /** Page {@code index} of the book, fitted to {@code width} pixels. */
    private Bitmap renderPage(int index, int width) {
        Bitmap cached = bitmaps.get(index);
        if (cached != null) {
            return cached;
        }
        int[] at = pages.get(index);
        PDF pdf = documents.get(at[0]);
        PDF.Size pageSize = new PDF.Size();
        pdf.getPageSize(at[1], pageSize);
        // A page with no size, or no width to fit, gives null and the row shows no image.
        if (pageSize.width <= 0 || pageSize.height <= 0 || width <= 0) {
            return null;
        }
        // A 600x800 page fitted to 1080 px gives scale 1.8, output 1080x1440, and round(1.8 *
        // 1000) = 1800 passed to renderPage.
        float scale = width / (float) pageSize.width;
        PDF.Size out = new PDF.Size(width, Math.round(pageSize.height * scale));
        int[] pixels = pdf.renderPage(at[1], Math.round(scale * 1000), 0, 0, 0, false, false, out);
        // The pixel array is read as ARGB_8888 rows of out.width pixels.
        Bitmap bitmap = Bitmap.createBitmap(pixels, out.width, out.height, Bitmap.Config.ARGB_8888);
        bitmaps.put(index, bitmap);
        return bitmap;
    }

    /** One row per page. */
    private class PageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object getItem(int position) {
            return pages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows reuse convertView when it is an ImageView; adjustViewBounds lets each row take
            // its bitmap's height.
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
            view.setAdjustViewBounds(true);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Before the list is laid out its width is 0, so the screen width is used instead.
            int width = parent.getWidth() > 0 ? parent.getWidth() : getResources().getDisplayMetrics().widthPixels;
            view.setImageBitmap(renderPage(position, width));
            return view;
        }
    }

    @Override
    protected void onDestroy() {
        // Sent only when a book was read; the index is -1 when the opener put no "book_index"
        // extra.
        if (book != null) {
            // The shelf brings the book it was opened from (its place on the shelf) up to date.
            BookShelfFragment.sendBookIndexEvent(book.getBookID(), getIntent().getIntExtra("book_index", -1), this);
        }
        super.onDestroy();
        // Bitmaps are evicted and each document released after the base teardown; clearing the
        // list keeps any document from being released twice.
        bitmaps.evictAll();
        for (PDF pdf : documents) {
            pdf.finalize();
        }
        documents.clear();
    }
}
