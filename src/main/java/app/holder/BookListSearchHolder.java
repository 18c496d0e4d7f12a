/*
 * Binds a BookItem into a search result row: onBindItem fills the text and the cover, and
 * onRefreshView refills only the text and the button styling. Besides the first tag and the first
 * category, the row shows the word count. When the item state is a CheckableItem, the holder
 * styles the action button and sets the recommend flag from that state. Taps on the action button
 * are not handled here but passed to the item's state listener together with the item and
 * posIndex.
 */
package app.holder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yq.R;
import com.yq.ah.BaseHolder;
import com.app.util.ImageLoaderUtil;

import app.net.CdnUrlUtil;
import bookdetail.BookItem;
import text.DensityUtil;
import text.StringUtils;

import java.util.List;

public class BookListSearchHolder extends BaseHolder implements View.OnClickListener {
    ImageView coverImage;
    TextView titleView;
    TextView authorView;
    TextView descView;

    ImageView commendFlagView;

    private TextView tagFirstView;
    private TextView categoryNameView;
    private TextView wordsView;
    private TextView addShelfButton;

    public BookListSearchHolder(View view, Context context) {
        super(view, context);
    }

    @Override
    protected void onInitViews(View view) {
        coverImage = (ImageView) find(R.id.item_book_list_search_iv);
        titleView = (TextView) find(R.id.item_book_list_search_title);
        authorView = (TextView) find(R.id.item_book_list_search_author);
        descView = (TextView) find(R.id.item_book_list_search_desc);
        tagFirstView = (TextView) find(R.id.item_book_list_search_tag_first);
        categoryNameView = (TextView) find(R.id.item_book_list_search_category_name);
        wordsView = (TextView) find(R.id.item_book_list_search_words);
        commendFlagView = (ImageView) find(R.id.item_book_list_search_commend_flag);
        addShelfButton = (TextView) find(R.id.item_book_list_search_add_shelf);
        addShelfButton.setOnClickListener(this);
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
        bindText();
    }

    @Override
    protected void onDestroy() {
    }

    @Override
    public void onClick(View v) {
        // The holder changes nothing itself; the listener registered on the item decides what the
        // button does.
        if (v == addShelfButton) {
            getItem().getStateListener().onStateChanged(getItem(), v, posIndex);
        }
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
            authorView.setText(author);
            descView.setText(info.getDesc());

            String tag = "";
            List<String> tagTitles = info.getTags();
            // Only the first tag and the first category are shown; a null or empty list, or an
            // empty first entry, hides the matching view.
            if (tagTitles != null && tagTitles.size() > 0) {
                tag = tagTitles.get(0);
            }
            if (StringUtils.isNotEmpty(tag)) {
                tagFirstView.setText(tag);
                if (tagFirstView.getVisibility() != View.VISIBLE) {
                    tagFirstView.setVisibility(View.VISIBLE);
                }
            } else {
                tagFirstView.setVisibility(View.GONE);
            }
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
            // Zero words hides the view. The division truncates: 123456 words shows 12, and 9500
            // words shows 0, which is still displayed.
            if (info.getWords() != 0) {
                // word count shown in units of ten thousand
                int wordss = info.getWords() / 10000;
                wordsView.setText(String.format("%d万字", wordss));
                if (wordsView.getVisibility() != View.VISIBLE) {
                    wordsView.setVisibility(View.VISIBLE);
                }
            } else {
                wordsView.setVisibility(View.GONE);
            }
        }
        // Only a CheckableItem state restyles the button and sets the recommend flag; with any
        // other state, both keep whatever the previous binding left.
        if (getItem().getState() instanceof CheckableItem) {
            CheckableItem item = (CheckableItem) getItem().getState();
            int color5 = getColor5(R.color.col_529bff);
            // A new drawable is built on each bind: white fill, a 1 pixel stroke and text colour
            // from col_529bff, and 15dp corners converted to pixels.
            GradientDrawable localGradientDrawable1 = new GradientDrawable();
            localGradientDrawable1.setColor(getMyContext().getResources().getColor(R.color.white));
            localGradientDrawable1.setStroke(1, color5);
            localGradientDrawable1.setCornerRadius(DensityUtil.dip2px(getMyContext(), 15.0f));
            addShelfButton.setText("阅读");
            addShelfButton.setTextColor(color5);
            addShelfButton.setBackgroundDrawable(localGradientDrawable1);
            if (item.isShowRecommend()) {
                commendFlagView.setVisibility(View.VISIBLE);
            } else {
                commendFlagView.setVisibility(View.GONE);
            }
        }
    }

    private int coverHeight = 0;

    private void bindImage() {
        Object mObject = getItem().getData();
        if (mObject instanceof BookItem) {
            BookItem info = (BookItem) mObject;

            if (coverHeight == 0) {
                coverHeight = DensityUtil.dip2px(getMyContext(), 80);

            }
            // A null or blank URL, or an exception while starting the load, gives the default
            // cover; unlike the list holder, no flag view is touched here.
            if (info.getImg() == null || info.getImg().trim().length() == 0) {
                coverImage.setImageResource(R.drawable.ic_book_default);
            } else {
                try {
                    ImageLoaderUtil.loadImage(CdnUrlUtil.appendUrlForCDN(info.getImg()), info, coverImage);
                } catch (Exception e) {
                    coverImage.setImageResource(R.drawable.ic_book_default);
                }
            }
        }
    }

    /**
     * Resolves a colour resource id to a colour int through the holder's context.
     */
    private int getColor5(int colorId) {
        return getMyContext().getResources().getColor(colorId);
    }
}
