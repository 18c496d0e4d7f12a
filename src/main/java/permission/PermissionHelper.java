/*
 * Filters the requested permissions down to those not yet granted and answers at once when none
 * remain. Otherwise it adds a RequestFragment to the activity, carrying the missing permissions
 * and the callback in plain fields. The fragment's onStart asks the system for them, and
 * onRequestPermissionsResult reports the first denial or a full grant, then removes the fragment.
 * One lazily created singleton serves all callers and holds no per-request state.
 */
package permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions from any activity. Permissions already granted (or any permission
 * before Android 6) answer at once; otherwise the system dialog is shown through a small headless
 * fragment that receives the result, so the activity needs no code of its own.
 */
public class PermissionHelper {

    private static final String FRAGMENT_TAG = "permission_helper";
    private static final int REQUEST_CODE = 0x5051;
    private static PermissionHelper instance;

    private PermissionHelper() {
    }

    public static synchronized PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    /** Asks for the permissions the activity lacks and tells the callback the outcome. */
    public void request(Activity activity, String[] permissions, PermissionCallback callback) {
        List<String> missing = new ArrayList<String>();
        // Below Android 6 the list stays empty, because permissions are granted at install, so the
        // callback hears onGranted at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[missing.size()]);
        fragment.callback = callback;
        FragmentManager fm = activity.getFragmentManager();
        // commitAllowingStateLoss lets the fragment be added even after the activity saved its
        // state. Every request adds a new fragment under the same tag.
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /** Headless fragment that shows the system dialog and hands its result to the callback. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionCallback callback;

        @Override
        public void onStart() {
            super.onStart();
            // Clearing permissions after the call means a later onStart, such as after the dialog
            // closes, does not ask again.
            if (permissions != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissions, REQUEST_CODE);
                permissions = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            String denied = null;
            for (int i = 0; i < results.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    denied = names[i];
                    break;
                }
            }
            // An empty results array counts as a denial: denied stays null and the length test
            // fails, so onDenied receives null.
            if (denied == null && results.length > 0) {
                callback.onGranted();
            } else {
                callback.onDenied(denied);
            }
            // Dropping the callback makes any repeated result for this fragment return early
            // instead of answering twice.
            callback = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
