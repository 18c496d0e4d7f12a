package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.model.UserInfo;
import com.app.util.UserManager;
import com.core.log.ActionBarMenu;
import com.yq.base.SupperActivity;
import com.zalratec.task.UpdateUserDataTask;

import af.loading.Gender;
import text.StringUtils;
import text.ToastUtil;

/**
 * 编辑资料: the signed-in user changes the nick name, gender and introduction. The home page
 * opens it for a result and reloads its header when the save went through (RESULT_OK).
 */
public class UserEditPersonalDataActivity extends SupperActivity implements View.OnClickListener {

    private EditText nickNameEdit;
    private RadioButton manButton;
    private RadioButton womanButton;
    private EditText introEdit;
    private Button saveButton;

    public static Intent createIntent(Context ctx) {
        return new Intent(ctx, UserEditPersonalDataActivity.class);
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        return new ActionBarMenu("编辑资料");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addForm();
        UserInfo user = UserManager.getCurrentUser();
        if (user != null) {
            nickNameEdit.setText(user.getNickName());
            introEdit.setText(user.getUserIntro());
        }
        saveButton.setOnClickListener(this);
    }

    /**
     * The form, built in code into the screen's content area below the top bar: nick name, gender
     * (男 / 女), introduction and the save button.
     */
    private void addForm() {
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(dp(16), dp(16), dp(16), dp(16));
        nickNameEdit = new EditText(this);
        nickNameEdit.setHint("昵称");
        nickNameEdit.setSingleLine(true);
        form.addView(nickNameEdit);
        RadioGroup genderGroup = new RadioGroup(this);
        genderGroup.setOrientation(RadioGroup.HORIZONTAL);
        manButton = new RadioButton(this);
        manButton.setText("男");
        genderGroup.addView(manButton);
        womanButton = new RadioButton(this);
        womanButton.setText("女");
        genderGroup.addView(womanButton);
        form.addView(genderGroup);
        introEdit = new EditText(this);
        introEdit.setHint("个人简介");
        form.addView(introEdit);
        saveButton = new Button(this);
        saveButton.setText("保存");
        form.addView(saveButton);
        ViewGroup root = (ViewGroup) getGlobalView();
        ((ViewGroup) root.getChildAt(root.getChildCount() - 1)).addView(form);
    }

    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            save();
        }
    }

    /** Sends the form; the nick name may not be empty. No new avatar is sent from here. */
    private void save() {
        String nickName = nickNameEdit.getText().toString().trim();
        if (StringUtils.isEmpty(nickName)) {
            ToastUtil.show(this, "昵称不能为空");
            return;
        }
        String gender = null;
        if (manButton.isChecked()) {
            gender = String.valueOf(Gender.man.getValue());
        } else if (womanButton.isChecked()) {
            gender = String.valueOf(Gender.woman.getValue());
        }
        String intro = introEdit.getText().toString().trim();
        showProgressDialog("正在保存...");
        new UpdateUserDataTask(this, nickName, gender, intro, null) {
            @Override
            protected void onSuccess(Boolean ok) throws Exception {
                super.onSuccess(ok);
                if (ok != null && ok) {
                    ToastUtil.show(UserEditPersonalDataActivity.this, "保存成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.show(UserEditPersonalDataActivity.this, "保存失败，请稍后重试");
                }
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                ToastUtil.show(UserEditPersonalDataActivity.this, "保存失败，请稍后重试");
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                closeProgressDialog();
            }
        }.execute();
    }
}
