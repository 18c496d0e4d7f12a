/*
 * Screen where a user writes a comment on a book chapter. The chapter id and title arrive as
 * intent extras from createIntent, and the title labels the action bar. Tapping the bar's single
 * right item validates the text and submits it with ChapterDiscussAddTask. onCreate focuses the
 * input and schedules message 1 so executeMessage raises the keyboard half a second later, while
 * onResume shows the login prompt when the user is missing or temporary. A true result closes the
 * screen with RESULT_OK.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import theme.ThemeManager;
import com.core.log.ActionBarMenu;
import com.app.model.UserInfo;
import com.app.util.Analytics;
import com.app.util.KeyBoardManager;
import com.app.util.UserManager;
import com.pelvivik.core.ReaderStyle;
import com.zalratec.task.ChapterDiscussAddTask;
import com.yq.R;
import com.yq.base.SupperActivity;

import app.error.PlainException;
import text.StringUtils;
import text.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * 小说书籍阅读器--评论添加
 */
public class BookReadChapterDiscussAddActivity extends SupperActivity implements View.OnClickListener {

    @InjectView(R.id.act_chapter_discuss_add_et_content)
    EditText contentEditText;
    @InjectView(R.id.act_chapter_discuss_add_go_login)
    View goLoginView;

    /**
     * Blocks a second submission while a task is in flight; it is set only after the text passes
     * validation, so rejected input never blocks later taps.
     */
    private volatile boolean isSubmitting = false;

    /**
     * The keys "chapterId" and "chapterTitle" must match the ones read in procressAddComments and
     * onActionBarCreate.
     */
    public static Intent createIntent(Context ctx,String chapterId,String chapterTitle) {
        Intent intent = new Intent(ctx, BookReadChapterDiscussAddActivity.class);
        intent.putExtra("chapterId", chapterId);
        intent.putExtra("chapterTitle", chapterTitle);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.act_chapter_discuss_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so registration lasts exactly as long as this
        // screen.
        ThemeManager.getInstance().register(getGlobalView());
        handActionBarMenuAndStatusColor(getActionBarMenu());
        goLoginView.setOnClickListener(this);
        contentEditText.setFocusable(true);
        contentEditText.setFocusableInTouchMode(true);
        contentEditText.requestFocus();
        contentEditText.findFocus();
        // The delay lets the window attach before executeMessage, on what == 1, asks for the soft
        // keyboard.
        sendEmptyMessageDelayed(1, 500);
    }

    private void handActionBarMenuAndStatusColor(final ActionBarMenu menu) {
        // The bar is recolored only in night reading style; day mode keeps the layout defaults.
        if (!ReaderStyle.isNight())
            return;
        if (menu == null) return;
        getGlobalView().post(new Runnable() {
            @Override
            public void run() {
                try {
                    int col = getResources().getColor(R.color.col_353C46);
                    int bankCol = getResources().getColor(R.color.col_101418);
                    menu.getViewGroup().setBackgroundColor(bankCol);
                    menu.getIconView().setColorFilter(col);
                    menu.getTitleView().setTextColor(col);
                    // Index 0 is the publish text view built in onActionBarCreate, so this cast
                    // holds only while that item stays first.
                    TextView rightTextView = (TextView) menu.getItems().get(0).getView();
                    rightTextView.setTextColor(col);
                    menu.getBorderView().setBackgroundColor(bankCol);
                    // The back ripple and status bar change only when Analytics also reports night
                    // mode, a second check on top of ReaderStyle.
                    if (Analytics.isNightMode()) {
                        setBackClickRipple(menu.getLeftLayout(), R.drawable.back_ripple_xdf_night);
                        getWindow().setStatusBarColor(bankCol);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private void onUserUpdated() {
        UserInfo userInfo = UserManager.getCurrentUser();
        // Temporary users count as logged out. Because the check runs on every resume, the prompt
        // hides after the user returns from LoginActivityNew.
        if (userInfo == null || userInfo.isTempUser()) {
            this.goLoginView.setVisibility(View.VISIBLE);
        } else {
            this.goLoginView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onUserUpdated();
    }

    @Override
    public void executeMessage(final Message msg) {
        super.executeMessage(msg);
        if (msg.what == 1) {
            KeyBoardManager.getInstance(this).showSoftInput(contentEditText);
        }
    }

    @Override
    public void onClick(View v) {
        // Only goLoginView registers this listener, so every click here opens login.
        startActivity(LoginActivityNew.createIntent(this));
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        String titleStr = getIntent().getStringExtra("chapterTitle");
        ActionBarMenu actionBarMenu = new ActionBarMenu(titleStr);
        List<ActionBarMenu.ActionBarMenuItem> items = new ArrayList<>();
        View titleRight = getTopTextView("发表", 16);
        ActionBarMenu.ActionBarMenuItem topMenu = new ActionBarMenu.ActionBarMenuItem(titleRight);
        topMenu.setClickable(true);
        items.add(topMenu);
        actionBarMenu.setItems(items);
        return actionBarMenu;
    }

    @Override
    protected void onGoBack() {
        super.onGoBack();
        KeyBoardManager.getInstance(this).hideSoftInputFromWindow(contentEditText.getWindowToken());
    }

    @Override
    public void onActionBarClick(View v) {
        super.onActionBarClick(v);
        // The raw, untrimmed text is submitted; trimming happens only inside the length check.
        procressAddComments(contentEditText.getText().toString());
    }

    private void procressAddComments(String text) {
        if (StringUtils.isEmpty(text)) {
            ToastUtil.show(this, "请输入评论内容！");
            return;
        }
        // For example, "  ab  " trims to 2 characters and gets the too-short toast. Text that
        // passes is still sent with its surrounding spaces.
        if (text.trim().length() < 5) {
            ToastUtil.show(this, "点评字数太少，请再多写点吧！");
            return;
        }
        if (isSubmitting) return;
        isSubmitting = true;
        final String chatperId = getIntent().getStringExtra("chapterId");
        showProgressDialog("正在提交...", ReaderStyle.isNight());
        new ChapterDiscussAddTask(this,chatperId,text) {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                super.onSuccess(aBoolean);
                // A null result shows no toast and leaves the screen as it is.
                if (aBoolean == null) return;
                toastTip(aBoolean);
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                // A PlainException opens the dialog from showCommetsBindTelDialog instead of going
                // through the base error handling.
                if (e instanceof PlainException) {
                    showCommetsBindTelDialog("发布评论");
                } else {
                    super.onException(e);
                }
            }

            @Override
            protected void onFinally() throws RuntimeException {
                // This runs after both success and failure, so the dialog closes and the flag
                // resets either way.
                super.onFinally();
                closeProgressDialog();
                isSubmitting = false;
            }
        }.execute();
    }

    private void toastTip(boolean b) {
        if (b) {
            // On success the keyboard is hidden and the field cleared before finishing. A false
            // result keeps the screen open so the user can retry.
            KeyBoardManager.getInstance(this).hideSoftInputFromWindow(contentEditText.getWindowToken());
            ToastUtil.show(this, "评论成功!",1);
            contentEditText.setText("");
            this.setResult(RESULT_OK);
            this.finish();
        } else {
            ToastUtil.show(this, "评论失败,请稍后再试!");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ThemeManager.getInstance().unregister(getGlobalView());
    }
}
