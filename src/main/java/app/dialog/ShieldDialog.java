/*
 * An AlertDialog that can swallow the back key. onKeyDown checks the shieldBack flag first, then
 * an optional BackListener, and only then falls back to default handling. Both factories pick the
 * holo light theme on API 14 and up. create returns the AlertDialog type, so callers cast to
 * ShieldDialog to reach the flag and listener setters.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.KeyEvent;

public class ShieldDialog extends AlertDialog {

    private BackListener onKeyDownBackListener;
    /**
     * 是否屏蔽[返回键]按钮
     */
    private boolean shieldBack = false;

    private ShieldDialog(Context context) {
        super(context);
    }

    private ShieldDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setShieldBack(boolean shieldBack) {
        this.shieldBack = shieldBack;
    }

    public boolean isShieldBack() {
        return shieldBack;
    }

    public static AlertDialog create(Context context) {
        if (Build.VERSION.SDK_INT >= 14) {
            return new ShieldDialog(context, AlertDialog.THEME_HOLO_LIGHT);
        }
        return new ShieldDialog(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press counts; repeats while the key is held (repeat count above 0)
        // go to default handling.
        boolean isBack = keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
        if (isBack) {
            // The shield flag takes precedence, so a set listener is never asked while shielding
            // is on.
            if (shieldBack) {
                return true;
            }
            if (onKeyDownBackListener != null) {
                // The listener's result is returned as is, so super.onKeyDown is skipped whatever
                // it answers.
                return onKeyDownBackListener.onBack();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builder with the same theme choice as create; the dialogs it builds are plain AlertDialogs,
     * not ShieldDialogs, so they lack the back-key handling.
     */
    public static class ShieldDialogBuilder extends AlertDialog.Builder {

        public static ShieldDialogBuilder create(Context context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                return new ShieldDialogBuilder(context, AlertDialog.THEME_HOLO_LIGHT);
            }
            return new ShieldDialogBuilder(context);
        }

        private ShieldDialogBuilder(Context context) {
            super(context);
        }

        private ShieldDialogBuilder(Context context, int theme) {
            super(context, theme);
        }
    }

    public void setOnKeyDownBackListener(BackListener onKeyDownBackListener) {
        this.onKeyDownBackListener = onKeyDownBackListener;
    }

    public interface BackListener {
        boolean onBack();
    }
}
