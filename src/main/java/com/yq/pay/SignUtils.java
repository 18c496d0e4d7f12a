/*
 * Signs a string with RSA over SHA-1. It takes a Base64 PKCS#8 private key and returns the
 * signature as Base64.
 */
package com.yq.pay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class SignUtils {
	public static String sign(String content, String privateKey) {
		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey));
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);

			Signature signature = Signature.getInstance("SHA1WithRSA");

			signature.initSign(priKey);
			// The content is hashed as UTF-8 bytes, so a verifier must use the same encoding.
			signature.update(content.getBytes("UTF-8"));

			byte[] signed = signature.sign();

			return Base64.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Any failure, such as a bad key, only prints a stack trace and yields null, which callers
		// must handle.
		return null;
	}

}
