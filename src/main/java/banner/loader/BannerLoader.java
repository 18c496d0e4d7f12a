package banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * 手动加载图片的接口
 */
public interface BannerLoader<T extends View> extends Serializable {
    /**
     * 在给定的View上显示当前位置的数据
     *
     * @param context   上下文
     * @param data      当前位置（position参数）的数据源
     * @param imageView 当前需要显示图片的View
     */
    void display(Context context, Object data, T imageView);

    /**
     * Creates the view that display later fills. Since the interface extends Serializable,
     * implementations must be serializable too.
     */
    T createView(Context context);
}
