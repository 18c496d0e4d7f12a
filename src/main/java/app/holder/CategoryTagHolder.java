/*
 * Shows a search-result card built from a category or tag hit: a heading, a "look all" button and
 * up to three recommended books, each with a cover and a title. One KeyWordSearchTagRst drives
 * everything, and a null getCats() marks a category while a non-null one marks a tag. That choice
 * picks the ClassifyDetailsActivity intent, the "84" or "85" source map and the statistics labels.
 * Every clickable view shares one onClick, which routes by the clicked view's identity. When the
 * screen is a BookSearchActivity, it also writes a track to the local database and sends an
 * Analytics event.
 */
package app.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.KeyWordSearchTagRst;
import com.app.model.SmallCategory;
import com.app.util.Analytics;
import com.app.util.ImageLoaderUtil;
import com.yq.R;
import com.yq.activity.BookDetailsActivity;
import com.yq.activity.BookSearchActivity;
import com.yq.activity.ClassifyDetailsActivity;
import com.yq.ah.BaseHolder;
import com.yq.base.SupperActivity;
import app.stat.SF;
import app.stat.StatUploadHelper;
import app.stat2.ActionType;
import app.stat2.StatPage;
import bookdetail.BookItem;
import app.net.CdnUrlUtil;
import text.StringUtils;

import java.util.List;

/**
 * 分类标签热词
 */
public class CategoryTagHolder extends BaseHolder implements View.OnClickListener {


    /**
     * The three icon/title pairs map to book slots 0, 1 and 2 by their number, so icon1 and title1
     * both open the first book.
     */
    private TextView lookAllButton;
    TextView title1;
    TextView title2;
    TextView title3;
    ImageView icon1;
    ImageView icon2;
    ImageView icon3;
    private TextView titleView;


    public CategoryTagHolder(View view, Context c) {
        super(view, c);

    }


    @Override
    protected void onInitViews(View view) {
        titleView = (TextView) find(R.id.item_book_search_ct_title);
        lookAllButton = (TextView) find(R.id.item_book_search_ct_look_all);
        // Each of the seven views gets this holder as its listener, so onClick always receives one
        // of them.
        lookAllButton.setOnClickListener(this);
        icon1 = (ImageView) view.findViewById(R.id.item_hot_0_iv_1);
        icon1.setOnClickListener(this);
        icon2 = (ImageView) view.findViewById(R.id.item_hot_0_iv_2);
        icon2.setOnClickListener(this);
        icon3 = (ImageView) view.findViewById(R.id.item_hot_0_iv_3);
        icon3.setOnClickListener(this);

        title1 = (TextView) view.findViewById(R.id.item_hot_0_title_1);
        title1.setOnClickListener(this);
        title2 = (TextView) view.findViewById(R.id.item_hot_0_title_2);
        title2.setOnClickListener(this);
        title3 = (TextView) view.findViewById(R.id.item_hot_0_title_3);
        title3.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {

        // Any other data type makes every click do nothing.
        if (getItem().getData() instanceof KeyWordSearchTagRst) {

            KeyWordSearchTagRst tagRst = (KeyWordSearchTagRst) getItem().getData();

            // The look-all branch opens the whole category or tag and returns, so the book-slot
            // logic below never runs for it.
            if (v == lookAllButton) {


                String umengKey = "Search_Result_Type_Click";


                // A category has no sub-list, so a SmallCategory is built from the hit's id and
                // name and passed on its own.
                if (tagRst.getCats() == null) {//进入的是种类

                    SmallCategory smallCategory = new SmallCategory();
                    smallCategory.setId(tagRst.getId());
                    smallCategory.setName(tagRst.getName());
                    Intent intent = ClassifyDetailsActivity.createIntent(getMyContext(), smallCategory);
                    SupperActivity.putSfToIntent(SF.createTitleMap("84", smallCategory.getName()), intent);

                    getMyContext().startActivity(intent);

                } else {

                    // A tag passes its cats list together with the selected id.
                    Intent intent = ClassifyDetailsActivity.createIntent(getMyContext(), tagRst.getCats(), tagRst.getId());
                    SupperActivity.putSfToIntent(SF.createTitleMap("85", tagRst.getName()), intent);
                    getMyContext().startActivity(intent);

                }

                // The statistics calls depend on BookSearchActivity for createTrack and
                // getSearchParams, so on any other screen the navigation still happens with
                // nothing recorded.
                if (getMyContext() instanceof BookSearchActivity) {

                    BookSearchActivity bookSearchActivity;
                    bookSearchActivity = (BookSearchActivity) getMyContext();
                    if (tagRst.getCats() == null) {//进入的是种类
                        StatUploadHelper.addToDB(bookSearchActivity.createTrack(
                                ActionType.click,
                                StatPage.shou_suo_jie_guo.name(),
                                "分类_全部_button",
                                tagRst,
                                bookSearchActivity.getSearchParams()));
                    } else {
                        StatUploadHelper.addToDB(bookSearchActivity.createTrack(
                                ActionType.click,
                                StatPage.shou_suo_jie_guo.name(),
                                "标签_全部_button",
                                tagRst,
                                bookSearchActivity.getSearchParams()));

                        // The event key changes only for tags, and the event value is "<name>_更多".
                        umengKey = "Search_Result_Label_Click";
                    }
                    Analytics.onEvent(umengKey,
                            tagRst.getName() + "_" + "更多");

                }


                return;
            }


            // A click on the second icon or title gives position 1, which needs a list of at least
            // two books.
            int position = -1;
            if (v == icon1 || v == title1) {

                position = 0;

            } else if (v == icon2 || v == title2) {
                position = 1;

            } else if (v == icon3 || v == title3) {
                position = 2;
            }

            List<BookItem> books = tagRst.getBooks();
            // The check "size - 1 >= position" keeps the index in range. For example, with two
            // books a click on slot 2 fails 1 >= 2 and is ignored.
            if (books != null && books.size() != 0 && books.size() - 1 >= position) {
                BookItem book = books.get(position);

                Intent intent = BookDetailsActivity.createIntent(getMyContext(), book.getId(), book.getTitle(),
                        getMyContext().getClass().getSimpleName());
                // The source map for the book page uses the same category/tag split as the
                // look-all path.
                SupperActivity.putSfToIntent(tagRst.getCats() == null ?
                        SF.createTitleMap("84", tagRst.getName())
                        : SF.createTitleMap("85", tagRst.getName()), intent);
                getMyContext().startActivity(intent);

                String umengKey = "Search_Result_Type_Click";

                if (getMyContext() instanceof BookSearchActivity) {

                    BookSearchActivity bookSearchActivity;
                    bookSearchActivity = (BookSearchActivity) getMyContext();
                    if (tagRst.getCats() == null) {//进入的是种类
                        StatUploadHelper.addToDB(bookSearchActivity.createTrack(
                                ActionType.click,
                                StatPage.shou_suo_jie_guo.name(),
                                "分类_item",
                                book.buildParamsMap(),
                                bookSearchActivity.getSearchParams()));
                    } else {
                        StatUploadHelper.addToDB(bookSearchActivity.createTrack(
                                ActionType.click,
                                StatPage.shou_suo_jie_guo.name(),
                                "标签_item",
                                book.buildParamsMap(),
                                bookSearchActivity.getSearchParams()));

                        umengKey = "Search_Result_Label_Click";
                    }
                    // The event value joins the tag name and the clicked book's title, for example
                    // "<name>_<title>".
                    Analytics.onEvent(umengKey,
                            tagRst.getName() + "_" + book.getTitle());

                }


            }


        }

    }

    @Override
    protected void onBindItem() {
        bindText();
        bindImage();
    }


    private void bindImage() {
        if (getItem().getData() instanceof KeyWordSearchTagRst) {
            KeyWordSearchTagRst tagRst = (KeyWordSearchTagRst) getItem().getData();
            List<BookItem> books = tagRst.getBooks();

            // The array lets the loop reach the slots by index. With one book only slot 0 is
            // touched, and slots 1 and 2 keep their earlier content.
            ImageView[] iv = new ImageView[3];
            iv[0] = icon1;
            iv[1] = icon2;
            iv[2] = icon3;

            if (books != null && books.size() > 0) {
                for (int i = 0; i < 3; i++) {

                    if (i >= books.size()) {
                        break;
                    }

                    BookItem book = books.get(i);
                    ImageView img = iv[i];
                    // The default cover is set before loading, so a recycled view doesn't show a
                    // cover from another item while the new one loads.
                    img.setImageResource(R.drawable.ic_book_default);
                    if (StringUtils.isEmpty(book.getImg())) {
                        return;
                    }
                    String url = null;
                    // If building the CDN URL throws, url stays null and is still passed to the
                    // loader together with the book.
                    try {
                        url = CdnUrlUtil.appendUrlForCDN(book.getImg());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ImageLoaderUtil.loadImage(url, book, img);

                }
            }
        }

    }

    private void bindText() {

        if (getItem().getData() instanceof KeyWordSearchTagRst) {
            KeyWordSearchTagRst tagRst = (KeyWordSearchTagRst) getItem().getData();
            // The heading names the hit and labels it "分类" for a category (null cats) or "标签" for
            // a tag.
            String str = tagRst.getCats() == null ? "分类" : "标签";
            titleView.setText(String.format("根据“%1s”%2s推荐", tagRst.getName(), str));


            List<BookItem> books = tagRst.getBooks();

            TextView[] tvs = new TextView[3];
            tvs[0] = title1;
            tvs[1] = title2;
            tvs[2] = title3;
            if (books != null && books.size() > 0) {
                for (int i = 0; i < 3; i++) {

                    if (i >= books.size()) {
                        break;
                    }

                    BookItem book = books.get(i);
                    TextView tv = tvs[i];
                    tv.setText(book.getTitle());
                }
            }
        }


    }


    @Override
    protected void onRecycleItem() {
    }


    @Override
    protected void onRefreshView() {
        // A refresh rebinds only the heading and the titles, and covers are not reloaded.
        bindText();
    }

    @Override
    protected void onDestroy() {

    }






}
