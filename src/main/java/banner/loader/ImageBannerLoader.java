package banner.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Supplies a plain ImageView as the page view; subclasses show the data in it with displayImage.
 */
public abstract class ImageBannerLoader implements BannerLoader {
    @Override
    public View createView(Context ctx) {
        return createImageView(ctx);
    }

    public ImageView createImageView(Context ctx) {
        return new ImageView(ctx);
    }

    @Override
    public void display(Context context, Object data, View view) {
        displayImage(context, data, (ImageView) view);
    }

    public abstract void displayImage(Context context, Object data, ImageView imageView);
}
