/*
 * Sends a new nickname, gender, intro and optional avatar for the account to the server, and
 * returns the server's success flag. Only on success does it copy these values into the local user
 * record and copy the avatar against the user's avatar path. It requires a high login level.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;
import com.app.model.UserInfo;
import com.app.util.PathUtil;
import com.zalratec.db.UserDao;
import app.net.ApiService;
import text.FileUtils3;

import java.io.File;

public class UpdateUserDataTask extends AccountAuthenticatedTask<Boolean> {

    @Inject
    ApiService userApi;
    @Inject
    UserDao userDao;
    private String nickname;
    private String gender;
    private String intro;
    private File avatarFile;

    public UpdateUserDataTask(Context context, String nickname, String gender, String intro,
                              File avatar) {
        super(context);
        this.nickname = nickname;
        this.gender = gender;
        this.intro = intro;
        avatarFile = avatar;
    }

    @Override
    protected Boolean run(Account account) throws Exception {
        return updateUserData(account);
    }

    protected Boolean updateUserData(Account account) throws Exception {
        boolean updateFlag = userApi.updateUserData(account.name, nickname, gender, intro,
                avatarFile);
        if (updateFlag) {
            UserInfo userInfo = userDao.getUser(account.name);
            // If no local record exists for the account name, both the local update and the avatar
            // step are skipped, yet true is still returned.
            if (userInfo != null) {
                userInfo.setGender(gender);
                userInfo.setUserIntro(intro);
                userInfo.setNickName(nickname);
                userDao.saveOrUpdateUser(userInfo);
            }
            if (null != avatarFile && null != userInfo) {
                // Hands the per-user avatar path and the picked file's path to copyFile, then
                // deletes the picked file. Any failure is swallowed and does not change the
                // result.
                try {
                    String imgPath = avatarFile.getAbsolutePath();
                    File imgFile = new File(PathUtil.getAvatarPath(userInfo));
                    FileUtils3.copyFile(imgFile, imgPath);
                    FileUtils3.deleteFileByRename(imgPath);
                } catch (Exception e) {
                }
            }
        }
        return updateFlag;
    }

    @Override
    public LoginLevel getCheckLoginLevel() {
        return LoginLevel.HIGH;
    }
}
