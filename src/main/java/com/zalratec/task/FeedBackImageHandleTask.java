/*
 * Decodes an image file at a given path and shrinks it so its longer side ends up near 1024
 * pixels. It then re-encodes the image as JPEG and returns the bytes as a Base64 string from the
 * background run. The string is empty when FileUtils3.fileExist reports the path missing or when
 * the image cannot be decoded.
 */
package com.zalratec.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.yq.base.BaseRoboAsyncTask;

import java.io.ByteArrayOutputStream;

import text.FileUtils3;

public class FeedBackImageHandleTask extends BaseRoboAsyncTask<String> {

	private String path;

	public FeedBackImageHandleTask(Context context, String path) {
		super(context);
		this.path = path;
	}

	@Override
	protected String run() throws Exception {
		return encodeImageFile();
	}
	
	protected String encodeImageFile() throws Exception {
		if (!FileUtils3.fileExist(path)) {
			return "";
		}
		// 根据路径获得图片并压缩
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// This bounds-only pass fills outWidth and outHeight without allocating pixels, so the
		// scale can be chosen before the real decode.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		opts.inSampleSize = computeScale(opts);
		opts.inJustDecodeBounds = false;
		Bitmap bmp =BitmapFactory.decodeFile(path,opts);
		if (bmp == null) {
			return "";
		}
		return Base64.encodeToString(bitmap2Byte(bmp), Base64.DEFAULT);
	}
	
	/**
	 * Bitmap转换成二进制
	 */
	private byte[] bitmap2Byte(Bitmap bmp) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// The JPEG is written at quality 100, and the bitmap is recycled straight after, once its
		// bytes are in the stream.
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		bmp.recycle();
		return stream.toByteArray();
	}
	
	private int computeScale(BitmapFactory.Options options) {
		int inSampleSize = 1;
		int width = options.outWidth;
		int height = options.outHeight;
		// For 3000x2000, round(3000/1024) gives 3. For 1500x800, round(1.46) gives 1, so images
		// only a little over 1024 are not reduced.
		if (width > 1024 || height > 1024) {
			inSampleSize = Math.round((float) (Math.max(width, height)) / 1024);
		}
		return inSampleSize;
	}
}
