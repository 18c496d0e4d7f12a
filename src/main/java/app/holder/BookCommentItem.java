/*
 * Binds one book list row: title, author, description, first tag, optional category name, a
 * selection checkbox driven by the item's shared state, and a cover image. onBindItem fills both
 * text and image, while onRefreshView rebinds only the text, so state changes such as checkbox
 * toggles do not reload the cover. Checking the box writes back into the item's BookListStatus and
 * notifies listeners with this row's position. Tapping the optional read view opens either the
 * reader or the book details screen.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.yq.R;
import com.yq.activity.BookDetailsActivity;
import com.yq.activity.BookReadingActivityNew;
import com.app.util.ImageLoaderUtil;
import com.app.model.Book2;
import app.holder.base.AbstractItemHolder;
import text.DensityUtil;
import text.StringUtils;

public class BookCommentItem extends AbstractItemHolder<Book2,BookListStatus> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private final String tag=BookCommentItem.class.getSimpleName();

    ImageView coverImage;
    TextView titleView;
    TextView authorView;
    TextView descView;
    CheckBox checkBox;
    TextView tagView;
    TextView categoryView;

    View readView;

    /**
     * When false, bindText hides the category view even if the book has a category name.
     */
    private boolean showCategoryName=true;
    public BookCommentItem(View contentView, Context context) {
        super(contentView, context);
    }


    /**
     * 设置是否加载书本分类名称
     */
    public void setShowCategoryName(boolean showCategoryName) {
        this.showCategoryName = showCategoryName;
    }

    @Override
    protected void onInitViews(View contentView) {
        coverImage=find(R.id.item_book_list_iv);
        titleView=find(R.id.item_book_list_title);
        authorView=find(R.id.item_book_list_author);
        descView=find(R.id.item_book_list_desc);
        checkBox=find(R.id.item_book_list_cb);

        tagView=find(R.id.item_book_list_tag_first);
        categoryView=find(R.id.item_book_list_category_name);

        readView=find(R.id.item_cell_common_to_read_tv);
        // The read button is looked up but may be absent from some layouts, so the click listener
        // is attached only when it exists.
        if(readView!=null){
            readView.setOnClickListener(this);
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Store the new checked value in the item's state first, so listeners notified on the next
        // line see the updated value.
        getItem().getState().setChecked(isChecked);
        getItem().notifyStateChanged(buttonView,posIndex);
    }

    @Override
    public void onClick(View v) {
        if(v==readView){
            Book2 book2 = getItem().getData();
            if(book2 !=null){
                // Readable books go straight to the reader by id; others open the details screen,
                // passing the title and this holder's simple name as the source.
                if(book2.canReading()){
                    readView.getContext().startActivity(BookReadingActivityNew.createIntentByBookId3(readView.getContext(), book2.getBookID()));
                }else{
                    readView.getContext().startActivity(BookDetailsActivity.createIntent(readView.getContext(),
                            book2.getBookID(), book2.getBookTitle(), BookCommentItem.class.getSimpleName()));
                }
            }
        }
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

        // Only text is rebound here, which also refreshes the checkbox from state, while the
        // already loaded cover stays as it is.
        bindText();

    }

    @Override
    protected void onDestroy() {
        // Only the cover, title and description references are cleared; the other views keep their
        // references.
        onRecycleItem();
        this.coverImage=null;
        this.titleView=null;
        this.descView=null;
    }

    /**
     * 绑定文字
     */
    private void bindText() {
        Book2 data = getItem().getData();

        titleView.setText(data.getBookTitle());
        // Always sets a string, so a recycled row never keeps an earlier author; a blank author
        // such as "  " trims to length 0 and leaves the text empty.
        String author="";
        if(data.getBookAuthor()!=null &&data.getBookAuthor().trim().length()>0){
            author=author+""+data.getBookAuthor();
        }
        authorView.setText(author);

        String bookIntre=data.getBookIntre();
        // Prefer the intro; otherwise fall back to the first segment from splitBookDesc, and leave
        // the view untouched when that returns null.
        if(StringUtils.isNotEmpty(bookIntre)){
            descView.setText(bookIntre);
        }else{
            String[] texts= data.splitBookDesc();
            if(texts!=null){
                descView.setText(texts[0]);
            }
        }

        String firstLabel = data.getFirstTagFromTags();
        if(StringUtils.isNotEmpty( firstLabel)){
            tagView.setText(firstLabel);
            if(tagView.getVisibility()!=View.VISIBLE)
                tagView.setVisibility(View.VISIBLE);
        }else{
            tagView.setVisibility(View.GONE);
        }

        if(showCategoryName){
            String category = data.getCategoryName();
            if(StringUtils.isNotEmpty(category)){
                categoryView.setText(category);
                if(categoryView.getVisibility()!=View.VISIBLE){
                    categoryView.setVisibility(View.VISIBLE);
                }
            }else {
                categoryView.setVisibility(View.GONE);
            }
        }else {
            categoryView.setVisibility(View.GONE);
        }


        // A null state means this list has no selection mode, so the checkbox is hidden and
        // binding stops here.
        BookListStatus state =   getItem().getState();
        if(state==null){
            checkBox.setVisibility(View.GONE);
            return;
        }
        int checkboxVisibility = state.isShowCheckbox()?View.VISIBLE:View.GONE;
        // Detach the listener before setChecked so binding a recycled row does not fire
        // onCheckedChanged and write a stale value back into the item's state.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setVisibility(checkboxVisibility);
        checkBox.setChecked(state.isChecked());
        checkBox.setOnCheckedChangeListener(this);
    }

    private static int coverHeight=0;
    /**
     * 绑定图片
     */
    private void bindImage() {

        if(coverHeight==0){
            coverHeight=DensityUtil.dip2px(getMyContext(),80);
        }

        Book2 data = getItem().getData();
        String bookCoverURL = null;

        // Reset to the default cover first so a recycled row never shows the previous book's cover
        // while loading or when this book has no cover URL.
        coverImage.setImageResource(R.drawable.ic_book_default);
        if(data.getBookCoverURL()==null || data.getBookCoverURL().trim().length()==0){
            return ;
        }

        // If building the generic URL throws, bookCoverURL stays null and that null is still
        // passed to the loader.
        try {
            bookCoverURL = data.getGenericBookCoverURL();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageLoaderUtil.loadImage(bookCoverURL, data, coverImage);

    }
}
