/*
 * Binds a BookItem and its list state into one book row: onBindItem fills the text and the cover,
 * and onRefreshView refills only the text. Both read the data and the state from getItem(). The
 * state decides the layout. A BookListStatusFind state shows up to three tags, each coloured by
 * whether it appears in the state's comma separated tag string. Any other state shows the first
 * tag and the first category, and a BookListStatus state can also reveal a checkbox or a db flag.
 * Checkbox changes are written back into the BookListStatus and dispatched as a click with
 * posIndex, and the read button opens either the reader or the details screen.
 */
package app.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.yq.R;
import com.yq.activity.BookDetailsActivity;
import com.yq.activity.BookReadingActivityNew;
import com.yq.ah.BaseHolder;
import com.app.util.ImageLoaderUtil;

import app.net.CdnUrlUtil;
import bookdetail.BookItem;
import text.DensityUtil;
import text.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookListHolder extends BaseHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /** The source the details page is told it was opened from. */
    private static final String TAG = BookListHolder.class.getSimpleName();
    ImageView coverImage;
    TextView titleView;
    TextView authorView;
    TextView descView;
    TextView categoryOrderView;
    TextView categoryNameView;
    TextView ivFlagView;

    private CheckBox checkBox;
    private ImageView dbFlagView;
    TextView tagFirstView;
    TextView readButton;

    /**
     * Read only in bindText; when false, the category label is hidden in the normal (non find)
     * layout.
     */
    private boolean showCategoryName = true;
    /**
     * Applied to ivFlagView in bindImage, and only when the book has a non-blank cover URL.
     */
    private boolean showIvFlag = false;

    public BookListHolder(View view, Context context) {
        super(view, context);
    }

    @Override
    protected void onInitViews(View view) {
        coverImage = (ImageView) find(R.id.item_book_list_iv);
        ivFlagView = (TextView) find(R.id.item_book_list_iv_flag);
        titleView = (TextView) find(R.id.item_book_list_title);
        authorView = (TextView) find(R.id.item_book_list_author);
        descView = (TextView) find(R.id.item_book_list_desc);
        tagFirstView = (TextView) find(R.id.item_book_list_tag_first);
        categoryNameView = (TextView) find(R.id.item_book_list_category_name);
        categoryOrderView = (TextView) find(R.id.item_book_list_category_order);
        checkBox = (CheckBox) find(R.id.item_book_list_cb);
        // Registered once here; bindText detaches and re-attaches it around setChecked.
        checkBox.setOnCheckedChangeListener(this);
        dbFlagView = (ImageView) find(R.id.item_book_list_db_iv_flag);
        // Hidden once when the views are created; nothing in this holder shows it again.
        View ratingBarView =find(R.id.item_book_list_rating_bar);
        ratingBarView.setVisibility(View.GONE);
        readButton = (TextView) find(R.id.item_cell_common_to_read_tv);
        // The layout may not contain the read button, so the listener is set only when the view
        // was found.
        if (readButton != null) {
            readButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == readButton) {
            Object obj = getItem().getData();
            if (obj instanceof BookItem) {
                BookItem info = (BookItem) obj;
                // Online books open straight into the reader by id; other books go to the details
                // page, which also receives the title and TAG.
                if (info.isOnLineBook()) {
                    readButton.getContext().startActivity(
                            BookReadingActivityNew.createIntentByBookId3(readButton.getContext(),
                                    info.getId()));
                } else {
                    readButton.getContext().startActivity(
                            BookDetailsActivity.createIntent(readButton.getContext(), info.getId(),
                                    info.getTitle(), TAG));
                }
            }
        }
    }

    /**
     * Takes effect the next time bindImage runs, that is on the next onBindItem.
     */
    public void setShowIvFlag(boolean showIvFlag) {
        this.showIvFlag = showIvFlag;
    }

    @Override
    protected void onBindItem() {
        // Both binders read getItem().getData() on their own and do nothing with data that is not
        // a BookItem.
        bindText();
        bindImage();
    }

    @Override
    protected void onRecycleItem() {
    }

    @Override
    protected void onRefreshView() {
        // Refresh re-applies only text and state, so a state change such as a toggled checkbox
        // does not reload the cover.
        bindText();
    }

    @Override
    protected void onDestroy() {
    }

    private void bindText() {
        Object mObject = getItem().getData();
        if (mObject instanceof BookItem) {
            BookItem info = (BookItem) mObject;

            titleView.setText(info.getTitle());
            String author = "";
            if (info.getAuthor() != null && info.getAuthor().trim().length() > 0) {
                author += info.getAuthor();
            }
            // A null or blank author becomes an empty string, which clears an author left from an
            // earlier binding of this reused view.
            authorView.setText(author, TextView.BufferType.EDITABLE);
            descView.setText(info.getDesc());
            List<String> tags = info.getTags();
            // In find mode handFindUIByTags handles the tag views and the method returns here, so
            // the checkbox and db flag code below is not run for that state.
            if (getItem().getState() instanceof BookListStatusFind) {
                handFindUIByTags(tags);
                return;
            } else {
                String tag = "";
                // Only the first tag is shown; a null or empty list, or an empty first tag, hides
                // the view.
                if (tags != null && tags.size() > 0) {
                    tag = tags.get(0);
                }
                if (StringUtils.isNotEmpty(tag)) {
                    tagFirstView.setText(tag);
                    if (tagFirstView.getVisibility() != View.VISIBLE) {
                        tagFirstView.setVisibility(View.VISIBLE);
                    }
                } else {
                    tagFirstView.setVisibility(View.GONE);
                }
                if (showCategoryName) {
                    tag = "";
                    List<String> categoriesTags = info.getCategories();
                    if (categoriesTags != null && categoriesTags.size() > 0) {
                        tag = categoriesTags.get(0);
                    }
                    if (StringUtils.isNotEmpty(tag)) {
                        categoryNameView.setText(tag);
                        if (categoryNameView.getVisibility() != View.VISIBLE) {
                            categoryNameView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        categoryNameView.setVisibility(View.GONE);
                    }
                } else {
                    categoryNameView.setVisibility(View.GONE);
                }
            }
        }

        // Both indicators are hidden first so a reused row does not keep one from another item;
        // then at most one is shown, and the checkbox takes priority over the db flag.
        checkBox.setVisibility(View.GONE);
        dbFlagView.setVisibility(View.GONE);
        
        Object obj = getItem().getState();
        if (obj == null) {
            return;
        }
        if (obj instanceof BookListStatus) {
            BookListStatus status = (BookListStatus) obj;
            if (status.isShowCheckbox()) {
                checkBox.setVisibility(View.VISIBLE);
                // The listener set in onInitViews is detached while the state is set, so binding
                // a reused view does not fire onCheckedChanged or forward a view click.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(status.isChecked());
                checkBox.setOnCheckedChangeListener(this);
            } else if (status.isShowDb()) {
                dbFlagView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void handFindUIByTags(List<String> tags) {
        // A null map, which comes from an empty status tag, is replaced by an empty one, so every
        // tag is then drawn in the grey colour.
        Map<String, String> map = getKeyMapByStr(((BookListStatusFind) getItem().getState()).getTag());
        if (map == null) {
            map = new HashMap<String, String>();
        }
        if (tags == null || tags.size() == 0) {
            tagFirstView.setVisibility(View.GONE);
            categoryNameView.setVisibility(View.GONE);
            categoryOrderView.setVisibility(View.GONE);
            return;
        }
        // At most three tags are shown, and size decides how many of the three views become
        // visible; for example, five tags show only the first three.
        int size = Math.min(tags.size(), 3);
        // Tags found in the status tag list are highlighted, the others are shown in grey
        int color = -30667;
        int color2 = -30667;
        if (size == 1) {
            tagFirstView.setVisibility(View.VISIBLE);
            categoryNameView.setVisibility(View.GONE);
            categoryOrderView.setVisibility(View.GONE);
            tagFirstView.setText(tags.get(0));
            if (!map.containsKey(tags.get(0))) {
                color = -4342339;
            }
            tagFirstView.setTextColor(color);
            tagFirstView.setBackgroundDrawable(getBackGroundDrawable(color));
        } else if (size == 2) {
            tagFirstView.setVisibility(View.VISIBLE);
            categoryNameView.setVisibility(View.VISIBLE);
            categoryOrderView.setVisibility(View.GONE);
            tagFirstView.setText(tags.get(0));
            categoryNameView.setText(tags.get(1));
            if (!map.containsKey(tags.get(0))) {
                color = -4342339;
            }
            tagFirstView.setTextColor(color);
            tagFirstView.setBackgroundDrawable(getBackGroundDrawable(color));
            if (!map.containsKey(tags.get(1))) {
                color2 = -4342339;
            }
            categoryNameView.setTextColor(color2);
            categoryNameView.setBackgroundDrawable(getBackGroundDrawable(color2));
        } else {
            tagFirstView.setVisibility(View.VISIBLE);
            categoryNameView.setVisibility(View.VISIBLE);
            categoryOrderView.setVisibility(View.VISIBLE);
            tagFirstView.setText(tags.get(0));
            categoryNameView.setText(tags.get(1));
            categoryOrderView.setText(tags.get(2));
            // For example, with status tag "a,b" and tags [a, c, b], the first and third views
            // keep the highlight colour and the second turns grey.
            if (!map.containsKey(tags.get(0))) {
                color = -4342339;
            }
            tagFirstView.setTextColor(color);
            tagFirstView.setBackgroundDrawable(getBackGroundDrawable(color));
            // color may already hold the grey value from the first tag, so it is reset before the
            // second tag is judged; color2 is still unchanged and serves the third.
            color = -30667;
            if (!map.containsKey(tags.get(1))) {
                color = -4342339;
            }
            categoryNameView.setTextColor(color);
            categoryNameView.setBackgroundDrawable(getBackGroundDrawable(color));
            if (!map.containsKey(tags.get(2))) {
                color2 = -4342339;
            }
            categoryOrderView.setTextColor(color2);
            categoryOrderView.setBackgroundDrawable(getBackGroundDrawable(color2));
        }
    }

    /**
     * Builds the outlined chip behind a tag. It uses a 1 pixel stroke in the given colour value (a
     * colour int as passed by handFindUIByTags, not a resource id), 2dp corners converted to
     * pixels, and a fixed fill. A new drawable is made on each call, so no two views share one.
     */
    protected Drawable getBackGroundDrawable(int colorId) {
        GradientDrawable localGradientDrawable = new GradientDrawable();
        localGradientDrawable.setCornerRadius(DensityUtil.dip2px(getMyContext(),2.0f));
        localGradientDrawable.setStroke(1, colorId);
        localGradientDrawable.setColor(-1);
        return localGradientDrawable;
    }

    private int coverHeight = 0;

    private void bindImage() {
        Object mObject = getItem().getData();
        if (mObject instanceof BookItem) {
            BookItem info = (BookItem) mObject;
            if (coverHeight == 0) {
                coverHeight = DensityUtil.dip2px(getMyContext(), 80);
            }
            // A null or whitespace-only URL shows the default cover. The flag view is left as it
            // was in that case, because only the else branch sets it.
            if (info.getImg() == null || info.getImg().trim().length() == 0) {
                coverImage.setImageResource(R.drawable.ic_book_default);
            } else {
                // The URL is passed through CdnUrlUtil before loading; any exception thrown while
                // starting the load falls back to the default cover.
                try {
                    ImageLoaderUtil.loadImage(CdnUrlUtil.appendUrlForCDN(info.getImg()), info, coverImage);
                } catch (Exception e) {
                    coverImage.setImageResource(R.drawable.ic_book_default);
                }
                if (showIvFlag)
                    ivFlagView.setVisibility(View.VISIBLE);
                else
                    ivFlagView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The new checked value is stored in the state before dispatchClick, so the receiving
        // listener and later rebinds see it. With any other state type the change is not reported.
        Object obj = getItem().getState();
        if (obj instanceof BookListStatus) {
            ((BookListStatus) obj).setChecked(isChecked);
            getItem().dispatchClick(buttonView, posIndex);
        }
    }

    // Splits a comma separated string into a map whose keys are the parts
    public Map<String, String> getKeyMapByStr(String str) {
        // Returns null, not an empty map, for an empty string. The parts are not trimmed, so "a,
        // b" gives the keys "a" and " b" and a tag "b" would not match. String.split also drops
        // trailing empty parts, so "a," gives only "a".
        if (StringUtils.isEmpty(str)) {
            return null;
        }
        Map<String, String> localHashMap = new HashMap<String, String>();
        if (str.contains(",")) {
            for (String s2 : str.split(",")) {
                localHashMap.put(s2, "");
            }
        } else {
            localHashMap.put(str, "");
        }
        return localHashMap;
    }
}
