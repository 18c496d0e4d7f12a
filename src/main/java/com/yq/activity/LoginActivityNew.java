package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.model.UserInfo;
import com.app.util.UserManager;
import com.core.log.ActionBarMenu;
import com.core.log.AppInfo;
import com.yq.R;
import com.yq.base.SupperActivity;
import com.zalratec.task.UserLoadTask;
import com.zalratec.task.PhoneAuthCodeTask;
import com.zalratec.task.SourceLocation;
import com.zalratec.task.SyncVipHelper;
import com.zalratec.task.UserRegisterByPhoneTask;

import roboguice.inject.InjectView;
import text.ToastUtil;

/**
 * 登录: signs a user in with account (phone or user name) and password through SyncVipHelper,
 * which fetches the user, stores the device account, tells the app of the login and refreshes the
 * VIP state; the screen then ends with RESULT_OK. "注册" opens the phone registration, whose
 * account and password sign in at once. Opened with a user (login history) the account is filled
 * in. BindMobileActivity (login_type 0) and ForgetPasswordActivity (login_type 2) use the same
 * screen with a phone number and its code: binding sends them with the signed-in user's own
 * password (RegisterByPhone) and reloads the user; the forgotten password goes on to
 * NewPwdWritActivity with the phone and its code, which the server checks when the new one is
 * set. The links open registration by user name, the forgotten password and the login history.
 */
public class LoginActivityNew extends SupperActivity implements View.OnClickListener {

    static final String KEY_LOGIN_TYPE = "login_type";
    static final String KEY_IS_CHANGE = "is_change";
    static final String KEY_USER = "user";
    private static final int REQUEST_REGISTER = 101;
    private static final int REQUEST_NEW_PWD = 102;
    /** login_type of the forgotten password; 0 binds a phone, 1 signs in. */
    static final int TYPE_FORGET_PASSWORD = 2;

    @InjectView(R.id.act_login_account)
    EditText accountEdit;

    @InjectView(R.id.act_login_password)
    EditText passwordEdit;

    @InjectView(R.id.act_login_submit)
    TextView submitButton;

    @InjectView(R.id.act_login_register)
    TextView registerView;

    @InjectView(R.id.act_login_code_layout)
    View codeLayout;

    @InjectView(R.id.act_login_code)
    EditText codeEdit;

    @InjectView(R.id.act_login_get_code)
    TextView getCodeView;

    @InjectView(R.id.act_login_links)
    View linksView;

    @InjectView(R.id.act_login_name_register)
    TextView nameRegisterView;

    @InjectView(R.id.act_login_forget)
    TextView forgetView;

    @InjectView(R.id.act_login_history)
    TextView historyView;

    /** 1 signs in, 0 binds a phone, TYPE_FORGET_PASSWORD sets a forgotten password. */
    private int loginType;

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
        int type = getIntent().getIntExtra(KEY_LOGIN_TYPE, 1);
        return new ActionBarMenu(type == 0 ? "绑定手机" : type == TYPE_FORGET_PASSWORD ? "找回密码" : "登录");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginType = getIntent().getIntExtra(KEY_LOGIN_TYPE, 1);
        submitButton.setOnClickListener(this);
        registerView.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
        nameRegisterView.setOnClickListener(this);
        forgetView.setOnClickListener(this);
        historyView.setOnClickListener(this);
        if (loginType != 1) {
            // A phone number and its code instead of account and password.
            accountEdit.setHint("手机号");
            accountEdit.setInputType(InputType.TYPE_CLASS_PHONE);
            passwordEdit.setVisibility(View.GONE);
            codeLayout.setVisibility(View.VISIBLE);
            registerView.setVisibility(View.GONE);
            linksView.setVisibility(View.GONE);
            submitButton.setText(loginType == 0 ? "绑定" : "下一步");
        }
        UserInfo user = (UserInfo) getIntent().getSerializableExtra(KEY_USER);
        if (user != null) {
            accountEdit.setText(!TextUtils.isEmpty(user.getTel()) ? user.getTel() : user.getUserID());
            passwordEdit.requestFocus();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton && loginType != 1) {
            String phone = checkedPhone();
            String code = codeEdit.getText().toString().trim();
            if (phone == null) {
                return;
            } else if (TextUtils.isEmpty(code)) {
                ToastUtil.show(this, "请填写验证码");
            } else if (loginType == 0) {
                bindPhone(phone, code);
            } else {
                startActivityForResult(new Intent(this, NewPwdWritActivity.class)
                        .putExtra("operate_type", SourceLocation.OperateType.Set.name())
                        .putExtra("phoneNum", phone).putExtra("code", code), REQUEST_NEW_PWD);
            }
        } else if (v == getCodeView) {
            String phone = checkedPhone();
            if (phone != null) {
                sendCode(phone);
            }
        } else if (v == nameRegisterView) {
            startActivityForResult(new Intent(this, UserRegisterActivity.class), REQUEST_REGISTER);
        } else if (v == forgetView) {
            startActivity(new Intent(this, ForgetPasswordActivity.class).putExtra(KEY_LOGIN_TYPE, TYPE_FORGET_PASSWORD));
        } else if (v == historyView) {
            startActivity(new Intent(this, LogInHistoryActivity.class));
            finish();
        } else if (v == submitButton) {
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

    /** The phone number typed in, or null after telling what is wrong with it. */
    private String checkedPhone() {
        String phone = accountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, "请输入手机号");
        } else if (!(phone.length() == 11 && phone.startsWith("1"))) {
            ToastUtil.show(this, "请输入正确的手机号");
        } else {
            return phone;
        }
        return null;
    }

    private void sendCode(String phone) {
        getCodeView.setEnabled(false);
        new PhoneAuthCodeTask(this, phone) {
            @Override
            protected void onSuccess(Boolean sent) throws Exception {
                ToastUtil.show(LoginActivityNew.this, Boolean.TRUE.equals(sent) ? "验证码发送成功，请注意接收" : "获取验证码失败，请重试");
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                ToastUtil.show(LoginActivityNew.this, "获取验证码失败，请重试");
            }

            @Override
            protected void onFinally() throws RuntimeException {
                getCodeView.setEnabled(true);
            }
        }.execute();
    }

    /**
     * Binds the phone to the signed-in user: the user's own password tells the server whose phone
     * it is. The user is then loaded again, so the stored user carries the phone.
     */
    private void bindPhone(String phone, String code) {
        UserInfo user = UserManager.getCurrentUser();
        if (user == null) {
            ToastUtil.show(this, "请先登录");
            return;
        }
        new UserRegisterByPhoneTask(this, phone, user.getLgaxy(), code) {
            @Override
            protected void onPreExecute() throws Exception {
                showProgressDialog("绑定中...");
            }

            @Override
            protected void onSuccess(Boolean bound) throws Exception {
                if (Boolean.TRUE.equals(bound)) {
                    new UserLoadTask(LoginActivityNew.this, true) {
                        @Override
                        protected void onFinally() throws RuntimeException {
                            ToastUtil.show(LoginActivityNew.this, "绑定成功");
                            setResult(RESULT_OK);
                            finish();
                        }
                    }.execute();
                }
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                ToastUtil.show(LoginActivityNew.this, "绑定失败：" + e.getMessage());
            }

            @Override
            protected void onFinally() throws RuntimeException {
                closeProgressDialog();
            }
        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NEW_PWD && resultCode == RESULT_OK) {
            finish();
        }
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
