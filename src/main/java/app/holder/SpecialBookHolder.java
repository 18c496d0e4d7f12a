/*
 * Binds a list row for either a Special series or a BookCategory: title, description, an order or
 * count line, an optional tag, and up to three covers placed large, middle and small by list
 * position. onBindItem and onRefreshView both run bindValue, which picks a branch by data type. It
 * binds each cover through one of two bindImage overloads, then calls clearUnusedCovers for the
 * slots left empty. The three slots share lastCoverUrl, so a load is skipped when its URL equals
 * the last one loaded by this holder.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.Book2;
import com.app.model.Special;
import com.app.util.ImageLoaderUtil;
import com.yq.R;
import bookdetail.BookCategory;
import app.net.CdnUrlUtil;
import text.StringUtils;

import java.util.List;

/**
 * 专题列表项Holder
 */
public class SpecialBookHolder extends BaseClassifyHolder {

    private TextView titleView;
    private TextView descView;
    private TextView authorView;
    private TextView categoryTagView;
    private TextView categoryOrderView;
    /**
     * Last cover URL loaded by either bindImage overload in any of the three slots. When it is
     * null or empty, the next cover always loads.
     */
    private String lastCoverUrl;
    private ImageView smallImageView;
    private ImageView middleImageView;
    private ImageView largeImageView;


    public SpecialBookHolder(View view, Context context) {
        super(view, context);
    }

    @Override
    protected void onInitViews(View view) {
        middleImageView = (ImageView) find(R.id.item_book_special_new_middle_iv);
        smallImageView = (ImageView) find(R.id.item_book_special_new_small_iv);
        largeImageView = (ImageView) find(R.id.item_book_special_new_large_iv);
        titleView = (TextView) find(R.id.item_book_special_new_title);
        descView = (TextView) find(R.id.item_book_special_new_desc);
        authorView = (TextView) find(R.id.item_book_special_new_author);
        categoryTagView = (TextView) find(R.id.item_book_special_new_category_tag);
        categoryOrderView = (TextView) find(R.id.item_book_special_new_category_order);
        // The author view is hidden here, and nothing in this class shows it again.
        authorView.setVisibility(View.GONE);
    }

    @Override
    protected void onBindItem() {
        bindValue();
    }

    @Override
    protected void onRecycleItem() {

    }

    @Override
    protected void onRefreshView() {
        bindValue();
    }

    @Override
    protected void onDestroy() {

    }

    /**
     * 绑定数据
     */
    private void bindValue() {
        Object object = getItem().getData();
        if (object instanceof Special) {
            Special special = (Special) object;
            titleView.setText(special.getSeriesName());
            descView.setText(special.getSeriesDesc());
            // The favourited count is shown with a fixed suffix, so 12 gives "12人收藏".
            String bookNum = special.getFavouritedNum() + "人收藏";
            categoryOrderView.setText(bookNum);
            categoryOrderView.setVisibility(View.VISIBLE);

            /**书籍封面**/
            List<Book2> bookList = special.getBookInfos();

            // A null or empty book list skips image binding, and the unused cover slots are
            // reset to the default cover below.
            if (bookList != null && bookList.size() > 0) {

                /**图片数量**/
                int num = 3;
                // Caps the covers at three: a list of 5 binds indexes 0 to 2, and a list of 2
                // binds only the large and middle views.
                if (bookList.size() < num) {
                    num = bookList.size();
                }
                /**绑定图片**/
                for (int i = 0; i < num; i++) {
                    Book2 b = bookList.get(i);
                    if (i == 0) {
                        bindImage(b, largeImageView);
                    }
                    if (i == 1) {
                        bindImage(b, middleImageView);
                    }
                    if (i == 2) {
                        bindImage(b, smallImageView);
                    }
                }

            }
            // Passes the count actually bound, so the remaining slots are reset: 2 books leave the
            // small view on the default cover, and a null list resets all three.
            clearUnusedCovers(bookList == null ? 0 : Math.min(bookList.size(), 3));
            this.categoryTagView.setVisibility(View.GONE);
        } else if (object instanceof BookCategory) {
            BookCategory bookCategory = (BookCategory) object;
            titleView.setText(bookCategory.getName());
            descView.setText(bookCategory.getDesc());
            // An empty tag or order text hides its view rather than leaving earlier text visible.
            if (StringUtils.isEmpty(bookCategory.getTag())) {
                this.categoryTagView.setVisibility(View.GONE);
            } else {
                this.categoryTagView.setText(bookCategory.getTag());
                this.categoryTagView.setVisibility(View.VISIBLE);
            }

            String orderDesc = bookCategory.getOrderDesc();
            if (StringUtils.isEmpty(orderDesc)) {
                categoryOrderView.setVisibility(View.GONE);
            } else {
                categoryOrderView.setText(orderDesc);
                categoryOrderView.setVisibility(View.VISIBLE);
            }

            /**绑定封面**/
            List<String> urls = bookCategory.getUrls();
            if (urls != null && urls.size() > 0) {
                /**图片数量**/
                int num = 3;
                if (urls.size() < num) {
                    num = urls.size();
                }

                for (int i = 0; i < num; i++) {
                    /**绑定图片**/
                    String url = urls.get(i);
                    if (i == 0) {
                        bindImage(url, largeImageView);
                    }
                    if (i == 1) {
                        bindImage(url, middleImageView);
                    }
                    if (i == 2) {
                        bindImage(url, smallImageView);
                    }


                }
            }
            // Uses the same cap as the loop above, so the reset matches the slots that were bound.
            clearUnusedCovers(urls == null ? 0 : Math.min(urls.size(), 3));
        }


    }

    /**
     * used is the number of leading slots filled (large, then middle, then small), and every slot
     * at or past that index gets the default cover. Clearing lastCoverUrl makes the next bind load
     * its first cover even when it matches the URL last loaded.
     */
    private void clearUnusedCovers(int used) {
        if (used < 1) largeImageView.setImageResource(R.drawable.ic_book_default);
        if (used < 2) middleImageView.setImageResource(R.drawable.ic_book_default);
        if (used < 3) {
            smallImageView.setImageResource(R.drawable.ic_book_default);
            lastCoverUrl = null;
        }
    }

    /**
     * 绑定图片数据
     */
    private void bindImage(Book2 book, ImageView iv) {
        try {
            String url = book.getGenericBookCoverURL();
            // Loads only when the URL differs from lastCoverUrl, and a null URL still loads if
            // lastCoverUrl is non-empty. lastCoverUrl is updated only after loadImage returns
            // without throwing, so an exception leaves it unchanged.
            if (StringUtils.isEmpty(lastCoverUrl) || !lastCoverUrl.equals(url)) {
                ImageLoaderUtil.loadImage(url, book, iv);
                lastCoverUrl = url;
            }
        } catch (Exception e) {
            iv.setImageResource(R.drawable.ic_book_default);
        }
    }

    /**
     * 绑定封面数据
     */
    private void bindImage(String url, ImageView iv) {
        try {
            // The comparison and lastCoverUrl use the CDN form. loadImage gets both the CDN URL
            // and the raw URL, plus the default cover drawable.
            String cdnUrl = CdnUrlUtil.appendUrlForCDN(url);
            if (StringUtils.isEmpty(lastCoverUrl) || !lastCoverUrl.equals(cdnUrl)) {
                ImageLoaderUtil.loadImage(cdnUrl, url, iv, R.drawable.ic_book_default);
                lastCoverUrl = cdnUrl;
            }
        } catch (Exception e) {
            iv.setImageResource(R.drawable.ic_book_default);
        }
    }
}
