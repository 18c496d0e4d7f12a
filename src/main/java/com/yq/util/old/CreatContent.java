package com.yq.util.old;

import android.content.Context;
import android.text.TextUtils;

import com.app.model.Book;
import com.app.model.Book2;
import com.app.util.PathUtil;

import text.FileUtils3;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class CreatContent {


	/**
	 * 得到原始txt文件
	 */
	public static String getOriginalTyltxt(String yltxtPath, Book2 book)
			throws Exception {
		File yltxt = new File(yltxtPath);
		// 如果是txt文件就直接返回
		String suffixStr = ".txt";
		if (yltxtPath != null && yltxtPath.toLowerCase().endsWith(suffixStr)) {
			return yltxtPath;
		}
		String key = null;
		// The second key is used only when it has at least 16 characters; otherwise the key
		// comes from PathUtil.
		if (book.getBookKey2() != null && book.getBookKey2().length() >= 16) {
			key = book.getBookKey2();
		}
		// 判断就的key是否可用
		if (TextUtils.isEmpty(key)) {
			key = PathUtil.getBookKey(book);
		}

		if (TextUtils.isEmpty(key) || key.length() < 16) {
			return null;
		}
		int byteNums = ImageKeyCipher.getEncryptedWidth(yltxt.length());
		String textPath = PathUtil
				.getUnZipFilePath(book);
		FileInputStream in = null;
		FileOutputStream foutput = null;
		BufferedOutputStream bufferOutput = null;
		try {
			in = new FileInputStream(yltxt);
			int len = -1;
			foutput = new FileOutputStream(textPath);
			bufferOutput = new BufferedOutputStream(foutput);
			// The buffer size comes from the file length, so every read is handed to the cipher as
			// one block.
			byte[] bytes = new byte[byteNums];
			len = in.read(bytes);
			while (len != -1) {
				// A short read, such as the tail of the file, is copied without decrypting.
				if (len >= ImageKeyCipher.getEncryptLength()) {
					ImageKeyCipher.decryptFirstPartBytes(bytes,
							key.substring(0, 16));
				}
				bufferOutput.write(bytes, 0, len);
				len = in.read(bytes);
			}
			bufferOutput.flush();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (bufferOutput != null) {
				try {
					bufferOutput.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (foutput != null) {
				try {
					foutput.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return textPath;
	}

	/**
	 * Makes the file the txt reader reads, at PathUtil.getUnZipFilePath(book): a .yltxt is
	 * decrypted there with the book's key, a plain .txt is copied there. Returns that path, or null
	 * when a .yltxt has no key.
	 */
	public static String createTempTxt(String path, Book2 book) throws Exception {
		String source = getOriginalTyltxt(path, book);
		if (source == null) {
			return null;
		}
		String target = PathUtil.getUnZipFilePath(book);
		if (!new File(source).getCanonicalPath().equals(new File(target).getCanonicalPath())) {
			new File(target).getParentFile().mkdirs();
			if (!FileUtils3.copyFile(target, source)) {
				throw new java.io.IOException("copy failed: " + source);
			}
		}
		return target;
	}

	private String emptyPath = "";

	public CreatContent(Context mContext) {

	}

	public CreatContent() {
	}

}
