package layout;

import android.content.Context;

/**
 * item的视图provider
 */
public interface LayoutProvider {

    /**
     * 取item的资源文件
     *
     * @param ctx 上下文
     * @return 返回item的资源文件id
     */
    int getLayoutId(Context ctx);
}
