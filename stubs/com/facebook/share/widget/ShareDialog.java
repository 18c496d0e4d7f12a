// Stand-in for the Facebook SDK's ShareDialog (no Facebook app or service here): a share screen result ends as an error.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

/**
 * Registers the share callback with the CallbackManager under the share request code. Facebook
 * cannot be reached, so a share result that comes back is reported as canceled or failed.
 */
public class ShareDialog {

    /** The request code the share screen answers under. */
    public static final int REQUEST_CODE = 0xface;

    public ShareDialog(Activity activity) {
    }

    public ShareDialog(Fragment fragment) {
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onError(new FacebookException("Facebook is not available"));
                }
            }
        });
    }
}
