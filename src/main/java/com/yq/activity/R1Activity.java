/*
 * Wraps GGPayActivity to report whether a recharge was paid. createIntent adds the opener's name,
 * onCreate resets a static progress, and finish turns that progress into the activity result. The
 * pay flow must call setProgress(1.0F, 100) for the result to be RESULT_OK.
 */
package com.yq.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yq.base.SupperActivity;
import com.yq.googlepay.GGPayActivity;

/**
 * The recharge page (充值页面) the app opens from the user centre, the account page, the sign-in
 * page, ads, landings and H5 links. It is the Google Play recharge centre {@link GGPayActivity}
 * under the name its openers use: the gold tiers, the order, the store's purchase flow and the
 * gold sync all stay there. This class adds the openers' intent and the progress of the
 * recharge, which it hands back as the result: RESULT_OK only once a payment went through.
 */
public class R1Activity extends GGPayActivity {

    /** Intent extra: where the recharge page was opened from (a page name or "land_N"). */
    public static final String EXTRA_FROM = "from_url";

    /** Progress of the current recharge, 0 to 1; 1 once the store reported it paid. */
    private static volatile float payProgress;
    /** The same progress in percent. */
    private static volatile int payPercent;

    /**
     * The intent that opens the recharge page.
     *
     * @param from the page or landing that opens it, kept for the statistics trail
     */
    public static Intent createIntent(Context ctx, String from) {
        Intent intent = new Intent(ctx, R1Activity.class);
        intent.putExtra(EXTRA_FROM, from);
        SupperActivity.putFromAddressAndPageListToIntent(intent, from,
                ctx instanceof Activity ? ((Activity) ctx).getIntent() : null);
        return intent;
    }

    /**
     * Records how far the recharge got; the pay flow sets 1.0F / 100 when the store reports
     * the payment, so the page closes with RESULT_OK.
     */
    public static void setProgress(float progress, int percent) {
        // The fields are static and volatile, so every instance shares the value and a write from
        // another thread is seen by the next read.
        payProgress = progress;
        payPercent = percent;
    }

    /** True once the recharge of this page was paid. */
    public static boolean isPaid() {
        // Both values must reach the top, so setProgress(1.0F, 99) still counts as unpaid.
        return payProgress >= 1.0F && payPercent >= 100;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each visit starts unpaid; only the store's answer moves it on.
        setProgress(0F, 0);
        // The reset runs before the base onCreate, so it comes before any of the base's creation
        // steps.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        // Any result the base set before finishing is overwritten here, so the opener sees only
        // RESULT_OK or RESULT_CANCELED.
        setResult(isPaid() ? RESULT_OK : RESULT_CANCELED);
        super.finish();
    }
}
