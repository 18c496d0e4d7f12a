/*
 * Binds one Book2 item into a list row: title, author, intro, up to two hashtag labels, an
 * optional category name, a score and a cover image. onBindItem fills the text and then the cover,
 * while onRefreshView redraws only the text, so a refresh never reloads the image. Views are
 * looked up once in onInitViews and reused for each item bound to the holder. The checkbox
 * listener writes the checked flag into the item's state and reports it with the holder's
 * position.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.log.Logger;
import com.yq.R;
import com.app.model.AppContast;
import com.app.model.Book2;
import com.app.util.ImageLoaderUtil;

import app.holder.base.AbstractItemHolder;
import text.DensityUtil;
import text.GsonHolder;
import text.StringUtils;

import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 书籍列表条目：封面、标题、作者、简介、标签、分类与评分
 */
public class BookListV2ViewHolder extends AbstractItemHolder<Book2, BookListStatus> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private final String logTag = BookListV2ViewHolder.class.getSimpleName();

    ImageView coverView;
    TextView authorView;
    TextView titleView;
    TextView descView;
    TextView firstTagView;
    TextView secondTagView;
    TextView categoryView;
    TextView scoreView;
    /**
     * Cover height in pixels for 80dp. It is static, so it is computed on the first bind and then
     * reused by every holder; 0 means not yet computed.
     */
    private static int coverHeightPx = 0;
    /**
     * When false, bindText hides the category label even if the book has one, so set it before
     * binding.
     */
    private boolean showCategoryName = true;

    public BookListV2ViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    public void setShowCategoryName(boolean showCategoryName) {
        this.showCategoryName = showCategoryName;
    }

    @Override
    protected void onInitViews(View view) {
        coverView = (ImageView) find(R.id.item_book_list_iv);
        titleView = (TextView) find(R.id.item_book_list_title);

        authorView = (TextView) find(R.id.item_book_list_author);
        descView = (TextView) find(R.id.item_book_list_desc);

        // 书籍标签
        firstTagView = (TextView) find(R.id.item_book_list_tag_first);
        secondTagView = (TextView) find(R.id.item_book_list_tag_second);
        scoreView = (TextView) find(R.id.item_book_list_score);
        categoryView = (TextView) find(R.id.item_book_list_category_name);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The new checked value is stored on the item before notifying, so anything reading the
        // state sees it; posIndex identifies this row.
        getItem().getState().setChecked(isChecked);
        getItem().notifyStateChanged(buttonView, posIndex);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onBindItem() {
        bindText();
        bindImage();
    }

    @Override
    protected void onResetViews() {

    }

    @Override
    protected void onRecycleItem() {

    }

    @Override
    protected void onRefreshView() {
        // Only the text is rebound; the cover keeps its current image.
        bindText();
    }

    @Override
    protected void onDestroy() {
        onRecycleItem();
        coverView = null;
        titleView = null;
        descView = null;
    }

    private void bindText() {

        Book2 info = getItem().getData();

        titleView.setText(info.getBookTitle());

        //author
        String author = "";
        if (info.getBookAuthor() != null
                && info.getBookAuthor().trim().length() > 0) {
            // A null or whitespace-only author leaves the label empty.
            author = author + info.getBookAuthor();
        }
        authorView.setText(author);

        //desc
        String desc = info.getBookIntre();
        // The intro field is used first. Otherwise element 0 of splitBookDesc is used, and if that
        // returns null the view keeps the text it already had.
        if (StringUtils.isNotEmpty(desc)) {
            descView.setText(desc);
        } else {
            String[] descAndType = info.splitBookDesc();
            if (descAndType != null) {
                desc = descAndType[0];
                descView.setText(desc);
            }
        }

        // 第一个标签
        String tag = info.getFirstTagFromTags();
        if (StringUtils.isNotEmpty(tag)) {
            // The '#' prefix stays in tag, so the second-tag check below compares against "#name".
            tag = "#" + tag;
            firstTagView.setText(tag);
            // Visibility is only changed when it differs, because a recycled row may already be
            // visible.
            if (firstTagView.getVisibility() != View.VISIBLE) {
                firstTagView.setVisibility(View.VISIBLE);
            }
        } else {
            firstTagView.setVisibility(View.GONE);
        }

        // 第二个标签
        String tag2 = null;
        List<String> tags = info.getAllTagsFromTags();
        // In debug mode the whole tag list is logged as JSON.
        if (AppContast.isDebugModel()) {
            String ss = GsonHolder.getGson().toJson(tags);
            Logger.e(logTag, "ss=" + ss);
        }
        // With tags [a, b] and first tag "#a", "a" is contained and skipped, so b becomes the
        // second tag. With fewer than two tags, tag2 stays null and the second label is hidden.
        if (tags.size() >= 2) {
            for (String s : tags) {
                if (!tag.contains(s)) {//多个标签时，取第一个不包含于第一个标签中的标签作为第二个标签
                    tag2 = s;
                    break;
                }
            }
        }

        if (StringUtils.isNotEmpty(tag2)) {
            tag2 = "#" + tag2;
            secondTagView.setText(tag2);
            if (secondTagView.getVisibility() != View.VISIBLE) {
                secondTagView.setVisibility(View.VISIBLE);
            }
        } else {
            secondTagView.setVisibility(View.GONE);
        }

        // 书籍分类
        if (showCategoryName) {
            String catName = info.getCategoryName();
            if (StringUtils.isNotEmpty(catName)) {
                categoryView.setText(catName);
                if (categoryView.getVisibility() != View.VISIBLE) {
                    categoryView.setVisibility(View.VISIBLE);
                }
            } else {
                categoryView.setVisibility(View.GONE);
            }
        } else {
            categoryView.setVisibility(View.GONE);
        }

        // 随机生成评分
        Random random = new Random();
        // Two draws in [0,1) give 8.5 up to just under 10.5, and anything above 9.9 is capped; for
        // example 8.5+0.9+0.8=10.2 shows "9.9分". A new value is drawn on every text bind,
        // refreshes included.
        float score = 8.5f + random.nextFloat() + random.nextFloat();
        score = Math.min(score, 9.9f);
        scoreView.setText(String.format(Locale.getDefault(), "%.1f", score) + "分");
    }

    private void bindImage() {
        if (coverHeightPx == 0) {
            coverHeightPx = DensityUtil.dip2px(getMyContext(), 80.0F);
        }
        Book2 info = getItem().getData();
        // The default cover is set first, so a recycled row doesn't keep the previous book's image
        // while the new one loads or when there is no URL.
        coverView.setImageResource(R.drawable.ic_book_default);

        if (info.getBookCoverURL() != null
                && info.getBookCoverURL().trim().length() != 0) {

            // If getGenericBookCoverURL throws, url stays null and is still passed to the loader.
            String url = null;
            try {
                url = info.getGenericBookCoverURL();
            } catch (Exception e) {
                e.printStackTrace();
            }


            ImageLoaderUtil.loadImage(url, info, coverView);

        }
    }
}
