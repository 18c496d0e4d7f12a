/*
 * Shows one banner image sized to the screen width. initView keeps the root layout and finds the
 * image view. setData accepts only a JXBanner. bindImage scales the image to a 345:115 box and
 * loads the banner picture through the CDN URL helper, while bindText does nothing.
 */
package app.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yq.R;
import com.yq.base.SupperApplication;
import com.app.model.HotModel;
import com.app.model.JXBanner;
import com.app.util.ImageLoaderUtil;

import app.net.CdnUrlUtil;
import text.DensityUtil;
import text.LayoutUtil;

public class HotModelHolder extends BaseRecommendHolder {
    LinearLayout container;
    LayoutInflater inflater;
    ImageView coverImage;
    @Override
    public void initView(View view) {
        container = (LinearLayout) view;
        inflater = LayoutInflater.from(view.getContext());

        coverImage = (ImageView) view.findViewById(R.id.item_hot_15_iv);
    }

    @Override
    public void setData(Object data) {
        // Any non-null argument that is not a JXBanner throws ClassCastException here.
        setData((JXBanner) data);
    }

    public void setData(JXBanner hm) {
        super.setData(hm);
    }

    private final String tagName = "HotHolder15";
    @Override
    public void setHotModel(HotModel hm) {
        // Stores the model in the inherited hotModel field; nothing in this holder reads it.
        this.hotModel = hm;
    }

    @Override
    public void bindText() {
    }

    @Override
    public void bindImage() {
        final JXBanner data = (JXBanner) getData();
        // Without a bound banner, the image keeps its previous size and picture.
        if (data == null) return;

        final int margin = DensityUtil.dip2px(SupperApplication.getInstance(), 30);
        int width = SupperApplication.getScreenWidth() - margin;
        // Width is the screen width minus a 30 dp margin, and height keeps the 345:115 (3:1)
        // ratio. If the margin comes out as 90 px on a 1080 px screen, width is 990 and height is
        // round(990 * 115 / 345) = 330.
        int cHeight = Math.round((float) width * 115 / 345);
        LayoutUtil.setLayoutParamsByPX(coverImage, width, cHeight);
        ImageLoaderUtil.loadImage(CdnUrlUtil.appendUrlForCDN(data.getImg()),coverImage, R.drawable.ic_book_default_hor);
    }

}
