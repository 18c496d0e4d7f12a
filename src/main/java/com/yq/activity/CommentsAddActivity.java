/*
 * Lets the user rate a book with stars, write a review and post it through IssuedBookCommentTask,
 * then hands the result back to the caller. onCreate wires the click handlers, sets a default
 * five-star rating and schedules the keyboard for the title field, while onResume shows the login
 * entry for missing or temporary users. A send tap goes through commitComment into
 * procressAddComments, which validates input and uses the submitting flag to block double sends.
 * On success toastTip sends an event, sets RESULT_OK extras and finishes. An API 26 workaround
 * keeps translucent or floating windows from taking a fixed orientation.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.core.log.AppInfo;
import com.core.log.BaseEvent;
import com.core.log.Logger;
import com.umeng.analytics.MobclickAgent;
import com.yq.R;
import com.yq.base.SupperActivity;
import com.app.model.UserInfo;
import com.yq.task.bookclub.IssuedBookCommentTask;
import com.app.util.KeyBoardManager;
import com.app.util.UserManager;

import java.util.HashMap;

import app.error.PlainException;

import roboguice.inject.InjectView;

import text.DensityUtil;
import text.StringUtils;
import text.ToastUtil;

public class CommentsAddActivity extends SupperActivity implements View.OnClickListener{

	@InjectView(R.id.act_comments_add_rating_bar)
	RatingBar ratingBar;
	
	@InjectView(R.id.act_comments_add_rating_desc)
	TextView ratingDesc;
	
	@InjectView(R.id.act_comments_add_et_title)
	EditText titleEdit;
	
	@InjectView(R.id.act_comments_add_et_content)
	EditText contentEdit;
	
	@InjectView(R.id.act_comments_add_go_login)
	View goLoginView;

	@InjectView(R.id.act_comments_add_close)
	View closeView;
	
	@InjectView(R.id.act_comments_add_send_commit)
	View sendCommitView;
	
	/**
	 * Set just before the task starts and cleared in onFinally, so repeated send taps while a
	 * request is in flight are ignored; volatile so every read sees the latest write.
	 */
	private volatile boolean submitting=false;
	/**
	 * 打开评论界面
	 */
	public static Intent createIntent(Context ctx, String bookId,String bookTitle) {
		// procressAddComments later reads book_id back from this intent; book_title is stored but
		// not read in this class.
		Intent intent = new Intent(ctx, CommentsAddActivity.class);
		intent.putExtra("book_id", bookId);
		intent.putExtra("book_title", bookTitle);
		return intent;
	}

	@Override
	protected int getContentView() {
		return R.layout.act_comments_add;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Only on API 26 with a translucent or floating theme; the declared orientation is cleared
		// ahead of super.onCreate so the change is made before the base class starts the screen.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
			boolean result = fixOrientation();
			Logger.e(tag, "onCreate fixOrientation when Oreo, result = " + result);
		}
		
		super.onCreate(savedInstanceState);
		
		goLoginView.setOnClickListener(this);
		closeView.setOnClickListener(this);
		sendCommitView.setOnClickListener(this);
		sendCommitView.setBackgroundDrawable(obSendBtnBackground());
		titleEdit.setFocusable(true);
	    titleEdit.setFocusableInTouchMode(true);
	    titleEdit.requestFocus();
	    // Message 1 is posted below with a 500 ms delay; executeMessage answers it by showing the
	    // soft keyboard for titleEdit, which has focus by then.
	    titleEdit.findFocus();
	    
		// 延迟弹出软键盘
		sendEmptyMessageDelayed(1,500);

		// Maps stars to a label by ranges open at the bottom: 0 gives the prompt label, (0,1] the
		// first, and so on up to above 4 for the last; 3.5 stars lands in (3,4] and picks the
		// fourth.
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
			    String ratingDescText="";
			    if(rating>0f&&rating<=1f){
			    	ratingDescText="差劲";
			    }else if(rating>1f&&rating<=2f){
			    	ratingDescText="还行吧";
			    }else if(rating>2f&&rating<=3f){
			    	ratingDescText="有点儿意思";
			    }else if(rating>3f&&rating<=4f){
			    	ratingDescText="值得一看";
			    }else if(rating>4f){
			    	ratingDescText="强烈推荐";
			    }else{
			    	ratingDescText="点亮星星评分";
			    }
			    
				ratingDesc.setText(ratingDescText);
			}
		});
		// Starts at five stars with the matching top label, so an untouched bar submits as rating
		// 10.
		ratingBar.setRating(5.0f);
		ratingDesc.setText("强烈推荐");
	}
	
	/**
	 * Shows the login entry when there is no current user or the user is temporary, hides it
	 * otherwise; run from onResume so it refreshes after returning from the login screen.
	 */
	private void onUserUpdated(){
		UserInfo user = UserManager.getCurrentUser();
		if(user==null||user.isTempUser()){
			goLoginView.setVisibility(View.VISIBLE);
		}else{
			goLoginView.setVisibility(View.GONE);
		}
	}
	
	private Drawable obSendBtnBackground(){
		GradientDrawable shapeDrawable = new GradientDrawable();
		shapeDrawable.setShape(GradientDrawable.RECTANGLE);
		shapeDrawable.setColor(0xFFFC4444);
		// The 20 dp radius is converted to pixels for the current screen density; the fill is
		// opaque red.
		shapeDrawable.setCornerRadius(DensityUtil.dip2px(this, 20f));
		return shapeDrawable;
	}

	@Override
	protected void onResume() {
		super.onResume();
		onUserUpdated();
	}
	
	@Override
	public void executeMessage(Message message) {
		super.executeMessage(message);
		// Only message 1, the delayed keyboard request from onCreate, is handled here; any other
		// message goes just to the base class.
		if(message.what==1){
			KeyBoardManager.getInstance(this).showSoftInput(titleEdit);
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v==goLoginView){
			startActivity(LoginActivityNew.createIntent(this));
		}else if(v==closeView){
			hideKeyBoard(contentEdit.getWindowToken());
			finish();
		}else if(v==sendCommitView){
			commitComment();
		}
	}
	
	/*
	 * 评论提交
	 */
	private void commitComment(){
		// Stars are doubled and truncated to int, so 3.5 stars sends 7 and 5 stars sends 10; the
		// keyboard is hidden whether or not validation passes.
		procressAddComments(contentEdit.getText().toString(),(int)(ratingBar.getRating()*2));
	    hideKeyBoard(contentEdit.getWindowToken());
	}
	
	 @Override
	 protected void onPause() {
		 super.onPause();
		 // Hides the keyboard whenever the screen leaves the foreground, including when the login
		 // screen opens.
		 hideKeyBoard(contentEdit.getWindowToken());
	 }
	
	/**
	 * 发布评论
	 */
	private void procressAddComments(final String comment,final int rating){
		// Checks run in order: empty text, fewer than 5 characters after trimming ("  abcd " trims
		// to 4 and is refused), then a zero rating; each shows a toast and returns before
		// submitting is touched, so a failed check never blocks a later send.
		if(StringUtils.isEmpty(comment)){
			ToastUtil.show(CommentsAddActivity.this, "请输入评论内容！");
			return;
		}
		if(comment.trim().length()<5){
			ToastUtil.show(CommentsAddActivity.this, "点评字数太少，请再多写点吧！");
			return;
		}
		if(rating<=0){
			ToastUtil.show(CommentsAddActivity.this, "请评分后再提交！");
			return;
		}
		// A send already in flight makes further taps return silently.
		if(submitting){
			return;
		}
		submitting = true;
		//用户点击--- 发评评论
		MobclickAgent.onEventValue(this, "PV_COMMENTS_BY_ADD",new HashMap<String, String>(),1);
		
		final String bookId=getIntent().getStringExtra("book_id");
		String titleTmp=titleEdit.getText().toString();
		// An empty title is sent as an empty string.
		final String title=StringUtils.isEmpty(titleTmp)?"":titleTmp;
        
		// The dialog opened here is closed in onFinally together with clearing submitting, on both
		// the success and error paths.
		this.showProgressDialog("正在提交...");
        new IssuedBookCommentTask(this, bookId, title, comment, rating){
        	@Override
			protected void onSuccess(String commentId) throws Exception {
        		super.onSuccess(commentId);
        		toastTip(commentId,comment,rating);
			}
			@Override
			protected void onException(Exception e) throws RuntimeException {
				// A PlainException opens showCommetsBindTelDialog instead of a toast; any other
				// error shows its message.
				if(e instanceof PlainException){
					showCommetsBindTelDialog("发布评论");
				}else{
					ToastUtil.show(CommentsAddActivity.this, e.getMessage());
				}
			}
        	@Override
			protected void onFinally() throws RuntimeException {
				super.onFinally();
				submitting = false;
        	    closeProgressDialog();
			}
        }.execute();
	}
	
	private void toastTip(String commentId,String comment,int rating){
		// Event 101 is addressed to BookClubSpecialActivity by its class name and sent before the
		// result is returned.
		BaseEvent event = new BaseEvent(new AppInfo(BookClubSpecialActivity.class.getName()));
    	event.setWhat(101);
        sendEvent(event);
        //隐藏键盘
        KeyBoardManager.getInstance(this).hideSoftInputFromWindow(contentEdit.getWindowToken());

        ToastUtil.show(this, "评论成功.",1);
        //清空输入
        contentEdit.setText("");
        
        //带回评论内容
        Intent  intent=new Intent();
        // The caller receives the comment text, the doubled rating and the id passed to onSuccess
        // under comment, rating and commentid.
        intent.putExtra("comment", comment);
        intent.putExtra("rating", rating);
        intent.putExtra("commentid", commentId);
        
        setResult(RESULT_OK, intent);
        
        finish();
  	    hideKeyBoard(contentEdit.getWindowToken());
	}
	
	/** Whether the theme makes the window translucent or floating. */
	private boolean isTranslucentOrFloating() {
		// Reads both flags from the current theme; the TypedArray is recycled in finally, so also
		// after the return value is computed.
		TypedArray ta = obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
		try {
			return ta.getBoolean(0, false) || ta.getBoolean(1, false);
		} finally {
			ta.recycle();
		}
	}

	/** Drops the fixed orientation the screen was started with; false when it could not be reached. */
	private boolean fixOrientation() {
		try {
			// Reflection into Activity's private mActivityInfo; any failure, such as the field
			// being absent or inaccessible, is caught and reported as false.
			java.lang.reflect.Field field = android.app.Activity.class.getDeclaredField("mActivityInfo");
			field.setAccessible(true);
			((ActivityInfo) field.get(this)).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		// Same condition as in onCreate: on API 26 with a translucent or floating theme the
		// request is logged and dropped, otherwise passed on.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
			Logger.e(tag, "avoid calling setRequestedOrientation when Oreo.");
			return;
		}
		super.setRequestedOrientation(requestedOrientation);
	}

}
