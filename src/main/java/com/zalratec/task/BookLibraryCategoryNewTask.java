/*
 * Fetches the book-stack categories from BookClubService and removes the comics and audiobook
 * categories before returning the list. loadCategories() also records the user's hobby id, mapping
 * values of zero or less and 3 to 2, for getHobbyId(), which returns 0 before the first load. The
 * version code is read in the constructor and stays 0 if the package lookup fails.
 */
package com.zalratec.task;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

import java.util.ArrayList;
import java.util.List;

import app.net.BookClubService;
import com.app.model.BookCategory;
import com.app.util.UserManager;
import text.StringUtils;

public class BookLibraryCategoryNewTask extends BaseRoboAsyncTask<List<BookCategory>> {
    private int hobbyId;
    private int appVersionCode;
    @Inject
    BookClubService categoryService;

    @Override
    protected List<BookCategory> run() throws Exception {
        return loadCategories();
    }

    public BookLibraryCategoryNewTask(Context context) {
        super(context);
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersionCode = packageInfo.versionCode;
        } catch (Exception ne) {
        }
    }

    protected List<BookCategory> loadCategories() throws Exception {
        hobbyId = UserManager.getHobbyId();
        if (hobbyId <= 0 || hobbyId == 3)//无效或为3时使用2
            hobbyId = 2;
        //向服务器请求数据
        List<BookCategory> remoteList = categoryService.getBookStackCategories();
        //移除漫画和听书分类
        if (remoteList != null && remoteList.size() > 0) {
            // Matches are gathered first and removed afterwards, because removing from remoteList
            // inside this for-each would throw ConcurrentModificationException.
            List<BookCategory> removeList = new ArrayList<>();
            for (BookCategory bc : remoteList) {
                // Names go through StringUtils.replaceTrim_R_N and are compared case-insensitively
                // with the two fixed names.
                String cy = StringUtils.replaceTrim_R_N(bc.getName());
                if ("漫画".equalsIgnoreCase(cy))
                    removeList.add(bc);
                if ("听书".equalsIgnoreCase(cy))
                    removeList.add(bc);
            }
            for (BookCategory rm : removeList) {
                remoteList.remove(rm);
            }
        }
        return remoteList;
    }

    public int getHobbyId() {
        return hobbyId;
    }
}
