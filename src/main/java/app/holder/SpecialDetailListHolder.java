/*
 * Fills a book row in a book collection detail list from a BookItem: onInitViews finds the views,
 * hides the check box and wires the optional read button, and onBindItem sets the text fields and
 * then the cover. bindText shows only the first tag and, when showCategoryName allows it, the
 * first category, and hides either view when there is nothing to show. A click on the read button
 * starts the reader for online books and opens the detail page for the rest. onRefreshView does
 * nothing, so changes to the data or to showCategoryName appear only at the next onBindItem.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.yq.R;
import com.yq.activity.BookDetailsActivity;
import com.yq.activity.BookReadingActivityNew;
import com.yq.ah.BaseHolder;
import com.app.util.ImageLoaderUtil;
import app.net.CdnUrlUtil;
import bookdetail.BookItem;
import text.StringUtils;

import java.util.List;
import text.DensityUtil;

/**
 * 书籍专辑详情holder
 *
 */
public class SpecialDetailListHolder extends BaseHolder implements View.OnClickListener {

    ImageView coverView;
    TextView titleView;
    TextView authorView;
    TextView descView;
    CheckBox checkBox;
    TextView tagView;
    TextView categoryView;
    TextView readButton;

    /**
     * Read by bindText on each bind; true unless setShowCategoryName changes it.
     */
    private boolean showCategoryName = true;

    /**
     * 设置是否显示书籍类型
     */
    public void setShowCategoryName(boolean showCategoryName) {
        this.showCategoryName = showCategoryName;
    }

    public SpecialDetailListHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    protected void onInitViews(View view) {
        coverView = find(R.id.item_book_list_iv);
        titleView = find(R.id.item_book_list_title);
        authorView = find(R.id.item_book_list_author);
        descView = find(R.id.item_book_list_desc);
        checkBox = find(R.id.item_book_list_cb);
        tagView = find(R.id.item_book_list_tag_first);
        categoryView = find(R.id.item_book_list_category_name);

        // 去掉选择框功能
        checkBox.setVisibility(View.GONE);

        readButton = find(R.id.item_cell_common_to_read_tv);
        // The read button may be missing from the inflated layout, so the click listener is only
        // attached when the lookup found it.
        if (readButton != null) {
            readButton.setOnClickListener(this);
        }
    }

    @Override
    protected void onBindItem() {
        bindText();
        bindImage();
    }

    @Override
    protected void onRecycleItem() {

    }

    @Override
    protected void onRefreshView() {

    }

    @Override
    protected void onDestroy() {

    }

    @Override
    public void onClick(View v) {
        if (v == readButton) {
            // The bound data is cast to BookItem; when there is no data the click does nothing.
            BookItem book = (BookItem) getItem().getData();
            if (book != null) {
                if (book.isOnLineBook()) { // 线上书
                    readButton.getContext().startActivity(
                            BookReadingActivityNew.createIntentByBookId3(readButton.getContext(),
                                    book.getId()));
                } else { // 非线上书籍进入详情页
                    // Passes the holder's simple class name as the last argument, along with the
                    // book id and title.
                    readButton.getContext().startActivity(BookDetailsActivity.createIntent(readButton.getContext(), book.getId(), book.getTitle(), SpecialDetailListHolder.class.getSimpleName()));
                }

            }
        }
    }

    private void bindText() {
        BookItem item = (BookItem) getItem().getData();
        titleView.setText(item.getTitle());
        authorView.setText(item.getAuthor());
        descView.setText(item.getDesc());

        // load tags
        String tag = "";
        List<String> tags = item.getTags();
        // A null or empty tag list leaves tag as the empty string, which hides the tag view below.
        if (tags != null && tags.size() > 0) {
            tag = tags.get(0);
        }
        if (StringUtils.isNotEmpty(tag)) {
            tagView.setText(tag);
            if (tagView.getVisibility() != View.VISIBLE) {
                tagView.setVisibility(View.VISIBLE);
            }
        } else {
            tagView.setVisibility(View.GONE);
        }

        // When showCategoryName is false the category view is hidden whatever categories the book
        // has.
        if (showCategoryName) {
            // load categorys
            String category = "";
            List<String> categorys = item.getCategories();
            if (categorys != null && categorys.size() > 0) {
                category = categorys.get(0);
            }

            if (StringUtils.isNotEmpty(category)) {
                categoryView.setText(category);
                if (categoryView.getVisibility() != View.VISIBLE) {
                    categoryView.setVisibility(View.VISIBLE);
                }
            } else {
                categoryView.setVisibility(View.GONE);
            }
        } else {
            categoryView.setVisibility(View.GONE);
        }
    }

    /**
     * Static, so the pixel size of 80dp is computed from the first holder's context on its first
     * bindImage and then shared by all instances.
     */
    private static int coverSizePx = 0;

    private void bindImage() {
        if (coverSizePx == 0) {
            coverSizePx = DensityUtil.dip2px(getMyContext(), 80F); // 80dp
        }

        Object data = getItem().getData();
        BookItem book = (BookItem) data;
        // A null or blank image path gets the default cover with no load request, and if starting
        // the load through the CDN URL throws, the same default drawable is set.
        if (book.getImg() == null || book.getImg().trim().length() == 0) {
            coverView.setImageResource(R.drawable.ic_book_default);
        } else {
            try {
                ImageLoaderUtil.loadImage(CdnUrlUtil.appendUrlForCDN(book.getImg()), book, coverView);
            } catch (Exception e) {
                coverView.setImageResource(R.drawable.ic_book_default);
            }
        }
    }

}
