/*
 * Shows a banner image in the middle of the search results. The image comes from a
 * KeyWordSearchQuery, and its URL is passed through CdnUrlUtil before loading. Both a bind and a
 * refresh run the same image load.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.app.model.KeyWordSearchQuery;
import com.app.util.ImageLoaderUtil;
import com.yq.R;
import com.yq.ah.BaseHolder;
import app.net.CdnUrlUtil;
import text.StringUtils;

/**
 * 搜索中间的banner
 */
public class QueryHolder extends BaseHolder {


   private ImageView bannerImage;

    public QueryHolder(View view, Context c) {
        super(view, c);

    }


    @Override
    protected void onInitViews(View view) {
        bannerImage = (ImageView) find(R.id.item_book_search_banner_iv);
    }


    @Override
    protected void onBindItem() {

        bindImage();
    }



    private void bindImage() {
        if (getItem().getData() instanceof KeyWordSearchQuery) {

            KeyWordSearchQuery searchQuery = (KeyWordSearchQuery) getItem().getData();
            // An empty image path skips the load and the CDN call, so the banner keeps its earlier
            // image.
            if (StringUtils.isEmpty(searchQuery.getImg())) {
                return;
            }

            ImageLoaderUtil.loadImage(CdnUrlUtil.appendUrlForCDN(searchQuery.getImg()), this.bannerImage);

        }
    }



    @Override
    protected void onRecycleItem() {

    }


    @Override
    protected void onRefreshView() {
        // A refresh reloads the banner from the current data.
        bindImage();

    }


    @Override
    protected void onDestroy() {

    }





}
