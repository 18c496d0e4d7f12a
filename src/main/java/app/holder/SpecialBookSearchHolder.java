/*
 * Binds one row of a special search list whose data may be a Book, BookItem, BookGroup, BookClub,
 * TitleItem or EmptyModel. The type decides which of the title, author, arrow and add views show.
 * onBindItem sets text and visibility, bindImage picks a cover source for that type, and bindState
 * styles the add button from the item's state. Background cover tasks check that the holder still
 * shows the same book or group before taking their bitmap. The holder owns the last bitmap it
 * decoded in coverBitmap and recycles it when that bitmap is replaced or in onDestroy.
 */
package app.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.log.Logger;
import com.yq.R;
import com.yq.ah.BaseHolder;
import com.app.model.AdvertLocationItem;
import com.app.model.Book;
import com.app.model.BookClub;
import com.app.model.BookGroup;
import com.app.model.EmptyModel;
import com.app.model.TitleItem;
import com.zalratec.task.LoadBookShelfGroupBitmapTask;
import com.app.util.ImageLoaderUtil;
import com.app.util.PathUtil;

import app.image.BitmapLoadTask;
import app.net.CdnUrlUtil;
import bookdetail.BookItem;
import text.DensityUtil;
import text.StringUtils;

import java.io.File;

public class SpecialBookSearchHolder extends BaseHolder {

    /**
     * Tag used by Logger when a cover load fails.
     */
    private static final String TAG = SpecialBookSearchHolder.class.getSimpleName();

    private TextView titleView;
    private ImageView coverView;
    private TextView authorView;
    private ImageView addButton;
    private View arrowView;
    /**
     * Bitmap shown in coverView that this holder decoded itself. It is recycled when a newer one
     * replaces it and in onDestroy. Drawable resources set directly are not tracked here.
     */
    private Bitmap coverBitmap;
    private View dividerView;


    public SpecialBookSearchHolder(View view, Context context) {
        super(view, context);
    }

    @Override
    protected void onInitViews(View view) {
        coverView = (ImageView) this.find(R.id.item_special_search_lenovo_book_icon);
        titleView = (TextView) this.find(R.id.item_special_search_lenovo_title);
        arrowView = this.find(R.id.item_special_search_lenovo_book_arrow);
        authorView = (TextView) this.find(R.id.item_special_search_lenovo_book_author);
        addButton = (ImageView) this.find(R.id.item_special_search_lenovo_book_add);
        // dividerView is null-checked in onBindItem, so the layout may omit this view.
        dividerView = this.find(R.id.item_special_search_divider);
    }

    @Override
    protected void onBindItem() {
        // The data object alone chooses the branch. Types not listed leave the views as the
        // previous binding left them, apart from the divider and the add-button state below.
        Object obj = getItem().getData();

        // Book and BookItem rows show the author and the add button and hide the arrow. Group and
        // club rows do the reverse and show only the arrow.
        if (obj instanceof Book) {
            arrowView.setVisibility(View.GONE);
            authorView.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.VISIBLE);
            Book item = (Book) obj;
            titleView.setText(item.getBookTitle());
            authorView.setText(item.getBookAuthor());
            bindImage();
        } else if (obj instanceof BookItem) {
            arrowView.setVisibility(View.GONE);
            authorView.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.VISIBLE);
            BookItem item = (BookItem) obj;
            titleView.setText(item.getTitle());
            authorView.setText(item.getAuthor());
            bindImage();
        } else if (obj instanceof BookGroup) {
            arrowView.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.GONE);
            authorView.setVisibility(View.GONE);
            BookGroup item = (BookGroup) obj;
            titleView.setText(item.getGroupName());
            bindImage();
        } else if (obj instanceof TitleItem) {
            TitleItem title = (TitleItem) obj;
            titleView.setText(title.getStr());
        } else if (obj instanceof BookClub) {
            authorView.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
            arrowView.setVisibility(View.VISIBLE);
            BookClub bkClub = (BookClub) obj;
            titleView.setText(bkClub.getBookTitle());
            bindImage();
        }
        // The divider shows only for EmptyModel rows and is hidden for every other data type.
        if (dividerView != null) {
            if (obj instanceof EmptyModel) {
                dividerView.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.GONE);
            }
        }
        // bindState runs after the visibility changes above because it acts only when the add
        // button ended up visible.
        bindState();
    }


    @Override
    protected void onRecycleItem() {
    }

    @Override
    protected void onRefreshView() {
        // A refresh restyles only the add button; text and cover stay as the last bind left them.
        bindState();
    }

    @Override
    protected void onDestroy() {
        // Releases the decoded cover this holder still holds.
        recycleBitmap(coverBitmap);
    }

    /**
     * Wires the add button to dispatch a click with this row's position and picks its look from
     * the item state. A null state leaves the listener set but keeps the button's images as they
     * were. A non-null state is cast to ItemState: checked selects the added drawables, unchecked
     * the add-cross ones.
     */
    private void bindState() {
        if (addButton != null && addButton.getVisibility() == View.VISIBLE) {
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getItem().dispatchClick(v, getPosIndex());
                }
            });
            Object o = getItem().getState();
            if (o == null) {
                return;
            }
            ItemState status = (ItemState) o;
            if (status.isChecked()) {
                addButton.setBackgroundResource(R.drawable.sh_new_special_added_btn);
                addButton.setImageResource(R.drawable.ic_special_added);
            } else {
                addButton.setBackgroundResource(R.drawable.sh_new_special_btn);
                addButton.setImageResource(R.drawable.ic_add_cross);
            }
        }

    }

    /**
     * Chooses the cover source from the data type, reading getItem().getData() again rather than
     * taking it as a parameter.
     */
    private void bindImage() {
        if (getItem().getData() instanceof Book) {
            Book book2 = (Book) getItem().getData();
            String path = PathUtil.getBookFilePath(book2);
            File f = new File(path);
            // Prefer the cached cover, then the temporary one, then the remote URL
            if (f.exists() && f.length() > 0) {
                loadImage(book2.getBookID(), "", path);
                return;
            }
            // For example, if the cached file exists but has zero bytes, the first check fails. A
            // temp file with content is then loaded through a file: URL built from its absolute
            // path, still saving to the cached path.
            String tempPath = PathUtil.getBookTempPath(book2);
            File f2 = new File(tempPath);
            if (f2.exists() && f2.length() > 0) {
                loadImage(book2.getBookID(), "file:" + f2.getAbsolutePath(), path);
                return;
            }
            // Only downloaded or online books fall back to their remote cover URL. Other types get
            // a built-in cover chosen by type.
            if (book2.isDownloadBook() || book2.getBookType() == Book.BookType.ONLINE) {
                String coverPath = book2.getGenericBookCoverURL();
                if (StringUtils.isNotEmpty(coverPath)) {
                    loadImage(book2.getBookID(), coverPath, path);
                } else {
                    coverView.setImageResource(R.drawable.ic_book_default);
                }
            } else if (book2.getBookType() == Book.BookType.TXT || book2.getBookType() == Book.BookType.PDF) {
                setDefaultBookCover(book2);
            } else if (book2.getBookType() == Book.BookType.EPUB) {
                setDefaultBookCover(book2);
            } else {
                setDefaultBookCover(book2);
            }

        } else if (getItem().getData() instanceof BookItem) {
            BookItem bookItem = (BookItem) getItem().getData();
            String imagePath = bookItem.getImg();
            if (StringUtils.isEmpty(imagePath)) {
                coverView.setImageResource(R.drawable.ic_book_default);
            } else {
                // An exception from building the CDN URL or starting the load leaves the default
                // cover in place instead of failing the bind.
                try {
                    String coverUrl = CdnUrlUtil.appendUrlForCDN(imagePath);
                    ImageLoaderUtil.loadImage(coverUrl, bookItem, coverView);
                } catch (Exception e) {
                    coverView.setImageResource(R.drawable.ic_book_default);
                }
            }
        } else if (getItem().getData() instanceof BookGroup) {
            // The folder drawable shows at once and stays if the group task fails or its result is
            // discarded.
            coverView.setImageResource(R.drawable.bookfolder);
            BookGroup bookGroup = (BookGroup) getItem().getData();
            try {
                loadBitmapFromBookGroup(bookGroup);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (getItem().getData() instanceof BookClub) {
            BookClub bk = (BookClub) getItem().getData();
            String loadUrl = bk.getBookCoverURL();
            if (StringUtils.isEmpty(loadUrl)) {
                coverView.setImageResource(R.drawable.ic_book_default);
            } else {
                try {
                    loadUrl = CdnUrlUtil.appendUrlForCDN(loadUrl);
                    ImageLoaderUtil.loadImage(loadUrl, loadUrl, coverView, R.drawable.ic_book_default);
                } catch (Exception e) {
                    coverView.setImageResource(R.drawable.ic_book_default);
                }
            }

        }
    }

    /**
     * Starts a BitmapLoadTask for a Book cover and tags it with the book id as its uuid, so the
     * callbacks can tell whether this row still shows that book. bindImage passes the cached file
     * path as savePath in every call.
     */
    private void loadImage(String bookId, final String url, final String savePath) {
        BitmapLoadTask task = new BitmapLoadTask(getMyContext(), url, savePath) {
            @Override
            protected void onSuccess(Bitmap bitmap) throws Exception {
                // Holders are reused, so the data is read again at callback time rather than
                // captured when the task started.
                Object obj = getItem().getData();
                // The holder may have been rebound to another item while loading
                if (obj instanceof Book) {
                    Book item = (Book) obj;
                    if (!getUuid().equalsIgnoreCase(item.getBookID())) {
                        recycleBitmap(bitmap);
                        return;
                    }
                }
                if (obj instanceof AdvertLocationItem) {
                    AdvertLocationItem item = (AdvertLocationItem) obj;
                    if (!getUuid().equalsIgnoreCase(item.getCoverUrl())) {
                        recycleBitmap(bitmap);
                        return;
                    }

                }
                // A group row keeps the cover it shows, and the decoded bitmap is recycled.
                if (obj instanceof BookGroup) {
                    recycleBitmap(bitmap);
                } else if (obj instanceof Book || obj instanceof AdvertLocationItem) {
                    // The new bitmap is displayed before the old one is recycled, so the view is
                    // not left pointing at a recycled bitmap.
                    coverView.setImageBitmap(bitmap);
                    if (coverBitmap != null) {
                        recycleBitmap(coverBitmap);
                    }
                    coverBitmap = bitmap;

                } else {
                    recycleBitmap(bitmap);
                }
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                e.printStackTrace();
                Logger.e(TAG, "this.url=" + getUrl() + ",savePath=" + getSavePath() + ",book coverImage load Exception:", e);
                Object cur = getItem().getData();
                // A failure for a row that now shows another item, or a non-Book item, is ignored
                // so it cannot overwrite that row's cover.
                if (!(cur instanceof Book) || !getUuid().equalsIgnoreCase(((Book) cur).getBookID())) {
                    return;
                }
                // Detaches the owned bitmap from the view before recycling it, then shows the
                // default cover for the book's type.
                if (coverBitmap != null) {
                    coverView.setImageBitmap(null);
                    recycleBitmap(coverBitmap);
                }

                if (getItem().getData() instanceof Book) {
                    Book item = (Book) getItem().getData();
                    setDefaultBookCover(item);
                } else {
                    coverView.setImageResource(R.drawable.bookfolder);
                }
            }
        };
        // The uuid is set before execute so both callbacks compare against this book's id.
        task.setUuid(bookId);
        task.execute();
    }

    /**
     * Ignores null and already-recycled bitmaps, so the same reference can pass through here more
     * than once.
     */
    private void recycleBitmap(Bitmap bmp) {
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }

    /**
     * Loads a composite cover for a shelf group by its id, with the size given as 45 dip converted
     * to pixels by DensityUtil.dip2px. A null group does nothing and leaves the folder drawable
     * set by bindImage.
     */
    private void loadBitmapFromBookGroup(BookGroup bkGroup) {
        if (bkGroup == null) {
            return;
        }
        LoadBookShelfGroupBitmapTask bkGroupBitmapTask = new LoadBookShelfGroupBitmapTask(getMyContext(),
                bkGroup.getGroupId(), DensityUtil.dip2px(getMyContext(), 45f)) {

            @Override
            protected void onSuccess(Bitmap bmp) throws Exception {
                boolean loaded = false;
                // The superclass callback runs first. The group id is then compared with the
                // task's getGroupId() because the holder may have been rebound while loading.
                super.onSuccess(bmp);
                Object obj = getItem().getData();
                if (obj instanceof BookGroup) {
                    BookGroup bkGroup = (BookGroup) obj;
                    // Only the group this holder still shows may take the bitmap. Otherwise the
                    // result is recycled and the current cover kept.
                    if (bkGroup.getGroupId() == getGroupId()) {
                        coverView.setImageBitmap(bmp);
                        if (coverBitmap != null) {
                            recycleBitmap(coverBitmap);
                        }
                        coverBitmap = bmp;
                        loaded = true;
                    }
                }
                // A bitmap not handed to coverView is recycled here, whether the row changed type
                // or shows another group.
                if (!loaded) {
                    recycleBitmap(bmp);
                }
            }

            @Override
            protected boolean isOpened() {
                return false;
            }

        };
        bkGroupBitmapTask.execute();
    }

    /**
     * Maps a local book to a built-in cover. The DEFAULT id wins over any type, PDF and PDFV2
     * share one drawable, and types not listed get the folder image.
     */
    private void setDefaultBookCover(Book item) {
        if ("DEFAULT".equals(item.getBookID())) {
            coverView.setImageResource(R.drawable.bookshelf__add_book_view_bg);
        } else if (item.getBookType() == Book.BookType.TXT) {
            coverView.setImageResource(R.drawable.cover_default_txt);
        } else if (item.getBookType() == Book.BookType.EPUB) {
            coverView.setImageResource(R.drawable.cover_default_epub);
        } else if (item.getBookType() == Book.BookType.PDF) {
            coverView.setImageResource(R.drawable.cover_default_pdf);
        } else if (item.getBookType() == Book.BookType.PDFV2) {
            coverView.setImageResource(R.drawable.cover_default_pdf);
        } else if (item.getBookType() == Book.BookType.ONLINE) {
            coverView.setImageResource(R.drawable.ic_book_default);
        } else {
            coverView.setImageResource(R.drawable.bookfolder);
        }

    }
}
