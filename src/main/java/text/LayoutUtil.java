/*
 * Helpers for view sizing and image paths. The dp setter converts through DensityUtil and hands
 * pixel values to the pixel setter, which reuses the view's existing layout params when it has
 * them. The path helper tries three sources in order: the file scheme, the media store DATA
 * column, then a cached copy. A failure at any step falls through to the next instead of throwing,
 * and only the last step returns null.
 */
package text;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Sizes views from code (in pixels or dp) and turns a picked image's Uri into a local file path
 * that can be uploaded.
 */
public class LayoutUtil {

    private LayoutUtil() {
    }

    /** Sets the view's layout width and height in pixels, creating layout params when missing. */
    public static void setLayoutParamsByPX(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view that is not yet attached may have no params, so plain ViewGroup.LayoutParams are
        // created with the requested size.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            // Existing params keep their subclass fields, such as margins, and only width and
            // height change.
            params.width = width;
            params.height = height;
        }
        // setLayoutParams is called even when the object was changed in place, so the view
        // requests a new layout.
        view.setLayoutParams(params);
    }

    /** Sets the view's layout width and height in dp. */
    public static void setLayoutParams(View view, float widthDp, float heightDp) {
        Context context = view.getContext();
        setLayoutParamsByPX(view, DensityUtil.dip2px(context, widthDp), DensityUtil.dip2px(context, heightDp));
    }

    /**
     * Local path of a picked image: the path of a file Uri, the media store's file of a content
     * Uri, or else a copy of the content in the app's cache folder. Null when nothing can be read.
     */
    public static String getLocalPathFromUri(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // For media-store entries the DATA column holds a filesystem path. Other providers may
        // return null or a path that does not exist, so both are checked before the path is used.
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // The cache name hashes the Uri string, so picking the same Uri again overwrites one file
        // rather than adding new ones.
        File copy = new File(context.getCacheDir(), "picked_" + Md5Util.toMd5(uri.toString()) + ".jpg");
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in != null && FileUtils3.saveFileForInputStream(copy.getAbsolutePath(), in)) {
                return copy.getAbsolutePath();
            }
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
}
