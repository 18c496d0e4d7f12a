/*
 * Builds non-cancelable network-error alert dialogs on a ShieldDialog, each with a button that
 * dismisses and opens the system network settings. The first create guards a static status flag so
 * only one such dialog is handed out at a time: it returns null while the flag says showing, and
 * the flag goes back to dismissed through either button or the dismiss listener. The second create
 * has no guard and adds a caller-supplied retry button.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import text.NetworkUtil;

public class DialogHelper extends AlertDialog {

    /**
     * Static, so one flag covers every context and screen; it flips to showing at creation, not at
     * show().
     */
    private static Status status = Status.dismissed;

    public static AlertDialog create(final Context context, String title, String message) {
        // Callers must null-check the result, since a second request while one is out gets
        // nothing.
        if (status == Status.showing) {
            return null;
        }
        status = Status.showing;
        AlertDialog dialog = ShieldDialog.create(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        // Clears the flag before dismissing, then opens network settings through the context
        // captured at creation.
        dialog.setButton(BUTTON_POSITIVE, "设置网络", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                status = Status.dismissed;
                dialog.dismiss();
                context.startActivity(NetworkUtil.createNetworkSettingIntent());
            }
        });
        dialog.setButton(BUTTON_NEGATIVE, "取消", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                status = Status.dismissed;
                dialog.dismiss();
            }
        });
        // Catches dismissals that bypass both buttons, such as dismiss() called from code, so the
        // flag cannot stay stuck on showing.
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                status = Status.dismissed;
            }
        });
        return dialog;
    }


    public static Status getStatus() {
        return status;
    }

    /**
     * Leaves the status flag untouched, so any number of these may be open at once, and it never
     * blocks the guarded variant.
     */
    public static AlertDialog create(final Context context, String title, String message, final OnClickListener onRety) {
        AlertDialog dialog = ShieldDialog.create(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setButton(BUTTON_POSITIVE, "设置网络", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                context.startActivity(NetworkUtil.createNetworkSettingIntent());
            }
        });
        // The retry button runs the caller's listener as given, with no reset or extra handling
        // here.
        dialog.setButton(BUTTON_NEGATIVE, "重试", onRety);
        dialog.setButton(BUTTON_NEUTRAL, "取消", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Told when a confirm dialog has closed, with the bundle it was shown with; screens use it to
     * finish after an error message.
     */
    public interface DismissCallback {
        void onDismiss(Context context, Bundle params);
    }

    public enum Status {
        showing,
        dismissed
    }

    private DialogHelper(Context context, CharSequence message) {
        super(context, THEME_HOLO_LIGHT);
    }
}
