/*
 * Opens the LoginActivityNew screen as BindMobileActivity with login_type 0 and an is_change flag;
 * the one-argument factory passes false.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;

public class BindMobileActivity extends LoginActivityNew {

    public static Intent createIntent(Context ctx) {
        return createIntent(ctx,false);
    }

    public static Intent createIntent(Context ctx,boolean isChange){
        Intent intent = new Intent(ctx, BindMobileActivity.class);
        intent.putExtra("login_type", 0);
        intent.putExtra("is_change",isChange);
        return intent;
    }

}
