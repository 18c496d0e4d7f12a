/*
 * Turns a content or file Uri into a filesystem path string, or null when it cannot. From API 19,
 * getPath sorts document Uris by authority with the is*Document checks and maps each to a path or
 * to a content Uri with a row filter. Content Uris are resolved by getDataColumn, which reads the
 * _data column of the first matching row. File Uris give their own path. Each method first passes
 * an AspectJ join point to TestReader's before hook.
 */
package com.app.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.youloft.TestReader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MediaUtility {
    private static JoinPoint.StaticPart getPathSJP = null;
    private static JoinPoint.StaticPart getDataColumnSJP = null;
    private static JoinPoint.StaticPart isExternalStorageDocSJP = null;
    private static JoinPoint.StaticPart isDownloadsDocSJP = null;
    private static JoinPoint.StaticPart isMediaDocSJP = null;

    static {
        initJoinPoints();
    }

    // AspectJ join point descriptors for the traced methods
    private static void initJoinPoints() {
        Factory factory = new Factory("MediaUtility.java", MediaUtility.class);
        getPathSJP = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getPath", "com.yq.util.MediaUtility",
                "android.content.Context:android.net.Uri", "context:uri", "", "java.lang.String"), 29);
        getDataColumnSJP = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getDataColumn", "com.yq.util.MediaUtility",
                "android.content.Context:android.net.Uri:java.lang.String:[Ljava.lang.String;",
                "context:uri:selection:selectionArgs", "", "java.lang.String"), 98);
        isExternalStorageDocSJP = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "isExternalStorageDocument", "com.yq.util.MediaUtility", "android.net.Uri",
                "uri", "", "boolean"), 120);
        isDownloadsDocSJP = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "isDownloadsDocument", "com.yq.util.MediaUtility", "android.net.Uri", "uri",
                "", "boolean"), 129);
        isMediaDocSJP = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "isMediaDocument", "com.yq.util.MediaUtility", "android.net.Uri", "uri", "",
                "boolean"), 138);
    }

    public static String getPath(Context ctx, Uri uri) {
        JoinPoint makeJP = Factory.makeJP(getPathSJP, null, null, ctx, uri);
        TestReader.aspectOf().before(makeJP);
        // Document Uris exist only from API 19, so older devices go straight to the scheme checks.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(ctx, uri)) {
            String[] split;
            if (isExternalStorageDocument(uri)) {
                // The id has the form volume:relative/path, and only the primary volume is mapped.
                // For example, primary:Books/a.txt becomes the external storage directory plus
                // "/Books/a.txt". Other volumes reach the final null.
                split = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                // The downloads document id is parsed as a numeric row id, and a non-numeric id
                // gives null.
                try {
                    return getDataColumn(ctx, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(DocumentsContract.getDocumentId(uri)).longValue()), null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else {
                if (isMediaDocument(uri)) {
                    // The id has the form type:rowId. For example, image:42 queries the image
                    // collection with _id = 42.
                    split = DocumentsContract.getDocumentId(uri).split(":");
                    String str = split[0];
                    Uri contentUri = null;
                    if ("image".equals(str)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(str)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(str)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    if (contentUri == null) {
                        return null;
                    }
                    return getDataColumn(ctx, contentUri, "_id=?", new String[]{split[1]});
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // A content Uri that is not a document Uri is queried as given.
            return getDataColumn(ctx, uri, null, null);
        } else {
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }
        // Unknown schemes, non-primary volumes and document Uris from other authorities all end
        // here.
        return null;
    }

    /**
     * Queries only the _data column and returns its value from the first row, or null when there
     * is no cursor or no row. getColumnIndexOrThrow throws IllegalArgumentException if the cursor
     * has no _data column.
     */
    public static String getDataColumn(Context ctx, Uri uri, String selection, String[] selectionArgs) {
        // query is declared before the try so that the finally block can close it whether the
        // method returns or throws.
        Cursor query = null;
        JoinPoint makeJP = Factory.makeJP(getDataColumnSJP, null, null, new Object[]{ctx, uri, selection, selectionArgs});
        TestReader.aspectOf().before(makeJP);
        try {
            query = ctx.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
            if (query == null || !query.moveToFirst()) {
                return null;
            }
            return query.getString(query.getColumnIndexOrThrow("_data"));
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }

    /**
     * equals is called on the constant, so a Uri with no authority gives false. The Downloads and
     * Media checks below work the same way.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        JoinPoint makeJP = Factory.makeJP(isExternalStorageDocSJP, null, null, uri);
        TestReader.aspectOf().before(makeJP);
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        JoinPoint makeJP = Factory.makeJP(isDownloadsDocSJP, null, null, uri);
        TestReader.aspectOf().before(makeJP);
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        JoinPoint makeJP = Factory.makeJP(isMediaDocSJP, null, null, uri);
        TestReader.aspectOf().before(makeJP);
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
