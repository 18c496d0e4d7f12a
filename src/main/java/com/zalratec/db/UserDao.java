/*
 * Delegates user access to UserManager instead of a database Dao. getUser returns the current user
 * whatever id is passed, both save methods ignore null, and getInstance creates a new object on
 * each call.
 */
package com.zalratec.db;

import com.app.model.UserInfo;
import com.app.util.UserManager;
import com.google.inject.Singleton;

@Singleton
public class UserDao {
    public UserInfo getUser(String userId)  {
        return UserManager.getCurrentUser();
    }

    public void saveOrUpdateUser(UserInfo user) throws Exception {
        if (null != user) {
            UserManager.saveUser(user);
        }
    }
    public void saveOrUpdateUserNew(UserInfo user) throws Exception {
        if (null != user) {
            UserManager.saveUser(user);
        }
    }
    public static UserDao getInstance() {
        return new UserDao();
    }
}
