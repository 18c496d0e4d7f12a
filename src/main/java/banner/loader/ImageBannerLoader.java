package banner.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Supplies a plain ImageView as the page view. Subclasses still implement display.
 */
public abstract class ImageBannerLoader implements BannerLoader {
    @Override
    public View createView(Context ctx) {
        return createImageView(ctx);
    }

    public ImageView createImageView(Context ctx) {
        return new ImageView(ctx);
    }
}
