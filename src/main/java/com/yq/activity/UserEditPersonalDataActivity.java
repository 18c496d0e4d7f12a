/*
 * Builds an edit form in code, fills it from the current user, and saves changes through
 * UpdateUserDataTask. Choosing a new avatar starts PictureSelectorActivity for a result. The
 * returned JSON list of addresses is parsed, the first picture is loaded into the image directory,
 * and that path is kept in avatarFile. save checks the nick name, maps the checked radio button to
 * a Gender value and sends everything. On success it sets RESULT_OK and, if a new picture was
 * sent, reloads the user before finishing. The avatar shown at start is loaded the same way but
 * never marked for saving.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.image.BitmapLoadTask;

import com.app.model.UserInfo;
import com.app.util.PathUtil;
import com.app.util.UserManager;
import com.core.log.ActionBarMenu;
import com.yq.base.SupperActivity;
import com.google.gson.reflect.TypeToken;
import com.zalratec.task.UserLoadTask;
import com.zalratec.task.UpdateUserDataTask;

import java.io.File;
import java.util.List;

import af.loading.Gender;
import text.GsonHolder;
import text.Md5Util;
import text.StringUtils;
import text.ToastUtil;

/**
 * 编辑资料: the signed-in user changes the avatar, nick name, gender and introduction. The avatar
 * is picked and uploaded in PictureSelectorActivity; the uploaded picture is fetched to a file and
 * saved with the rest, after which the user is loaded again so the new picture shows everywhere.
 * The home page opens it for a result and reloads its header when the save went through
 * (RESULT_OK).
 */
public class UserEditPersonalDataActivity extends SupperActivity implements View.OnClickListener {

    /**
     * Request code that ties the picture selector's result to this screen in onActivityResult.
     */
    private static final int REQUEST_AVATAR = 1;

    private ImageView avatarView;
    private Button avatarButton;
    /** The chosen avatar, fetched from where PictureSelectorActivity uploaded it; null: unchanged. */
    private File avatarFile;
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
        // With no signed-in user the form stays blank and neither gender is checked.
        UserInfo user = UserManager.getCurrentUser();
        if (user != null) {
            nickNameEdit.setText(user.getNickName());
            introEdit.setText(user.getUserIntro());
            String gender = user.getGender();
            // Gender is kept as the text of a Gender value; a stored value matching neither leaves
            // both buttons unchecked.
            manButton.setChecked(String.valueOf(Gender.man.getValue()).equals(gender));
            womanButton.setChecked(String.valueOf(Gender.woman.getValue()).equals(gender));
            if (StringUtils.isNotEmpty(user.getUserIconURL())) {
                // false: the current avatar is only shown, so saving without picking a new one
                // leaves avatarFile null and sends no picture.
                loadAvatar(user.getUserIconURL(), false);
            }
        }
        // Listeners are attached after addForm, since the buttons exist only once it has run.
        saveButton.setOnClickListener(this);
        avatarButton.setOnClickListener(this);
    }

    /**
     * The form, built in code into the screen's content area below the top bar: nick name, gender
     * (男 / 女), introduction and the save button.
     */
    private void addForm() {
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(dp(16), dp(16), dp(16), dp(16));
        avatarView = new ImageView(this);
        // Light grey placeholder behind the avatar until a picture loads.
        avatarView.setBackgroundColor(0xFFDDDDDD);
        form.addView(avatarView, new LinearLayout.LayoutParams(dp(64), dp(64)));
        avatarButton = new Button(this);
        avatarButton.setText("更换头像");
        form.addView(avatarButton);
        nickNameEdit = new EditText(this);
        nickNameEdit.setHint("昵称");
        nickNameEdit.setSingleLine(true);
        form.addView(nickNameEdit);
        RadioGroup genderGroup = new RadioGroup(this);
        genderGroup.setOrientation(RadioGroup.HORIZONTAL);
        manButton = new RadioButton(this);
        manButton.setText("男");
        // Both buttons sit in one RadioGroup, so checking one unchecks the other.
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
        // The last child of the screen's root view must be a ViewGroup; the cast below fails
        // otherwise.
        ViewGroup root = (ViewGroup) getGlobalView();
        ((ViewGroup) root.getChildAt(root.getChildCount() - 1)).addView(form);
    }

    @Override
    public void onClick(View v) {
        // The buttons were created in code without ids, so they are told apart by identity.
        if (v == saveButton) {
            save();
        } else if (v == avatarButton) {
            startActivityForResult(PictureSelectorActivity.createIntent(this), REQUEST_AVATAR);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_AVATAR && resultCode == RESULT_OK && data != null) {
            // The extra holds a JSON array of strings; e.g. ["a","b"] gives two addresses and only
            // the first is used. A missing extra makes Gson return null, which the next check
            // skips.
            List<String> urls = GsonHolder.getGson().fromJson(data.getStringExtra("imgUrl"),
                    new TypeToken<List<String>>() {
                    }.getType());
            if (urls != null && !urls.isEmpty()) {
                loadAvatar(urls.get(0), true);
            }
        }
    }

    /** Shows the picture at the url; {@code chosen}: it is the new avatar to save. */
    private void loadAvatar(String url, final boolean chosen) {
        // The file name comes from the MD5 of the address, so the same picture always maps to the
        // same file and a different picture gets a different one.
        final String savePath = PathUtil.getImageDir() + "avatar_" + Md5Util.toMd5(url) + ".png";
        new BitmapLoadTask(this, url, savePath) {
            @Override
            protected void onSuccess(Bitmap bitmap) throws Exception {
                super.onSuccess(bitmap);
                // A failed load leaves the old picture and avatarFile unchanged, so a later save
                // sends whatever was chosen before.
                if (bitmap != null) {
                    avatarView.setImageBitmap(bitmap);
                    if (chosen) {
                        // Points at savePath, the path this load was given for the picture; set
                        // only for a chosen picture that loaded.
                        avatarFile = new File(savePath);
                    }
                }
            }
        }.execute();
    }

    /** Sends the form and the chosen avatar, if any; the nick name may not be empty. */
    private void save() {
        String nickName = nickNameEdit.getText().toString().trim();
        if (StringUtils.isEmpty(nickName)) {
            ToastUtil.show(this, "昵称不能为空");
            return;
        }
        // Stays null when neither button is checked, and the task is then given no gender.
        String gender = null;
        if (manButton.isChecked()) {
            gender = String.valueOf(Gender.man.getValue());
        } else if (womanButton.isChecked()) {
            gender = String.valueOf(Gender.woman.getValue());
        }
        String intro = introEdit.getText().toString().trim();
        showProgressDialog("正在保存...");
        // Captured before the task starts so the success branch knows whether the user has to be
        // reloaded.
        final boolean newAvatar = avatarFile != null;
        new UpdateUserDataTask(this, nickName, gender, intro, avatarFile) {
            @Override
            protected void onSuccess(Boolean ok) throws Exception {
                super.onSuccess(ok);
                if (ok != null && ok) {
                    ToastUtil.show(UserEditPersonalDataActivity.this, "保存成功");
                    // Set before either finish path, so the caller sees RESULT_OK whether or not a
                    // reload follows.
                    setResult(RESULT_OK);
                    if (newAvatar) {
                        // The user's new picture address comes from the server.
                        new UserLoadTask(UserEditPersonalDataActivity.this, true) {
                            @Override
                            protected void onFinally() throws RuntimeException {
                                finish();
                            }
                        }.execute();
                    } else {
                        finish();
                    }
                } else {
                    // A false or null reply keeps the screen open so the user can try again.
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
                // Closes the dialog for every outcome; the user reload started after a new avatar
                // runs without it.
                closeProgressDialog();
            }
        }.execute();
    }
}
