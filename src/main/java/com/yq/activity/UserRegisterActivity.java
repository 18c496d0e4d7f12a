/*
 * Drives a registration screen. On creation it wires three buttons to one click handler and
 * fetches a verification image in the background. Register checks the trimmed inputs in a fixed
 * order and stops at the first failure with a toast. Only then does it run the registration task.
 * On a true result it returns the username and password to the caller with RESULT_OK and closes.
 * The activity owns the displayed bitmap and recycles it when it is replaced or the screen is
 * destroyed.
 */
package com.yq.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.error.CodedSerialException;

import com.core.log.ActionBarMenu;
import com.core.log.Logger;
import com.yq.R;
import com.yq.base.SupperActivity;
import com.zalratec.task.LoadAuthCodeTask;
import com.zalratec.task.UserRegisterTask;

import roboguice.inject.InjectView;

import text.ToastUtil;

public class UserRegisterActivity extends SupperActivity implements View.OnClickListener {

	@Override
	protected int getContentView() {
		return R.layout.act_reg;
	}

	@Override
	protected ActionBarMenu onActionBarCreate() {
		return new ActionBarMenu("注册");
	}
	
	@InjectView(R.id.act_reg_username)
	EditText       usernameField;
	@InjectView(R.id.act_reg_nickname)
	EditText       nicknameField;
	@InjectView(R.id.act_reg_password1)
	EditText	   passwordField;
	@InjectView(R.id.act_reg_password2)
	EditText	   confirmPasswordField;
	@InjectView(R.id.act_reg_email)
	EditText	   emailField;
	@InjectView(R.id.act_reg_register)
	Button		   registerButton;
	@InjectView(R.id.act_reg_reset)
	Button		   resetButton;
	@InjectView(R.id.act_reg_img_authcode)
	ImageView	   authCodeImage;
	@InjectView(R.id.act_reg_et_authcode)
	EditText       authCodeField;
	@InjectView(R.id.act_reg_img_refresh)
	Button		   refreshAuthCodeButton;
	/**
	 * Bitmap currently shown in authCodeImage, kept so it can be recycled once a newer one
	 * replaces it or the screen is destroyed.
	 */
	private Bitmap authCodeBitmap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		refreshAuthCodeButton.setOnClickListener(this);
		loadAuthCode();
	}
	
	/**
	 * Guards against overlapping fetches. It is set in onPreExecute and cleared in onFinally, so
	 * refresh taps while a load runs are ignored. The refresh button is also disabled for that
	 * span.
	 */
	private boolean loading = false;
	private void loadAuthCode(){
		if(loading){
			return;
		}
		
		new LoadAuthCodeTask(this) {
			protected void onPreExecute() throws Exception {
				loading = true;
				refreshAuthCodeButton.setEnabled(false);
			};
			
			protected void onSuccess(Bitmap bitmap) throws Exception {
				// A null result keeps the previous image and bitmap in place.
				if(bitmap == null) return;
				authCodeImage.setImageBitmap(bitmap);
				// The old bitmap is recycled only after the view points at the new one, so the
				// view never draws a recycled bitmap.
				if(authCodeBitmap != null && !authCodeBitmap.isRecycled()){
					authCodeBitmap.recycle();
				}
				authCodeBitmap = bitmap;
			};
			
			protected void onException(Exception e) throws RuntimeException {
				super.onException(e);
				Logger.e(tag, "Exception:", e);
			};
			
			protected void onFinally() throws RuntimeException {
				refreshAuthCodeButton.setEnabled(true);
				loading = false;
			};
		}.execute();
	}
	
	public void onClick(View view) {
		if(view == registerButton){
			register();
		} else if (view == resetButton) {
			reset();
		} else if(view == refreshAuthCodeButton){
			loadAuthCode();
		}
	};

	private void register() {
		String username  = usernameField.getText().toString().trim();
		String nickname  = nicknameField.getText().toString().trim();
		String password1 = passwordField.getText().toString().trim();
		String password2 = confirmPasswordField.getText().toString().trim();
		String email 	 = emailField.getText().toString().trim();
		String authcode  = authCodeField.getText().toString().trim();
		
		if(TextUtils.isEmpty(username)){
			ToastUtil.show(this, "请输入用户名");
			return ;
		}
		
		if(TextUtils.isEmpty(nickname)){
			ToastUtil.show(this, "请输入昵称");
			return;
		}
		
		if(TextUtils.isEmpty(authcode)){
			ToastUtil.show(this, "请输入验证码");
			return;
		}
		
		if(TextUtils.isEmpty(password1)){
			ToastUtil.show(this, "请输入密码");
			return;
		}
		
		// An empty confirmation is reported as a mismatch, the same as two differing passwords.
		if(TextUtils.isEmpty(password2) || !password1.equals(password2)){
			ToastUtil.show(this, "两次密码输入不一致");
			return ;
		}
		
		if(TextUtils.isEmpty(email)){
			ToastUtil.show(this, "请输入邮箱");
			return ;
		}
		
		// Loose shape check only: "a@b" passes, while "ab", "@b" and "a@" are rejected.
		if(email.indexOf("@") < 0 || email.trim().startsWith("@") || email.trim().endsWith("@")){
			ToastUtil.show(this, "请输入正确的邮箱");
			return;
		}
		
		new UserRegisterTask(this, username, password1, email, nickname, authcode) {
			
			protected void onPreExecute() throws Exception {
				showProgressDialog("正在为你注册...");
			}

			@Override
			protected void onSuccess(Boolean result) throws Exception {
				// A false result only closes the progress dialog in onFinally, leaving the form as
				// typed.
				if(result){
					ToastUtil.show(UserRegisterActivity.this, "恭喜你注册成功！请登录", Toast.LENGTH_LONG);
					finishWithLogin(getUsername(), getPwd());
				}
			}
			
			protected void onException(Exception e) throws RuntimeException {
				super.onException(e);
				// For this exception type the typed verification code is cleared so a new one must
				// be entered. The other fields keep their values.
				if(e instanceof CodedSerialException){
					authCodeField.setText("");
				}
			};
			
			protected void onFinally() throws RuntimeException {
				closeProgressDialog();
			};
			
		}.execute();
	}

	/**
	 * Clears five text fields. The verification code field and its image are left as they are.
	 */
	private void reset() {
		usernameField.setText("");
		nicknameField.setText("");
		passwordField.setText("");
		confirmPasswordField.setText("");
		emailField.setText("");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detach the image before recycling so the view holds no reference to a recycled bitmap.
		authCodeImage.setImageBitmap(null);
		if(authCodeBitmap != null && !authCodeBitmap.isRecycled()){
			authCodeBitmap.recycle();
		}
		authCodeBitmap = null;
	}
	
	/**
	 * Returns the credentials under the extras "uid" and "pwd" so the caller can sign in with
	 * them.
	 */
	private void finishWithLogin(String uid,String pwd){
		Intent data = new Intent();
		data.putExtra("uid", uid);
		data.putExtra("pwd", pwd);
		this.setResult(RESULT_OK, data);
		this.finish();
	}
}
