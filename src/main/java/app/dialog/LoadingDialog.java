/*
 * Static factories for a loading dialog: each inflates a progress layout into a ShieldDialog and
 * returns it as a plain AlertDialog. The constructor is private, so the class itself is never
 * instantiated.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.core.sk.R;

public class LoadingDialog extends ProgressDialog {

    public static AlertDialog create(Context context, int msgId) {
        // Resolves the string resource and delegates to the CharSequence variant.
        return create(context, context.getResources().getString(msgId));
    }

    /**
     * 创建一个加载中的进度框
     *
     */
    public static AlertDialog create(Context context, CharSequence message) {
        AlertDialog dialog = ShieldDialog.create(context);
        dialog.setInverseBackgroundForced(true);
        dialog.setView(LayoutInflater.from(context).inflate(R.layout.layout_progress_dialog, null));
        dialog.setMessage(message);
        return dialog;
    }

    /**
     * Chooses the dark or light progress layout by the night flag; this variant sets no message.
     */
    public static AlertDialog create(Context context, boolean night) {
        AlertDialog dialog = ShieldDialog.create(context);
        dialog.setInverseBackgroundForced(true);
        dialog.setView(night ? LayoutInflater.from(context).inflate(R.layout.layout_progress_dialog_night, null)
                : LayoutInflater.from(context).inflate(R.layout.layout_progress_dialog, null));
        return dialog;
    }

    private LoadingDialog(Context context, CharSequence message) {
        super(context, THEME_HOLO_LIGHT);
    }

}
