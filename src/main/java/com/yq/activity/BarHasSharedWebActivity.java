/*
 * WebViewActivity variant that adds a share menu to the action bar and always hands RESULT_OK back
 * when finishing.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;

import com.core.log.ActionBarMenu;

public class BarHasSharedWebActivity extends WebViewActivity {

    public static Intent createIntent(Context ctx, String title, String url, boolean checkLogin) {
        return createIntent(ctx, title, url, checkLogin, null);
    }

    public static Intent createIntent(Context ctx, String title, String url, boolean checkLogin, String paramPrefix) {
        Intent intent = WebViewActivity.createIntent(ctx, title, url, checkLogin, paramPrefix);
        // Changes only the target class and keeps every extra that WebViewActivity put on the
        // intent.
        intent.setClass(ctx, BarHasSharedWebActivity.class);
        return intent;
    }

    @Override
    protected void onActionBarMenu(ActionBarMenu barMenu) {
        addShareMenu(barMenu);
    }


    @Override
    public void finish() {
        // Set before super.finish so that a caller using startActivityForResult gets RESULT_OK
        // however the page was closed.
        setResult(RESULT_OK);
        super.finish();
    }
}
