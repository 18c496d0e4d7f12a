/*
 * Sends a like for a book comment, a book request or a chapter, and keeps a local per-user record
 * of liked ids in a text file under the app root directory. executePraise reads the logged-in user
 * id into the userId field, and savePraiseRecord and setSavePathValue then use that field. Before
 * the task has run, userId is null and saving is skipped. The static isPraiseByUser reads the same
 * file to answer whether a given user already liked an id.
 */
package com.yq.task.bookclub;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.yq.base.BaseRoboAsyncTask;
import com.app.util.PathUtil;
import com.app.util.UserManager;
import app.net.ApiService;
import app.net.BookClubService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import text.FileUtils2;
import text.GsonHolder;
import text.StringUtils;

/**
 * 点赞的任务
 */
public class BookClubPraiseTask extends BaseRoboAsyncTask<Boolean> {

    private String typeId;

    private String userId;

    public BookClubPraiseTask(Context context, String typeId, RequestType type) {
        super(context);
        this.typeId = typeId;
        this.type = type;
    }

    protected Boolean executePraise() throws Exception {

        // The user id is read at run time rather than at construction, and it is kept in the field
        // for a later save.
        userId = UserManager.getUserId();
        // With no logged-in user or no target id, no request is sent and the result is false.
        if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(typeId))
            return false;

        // Comment and Seek go to the book club service with the user id, while Chapter goes to the
        // general API service with only the target id. A null type matches no branch and yields
        // false.
        if (type == RequestType.Comment) {
            return new BookClubService().praiseBookComment(userId, typeId);
        } else if (type == RequestType.Seek) {
            return new BookClubService().praiseSeekBook(userId, typeId);
        } else if (type == RequestType.Chapter) {
            return new ApiService().praiseChapter(typeId);
        }

        return false;
    }

    @Override
    protected Boolean run() throws Exception {
        return executePraise();
    }

    @Override
    protected boolean isOpened() {
        return false;
    }

    /**
     * 点赞的书评或求书ID
     * 
     * @return typeId
     */
    public String getTypeId() {
        return typeId == null ? null : typeId;
    }

    /**
     * Although declared here, the field is assigned in the constructor, whose value replaces this
     * default Comment, including when that value is null.
     */
    private RequestType type = RequestType.Comment;

    /**
     * Computed once when the class is loaded, from the root directory at that moment. Both the
     * reader and the writers below use this one file.
     */
    private static String savePath = PathUtil.getRootDir() + "praise/praise.txt";

    /**
     * 是否赞过，true赞过，false没赞过
     * 
     * @param praiseId
     *            点赞的那个id
     */
    public static boolean isPraiseByUser(String loginUserId, String praiseId) {
        // Missing ids, a read failure, empty file text or an empty map all return false rather
        // than throwing.
        if (StringUtils.isEmpty(loginUserId) || StringUtils.isEmpty(praiseId))
            return false;

        String val = null;
        try {
            val = FileUtils2.getTextByFilePath(savePath);
        } catch (Exception e) {
            return false;
        }

        if (StringUtils.isEmpty(val))
            return false;

        // The file text is parsed with Gson as a map from user id to the ids that user liked. For
        // user u1 mapped to [a, b], asking about b returns true and asking about c returns false.
        Type token = new TypeToken<HashMap<String, ArrayList<String>>>() {
        }.getType();
        HashMap<String, ArrayList<String>> map = null;
        map = GsonHolder.getGson().fromJson(val, token);
        if (map == null || map.size() == 0)
            return false;
        ArrayList<String> mList = map.get(loginUserId);
        if (mList == null || mList.size() == 0)
            return false;
        return mList.contains(praiseId);
    }

    /**
     * 没登录不会保存
     * 
     * @param praiseId
     */
    public void savePraiseRecord(String praiseId) {
        // userId is set only by executePraise, so calling this before the task has run, or with no
        // logged-in user, saves nothing.
        if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(praiseId))
            return;

        String val = null;
        // A read failure is ignored and leaves val null, which takes the fresh-file path below.
        try {
            val = FileUtils2.getTextByFilePath(savePath);
        } catch (Exception e) {
        }

        if (StringUtils.isEmpty(val)) {// 为空，说明需要保存，并且mList只有一条值
            try {
                setSavePathValue(praiseId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // FIXME 此处有问题，有错的话，替换后，原来本地的点赞记录没了。
        Type token = new TypeToken<HashMap<String, ArrayList<String>>>() {
        }.getType();
        HashMap<String, ArrayList<String>> map = null;
        try {
            map = GsonHolder.getGson().fromJson(val, token);
            if (map == null || map.size() == 0) {
                setSavePathValue(praiseId);
                return;
            }

            ArrayList<String> mList;
            // An existing user's list is extended and a new user gets a fresh list, while other
            // users' entries in the map are kept. The id is appended even if it is already
            // present.
            if (map.containsKey(userId)) {
                mList = map.get(userId);
            } else {
                mList = new ArrayList<String>();
            }

            mList.add(praiseId);
            map.put(userId, mList);
            try {// 保存过程中可能报错
                FileUtils2.saveTextToFilePath(savePath, map.toString());
            } catch (Exception e) {
                // A failed first write is retried once. A second failure reaches the outer catch,
                // which rewrites the file through setSavePathValue.
                FileUtils2.saveTextToFilePath(savePath, map.toString());
            }
        } catch (Exception e) {
            try {
                setSavePathValue(praiseId);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Replaces the file with a map holding just the current user and this one id. If the write
     * throws, it is retried once, and a second failure is thrown to the caller.
     */
    private void setSavePathValue(String praiseId) throws Exception {
        HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
        ArrayList<String> mList = new ArrayList<String>();
        mList.add(praiseId);
        map.put(userId, mList);
        try {// 保存过程中可能报错
            FileUtils2.saveTextToFilePath(savePath, map.toString());
        } catch (Exception e) {
            FileUtils2.saveTextToFilePath(savePath, map.toString());
        }
    }

}
