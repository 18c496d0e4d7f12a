/*
 * Shows one author entry in the keyword-search result list, using the author's name as the title
 * and the author's icon in a circular image. Both binders act only when the item's data is a
 * KeyWordSearchAuthor, so any other data type leaves the views untouched. A full bind sets the
 * text and the image, while a refresh resets only the text.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.core.sk.ui.imageview.CircleImageView;
import com.app.model.KeyWordSearchAuthor;
import com.app.util.ImageLoaderUtil;
import com.yq.R;
import com.yq.ah.BaseHolder;
import text.StringUtils;

/**
 * 作者推荐
 */
public class AuthorHolder extends BaseHolder {


    private TextView title;
    private CircleImageView icon;


    public AuthorHolder(View view, Context c) {
        super(view, c);

    }


    @Override
    protected void onInitViews(View view) {

        icon = (CircleImageView) find(R.id.item_book_search_author_icon);
        title = (TextView) find(R.id.item_book_search_author_title);
    }

    @Override
    protected void onBindItem() {
        bindText();
        bindImage();
    }

    private void bindImage() {
        // An empty or null icon URL skips the load, so the circle keeps whatever image it already
        // showed.
        if (getItem().getData() instanceof KeyWordSearchAuthor) {

            String url = ((KeyWordSearchAuthor) getItem().getData()).getIcon();

            if (StringUtils.isNotEmpty(url)) {
                ImageLoaderUtil.loadImage(url, this.icon);
            }

        }
    }

    private void bindText() {
        if (getItem().getData() instanceof KeyWordSearchAuthor) {

            KeyWordSearchAuthor author = (KeyWordSearchAuthor) getItem().getData();
            title.setText(author.getAuthor());
        }
    }

    @Override
    protected void onRecycleItem() {

    }


    @Override
    protected void onRefreshView() {
        // Only the name is rebound here, so a refresh never reloads the icon.
        bindText();

    }


    @Override
    protected void onDestroy() {

    }


}
