/*
 * A template task. The final run() checks the login, stores the account it found, and only then
 * calls the subclass's run(Account). Subclasses supply the work and may raise the level through
 * getCheckLoginLevel. getUserId and getLoginPwd rely on the stored account, so they return null
 * until the check has passed. getBook_id and getMBook read the extras of the activity the task was
 * created with, and give "" or null when the context is not an activity.
 */
package com.yq.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.model.Book2;
import com.app.model.UserInfo;
import com.app.util.UserManager;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.zalratec.db.UserDao;

/**
 * A task that needs a signed-in account. Before {@link #run(Account)} it checks the account at the
 * task's {@link LoginLevel}: NORMAL needs any account (a temporary user is enough), HIGH needs a
 * registered user. When the check fails the login screen is opened (if the task belongs to a
 * screen) and the task ends with an OperationCanceledException.
 */
public abstract class AccountAuthenticatedTask<T> extends BaseRoboAsyncTask<T> {

    /** How much login a task needs. */
    public enum LoginLevel {
        NORMAL, HIGH
    }

    /** The login screen, started by name (it belongs to the screens part). */
    private static final String LOGIN_ACTIVITY = "com.yq.activity.LoginActivityNew";

    @Inject
    protected UserDao userDao;

    /**
     * Set only after the check in run() passes. It stays null when the check fails.
     */
    private Account account;

    /** The fragment the task runs for, handed to the login screen it opens. */
    private String fragmentClsName;

    protected AccountAuthenticatedTask(Context context) {
        super(context);
    }

    /** The work of the task, for the checked account. */
    protected abstract T run(Account account) throws Exception;

    /** The login the task needs; NORMAL unless a task says otherwise. */
    protected LoginLevel getCheckLoginLevel() {
        return LoginLevel.NORMAL;
    }

    @Override
    protected final T run() throws Exception {
        AccountManager manager = AccountManager.get(getContext());
        Account found = AccountUtil.getLoginedAccount(manager);
        UserInfo user = UserManager.getCurrentUser();
        // Both the system account and the app's current user must exist. For HIGH the user must
        // also not be temporary, so a temporary user passes NORMAL but fails HIGH.
        boolean ok = found != null && user != null
                && (getCheckLoginLevel() != LoginLevel.HIGH || !user.isTempUser());
        if (!ok) {
            openLogin();
            // Throwing ends the task as cancelled, and run(Account) is never reached. The login
            // screen has already been opened, so the user can sign in and try again.
            throw new OperationCanceledException("需要登录");
        }
        // Stored before the work runs, so run(Account) can already use getUserId and getLoginPwd.
        account = found;
        return run(found);
    }

    private void openLogin() {
        Context ctx = getContext();
        // Only a live activity starts the login screen. A service or application context, or a
        // finishing activity, just gets the cancellation.
        if (ctx instanceof Activity && !((Activity) ctx).isFinishing()) {
            Intent intent = new Intent().setClassName(ctx, LOGIN_ACTIVITY);
            if (fragmentClsName != null) {
                intent.putExtra("_s_fragment_cls_name_", fragmentClsName);
            }
            try {
                ctx.startActivity(intent);
            } catch (Exception e) {
                // No login screen in this build: the task just ends cancelled.
            }
        }
    }

    /** Names the fragment the task runs for, so that a login it needs can return there. */
    public AccountAuthenticatedTask<T> setFragment_cls_name(String name) {
        // Returns this so calls can be chained. It has to be called before the task runs for the
        // name to reach the login screen.
        this.fragmentClsName = name;
        return this;
    }

    /** The id of the user the task works for: the account's name. */
    public String getUserId() {
        return account == null ? null : account.name;
    }

    /** The login token (password) of the checked account. */
    protected String getLoginPwd() {
        // Asks AccountManager for the stored account's password on every call; nothing is cached
        // here.
        return account == null ? null : AccountManager.get(getContext()).getPassword(account);
    }

    /** The book the task's screen shows (its "bookId" or "book_id" extra), or "". */
    protected String getBook_id() {
        Context ctx = getContext();
        if (ctx instanceof Activity && ((Activity) ctx).getIntent() != null) {
            Intent intent = ((Activity) ctx).getIntent();
            // bookId is used when both extras exist. A missing extra gives "" rather than null, so
            // callers can use the result without a null check.
            String id = intent.getStringExtra("bookId");
            if (id == null) {
                id = intent.getStringExtra("book_id");
            }
            return id == null ? "" : id;
        }
        return "";
    }

    /** The book the task's screen shows (its "book" extra), or null. */
    protected Book2 getMBook() {
        Context ctx = getContext();
        if (ctx instanceof Activity && ((Activity) ctx).getIntent() != null) {
            Object book = ((Activity) ctx).getIntent().getSerializableExtra("book");
            // The instanceof check turns a missing extra, or one of another type, into null
            // instead of a ClassCastException.
            if (book instanceof Book2) {
                return (Book2) book;
            }
        }
        return null;
    }
}
