/*
 * Binds a search banner item whose data is a KeyWordSearchQuery: it shows a description, a read
 * count and a rounded image, and reports taps on the read-ori label to the item's state listener.
 * onBindItem fills the text and then the image. onRefreshView re-runs only the text step, so a
 * refresh never reloads the image.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.net.CdnUrlUtil;
import com.app.model.KeyWordSearchQuery;
import com.app.util.ImageLoaderUtil;
import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.widget.RoundImageView;
import text.DensityUtil;
import text.StringUtils;

public class SearchBannerHolder extends BaseHolder implements View.OnClickListener {

    private RoundImageView bannerImage;
    private TextView descText, readNumText, readOriView;

    public SearchBannerHolder(View rootView, Context context) {
        super(rootView, context);
    }

    @Override
    protected void onInitViews(View rootView) {
        bannerImage = (RoundImageView) find(R.id.item_book_search_banner_iv);
        descText = (TextView) find(R.id.item_book_search_banner_desc);
        readNumText = (TextView) find(R.id.item_book_search_banner_read_num);
        readOriView = (TextView) find(R.id.item_book_search_banner_read_ori);
        readOriView.setOnClickListener(this);
    }

    @Override
    protected void onBindItem() {
        bindText();
        bindImage();
    }

    private void bindText() {
        if (getItem().getData() instanceof KeyWordSearchQuery) {
            KeyWordSearchQuery query = (KeyWordSearchQuery) getItem().getData();
            descText.setText(query.getDesc());
            int readNum = query.getReadNum();
            // Counts of 10000 or more are shown in units of ten thousand. For example, 25000
            // becomes "2.5W人阅读", while 9999 stays "9999人阅读".
            if (readNum >= 10000) {
                readNumText.setText(formatReadNum(readNum));
            } else {
                readNumText.setText(String.format("%d人阅读", readNum));
            }
        }
    }

    private String formatReadNum(int readNum) {
        // Dividing by a float keeps the fraction, and %.1f rounds to one decimal, so 12345 gives
        // "1.2W人阅读".
        return String.format("%.1fW人阅读", readNum / 10000.0f);
    }

    private void bindImage() {
        if (getItem().getData() instanceof KeyWordSearchQuery) {
            // The corner radius is set before the empty-image check, so it applies even when no
            // image is loaded.
            bannerImage.setBorderRadius(DensityUtil.dip2px(getMyContext(), 8.0F));
            KeyWordSearchQuery query = (KeyWordSearchQuery) getItem().getData();
            // With an empty image path the method returns, and no CDN URL is built or requested.
            if (StringUtils.isEmpty(query.getImg())) {
                return;
            }
            ImageLoaderUtil.loadImage(CdnUrlUtil.appendUrlForCDN(query.getImg()), bannerImage);
        }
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
        // Only readOriView is registered with this listener in onInitViews. The holder's posIndex
        // is passed on with the item and view.
        if (v == readOriView) {
            if (getItem().getStateListener() != null) {
                getItem().getStateListener().onStateChanged(getItem(), v, posIndex);
            }
        }
    }
}
