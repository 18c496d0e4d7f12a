/*
 * Clears the cached user and then the cached discount through UserManager; the private constructor
 * keeps the class static-only.
 */
package com.zalratec.task;

import com.app.util.UserManager;

/**
 * Forgets what the app keeps for the signed-in user (the user, the VIP state and the recharge
 * discount), so that none of it outlives a logout; UserLogoutTask calls it whether or not an
 * account was found.
 */
public final class CacheCleaner {

    private CacheCleaner() {
    }

    public static void clearAll() {
        UserManager.clearUser();
        UserManager.clearDiscount();
    }
}
