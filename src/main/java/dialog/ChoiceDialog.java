/*
 * Builds AlertDialogs, shows them at once and returns them. Both kinds are wired through one
 * helper that turns the buttons and the dismissal into exactly one callback. The question dialog
 * carries a title, a message and two button labels. The input dialog puts an EditText in place of
 * the message and uses the default labels.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

/**
 * Two-button question dialogs (cancel / confirm) and a one-line input dialog. The caller's bundle
 * goes back to its callback, so a screen can carry ids through the dialog; the input dialog adds
 * the typed text to it under {@link #KEY_CONTENT}.
 */
public class ChoiceDialog {

    /** Bundle key of the text typed into an input dialog. */
    public static final String KEY_CONTENT = "et_content";

    /** Receives the user's answer, with the bundle given when the dialog was shown. */
    public interface ChoiceCallback {
        void onOK(Bundle params);

        void onCancel(Bundle params);
    }

    private ChoiceDialog() {
    }

    /**
     * Shows a question with a cancel and a confirm button (texts 取消 and 确定 when null). Back, a
     * touch outside and cancel all answer onCancel.
     */
    public static AlertDialog show(Context context, String title, String message, Bundle params,
                                   ChoiceCallback callback, String cancelText, String okText) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).create();
        bind(dialog, params, callback, null, cancelText, okText);
        dialog.show();
        return dialog;
    }

    /**
     * Shows a one-line input prefilled with initValue and hinted with hint; confirming hands the
     * trimmed text to the callback under {@link #KEY_CONTENT}.
     */
    public static AlertDialog showInput(Context context, String title, String hint, String initValue,
                                        Bundle params, ChoiceCallback callback) {
        EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setHint(hint);
        if (initValue != null) {
            input.setText(initValue);
            // The cursor goes after the prefilled text, so typing appends to it.
            input.setSelection(initValue.length());
        }
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(input).create();
        bind(dialog, params, callback, input, null, null);
        dialog.show();
        return dialog;
    }

    /** Confirm answers onOK once; any other way of closing answers onCancel. */
    private static void bind(AlertDialog dialog, Bundle params, final ChoiceCallback callback,
                             final EditText input, String cancelText, String okText) {
        // The caller's bundle is handed back as the same object and the typed text is written into
        // it; with no bundle, a fresh empty one is used.
        final Bundle data = params == null ? new Bundle() : params;
        // A one-element array lets the click listener set the flag that the dismiss listener later
        // reads; it is set before onOK, so the dismissal after confirm does not also answer
        // onCancel.
        final boolean[] confirmed = {false};
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText == null ? "取消" : cancelText,
                (DialogInterface.OnClickListener) null);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, okText == null ? "确定" : okText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        confirmed[0] = true;
                        if (input != null) {
                            data.putString(KEY_CONTENT, input.getText().toString().trim());
                        }
                        if (callback != null) {
                            callback.onOK(data);
                        }
                    }
                });
        // Dismissal covers back, a touch outside, cancel and a dismiss call from code; setting
        // another dismiss listener on the returned dialog would drop onCancel.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!confirmed[0] && callback != null) {
                    callback.onCancel(data);
                }
            }
        });
    }
}
