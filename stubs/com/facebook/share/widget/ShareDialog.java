// Stand-in for the Facebook SDK's ShareDialog (no Facebook app or service here): the link goes to the system's share screen, whose result ends as a cancel or an error.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

/**
 * Registers the share callback with the CallbackManager under the share request code. Facebook
 * cannot be reached, so a share result that comes back is reported as canceled or failed.
 */
public class ShareDialog {

    /** The request code the share screen answers under. */
    public static final int REQUEST_CODE = 0xface;

    private Activity activity;
    private Fragment fragment;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public ShareDialog(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens the share screen for the link under {@link #REQUEST_CODE}: with no Facebook app here,
     * the system's share chooser with the link (and quote) as text.
     */
    public void show(ShareLinkContent content) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        String link = String.valueOf(content.getContentUrl());
        send.putExtra(Intent.EXTRA_TEXT, content.getQuote() == null ? link : content.getQuote() + " " + link);
        Intent chooser = Intent.createChooser(send, "Facebook");
        if (activity != null) {
            activity.startActivityForResult(chooser, REQUEST_CODE);
        } else {
            fragment.startActivityForResult(chooser, REQUEST_CODE);
        }
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else {
                    // Any other code, RESULT_OK included, becomes an error, so onSuccess is never
                    // called; the SDK's dialog reports a finished share through onSuccess with the
                    // post's result.
                    callback.onError(new FacebookException("Facebook is not available"));
                }
            }
        });
    }
}
