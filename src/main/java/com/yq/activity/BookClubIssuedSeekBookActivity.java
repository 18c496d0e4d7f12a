/*
 * Screen where a user types a description and posts it through IssuedSeekBookTask when the action
 * bar send item is tapped. On resume, a login prompt view is shown whenever there is no current
 * user or the user is temporary, and tapping it opens the login screen. The soft keyboard is
 * opened by a delayed message after creation and hidden when leaving. A successful post sends
 * event 101 aimed at BookClubSpecialActivity, hides the keyboard and finishes. A PlainException
 * opens a phone-binding dialog instead of a toast.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.core.log.ActionBarMenu;
import com.core.log.AppInfo;
import com.core.log.BaseEvent;
import com.yq.R;
import com.yq.base.SupperActivity;
import com.app.model.UserInfo;
import com.yq.task.bookclub.IssuedSeekBookTask;
import com.app.util.KeyBoardManager;
import com.app.util.UserManager;

import java.util.ArrayList;

import roboguice.inject.InjectView;

import app.error.PlainException;
import text.StringUtils;
import text.ToastUtil;

public class BookClubIssuedSeekBookActivity extends SupperActivity implements View.OnClickListener {


    @InjectView(R.id.act_bcicb_edit)
    EditText editText;

    @InjectView(R.id.act_bcicb_go_login)
    View goLoginView;


    public static Intent createIntent(Context context) {
        return new Intent(context, BookClubIssuedSeekBookActivity.class);
    }

    @Override
    protected int getContentView() {

        return R.layout.act_book_club_issue_seek;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // goLoginView is the only view given this listener, so onClick needs no check of which
        // view was tapped.
        goLoginView.setOnClickListener(this);
        sendEmptyMessageDelayed(1,500);
    }


    @Override
    protected ActionBarMenu onActionBarCreate() {

        ActionBarMenu menu = new ActionBarMenu("发布书荒互助");
        ArrayList<ActionBarMenu.ActionBarMenuItem> items = new ArrayList<ActionBarMenu.ActionBarMenuItem>();

        // Marked clickable, and its taps are handled by onActionBarClick, which posts without
        // checking which item was tapped.
        ActionBarMenu.ActionBarMenuItem itemSend = new ActionBarMenu.ActionBarMenuItem(getTopTextView("发表", 16));
        itemSend.setClickable(true);
        items.add(itemSend);

        menu.setItems(items);
        return menu;
    }


    @Override
    protected void onGoBack() {
        super.onGoBack();
        // The keyboard is hidden through editText's window token, the same view it was shown for
        // in executeMessage.
        KeyBoardManager.getInstance(BookClubIssuedSeekBookActivity.this).hideSoftInputFromWindow(editText.getWindowToken());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so after returning from the login screen opened by onClick the
        // prompt reflects the new user state.
        onUserUpdated();
    }

    // message 1 is posted from onCreate to bring up the keyboard
    @Override
    public void executeMessage(Message msg) {
        super.executeMessage(msg);
        if (msg.what == 1)
            KeyBoardManager.getInstance(BookClubIssuedSeekBookActivity.this).showSoftInput(editText);
    }

    private void onUserUpdated() {
        UserInfo user = UserManager.getCurrentUser();
        // A temporary user counts as not logged in, the same as having no user at all.
        if (user == null || user.isTempUser()) {
            goLoginView.setVisibility(View.VISIBLE);
        } else {
            goLoginView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onActionBarClick(View v) {
        // Trimming makes whitespace-only input empty: "   " becomes "", shows the
        // empty-description toast, and no task is started.
        final String string = editText.getText().toString().trim();
        if (StringUtils.isEmpty(string)) {
            ToastUtil.show(this, "描述不能为空。");
        } else {
            new IssuedSeekBookTask(this, string) {
                @Override
                protected void onSuccess(Boolean aBoolean) throws Exception {
                    super.onSuccess(aBoolean);
                    if (aBoolean) {
                        // The event carries BookClubSpecialActivity's class name and code 101, and
                        // it is sent before this screen finishes.
                        BaseEvent event = new BaseEvent(new AppInfo(BookClubSpecialActivity.class.getName()));
                        event.setWhat(101);
                        sendEvent(event);
                        KeyBoardManager.getInstance(BookClubIssuedSeekBookActivity.this).hideSoftInputFromWindow(editText.getWindowToken());
                        ToastUtil.show(BookClubIssuedSeekBookActivity.this, "发布成功.");
                        finish();
                    } else {
                        // On a false result the screen stays open with the text kept, so the user
                        // can post again.
                        ToastUtil.show(BookClubIssuedSeekBookActivity.this, "发布失败,稍后重试");
                    }
                }

                @Override
                protected void onException(Exception e) throws RuntimeException {
                    // PlainException leads to the phone-binding dialog; any other exception shows
                    // its own message as a toast.
                    if (e instanceof PlainException) {
                        showCommetsBindTelDialog("发布书荒");
                    } else {
                        ToastUtil.show(BookClubIssuedSeekBookActivity.this, e.getMessage());
                    }
                }

                @Override
                protected void onFinally() throws RuntimeException {
                    super.onFinally();
                    // Closes the progress dialog opened in onPreExecute, whether the post
                    // succeeded, returned false or threw.
                    closeProgressDialog();
                }

                @Override
                protected void onPreExecute() throws Exception {
                    super.onPreExecute();
                    showProgressDialog("发布中...");
                }
            }.execute();
        }
    }

    @Override
    public void onClick(View v) {
        startActivity(LoginActivityNew.createIntent(this));
    }
}
