/*
 * Builds an ACTION_VIEW intent for an APK file, typed with the package-archive MIME type and
 * carrying a Uri from PhotoUtil.getUriForFile, then starts it from the given context.
 */
package text;

import android.content.Context;
import android.content.Intent;

import com.app.util.PhotoUtil;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer.
 */
public class ApkInstallUtil {

    private ApkInstallUtil() {
    }

    /**
     * Opens the installer for the file, through the app's FileProvider Uri so it works from
     * Android 7 on; a missing file does nothing.
     */
    public static void installApk(File file, Context context) {
        if (file == null || !file.isFile()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(PhotoUtil.getUriForFile(context, file), "application/vnd.android.package-archive");
        // NEW_TASK is needed when the context is not an activity, and the read grant lets the
        // installer open the content Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
