/*
 * Collects a new password twice for either registration or a password reset, with the mode taken
 * from the "operate_type" intent extra. Two text watchers keep the complete button enabled only
 * while both fields hold text. A click trims and compares the entries, then passes them with the
 * "phoneNum" and "code" extras to an anonymous SourceLocation subclass. Its callbacks show
 * progress and result toasts, and on success finish the activity with RESULT_OK.
 */
package com.yq.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.core.log.ActionBarMenu;
import com.core.log.BaseApplication;
import com.yq.R;
import com.yq.base.SupperActivity;
import com.zalratec.task.SourceLocation;

import roboguice.inject.InjectView;

import text.StringUtils;
import text.ToastUtil;

/**
 * 修改密码发起注册或重置密码时设置新密码
 */
public class NewPwdWritActivity extends SupperActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @InjectView(R.id.edi_act_newpwd_writ_input)
    EditText inputPwd;
    @InjectView(R.id.edi_act_newpwd_writ_inputrepeat)
    EditText inputPwdRepeat;
    @InjectView(R.id.bt_act_newpwd_writ_complete)
    TextView completeButton;
    @InjectView(R.id.edi_act_newpwd_show_pwd)
    CheckBox showPwdCheck;

    /**
     * Set only in onActionBarCreate, so the hint check in onCreate and the submitted task both see
     * it only if that method ran first.
     */
    private SourceLocation.OperateType operateType;

    /**
     * Runs after each edit of the first field and enables the button only when both fields are
     * non-empty; matching is left to onClick.
     */
    private TextWatcher pwdWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        public void afterTextChanged(Editable s) {
            if (StringUtils.isNotEmpty(inputPwdRepeat.getText().toString())) {
                if (StringUtils.isEmpty(inputPwd.getText().toString())) {
                    completeButton.setEnabled(false);
                } else {
                    completeButton.setEnabled(true);
                }

            } else {
                completeButton.setEnabled(false);
            }

        }

    };

    /**
     * Mirrors pwdWatcher for the repeat field, so editing either field re-evaluates the same
     * condition.
     */
    private TextWatcher repeatWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged(Editable s) {
            if (StringUtils.isNotEmpty(inputPwd.getText().toString())) {
                if (StringUtils.isEmpty(inputPwdRepeat.getText().toString())) {
                    completeButton.setEnabled(false);
                } else {
                    completeButton.setEnabled(true);
                }

            } else {
                completeButton.setEnabled(false);
            }

        }

    };

    @Override
    protected int getContentView() {
        return R.layout.act_newpwd_writ;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        // Enum.valueOf needs the extra to exactly match a constant name; a missing or unknown name
        // throws instead of yielding null.
        operateType = SourceLocation.OperateType.valueOf(getIntent().getStringExtra("operate_type"));
        // Register gives "设置密码", Set gives "重设密码", and any other type gives no menu.
        return operateType == SourceLocation.OperateType.Register ? new ActionBarMenu("设置密码") :
                operateType == SourceLocation.OperateType.Set ? new ActionBarMenu("重设密码") : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindListeners();

        // Only registration changes the first field's hint; other modes keep the layout's own
        // hint.
        if (operateType == SourceLocation.OperateType.Register) {
            inputPwd.setHint("输入密码");
        }
    }

    private void bindListeners() {
        // Starts disabled because both fields begin empty, before any watcher has run.
        completeButton.setEnabled(false);
        completeButton.setOnClickListener(this);
        showPwdCheck.setOnCheckedChangeListener(this);
        inputPwd.addTextChangedListener(pwdWatcher);
        inputPwdRepeat.addTextChangedListener(repeatWatcher);
    }

    @Override
    public void onClick(final View v) {
        if (v == completeButton) {
            // The watchers test untrimmed text but these checks trim it, so "  " in both fields
            // enables the button yet still shows "请输入密码".
            final String tempNewPwd = inputPwd.getText().toString().trim();
            String tempNewPwdRepeat = inputPwdRepeat.getText().toString().trim();
            if (TextUtils.isEmpty(tempNewPwd)) {
                ToastUtil.show(NewPwdWritActivity.this, "请输入密码");
                return;
            }
            if (TextUtils.isEmpty(tempNewPwdRepeat)) {
                ToastUtil.show(NewPwdWritActivity.this, "请输入确认密码");
                return;
            }
            if (!tempNewPwd.equals(tempNewPwdRepeat)) {
                ToastUtil.show(NewPwdWritActivity.this, "两次输入密码不一致");
                return;
            }

            final String tempTel = getIntent().getStringExtra("phoneNum");
            // The phone number and code pass through unchecked from the intent that started this
            // activity.
            submitPassword(tempNewPwd, tempTel, getIntent().getStringExtra("code"));

        }

    }

    private void submitPassword(final String tempNewPwd, final String tempTel, final String code) {

        new SourceLocation(NewPwdWritActivity.this, tempNewPwd, operateType, tempTel, code) {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                handleResult(aBoolean);
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                // Shows a mode-specific failure toast, makes the button usable again and closes
                // the dialog opened in onPreExecute.
                super.onException(e);
                if (getOperateType() == SourceLocation.OperateType.Register) {
                    ToastUtil.show(getContext(), "设置密码失败!");
                } else {
                    ToastUtil.show(getContext(), "重置密码失败!");
                }
                completeButton.setEnabled(true);
                closeProgressDialog();
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                showProgressDialog("正在处理...");
            }

            protected void handleResult(Boolean aBoolean) throws Exception {
                super.onSuccess(aBoolean);
                // A false result returns here, so no success toast, login event or finish follows
                // and the activity stays open.
                if (!aBoolean) return;
                closeProgressDialog();
                if (getOperateType() == SourceLocation.OperateType.Register) {
                    ToastUtil.show(getContext(), "设置密码成功!");
                    // Only after registration is a login event sent, using the phone number and
                    // password held by this task.
                    MainActivity.sendLoginEvent(BaseApplication.getDefaultMessageSender(), NewPwdWritActivity.this.getLocation(), LoginActivityNew.getLoginType(), getTel(), getNewPwd());
                } else {
                    ToastUtil.show(getContext(), "重置密码成功!");
                }
                // RESULT_OK is set before finish so the calling activity receives it for both
                // modes.
                NewPwdWritActivity.this.setResult(RESULT_OK);
                NewPwdWritActivity.this.finish();
            }

        }.execute();
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Checked makes both fields show plain text; unchecked restores masked text input on both.
        if (b) {
            inputPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//显示密码
            inputPwdRepeat.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//显示密码
        } else {
            inputPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            inputPwdRepeat.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
