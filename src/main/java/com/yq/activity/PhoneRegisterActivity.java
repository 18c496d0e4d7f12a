/*
 * Registers a user by phone number. The get-code button checks the number and requests an SMS
 * code; if the request succeeds, a message loop counts down on the button and keeps it disabled
 * until the count reaches zero. The register button checks the phone, password and code, then runs
 * the registration task behind a progress dialog. On success it returns credentials to the caller
 * and finishes. The countdown field is shared between the code task's callback and executeMessage,
 * and onDestroy cancels any pending tick.
 */
package com.yq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.core.log.ActionBarMenu;
import com.yq.R;
import com.yq.base.SupperActivity;
import com.zalratec.task.PhoneAuthCodeTask;
import com.zalratec.task.UserRegisterByPhoneTask;

import roboguice.inject.InjectView;

import text.ToastUtil;

public class PhoneRegisterActivity extends SupperActivity implements View.OnClickListener{

    @InjectView(R.id.act_phone_reg_username)
    EditText usernameField;
    @InjectView(R.id.act_phone_reg_password)
    EditText passwordField;
    @InjectView(R.id.act_phone_reg_et_authcode)
    EditText authCodeField;
    @InjectView(R.id.act_phone_reg_get_code)
    Button getCodeButton;
    @InjectView(R.id.act_phone_reg_register)
    Button registerButton;

    /**
     * Message code for a countdown tick; the code task's success callback and executeMessage both
     * use it.
     */
    private final int initialFlag = 1;
    /**
     * Seconds left before a new code can be requested; it is reset to 60 when the countdown ends,
     * so the next send starts again from 60.
     */
    private volatile int countdownSeconds = 60;

    @Override
    protected int getContentView() {
        return R.layout.act_phone_reg;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        return new ActionBarMenu("注册");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCodeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    private void processSendAuthCode() {
        String phone = usernameField.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            ToastUtil.show(this, "请输入手机号");
            return;
        }
        // Only length and first character are checked, not that every character is a digit, so
        // "1abcdefghij" passes.
        if(!(phone.length() == 11 && phone.startsWith("1"))){
            ToastUtil.show(this, "请输入正确的手机号");
            return;
        }
        // Blocks double requests while the task runs; onFinally turns the button back on whatever
        // the outcome.
        getCodeButton.setEnabled(false);
        new PhoneAuthCodeTask(this, phone) {

            @Override
            protected void onSuccess(Boolean t) throws Exception {
                if (t) {
                    ToastUtil.show(getApplicationContext(), "验证码发送成功，请注意接收", Toast.LENGTH_LONG);
                    // start the resend countdown
                    sendEmptyMessage(initialFlag);
                } else {
                    ToastUtil.show(getApplicationContext(), "获取验证码失败，请重试");
                }
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                ToastUtil.show(getApplicationContext(), "获取验证码失败，请重试");
            }

            @Override
            protected void onFinally() throws RuntimeException {
                // This also runs after success, so the button stays enabled until the first
                // countdown tick disables it again.
                getCodeButton.setEnabled(true);
            }
        }.execute();

    }

    @Override
    public void executeMessage(Message msg) {
        super.executeMessage(msg);
        if(msg.what == initialFlag){
            // Drops any tick already queued, so repeated sends cannot run two countdown loops at
            // once.
            removeMessage(initialFlag);
            // Ends the loop without scheduling another tick once the activity is gone.
            if(isSelfDestoryed()){
                return;
            }
            countdownSeconds--;
            // Trace: the first tick takes 60 to 59 and shows "(59)"; the sixtieth tick reaches 0,
            // restores the label and re-enables the button.
            if(countdownSeconds <= 0){
                countdownSeconds = 60;
                getCodeButton.setEnabled(true);
                getCodeButton.setText("获取验证码");
            }else{
                getCodeButton.setEnabled(false);
                getCodeButton.setText("(" + countdownSeconds + ")");
                sendEmptyMessageDelayed(initialFlag, 1000);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending tick so none arrives after the activity is destroyed.
        removeMessage(initialFlag);
    }

    @Override
    public void onClick(View v) {
        if (v == getCodeButton) {
            processSendAuthCode();
        } else if (v == registerButton) {
            procressRegister();
        }
    }

    private void procressRegister() {
        String phone = usernameField.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            ToastUtil.show(this, "请输入手机号");
            return;
        }
        // Same phone rule as the send path, so a number that could not get a code is also rejected
        // here.
        if(!(phone.length() == 11 && phone.startsWith("1"))){
            ToastUtil.show(this, "请输入正确的手机号");
            return;
        }
        String password = passwordField.getText().toString().trim();
        if(TextUtils.isEmpty(password)){
            ToastUtil.show(this, "请输入密码");
            return;
        }
        String authcode = authCodeField.getText().toString().trim();
        if(TextUtils.isEmpty(authcode)){
            ToastUtil.show(this, "请填写验证码");
            return;
        }
        new UserRegisterByPhoneTask(this, phone, password, authcode) {
            @Override
            protected void onPreExecute() throws Exception {
                showProgressDialog("注册中...");
            }

            @Override
            protected void onSuccess(Boolean t) throws Exception {
                // A false result shows nothing; the dialog still closes in onFinally.
                if (t) {
                    ToastUtil.show(getApplicationContext(), "恭喜你注册成功！请登录", Toast.LENGTH_LONG);
                    // Sends back the values from getSelfPhone and getSelfPwd, not the field
                    // contents read above.
                    setResultByLogin(getSelfPhone(), getSelfPwd());
                }
            }

            @Override
            protected void onFinally() throws RuntimeException {
                closeProgressDialog();
            }
        }.execute();
    }

    /**
     * The caller receives the "uid" and "pwd" extras with RESULT_OK, and this screen then closes.
     */
    private void setResultByLogin(String uid, String pwd){
        Intent intent = new Intent();
        intent.putExtra("uid", uid);
        intent.putExtra("pwd", pwd);
        setResult(RESULT_OK, intent);
        finish();
    }
}
