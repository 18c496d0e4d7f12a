/*
 * Builds an order map with buildOrderInfo, flattens it with buildOrderString, and checks that
 * PayHelper.sign gives null. It then signs the same text through SignUtils with a freshly
 * generated key and verifies the signature with the JDK's Signature API against the public half.
 */
package com.yq.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Map;

import org.junit.Test;

/**
 * Alipay orders are key="value" pairs joined by "&" and signed SHA1withRSA with a Base64 PKCS#8
 * key; the project ships no signing key, so an order built by the app stays unsigned.
 */
public class PayHelperTest {

    @Test
    public void orderStringIsSignedOnlyWithARealKey() throws Exception {
        Map<String, String> order = PayHelper.buildOrderInfo("购买VIP服务(30天)", "{}", "30.0", "0101120000123");
        String text = PayHelper.buildOrderString(order);
        assertTrue(text.startsWith("partner=\"\"&seller_id=\"\"&out_trade_no=\"0101120000123\"&subject=\"购买VIP服务(30天)\""));
        assertTrue(text.endsWith("&it_b_pay=\"30m\""));

        assertNull(PayHelper.sign(text));

        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        // A new 1024-bit pair is generated on each run, so the test needs no stored key.
        gen.initialize(1024);
        KeyPair pair = gen.generateKeyPair();
        String signature = SignUtils.sign(text, Base64.encode(pair.getPrivate().getEncoded()));
        Signature verify = Signature.getInstance("SHA1WithRSA");
        verify.initVerify(pair.getPublic());
        verify.update(text.getBytes(StandardCharsets.UTF_8));
        assertTrue(verify.verify(Base64.decode(signature)));
        // The signature must be a single line, with no line breaks from the Base64 encoding.
        assertEquals(-1, signature.indexOf('\n'));
    }
}
