package com.app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Description: 调用系统相机拍照片，裁剪照片
 */
public class PhotoUtil {

    /**
     * 裁剪图片
     *
     * @param context   Context
     * @param sourceUri 源图片
     * @param outPutUri 裁剪后图片输出uri
     * @param width     裁剪后图片宽度
     * @param height    裁剪后图片高度
     */
    public static Intent createCropPhotoIntent(Context context, String sourceUri, String outPutUri,
                                               int width, int height) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        intent.putExtra("crop", "true");
        //按最大公约数约分得到裁剪比例
        int common = getA(width, height);
        // E.g. 800x600 gives common 200, so the aspect is 4:3; a zero or negative side makes
        // common 1 and the aspect the raw sizes.
        int aspectX = width / common;
        int aspectY = height / common;
        intent.putExtra("aspectX", aspectX);    //X方向上的比例
        intent.putExtra("aspectY", aspectY);    //Y方向上的比例

        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);

        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);

        intent.putExtra("noFaceDetection", true);
        // With return-data false the cropped image is expected at EXTRA_OUTPUT rather than as a
        // bitmap in the result.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // 剪切图片的具体位置
        File oldfile = new File(sourceUri);
        File newfile = new File(outPutUri);
        // From N on the source goes out as a content URI with a read grant; the output stays a
        // file URI in both branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contenturi = PhotoUtil.getUriForFile(context, oldfile);
            intent.setDataAndType(contenturi, "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newfile));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newfile));
            intent.setDataAndType(Uri.fromFile(oldfile),
                    "image/jpeg");
        }
        return intent;
    }

    /**
     * 计算最大公约数
     *
     * @param m 宽
     * @param n 高
     * @return 最大公约数
     */
    private static int getA(int m, int n) {
        // Counts down from the smaller side, so the first common divisor found is the greatest;
        // when either side is zero or less the loop never runs and 1 is returned.
        for (int i = Math.min(m, n); i > 0; i--) {
            if (m % i == 0 && n % i == 0) {
                return i;
            }
        }
        return 1;
    }

    /**
     * 调用系统相机拍摄
     *
     * @param context  Context
     * @param savePath 拍摄照片保存位置
     */
    public static Intent createTakePhotoIntent(Context context, String savePath) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(context, new File(savePath)));
        /*
         * 这里是重点，需要动态设置一个权限
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return intent;
    }

    /**
     * android 7.0开始，直接使用本地真实路径的Uri被认为是不安全的，会抛出FileUriExposedException异常
     * 遇到这类问题，需要把原来的Uri.fromFile(file)转换为FileProvider提供的Uri，也就是转换以content://开头的Uri
     *
     * @param file 文件
     * @return 转换后的uri
     */
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(file);
        }
        return getUriForFile24(context, file);
    }

    /**
     * android 7.0开始，直接使用本地真实路径的Uri被认为是不安全的，会抛出FileUriExposedException异常
     * 遇到这类问题，需要把原来的Uri.fromFile(file)转换为FileProvider提供的Uri，也就是转换以content://开头的Uri
     *
     * @param file 文件
     * @return 转换后的uri
     */
    public static Uri getUriForFile24(Context context, File file) {
        // The authority is the package name plus ".fileprovider"; a FileProvider with that
        // authority must be declared and the file must lie under one of its configured paths, or
        // FileProvider throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

}
