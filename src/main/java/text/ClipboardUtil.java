/*
 * Both methods look up the ClipboardManager system service on each call and do nothing, or return
 * null, when it is unavailable. copy stores a plain-text clip labelled "text"; paste reads only
 * the first item and coerces it to text.
 */
package text;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Copies text to and reads text from the system clipboard (shared codes and self-check info).
 */
public class ClipboardUtil {

    private ClipboardUtil() {
    }

    /** Puts the text on the clipboard as plain text. */
    public static void copy(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /** The clipboard's first item as text, or null when it is empty. */
    public static String paste(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || !cm.hasPrimaryClip()) {
            return null;
        }
        ClipData clip = cm.getPrimaryClip();
        // A clip can exist with no items, so the count is checked before getItemAt(0).
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        // coerceToText also turns URI or intent items into text, so non-text clips still yield a
        // string.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? null : text.toString();
    }
}
