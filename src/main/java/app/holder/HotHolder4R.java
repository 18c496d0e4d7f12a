/*
 * Binds a book card from a Book2 inside a RecyclerView holder, showing the title, author,
 * description, first tag and category, plus a cover image and an optional read button. onInitViews
 * looks up the views once and wires the click listener. onBindItem then fills the text in
 * initJoinPoints and loads the cover in bindImage, both reading the item through getData3. On a
 * read-button click, the HotModel's ClickCallBack decides first. If it does not report the click
 * handled, the holder opens the reader for readable books and the details screen for all others.
 */
package app.holder;

import android.content.Context;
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

public class HotHolder4R extends HotRecyclerViewHolderBase<Book2> implements View.OnClickListener {
    public HotHolder4R(View itemView, Context mContext) {
        super(itemView, mContext);
    }


    ImageView cover;
    TextView title;
    TextView author;
    TextView desc;
    TextView tagFirst;
    TextView categoryName;
    TextView readButton;

    boolean showCategory = true;


    @Override
    protected void onInitViews(View view) {
        initView(view);
    }

    @Override
    protected void onBindItem() {
        // The text is bound before the cover load. Both steps read the current Book2 through
        // getData3, so an item must be set before onBindItem runs.
        initJoinPoints();
        bindImage();
    }

    @Override
    protected void onRecycleItem() {

    }

    @Override
    protected void onRefreshView() {

    }

    private void initView(View view) {
        cover = (ImageView) view.findViewById(R.id.item_hot_4_iv);
        title = (TextView) view.findViewById(R.id.item_hot_4_title);
        author = (TextView) view.findViewById(R.id.item_hot_4_author);
        desc = (TextView) view.findViewById(R.id.item_hot_4_desc);
        tagFirst = (TextView) view.findViewById(R.id.item_book_list_tag_first);
        categoryName = (TextView) view.findViewById(R.id.item_book_list_category_name);

        readButton = (TextView) view.findViewById(R.id.item_cell_common_to_read_tv);
        // The read button may be missing from the layout, so every use is null-checked. It becomes
        // visible only when the hosting Activity is MainActivity, and otherwise it keeps its
        // existing visibility.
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

        // Because Activity extends ContextWrapper, the loop peels base contexts until it finds an
        // Activity. It returns null once it reaches a context that is not a wrapper.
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
            Book2 b = getData3();
            if (b != null) {
                // The HotModel supplies both the click callback and the stat value that is passed
                // to it.
                HotModel df1 = getHotModel();
                boolean handled = false;
                HotModel.ClickCallBack ccb = df1.getCcb();
                try {
                    if (ccb != null) {
                        // The callback gets the stat, the book, the adapter position and this
                        // holder. A true result means it took over the click.
                        handled = ccb.onReadBtnClick(df1.getStat(), b, getPosition(), this);
                    }
                } catch (Exception ex) {
                    // A failure inside the callback is only printed, so handled stays false and
                    // the default navigation below still runs.
                    ex.printStackTrace();
                }
                if (!handled) {
                    // canReading decides the target. A readable book opens the reader by ID, and
                    // any other opens the details screen tagged with this class's simple name as
                    // the source.
                    if (b.canReading()) {
                        readButton.getContext().startActivity(BookReadingActivityNew
                                .createIntentByBookId3(
                                        readButton.getContext(), b.getBookID()));
                    } else {
                        readButton.getContext().startActivity(BookDetailsActivity
                                .createIntent(readButton.getContext(),
                                        b.getBookID(), b.getBookTitle(), HotHolder4R.class.getSimpleName()));
                    }
                }
            }
        }
    }

    private void initJoinPoints() {
        Book2 b = getData3();
        title.setText(b.getBookTitle());
        author.setText(b.getBookAuthor());

        String bookIntro = b.getBookIntre();
        if (StringUtils.isNotEmpty(bookIntro)) {
            desc.setText(bookIntro);
        } else {
            // Without an intro, the first segment of the split description fills desc. If there
            // are no segments, desc is left unchanged.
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

        // The category label is hidden when showCategory is false or the category is empty.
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

    private void bindImage() {
        Book2 b = getData3();

        // The placeholder is set before any load, so a null, empty or blank cover URL leaves it as
        // the final image.
        cover.setImageResource(R.drawable.ic_book_default);
        if (null != b.getBookCoverURL() && b.getBookCoverURL().trim().length() != 0) {
            String imgUrl = null;
            try {
                // If building the generic URL throws, the exception is printed and the loader
                // still receives a null URL together with the book.
                imgUrl = b.getGenericBookCoverURL();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            ImageLoaderUtil.loadImage(imgUrl, b, cover);
        }
    }
}
