/*
 * Queries the media store for every image with its id, name and file path, sorted by date added
 * descending, and builds picker folders from the rows. Each existing file becomes one Image that
 * goes both into the all-pictures folder and into the folder named after its parent directory.
 */
package com.zalratec.task;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.app.model.Folder;
import com.app.model.Image;
import com.yq.base.BaseRoboAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads the pictures on the device's storage from the media store, newest first, for the picture
 * picker: the first folder "所有图片" holds every picture, then one folder per directory they lie
 * in. An empty list when there are none.
 */
public class LoadImageForSDCardTask extends BaseRoboAsyncTask<ArrayList<Folder>> {

    public LoadImageForSDCardTask(Context context) {
        super(context);
    }

    @Override
    protected ArrayList<Folder> run() throws Exception {
        ArrayList<Folder> folders = new ArrayList<>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor, which a query can return, yields the empty list.
        if (cursor == null) {
            return folders;
        }
        Folder all = new Folder("所有图片", new ArrayList<Image>());
        // A LinkedHashMap keeps folders in the order their newest picture appears; directories
        // with the same name in different places share one folder.
        Map<String, Folder> byDir = new LinkedHashMap<>();
        try {
            while (cursor.moveToNext()) {
                // Column indexes 0 to 2 follow the order of the columns array above; rows whose
                // file no longer exists are skipped.
                String path = cursor.getString(2);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                Image image = new Image();
                image.setImgId(cursor.getLong(0));
                image.setName(cursor.getString(1));
                image.setPath(path);
                all.addImage(image);
                String dir = new File(path).getParentFile().getName();
                Folder folder = byDir.get(dir);
                if (folder == null) {
                    folder = new Folder(dir, new ArrayList<Image>());
                    byDir.put(dir, folder);
                }
                folder.addImage(image);
            }
        } finally {
            cursor.close();
        }
        if (!all.getImgList().isEmpty()) {
            folders.add(all);
            folders.addAll(byDir.values());
        }
        return folders;
    }
}
