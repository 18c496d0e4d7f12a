/*
 * Binds a list row that shows either a Special or a BookCategory: title, description, an optional
 * tag, a second-line text and up to three covers. Views are looked up once in onInitViews, and
 * both onBindItem and onRefreshView rerun bindContent, which picks a branch by the data's runtime
 * type. Covers fill imageView3, imageView2 and imageView1 in that order. Book2 entries go through
 * bindBookCover and plain URL strings through bindUrlCover, then clearUnusedCovers resets the
 * remaining slots. The coverUrl field is shared by these three methods so that a URL equal to the
 * last one loaded is not loaded again.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yq.R;
import com.app.util.ImageLoaderUtil;
import com.app.model.Book2;
import com.app.model.Special;
import com.yq.ah.BaseHolder;
import bookdetail.BookCategory;
import app.net.CdnUrlUtil;
import text.StringUtils;

import java.util.List;

/**
 * 书单或分类条目，最多显示三张封面
 */
public class SpecialListHolder2 extends BaseHolder {

    private ImageView imageView2;
    private ImageView imageView1;
    private ImageView imageView3;

    private TextView tv_title;
    private TextView tv_desc;
    private TextView tv_author;
    private TextView tv_category;
    private TextView tv_fav;

    /**
     * Last URL handed to ImageLoaderUtil by bindBookCover or bindUrlCover. A cover load is skipped
     * only when its URL equals this non-empty value, and clearUnusedCovers sets it to null
     * whenever fewer than three slots were filled.
     */
    private String coverUrl;

    public SpecialListHolder2(View view, final Context context) {
        super(view, context);
    }

    @Override
    protected void onInitViews(View view) {
        // The first data entry goes to imageView3 (the large view), the second to imageView2
        // (middle) and the third to imageView1 (small), so the field numbers run opposite to the
        // fill order.
        imageView2 = (ImageView) find(R.id.item_book_special_new_middle_iv);
        imageView1 = (ImageView) find(R.id.item_book_special_new_small_iv);
        imageView3 = (ImageView) find(R.id.item_book_special_new_large_iv);
        tv_title = (TextView) find(R.id.item_book_special_new_title);
        tv_desc = (TextView) find(R.id.item_book_special_new_desc);
        tv_author = (TextView) find(R.id.item_book_special_new_author);
        tv_category = (TextView) find(R.id.item_book_special_new_category_tag);
        tv_fav = (TextView) find(R.id.item_book_special_new_category_order);

        //去除作者属性显示
        tv_author.setVisibility(View.GONE);

    }

    @Override
    protected void onBindItem() {
        bindContent();
    }

    @Override
    protected void onRecycleItem() {
    }

    @Override
    protected void onRefreshView() {
        bindContent();
    }

    @Override
    protected void onDestroy() {
    }

    private void bindContent() {
        // Null data returns before any view is touched, so the row keeps what it showed last. Data
        // of any type other than Special or BookCategory does the same.
        Object contentObj = getItem().getData();
        if(contentObj == null) {
            return;
        }
        if(contentObj instanceof Special) {
            Special special = (Special)contentObj;
            tv_title.setText(special.getSeriesName());
            tv_desc.setText(special.getSeriesDesc());
            //不显示一级鉴赏
            tv_category.setVisibility(View.GONE);

            //第二排显示收藏
            String textFav = special.getFavouritedNum() + "人收藏";
            tv_fav.setText(textFav);

            List<Book2> books = special.getBookInfos();
            if (books != null && books.size() > 0) {
                // Only the first three entries are shown, so 5 books give 3 covers. With fewer
                // than three, the extra slots are reset to the default cover.
                int len = books.size();
                if (books.size() < 3) {
                    len = books.size();
                } else {
                    len = 3;
                }

                for (int i = 0; i < len; i++) {
                    Book2 item = books.get(i);
                    if (i == 0) {
                        bindBookCover(item, imageView3);
                    }
                    if (i == 1) {
                        bindBookCover(item, imageView2);
                    }
                    if (i == 2) {
                        bindBookCover(item, imageView1);
                    }
                }
            }
            // Runs even when books is null or empty, passing 0 so all three slots get the default
            // cover. With 2 books it passes 2 and only imageView1 is reset.
            clearUnusedCovers(books == null ? 0 : Math.min(books.size(), 3));
        } else if(contentObj instanceof BookCategory) {
            BookCategory bookCategory = (BookCategory)contentObj;
            tv_title.setText(bookCategory.getName());
            tv_desc.setText(bookCategory.getDesc());

            //一级tag样式
            String tag = bookCategory.getTag();
            // Visibility is set on both paths because a recycled row may have had the tag hidden
            // earlier by a Special or by an empty tag.
            if (StringUtils.isEmpty(tag)) {
                tv_category.setVisibility(View.GONE);
            } else {
                tv_category.setText(tag);
                tv_category.setVisibility(View.VISIBLE);
            }

            //二级样式
            String orderDesc = bookCategory.getOrderDesc();
            if (StringUtils.isEmpty(orderDesc)) {
                tv_fav.setVisibility(View.GONE);
            } else {
                tv_fav.setText(orderDesc);
                tv_fav.setVisibility(View.VISIBLE);
            }

            //封面
            List<String> urls = bookCategory.getUrls();
            if (urls != null && urls.size() > 0) {
                int len = urls.size();
                if (urls.size() < 3) {
                    len = urls.size();
                } else {
                    len = 3;
                }

                for (int i = 0; i < len; i++) {
                    String url = urls.get(i);
                    if (i == 0) {
                        bindUrlCover(url, imageView3);
                    }
                    if (i == 1) {
                        bindUrlCover(url, imageView2);
                    }
                    if (i == 2) {
                        bindUrlCover(url, imageView1);
                    }
                }
            }
            clearUnusedCovers(urls == null ? 0 : Math.min(urls.size(), 3));
        }
    }

    private void clearUnusedCovers(int used) {
        // Each slot whose index is at or past used gets the default drawable: used 1 resets
        // imageView2 and imageView1, and used 0 resets all three. Nulling coverUrl keeps an
        // earlier URL from being carried into the next bind.
        if (used < 1) imageView3.setImageResource(R.drawable.ic_book_default);
        if (used < 2) imageView2.setImageResource(R.drawable.ic_book_default);
        if (used < 3) {
            imageView1.setImageResource(R.drawable.ic_book_default);
            coverUrl = null;
        }
    }

    /**
     * 书籍封面
     */
    private void bindBookCover(Book2 item, ImageView imageView) {
        // Any exception while reading the URL or starting the load is caught, and the slot shows
        // the default cover with coverUrl left as it was.
        try {
            String _url = item.getGenericBookCoverURL();
            //check 与当前url 是否相同?
            if (!(StringUtils.isEmpty(coverUrl)
                    || !coverUrl.equals(_url))) {
                // Reached only when coverUrl is non-empty and equals this URL, for example two
                // consecutive books with the same cover. The slot then keeps whatever image it
                // already had.
                return;
            }
            ImageLoaderUtil.loadImage(_url, item, imageView);
            // Updated only after loadImage returns, so a load that throws does not block a later
            // retry of the same URL.
            coverUrl = _url;
        } catch (Exception e) {
            imageView.setImageResource(R.drawable.ic_book_default);
        }
    }

    private void bindUrlCover(String url, ImageView imageView) {
        try {
            // The CDN-adjusted URL is the one compared with and stored in coverUrl, while the raw
            // url and the default drawable are also passed to loadImage.
            String _url = CdnUrlUtil.appendUrlForCDN(url);
            //check 与当前url 是否相同?
            if (!(StringUtils.isEmpty(coverUrl)
                    || !coverUrl.equals(_url))) {
                return;
            }
            ImageLoaderUtil.loadImage(_url, url, imageView, R.drawable.ic_book_default);
            coverUrl = _url;
        } catch (Exception e) {
            imageView.setImageResource(R.drawable.ic_book_default);
        }
    }
}
