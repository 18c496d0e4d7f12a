/*
 * Checks the exchange centre screen against the local book server. The exchange button is enabled
 * only at the right code length, and a first redeem clears the field and shows the award dialog. A
 * repeat of the same code shows no dialog and keeps the text. The test signs in with
 * SyncVipHelper.execute, waits on the main looper until UserManager reports a login, then drives
 * the screen's views by id, with waitFor letting replies land between steps.
 */
package com.yq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.app.util.UserManager;
import com.yq.R;
import com.zalratec.task.SyncVipHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.net.CdnUrlUtil;
import server.BookServer;

/**
 * The exchange centre takes a 12-character code only; the server redeems a code once, with the
 * award its data names (here a 50 coupon to 2026.12.31), and refuses it the second time.
 */
@RunWith(RobolectricTestRunner.class)
public class UserExchangeCenterActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty(CdnUrlUtil.SERVER_URL_PROPERTY, BookServer.start(0));
    }

    @Test
    public void codeIsRedeemedOnce() throws Exception {
        new SyncVipHelper(RuntimeEnvironment.getApplication(), "laozhang", "zhang888", "test").execute();
        waitFor(() -> UserManager.isLogin());
        UserExchangeCenterActivity page = Robolectric.buildActivity(UserExchangeCenterActivity.class,
                UserExchangeCenterActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        EditText code = page.findViewById(R.id.act_exchange_center_code_edi);
        TextView button = page.findViewById(R.id.act_exchange_center_exchange_btn);
        // Eleven characters leave the button disabled; the twelve-character code below, typed in
        // lower case, enables it, and the repeat later types the same code in upper case.
        code.setText("COUPON50A00");
        assertFalse(button.isEnabled());

        code.setText("coupon50a001");
        assertTrue(button.isEnabled());
        button.performClick();
        // The wait ends only when a dialog exists and the field is empty, the two signs of a
        // successful redeem.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && code.length() == 0);
        Dialog award = ShadowDialog.getLatestDialog();
        assertEquals("50", ((TextView) award.findViewById(R.id.dialog_exchange_include_coupon_num)).getText().toString());
        assertEquals("2026.12.31", ((TextView) award.findViewById(R.id.dialog_exchange_include_end_date)).getText().toString());
        award.dismiss();

        // Clearing ShadowDialog's record means any dialog seen after the second click comes from
        // it and not from the award.
        ShadowDialog.reset();
        code.setText("COUPON50A001");
        button.performClick();
        // A condition that never holds turns waitFor into a fixed wait of 300 rounds, giving the
        // refusal time to arrive, since nothing appears on screen to wait for.
        waitFor(() -> false);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused == null || !refused.isShowing());
        assertEquals("COUPON50A001", code.getText().toString());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // The bound is 0 rounds when done already holds and 300 otherwise, so a condition that is
        // already met returns at once; each round idles the main looper and sleeps 10 ms.
        for (int i = 0; i < (done.getAsBoolean() ? 0 : 300) && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
