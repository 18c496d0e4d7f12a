/*
 * Keeps the signed-in user as a single Android account of the app's type, named by the user id,
 * with the user's lgaxy token as its password. createOrUpdateAccount removes every other account
 * of the type before adding or updating this one, so getLoginedAccount can take the first account
 * found. removeOldAccount undoes a sign-in by removing the account and clearing the current user
 * in UserManager.
 */
package com.yq.account;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.app.model.UserInfo;
import com.app.util.UserManager;
import com.zalratec.db.UserDao;

/**
 * The signed-in user's system account: the app keeps one Android account of its own type, named
 * after the user id, whose password is the user's login token (lgaxy).
 */
public final class AccountUtil {

    /** The type of the app's accounts. */
    public static final String ACCOUNT_TYPE = "com.yq.account";

    private AccountUtil() {
    }

    /** The app's accounts (at most one in practice). */
    public static Account[] getAccounts(AccountManager manager) {
        return manager.getAccountsByType(ACCOUNT_TYPE);
    }

    /** The account of the signed-in user, or null. */
    public static Account getLoginedAccount(AccountManager manager) {
        Account[] accounts = getAccounts(manager);
        // Null and an empty array both mean nobody is signed in; otherwise the first account is
        // taken, since createOrUpdateAccount leaves at most one.
        return accounts != null && accounts.length > 0 ? accounts[0] : null;
    }

    /**
     * Makes the user the signed-in one: replaces any other account by one for this user (its
     * password is the user's token) and stores the user.
     */
    public static void createOrUpdateAccount(UserInfo user, String loginName, AccountManager manager,
                                             UserDao userDao) throws Exception {
        String name = user.getUserID();
        // A user with no token still gets an account, with an empty password.
        String password = user.getLgaxy() == null ? "" : user.getLgaxy();
        Account current = null;
        // Accounts named after this user are kept and any other account of the type is removed, so
        // switching users leaves only the new one.
        for (Account account : getAccounts(manager)) {
            if (account.name.equals(name)) {
                current = account;
            } else {
                manager.removeAccountExplicitly(account);
            }
        }
        // The account is added only if none was kept; otherwise just its password is replaced by
        // the new token.
        if (current == null) {
            manager.addAccountExplicitly(new Account(name, ACCOUNT_TYPE), password, null);
        } else {
            manager.setPassword(current, password);
        }
        userDao.saveOrUpdateUser(user);
    }

    /** Signs the account out: the account and the stored user are removed. */
    public static boolean removeOldAccount(AccountManager manager, Account account, UserDao userDao) {
        boolean removed = manager.removeAccountExplicitly(account);
        // The current user is cleared whether or not the system removed the account; the returned
        // flag reports only the account removal.
        UserManager.clearUser();
        return removed;
    }
}
