/*
 * Requests the video-unlock chapter configuration, runs checkResult on the response, tags the
 * result with the current user's ID when someone is logged in, and saves it through UserManager.
 */
package app.net;

import com.google.gson.reflect.TypeToken;
import com.app.model.RequestParam;
import com.app.model.RequestParamManager;
import com.app.model.ResponseModel;
import com.app.model.UserInfo;
import com.app.model.WatchVideoUnlockChapterInfo;
import com.app.util.UserManager;

public class Base64Codec extends CdnUrlUtil{

    /** 获取视频解锁观看章节配置 */
    public void getAdvVideoChapterCof() throws Exception {
        RequestParam param = RequestParamManager.GET_ADV_VIDEO_CHAPTER_COF();
        ResponseModel<WatchVideoUnlockChapterInfo> resp = autoStart(param, null, new TypeToken<ResponseModel<WatchVideoUnlockChapterInfo>>() {
        }.getType());
        // checkResult runs before the data is read or saved.
        checkResult(resp, param);

        WatchVideoUnlockChapterInfo result = resp.getData();
        UserInfo user = UserManager.getCurrentUser();
        // With no current user, the configuration is saved without a user ID.
        if (user != null) {
            result.setUserId(user.getUserID());
        }
        UserManager.saveUnlockChapterInfo(result);
    }
}
