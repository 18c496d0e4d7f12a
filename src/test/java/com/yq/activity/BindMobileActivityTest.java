package com.yq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.app.util.UserManager;
import com.yq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.net.ApiService;
import app.net.CdnUrlUtil;
import server.BookServer;

/**
 * From the login screen: registering by name (mismatched passwords refused) signs the new user in;
 * the bind-phone screen then refuses an empty code and binds the phone with one, on the server too.
 * The forgotten password of a phone account is set anew through NewPwdWritActivity with the code
 * sent to the phone; with another code the server refuses it.
 */
@RunWith(RobolectricTestRunner.class)
public class BindMobileActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty(CdnUrlUtil.SERVER_URL_PROPERTY, BookServer.start(0));
    }

    @Test
    public void registeredByNameThenBindsAPhone() throws Exception {
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class,
                LoginActivityNew.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        login.findViewById(R.id.act_login_name_register).performClick();
        Intent regIntent = shadowOf(login).getNextStartedActivity();
        UserRegisterActivity reg = Robolectric.buildActivity(UserRegisterActivity.class, regIntent).setup().get();
        int[] ids = {R.id.act_reg_username, R.id.act_reg_nickname, R.id.act_reg_password1, R.id.act_reg_password2, R.id.act_reg_email, R.id.act_reg_et_authcode};
        String[] values = {"newreader", "新读者", "pw1234", "pw9999", "a@b.c", "1234"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) reg.findViewById(ids[i])).setText(values[i]);
        }
        reg.findViewById(R.id.act_reg_register).performClick();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) reg.findViewById(R.id.act_reg_password2)).setText("pw1234");
        reg.findViewById(R.id.act_reg_register).performClick();
        waitFinish(reg);
        shadowOf(login).receiveResult(regIntent, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        waitFinish(login);
        assertEquals("新读者", UserManager.getCurrentUser().getNickName());

        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class,
                BindMobileActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) bind.findViewById(R.id.act_login_account)).setText("13900000009");
        bind.findViewById(R.id.act_login_submit).performClick();
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        requestCode(bind);
        ((EditText) bind.findViewById(R.id.act_login_code)).setText(BookServer.veriCode("13900000009"));
        bind.findViewById(R.id.act_login_submit).performClick();
        waitFinish(bind);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("13900000009", UserManager.getCurrentUser().getTel());
        assertEquals("13900000009", new ApiService().fetchUser("newreader", "pw1234", "youloft", null, "test").getTel());
    }

    @Test
    public void forgottenPasswordIsSetAnew() throws Exception {
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class,
                LoginActivityNew.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        login.findViewById(R.id.act_login_forget).performClick();
        LoginActivityNew forget = (LoginActivityNew) Robolectric.buildActivity(ForgetPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) forget.findViewById(R.id.act_login_account)).setText("13800000002");
        requestCode(forget);
        ((EditText) forget.findViewById(R.id.act_login_code)).setText(BookServer.veriCode("13800000002"));
        forget.findViewById(R.id.act_login_submit).performClick();
        NewPwdWritActivity pwd = Robolectric.buildActivity(NewPwdWritActivity.class,
                shadowOf(forget).getNextStartedActivity()).setup().get();
        ((EditText) pwd.findViewById(R.id.edi_act_newpwd_writ_input)).setText("newpw1");
        ((EditText) pwd.findViewById(R.id.edi_act_newpwd_writ_inputrepeat)).setText("newpw1");
        pwd.findViewById(R.id.bt_act_newpwd_writ_complete).performClick();
        waitFinish(pwd);
        assertEquals("10002", new ApiService().fetchUser("xiaomei", "newpw1", "youloft", null, "test").getUserID());
    }

    @Test
    public void wrongCodeDoesNotResetThePassword() throws Exception {
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class,
                LoginActivityNew.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        login.findViewById(R.id.act_login_forget).performClick();
        LoginActivityNew forget = (LoginActivityNew) Robolectric.buildActivity(ForgetPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) forget.findViewById(R.id.act_login_account)).setText("13800000003");
        requestCode(forget);
        ((EditText) forget.findViewById(R.id.act_login_code)).setText("111111");
        forget.findViewById(R.id.act_login_submit).performClick();
        NewPwdWritActivity pwd = Robolectric.buildActivity(NewPwdWritActivity.class,
                shadowOf(forget).getNextStartedActivity()).setup().get();
        ((EditText) pwd.findViewById(R.id.edi_act_newpwd_writ_input)).setText("newpw3");
        ((EditText) pwd.findViewById(R.id.edi_act_newpwd_writ_inputrepeat)).setText("newpw3");
        pwd.findViewById(R.id.bt_act_newpwd_writ_complete).performClick();
        for (int i = 0; i < 300 && !"重置密码失败!".equals(ShadowToast.getTextOfLatestToast()) && !pwd.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(pwd.isFinishing());
        assertEquals("10003", new ApiService().fetchUser("laozhang", "zhang888", "youloft", null, "test").getUserID());
    }

    /** Presses 获取验证码 and waits until the screen says the code was sent. */
    private static void requestCode(LoginActivityNew screen) throws InterruptedException {
        screen.findViewById(R.id.act_login_get_code).performClick();
        for (int i = 0; i < 300 && !"验证码发送成功，请注意接收".equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("验证码发送成功，请注意接收", ShadowToast.getTextOfLatestToast());
    }

    private static void waitFinish(Activity a) throws InterruptedException {
        for (int i = 0; i < 300 && !a.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(a.isFinishing());
    }
}
