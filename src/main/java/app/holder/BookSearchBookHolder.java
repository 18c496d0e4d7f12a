/*
 * Binds a Book2 row in search suggestions: the title with the last keyword highlighted, a cover
 * image, and a click handler on the read view. Binding runs text first, then image. The cover is
 * first set to a type-based default and is replaced by a remote load only when the book has a
 * cover URL. Clicking opens the book's details and, when the holder's context is the search
 * activity, logs an analytics event and stores a click track in the stat database.
 */
package app.holder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.stat.SF;
import app.stat.StatUploadHelper;
import app.stat2.ActionType;
import app.stat2.StatPage;
import com.yq.R;
import com.yq.activity.BookDetailsActivity;
import com.yq.activity.BookSearchActivity;
import com.yq.ah.BaseHolder;
import com.app.model.AppContast;
import com.app.model.Book2;
import com.app.model.Book2.BookType;
import com.app.util.Analytics;
import com.app.util.ImageLoaderUtil;
import com.app.util.SpannableStringUtil;
import text.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class BookSearchBookHolder extends BaseHolder {
    ImageView coverView;
    TextView bookTitleView;
    TextView bookReadView;
    public BookSearchBookHolder(View itemView,Context context) {
        super(itemView,context);
    }
    @Override
    protected void onInitViews(View view)  {
        coverView = (ImageView) find(R.id.item_book_search_lenovo_bf_icon);
        bookTitleView = (TextView) find(R.id.item_book_search_lenovo_bf_title);
        bookReadView = (TextView) find(R.id.item_book_search_lenovo_bf_read);
    }

    @Override
    protected void onBindItem() {
        bindText();
        bindImage();
    }
    private void bindText(){
        Object itemData = getItem().getData();
        if(itemData instanceof Book2){
            final Book2 book = (Book2) itemData;
            // The plain title is overwritten two lines later by the highlighted version.
            bookTitleView.setText(book.getBookTitle());
            SpannableStringBuilder result = SpannableStringUtil.setTvSpanTextColor(book.getBookTitle(),
                    BookSearchActivity .getLastKeyword(), AppContast.MAIN_THEME_COLOR);
            bookTitleView.setText(result);
            // A new listener is set on each bind and captures the book bound at that moment, so a
            // recycled row opens its current book.
            bookReadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BookDetailsActivity.open(book,getMyContext(), SF.createNull());
                    // Opening details happens for any context; only the logging below needs the
                    // search activity, which supplies createTrack and the search parameters.
                    if(getMyContext() instanceof BookSearchActivity){
                        BookSearchActivity activity = (BookSearchActivity) getMyContext();
                        Map<String,Object> params = new HashMap<>();
                        params.put("book_id",book.getBookID());
                        // Imported books are reported by their title
                        if (book.isImportedBook()) {
                            // Putting the same key again replaces the ID, so the map holds a
                            // single book_id entry.
                            params.put("book_id",book.getBookTitle());
                        }
                        Analytics.onEvent("Search_Think_Local_Click", book.getBookTitle());
                        StatUploadHelper.addToDB(activity.createTrack(ActionType.click, StatPage.shou_suo_lian_xiang.name(),"本地书架_item", params, activity.getSearchParams()));
                    }
                }
            });
        }
    }
    private void bindImage(){
        Object itemData = getItem().getData();
        if(itemData instanceof Book2){
            Book2 book = (Book2) itemData;
            setDefaultBookCover(book);
            // With no cover URL, the type default chosen just above stays in place.
            if(StringUtils.isEmpty(book.getBookCoverURL())){
                return;
            }
            String url = null;
            try {
                url = book.getGenericBookCoverURL();
            } catch (Exception e) {
                e.printStackTrace();
            }
            ImageLoaderUtil.loadImage(url,book,coverView);
        }
    }

    /**
     * TXT, EBK2 and UMD share the text cover, and PDF and PDFV2 share the PDF cover. Any unlisted
     * type falls to the folder image, including null, since only == comparisons are used.
     */
    private void setDefaultBookCover(Book2 item) {
        if (item.getBookType() == BookType.TXT) {
            coverView.setImageResource(R.drawable.cover_default_txt);
        } else if (item.getBookType() == BookType.EPUB) {
            coverView.setImageResource(R.drawable.cover_default_epub);
        } else if (item.getBookType() == BookType.PDF) {
            coverView.setImageResource(R.drawable.cover_default_pdf);
        } else if (item.getBookType() == BookType.PDFV2) {
            coverView.setImageResource(R.drawable.cover_default_pdf);
        } else if (item.getBookType() == BookType.ONLINE) {
            coverView.setImageResource(R.drawable.ic_book_default);
        } else if (item.getBookType() == BookType.EBK2) {
            coverView.setImageResource(R.drawable.cover_default_txt);
        } else if(item.getBookType() == BookType.UMD){
            coverView.setImageResource(R.drawable.cover_default_txt);
        }else {
            coverView.setImageResource(R.drawable.bookfolder);
        }

    }
    @Override
    protected void onRecycleItem() {
    }
    /**
     * Unlike the other search holders, refresh does not rebind, so text and cover change only
     * through onBindItem.
     */
    @Override
    protected void onRefreshView() {
    }
    @Override
    protected void onDestroy() {

    }

}
