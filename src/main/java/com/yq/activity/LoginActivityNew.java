package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.model.UserInfo;
import com.core.log.ActionBarMenu;
import com.core.log.AppInfo;
import com.yq.R;
import com.yq.base.SupperActivity;
import com.zalratec.task.SyncVipHelper;

import roboguice.inject.InjectView;
import text.ToastUtil;

/**
 * 登录: signs a user in with account (phone or user name) and password through SyncVipHelper,
 * which fetches the user, stores the device account, tells the app of the login and refreshes the
 * VIP state; the screen then ends with RESULT_OK. "注册" opens the phone registration, whose
 * account and password sign in at once. Opened with a user (login history) the account is filled
 * in. BindMobileActivity (login_type 0) and ForgetPasswordActivity use the same screen.
 */
public class LoginActivityNew extends SupperActivity implements View.OnClickListener {

    static final String KEY_LOGIN_TYPE = "login_type";
    static final String KEY_IS_CHANGE = "is_change";
    static final String KEY_USER = "user";
    private static final int REQUEST_REGISTER = 101;

    @InjectView(R.id.act_login_account)
    EditText accountEdit;

    @InjectView(R.id.act_login_password)
    EditText passwordEdit;

    @InjectView(R.id.act_login_submit)
    TextView submitButton;

    @InjectView(R.id.act_login_register)
    TextView registerView;

    public static Intent createIntent(Context ctx) {
        return createIntent(ctx, false);
    }

    /** The login screen; {@code isChange} when an already signed-in user changes account. */
    public static Intent createIntent(Context ctx, boolean isChange) {
        Intent intent = new Intent(ctx, LoginActivityNew.class);
        intent.putExtra(KEY_LOGIN_TYPE, 1);
        intent.putExtra(KEY_IS_CHANGE, isChange);
        return intent;
    }

    /** The login screen with a user who signed in on this device before. */
    public static Intent createIntent(Context ctx, UserInfo user) {
        return createIntent(ctx, true).putExtra(KEY_USER, user);
    }

    /** Where the login events of the registration screens go: the main screen signs in. */
    public static AppInfo getLoginType() {
        return findLocation(MainActivity.class);
    }

    @Override
    protected int getContentView() {
        return R.layout.act_login_new;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        return new ActionBarMenu(getIntent().getIntExtra(KEY_LOGIN_TYPE, 1) == 0 ? "绑定手机" : "登录");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        submitButton.setOnClickListener(this);
        registerView.setOnClickListener(this);
        UserInfo user = (UserInfo) getIntent().getSerializableExtra(KEY_USER);
        if (user != null) {
            accountEdit.setText(!TextUtils.isEmpty(user.getTel()) ? user.getTel() : user.getUserID());
            passwordEdit.requestFocus();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            String account = accountEdit.getText().toString().trim();
            String pwd = passwordEdit.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                ToastUtil.show(this, "请输入帐号");
            } else if (TextUtils.isEmpty(pwd)) {
                ToastUtil.show(this, "请输入密码");
            } else {
                login(account, pwd);
            }
        } else if (v == registerView) {
            startActivityForResult(new Intent(this, PhoneRegisterActivity.class), REQUEST_REGISTER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK && data != null) {
            String uid = data.getStringExtra("uid");
            String pwd = data.getStringExtra("pwd");
            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(pwd)) {
                accountEdit.setText(uid);
                passwordEdit.setText(pwd);
                login(uid, pwd);
            }
        }
    }

    private void login(String account, String pwd) {
        new SyncVipHelper(this, account, pwd, getClass().getSimpleName()) {
            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                showProgressDialog("正在登录...");
            }

            @Override
            protected void onSuccess(Object user) throws Exception {
                super.onSuccess(user);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                ToastUtil.show(LoginActivityNew.this, "登录失败：" + e.getMessage());
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                closeProgressDialog();
            }
        }.execute();
    }
}
