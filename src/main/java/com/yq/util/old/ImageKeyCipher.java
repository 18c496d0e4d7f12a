package com.yq.util.old;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;

import com.youloft.TestReader;
import com.app.model.Book2;
import com.app.util.PathUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import text.StringUtils;

/**
 * 加密/解密类
 *
 */
@SuppressWarnings("unused")
public class ImageKeyCipher {

    private static String defaultPassphrase = "REPLACE_WITH_KEY";
    private static int blockSize = 256;
    private static int segmentCount = 50;
    private static int imageDimension = 24;
    private static Cipher cipher = null;
    private static SecretKey secretKey;
    private static IvParameterSpec ivSpec;
    private static String cipherTransform = "AES/CBC/NoPadding";//算法/模式/补码方式
    private static String keyAlgorithm = "AES";
    private static byte[] zeroIv = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    private static final JoinPoint.StaticPart padRightPoint;
    private static final JoinPoint.StaticPart initCipherPoint;
    private static final JoinPoint.StaticPart encryptString2Point;
    private static final JoinPoint.StaticPart decryptString2Point;
    private static final JoinPoint.StaticPart encryptStringPoint;
    private static final JoinPoint.StaticPart decryptStringPoint;
    private static final JoinPoint.StaticPart encryptStringWithPassPoint;
    private static final JoinPoint.StaticPart decryptStringWithPassPoint;
    private static final JoinPoint.StaticPart bookKeyPoint;
    private static final JoinPoint.StaticPart keyFromBookPathPoint;
    private static final JoinPoint.StaticPart keyFromEncodeStrPoint;
    private static final JoinPoint.StaticPart keyFromImagePathPoint;
    private static final JoinPoint.StaticPart strFromImagePathPoint;
    private static final JoinPoint.StaticPart strFromBitmapPoint;
    private static final JoinPoint.StaticPart strFromBitmapLenPoint;
    private static final JoinPoint.StaticPart decryptBytesPoint;
    private static final JoinPoint.StaticPart encryptBytesPoint;
    private static final JoinPoint.StaticPart encryptedWidthPoint;
    private static final JoinPoint.StaticPart encryptLengthPoint;
    private static final JoinPoint.StaticPart decryptFirstPartPoint;
    private static final JoinPoint.StaticPart decryptLargeBytesPoint;
    private static final JoinPoint.StaticPart encryptLargeBytesPoint;
    static {
        Factory factory = new Factory("YLEncryption.java", ImageKeyCipher.class);
        padRightPoint =  factory.makeSJP("method-execution", factory.makeMethodSig("9", "padRight", "com.yq.util.old.YLEncryption", "java.lang.String:int", "s:n", "", "java.lang.String"), 46);
        encryptString2Point = factory.makeSJP("method-execution", factory.makeMethodSig("9", "EncryptString2", "com.yq.util.old.YLEncryption", "java.lang.String", "plainSourceStringToEncrypt", "", "java.lang.String"), 68);
        decryptString2Point = factory.makeSJP("method-execution", factory.makeMethodSig("9", "DecryptString2", "com.yq.util.old.YLEncryption", "java.lang.String", "base64StringToDecrypt", "", "java.lang.String"), 75);
        encryptStringPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "EncryptString", "com.yq.util.old.YLEncryption", "java.lang.String", "plainSourceStringToEncrypt", "", "java.lang.String"), 80);
        decryptStringPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "DecryptString", "com.yq.util.old.YLEncryption", "java.lang.String", "base64StringToDecrypt", "", "java.lang.String"), 84);
        encryptStringWithPassPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "EncryptString", "com.yq.util.old.YLEncryption", "java.lang.String:java.lang.String", "plainSourceStringToEncrypt:passPhrase", "", "java.lang.String"), 90);
        decryptStringWithPassPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "DecryptString", "com.yq.util.old.YLEncryption", "java.lang.String:java.lang.String", "base64Str:passPhrase", "", "java.lang.String"), 104);
        bookKeyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getKeyFromBook", "com.yq.util.old.YLEncryption", "com.yq.model.Book", "book", "", "java.lang.String"), 118);
        keyFromBookPathPoint = factory.makeSJP("method-execution", factory.makeMethodSig("a", "GetKeyfromBookPath", "com.yq.util.old.YLEncryption", "java.lang.String", "bookPath", "java.io.FileNotFoundException:java.lang.NullPointerException", "java.lang.String"), 169);
        keyFromEncodeStrPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getKeyFromEncodeKeyStr", "com.yq.util.old.YLEncryption", "java.lang.String", "keyStr", "", "java.lang.String"), 177);
        keyFromImagePathPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "GetKeyfromImagePath", "com.yq.util.old.YLEncryption", "java.lang.String", "imagePath", "java.lang.Exception", "java.lang.String"), 194);
        strFromImagePathPoint = factory.makeSJP("method-execution", factory.makeMethodSig("a", "GetStrfromImagePath", "com.yq.util.old.YLEncryption", "java.lang.String", "imagePath", "java.lang.Exception", "java.lang.String"), 206);
        strFromBitmapPoint = factory.makeSJP("method-execution", factory.makeMethodSig("a", "GetStrfromImage", "com.yq.util.old.YLEncryption", "android.graphics.Bitmap", "bMap", "java.lang.Exception", "java.lang.String"), 218);
        strFromBitmapLenPoint = factory.makeSJP("method-execution", factory.makeMethodSig("a", "GetStrfromImage", "com.yq.util.old.YLEncryption", "android.graphics.Bitmap:int", "bMap:strLength", "java.lang.Exception", "java.lang.String"), 223);
        decryptBytesPoint = factory.makeSJP("method-execution", factory.makeMethodSig("a", "Decrypt", "com.yq.util.old.YLEncryption", "[B:java.lang.String", "clearData:passphrase", "", "[B"), 251);
        encryptBytesPoint = factory.makeSJP("method-execution", factory.makeMethodSig("a", "Encrypt", "com.yq.util.old.YLEncryption", "[B:java.lang.String", "clearData:passphrase", "", "[B"), 273);
        encryptedWidthPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getEncrypedWidth", "com.yq.util.old.YLEncryption", "long", "dataLength", "", "int"), 298);
        encryptLengthPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getEncryptLength", "com.yq.util.old.YLEncryption", "", "", "", "int"), 306);
        decryptFirstPartPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "decryptFirstPartBytes", "com.yq.util.old.YLEncryption", "[B:java.lang.String", "rawBytes:passPhrase", "", "void"), 313);
        decryptLargeBytesPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "DecryptLargeBytes", "com.yq.util.old.YLEncryption", "[B:java.lang.String", "RawBytes:passPhrase", "", "void"), 320);
        encryptLargeBytesPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "EncryptLargeBytes", "com.yq.util.old.YLEncryption", "[B:java.lang.String", "sourceBytes:passPhrase", "", "void"), 337);
        initCipherPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "Crypto", "com.yq.util.old.YLEncryption", "", "", "", "void"), 57);
    }

    public static String DecryptString(String base64StringToDecrypt) {
    	JoinPoint jp = Factory.makeJP(decryptStringPoint, null, null, base64StringToDecrypt);
		TestReader.aspectOf().before(jp);
        return DecryptString(base64StringToDecrypt, defaultPassphrase);
    }

    public static String DecryptString(String base64Str, String passPhrase) {
    	JoinPoint jp = Factory.makeJP(decryptStringWithPassPoint, null, null, base64Str, passPhrase);
		TestReader.aspectOf().before(jp);
        if (base64Str == null) {
            return null;
        }
        try {
            byte[] base64Bytes = android.util.Base64.decode(base64Str, android.util.Base64.DEFAULT);
            android.util.Log.e("AIReader.YLEncryption", "passPhrase=***");
            byte[] decryptedBytes = decryptBytes(base64Bytes, passPhrase);
            String decryptedString = new String(decryptedBytes, "UTF-8");
            return decryptedString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void initCipher() {
    	JoinPoint jp = Factory.makeJP(initCipherPoint, null, null);
		TestReader.aspectOf().before(jp);
        try {
            cipher = Cipher.getInstance(cipherTransform);
        } catch (NoSuchAlgorithmException e) {
            android.util.Log.e("AIReader.YLEncryption", "No such algorithm " + keyAlgorithm, e);
        } catch (NoSuchPaddingException e) {
            android.util.Log.e("AIReader.YLEncryption", "No such padding PKCS5", e);
        }
    }
    public static String getKeyFromBook(Book2 book) {
    	JoinPoint jp = Factory.makeJP(bookKeyPoint, null, null, book);
		TestReader.aspectOf().before(jp);
        String passPhrase = null;
        String bookURL = StringUtils.toLowerCase(book.getBookURL());
        if (bookURL == null || bookURL.trim().length() <= 0 || bookURL.endsWith(".epub")
                || bookURL.endsWith(".txt") || bookURL.endsWith(".pdf"))
            return null;
        try {
            passPhrase = getKeyFromBookPath(book.getBookURL());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (passPhrase != null && passPhrase.trim().length() > 10)
            return passPhrase;

        String expectedPath = StringUtils.toLowerCase(PathUtil.getBookFilePath(book)).trim();
        String coverPath = StringUtils.toLowerCase(book.getBookCoverURL()).trim();
        String curImagePath = StringUtils.toLowerCase(PathUtil.getImageDir()+ StringUtils.getFileName(book.getBookURL())+ ".pngx").trim();
        String pngImagePath = StringUtils
                .toLowerCase(PathUtil.getImageDir() + StringUtils.getFileName(book.getBookURL()) + ".png").trim();
        // imgMap 存储去重后的图片路径
        HashMap<String, String> imgMap = new HashMap<String, String>();
        String[] imgPaths = { expectedPath, coverPath, curImagePath,
                pngImagePath };
        for (String tmpImagePath : imgPaths) {
            if (!imgMap.containsKey(tmpImagePath)) {
                imgMap.put(tmpImagePath, null);
            }
        }
        for (String tmpImagePath : imgMap.keySet()) {
            File tmpImageFile = new File(tmpImagePath);
            if (tmpImageFile.exists() && tmpImageFile.length() != 0) {
                try {
                    passPhrase = getKeyFromImagePath(tmpImageFile
                            .getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (passPhrase != null && passPhrase.trim().length() > 10)
                    break; // 成功获取到Key值, 不再循环
            }
        }
        return passPhrase;
    }
    private static String getKeyFromBookPath(String bookPath)
			throws FileNotFoundException, NullPointerException {
    	JoinPoint jp = Factory.makeJP(keyFromBookPathPoint, null, null, bookPath);
		TestReader.aspectOf().before(jp);
		String encodeKeyStr = BookPathUtils.getSDCardKeyByBookPath(bookPath);
		encodeKeyStr = DecryptString(encodeKeyStr);
		if (TextUtils.isEmpty(encodeKeyStr))
			return null;
		return encodeKeyStr.split(":::")[0];
	}
    
    public static String getKeyFromEncodeKeyStr(String keyStr) {
    	JoinPoint jp = Factory.makeJP(keyFromEncodeStrPoint, null, null, keyStr);
		TestReader.aspectOf().before(jp);
		if ((keyStr == null) || (keyStr.length() < 50))
		      return keyStr;
		    try {
		      keyStr = DecryptString(keyStr);
		      if (TextUtils.isEmpty(keyStr))
		        return null;
		      keyStr = keyStr.split(":::")[0];
		    } catch (Exception e) {
		      keyStr = null;
		    }
		    return keyStr;
	}
    public static String getKeyFromImagePath(String imagePath) throws Exception {
    	JoinPoint jp = Factory.makeJP(keyFromImagePathPoint, null, null, imagePath);
		TestReader.aspectOf().before(jp);
        File imageFile = new File(imagePath);
        if (!imageFile.exists() || imageFile.length() == 0) {
            throw new RuntimeException("文件:[" + imagePath + "]不存在");
        }
        String decryptString = getStrFromImagePath(imagePath);
        if (decryptString == null)
            return null;
        decryptString = decryptString.split(":::")[0];
        return decryptString;
    }
    private static String getStrFromImagePath(String imagePath)
			throws Exception {
    	JoinPoint jp = Factory.makeJP(strFromImagePathPoint, null, null, imagePath);
		TestReader.aspectOf().before(jp);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDither = false;
		opts.inScaled = false;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap bMap = BitmapFactory.decodeFile(imagePath, opts);
		String resultStr = getStrFromImage(bMap);
		bMap.recycle();
		return resultStr;
	}
	private static String getStrFromImage(Bitmap bMap) throws Exception {
		JoinPoint jp = Factory.makeJP(strFromBitmapPoint, null, null, bMap);
		TestReader.aspectOf().before(jp);
		String resultStr = DecryptString(getStrFromImageWithLength(bMap, 216)
				.trim());
		return resultStr.trim();
	}
    // 从像素 RGB 分量的最低位逐位读出字符串
    private static String getStrFromImageWithLength(Bitmap bMap, int strLength)
			throws Exception {
    	JoinPoint jp = Factory.makeJP(strFromBitmapLenPoint, null, null, bMap, Conversions.intObject(strLength));
		TestReader.aspectOf().before(jp);
		if ((bMap.getHeight() < imageDimension)
				|| (bMap.getWidth() < imageDimension))
			return null;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < strLength; i++) {
			int j = 0;
			for (int m = 0; m < 8; m++) {
				int k = i * 8 + m;
				int r = k / (imageDimension * 3);
				int c = k / 3 % imageDimension;
				int rgbm = k % 3;
				int ch = bMap.getPixel(c, r);
				int red = Color.red(ch);
				int green = Color.green(ch);
				int blue = Color.blue(ch);

				int value = red;
				switch (rgbm) {
				case 1:
					value = green;
					break;
				case 2:
					value = blue;
					break;
				}
				if ((value & 0x1) == 1)
					j |= (int) Math.pow(2.0D, m);
			}
			sb.append((char) j);
		}
		return sb.toString();
	}

    
    private static byte[] decryptBytes(byte[] clearData, String passphrase) {
    	JoinPoint jp = Factory.makeJP(decryptBytesPoint, null, null, clearData, passphrase);
		TestReader.aspectOf().before(jp);
        try {
        	initCipher();
            byte[] keyBytes;
            keyBytes = passphrase.getBytes("UTF-8");
            secretKey = new SecretKeySpec(keyBytes, keyAlgorithm);
    		if (ivSpec == null){
    			ivSpec = new IvParameterSpec(zeroIv);
    		}
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
        } catch (Exception e) {
        	android.util.Log.e("AIReader.YLEncryption", "Exception", e);
            return null;
        }
        try {
            return cipher.doFinal(clearData);
        } catch (Exception e) {
        	android.util.Log.e("AIReader.YLEncryption", "Exception", e);
            return null;
        }
    }
    public static int getEncryptedWidth(long dataLength) {
    	JoinPoint jp = Factory.makeJP(encryptedWidthPoint, null, null, Conversions.longObject(dataLength));
		TestReader.aspectOf().before(jp);
		long segWidth = dataLength / segmentCount;
		int width = (int) (segWidth < blockSize ? blockSize : segWidth);
		android.util.Log.v("AIReader.YLEncryption", "width=" + width);
		return width;
	}

    public static int getEncryptLength() {
    	JoinPoint jp = Factory.makeJP(encryptLengthPoint, null, null);
		TestReader.aspectOf().before(jp);
		return blockSize;
	}

    public static void decryptFirstPartBytes(byte[] rawBytes, String passPhrase) {
    	JoinPoint jp = Factory.makeJP(decryptFirstPartPoint, null, null, rawBytes, passPhrase);
		TestReader.aspectOf().before(jp);
		byte[] partialBytes = new byte[blockSize];
		System.arraycopy(rawBytes, 0, partialBytes, 0, blockSize);
		byte[] decryptedBytes = decryptBytes(partialBytes, passPhrase);
		System.arraycopy(decryptedBytes, 0, rawBytes, 0, blockSize);
	}
    public static void decryptLargeBytes(byte[] RawBytes, String passPhrase) {
		JoinPoint jp = Factory.makeJP(decryptLargeBytesPoint, null, null, RawBytes, passPhrase);
		TestReader.aspectOf().before(jp);
		int dataLength = RawBytes.length;
		int segLength = dataLength / segmentCount;
		segLength = segLength < blockSize ? blockSize : segLength;
		for (int r = 0; r < segmentCount; r++) {
			int startIndex = r * segLength;
			int endIndex = startIndex + blockSize;
			if (endIndex >= dataLength)
				break;

			byte[] partialBytes = new byte[blockSize];
			System.arraycopy(RawBytes, startIndex, partialBytes, 0,
					partialBytes.length);

			byte[] decryptedBytes = decryptBytes(partialBytes, passPhrase);

			System.arraycopy(decryptedBytes, 0, RawBytes, startIndex,
					blockSize);
		}
	}
}
