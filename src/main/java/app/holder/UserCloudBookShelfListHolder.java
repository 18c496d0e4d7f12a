/*
 * Binds one book row in the user's cloud bookshelf: title, author, a progress and last-read line,
 * a cover image and a download control. Text and image are bound separately, so a refresh redraws
 * only the text and keeps the loaded cover. Whether the download button or the download text is
 * shown depends on the activity's static downloadBookMap. A click on the download button is passed
 * to the item's state listener unless TaskService already has a poll task for that book.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.sk.task.TaskService;
import com.yq.R;
import com.yq.activity.UserCloudBookShelfActivity;
import com.app.model.Book2;
import com.app.model.UserCloudBookShelfItem;
import com.app.util.ImageLoaderUtil;

import app.holder.base.AbstractItemHolder;

public class UserCloudBookShelfListHolder extends AbstractItemHolder<UserCloudBookShelfItem, Void> implements View.OnClickListener {

    private final String tag = UserCloudBookShelfListHolder.class.getSimpleName();

    ImageView coverView;
    TextView titleView2;
    TextView authorView;
    TextView descView;
    /**
     * The download button and downloadTextView take turns: each bind shows one and hides the
     * other.
     */
    ImageView downloadButton;
    TextView downloadTextView;

    public UserCloudBookShelfListHolder(View view, Context context) {
        super(view, context);
    }

    @Override
    protected void onInitViews(View view) {
        coverView = (ImageView) find(R.id.item_user_cloud_bf_list_iv);
        titleView2 = (TextView) find(R.id.item_user_cloud_bf_list_title);
        authorView = (TextView) find(R.id.item_user_cloud_bf_list_author);
        descView = (TextView) find(R.id.item_user_cloud_bf_list_desc);
        downloadButton = (ImageView) find(R.id.item_user_cloud_bf_list_download);
        downloadButton.setOnClickListener(this);

        downloadTextView = (TextView) find(R.id.item_user_cloud_bf_list_download_tv);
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
        // Only the text is rebound, so the cover is not loaded again on refresh.
        bindText();
    }

    @Override
    protected void onDestroy() {
        onRecycleItem();

        // Only some view fields are cleared here; authorView and the download views keep their
        // references.
        coverView = null;
        titleView2 = null;
        descView = null;
    }

    private void bindText() {
        UserCloudBookShelfItem item = this.getItem().getData();

        if (item == null) return;

        Book2 book = item.getBook();
        if (book == null) return;

        titleView2.setText(book.getBookTitle());
        String author = "";
        // The author line stays empty when the author is null or only whitespace, so no bare
        // prefix is shown.
        if (book.getBookAuthor() != null && book.getBookAuthor().trim().length() > 0){
            author = "作者:" + book.getBookAuthor();
        }
        authorView.setText(author);

        // A book whose ID is a key in UserCloudBookShelfActivity.downloadBookMap shows the text
        // view in place of the download button.
        if (UserCloudBookShelfActivity.downloadBookMap.containsKey(book.getBookID())){
            downloadButton.setVisibility(View.GONE);
            downloadTextView.setVisibility(View.VISIBLE);
        }else {
            downloadButton.setVisibility(View.VISIBLE);
            downloadTextView.setVisibility(View.GONE);
        }

        // The percent is formatted with two decimals; 37.5 gives "37.50".
        String progress = String.format("%.2f", item.getTotalPercent());
        String time = item.getLastReadTime();
        try{
            descView.setVisibility(View.VISIBLE);
            // Only the text before the first space of the last-read time is kept, so "A B" becomes
            // "A". With no space, indexOf returns -1 and substring throws; a null time throws as
            // well. Either way the catch hides the description line.
            time = time.substring(0, time.indexOf(" "));
            // The doubled percent sign prints one literal "%", so the line reads as the label, a
            // tab, "37.50%", then the date part in parentheses.
            String info = String.format("进度：\t%s%%(%s)", progress, time);
            descView.setText(info);
        }catch(Exception e){
            descView.setVisibility(View.GONE);
        }

    }

    private void bindImage() {
        UserCloudBookShelfItem item = this.getItem().getData();

        if (item == null) return;

        Book2 book = item.getBook();

        // The default cover is set before the early returns, so a row with no book or a blank
        // cover URL shows the placeholder and not an image left from an earlier bind.
        coverView.setImageResource(R.drawable.ic_book_default);

        if (book == null) return;

        if (book.getBookCoverURL() == null || book.getBookCoverURL().trim().length() == 0) return;

        String url = null;
        try {
            // If building the cover URL throws, url stays null and is still handed to the image
            // loader.
            url = book.getGenericBookCoverURL();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageLoaderUtil.loadImage(url, book, coverView);
    }

    @Override
    public void onClick(View v){
        // A download click is dropped while TaskService has a poll task for the book. Any other
        // click reaching this listener goes straight to notifyStateChanged with the row position.
        if (v == downloadButton){
            UserCloudBookShelfItem item = this.getItem().getData();
            if (TaskService.isExistsFromPollTaskMap(item.getBook().getBookID())){
                return;
            }
        }
        this.getItem().notifyStateChanged(v, this.posIndex);
    }

}
