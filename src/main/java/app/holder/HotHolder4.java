/*
 * Binds a book card from a Book2 in a list holder, showing the title, author, a description, the
 * first tag and the category. onInitViews looks up the views and wires the read button, and
 * onBindItem fills the text. onRecycleItem resets the cover to a placeholder and hands the cover
 * URL to the image loader. A read-button click goes first to the model's ClickCallBack. Only when
 * that callback does not report it handled does the holder open the reader or the details screen
 * itself.
 */
package app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.Book2;
import com.app.model.HotModel;
import com.app.util.ImageLoaderUtil;
import com.yq.R;
import com.yq.activity.BookDetailsActivity;
import com.yq.activity.BookReadingActivityNew;
import com.yq.activity.MainActivity;

import text.StringUtils;

public class HotHolder4 extends HotHolderBase<Book2> implements View.OnClickListener {


    ImageView cover;
    TextView title;
    TextView author;
    TextView desc;
    TextView tagFirst;
    TextView categoryName;
    TextView readButton;

    boolean showCategory = true;


    @Override
    public void onInitViews(View view) {
        cover = (ImageView) view.findViewById(R.id.item_hot_4_iv);
        title = (TextView) view.findViewById(R.id.item_hot_4_title);
        author = (TextView) view.findViewById(R.id.item_hot_4_author);
        desc = (TextView) view.findViewById(R.id.item_hot_4_desc);
        tagFirst = (TextView) view.findViewById(R.id.item_book_list_tag_first);
        categoryName = (TextView) view.findViewById(R.id.item_book_list_category_name);

        readButton = (TextView) view.findViewById(R.id.item_cell_common_to_read_tv);
        // The read button may be absent from the layout, so it is null-checked. It is made visible
        // only when the card sits inside MainActivity, and otherwise it keeps its current
        // visibility.
        if (readButton != null) {
            readButton.setOnClickListener(this);

            if (getActivityFromView(readButton) instanceof MainActivity) {
                readButton.setVisibility(View.VISIBLE);
            }

        }
    }

    /***
     * 尝试通过给定的 view 获得其所在的 Activity.
     *
     * @param view View
     * @return Activity instance / null
     */
    public static android.app.Activity getActivityFromView(View view) {

        android.content.Context context = view.getContext();

        // Activity is itself a ContextWrapper, so the loop unwraps base contexts until it meets
        // one. If the chain reaches a context that is not a wrapper, null is returned.
        while (context instanceof android.content.ContextWrapper) {

            if (context instanceof android.app.Activity) {
                return (android.app.Activity) context;
            }

            context = ((android.content.ContextWrapper) context).getBaseContext();

        }

        return null;

    }

    @Override
    public void onClick(View view) {
        if (readButton == view) {
            Book2 b = getData();
            if (b != null) {
                boolean handled = false;
                HotModel.ClickCallBack ccb = hotModel.getCcb();
                try {
                    if (ccb != null) {
                        // The callback receives the model's stat value, the book, the position and
                        // this holder. Returning true skips the default navigation below.
                        handled = ccb.onReadBtnClick(hotModel.getStat(), b, getPosition(), this);
                    }
                } catch (Exception ex) {
                    // A throwing callback is printed and leaves handled false, so the default
                    // navigation still runs.
                    ex.printStackTrace();
                }
                if (!handled) {
                    // A readable book opens straight into the reader by ID. Any other book opens
                    // the details screen, with this class's simple name passed as the source.
                    if (b.canReading()) {
                        readButton.getContext().startActivity(BookReadingActivityNew
                                .createIntentByBookId3(
                                        readButton.getContext(), b.getBookID()));
                    } else {
                        readButton.getContext().startActivity(BookDetailsActivity
                                .createIntent(readButton.getContext(),
                                        b.getBookID(), b.getBookTitle(), HotHolder4.class.getSimpleName()));
                    }
                }
            }
        }
    }

    @Override
    public void onBindItem() {
        Book2 b = getData();
        title.setText(b.getBookTitle());
        author.setText(b.getBookAuthor());

        String bookIntro = b.getBookIntre();
        if (StringUtils.isNotEmpty(bookIntro)) {
            desc.setText(bookIntro);
        } else {
            // With no intro, the first segment of the split description is used. If there is no
            // segment, desc keeps whatever text it already had.
            String[] descSegs = b.splitBookDesc();
            if (descSegs != null && descSegs.length > 0) {
                desc.setText(descSegs[0]);
            }
        }

        String tags = b.getFirstTagFromTags();
        if (StringUtils.isNotEmpty(tags)) {
            tagFirst.setText(tags);
            if (tagFirst.getVisibility() != View.VISIBLE) {
                tagFirst.setVisibility(View.VISIBLE);
            }
        } else {
            tagFirst.setVisibility(View.GONE);
        }

        // When showCategory is false or the category is empty, the category label is hidden.
        if (showCategory) {
            String category = b.getCategoryName();
            if (StringUtils.isNotEmpty(category)) {
                this.categoryName.setText(category);
                if (this.categoryName.getVisibility() != View.VISIBLE) {
                    this.categoryName.setVisibility(View.VISIBLE);
                }
            } else {
                this.categoryName.setVisibility(View.GONE);
            }
        } else {
            this.categoryName.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRecycleItem() {
        Book2 b = getData();
        cover.setImageResource(R.drawable.ic_book_default);
        // The loader runs only for a cover URL that is non-null and not blank after trimming, and
        // otherwise the placeholder stays. If building the generic URL throws, imgUrl stays null
        // and is still passed to the loader with the book.
        if (null != b.getBookCoverURL() && b.getBookCoverURL().trim().length() != 0) {
            String imgUrl = null;
            try {
                imgUrl = b.getGenericBookCoverURL();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            ImageLoaderUtil.loadImage(imgUrl, b, cover);
        }
    }
}
