/*
 * run returns the result of checkValid, which is constant true here. A static helper computes the
 * MD5 of the app's first signing certificate as uppercase hex.
 */
package com.zalratec.task;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.yq.base.BaseRoboAsyncTask;

import text.StringUtils;

import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 检查自身Apk是否有效
 *
 */
public class CheckSelfValidTask extends BaseRoboAsyncTask<Boolean> {

    public CheckSelfValidTask(Context context) {
        super(context);
    }


    @Override
    protected Boolean run() throws Exception {
        return checkValid();
    }


    protected Boolean checkValid() throws Exception {
        return true;
    }


    private static volatile AtomicReference<String> cachedSignature = new AtomicReference<String>();
    private static final char[] hexDigits = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    /**
     * Reads the package signatures, hashes the first one's bytes with MD5 and turns the 16-byte
     * digest into 32 hex characters. Any failure is logged and gives an empty string before
     * upper-casing.
     */
    public static String getSignatureMd5(Context ctx) {
            String signKey;
            try {
                PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(),
                        PackageManager.GET_SIGNATURES);
                Signature s = pi.signatures[0];
                byte[] bytes = s.toByteArray();
                // MD5 计算签名
                MessageDigest mdg = MessageDigest.getInstance("MD5");
                mdg.update(bytes);
                byte[] digest = mdg.digest();
                int j = digest.length;
                char str[] = new char[j * 2];
                int k = 0;
                for (int i = 0; i < j; i++) {
                    byte byte0 = digest[i];
                    // Each byte becomes two characters, high nibble first: byte 0xA3 gives indices
                    // 10 and 3, so "a3", which later becomes "A3". The & 0xf drops the sign bits
                    // that >>> leaves on a negative byte.
                    str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                    str[k++] = hexDigits[byte0 & 0xf];
                }
                signKey = new String(str);
            } catch (Exception e) {
                e.printStackTrace();
                signKey = "";
            }
        return StringUtils.toUpperCase( signKey);
    }
}
