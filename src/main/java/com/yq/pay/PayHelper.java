/*
 * Produces the parts of a pay order in the order a caller needs them. getOutTradeNo makes the
 * trade number, and buildOrderInfo puts it into an ordered map with the subject, body, price and
 * fixed service fields. buildOrderString joins that map into the text to sign, and sign passes
 * that exact text to SignUtils. The only state is one shared Random.
 */
package com.yq.pay;

import com.ckdroid.lz77.LZ77;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Builds and signs Alipay orders: a unique trade number, the order's key/value pairs, the
 * key="value"&... string that is signed, and its signature with the app's signing key.
 */
public final class PayHelper {

    private static final Random RANDOM = new Random();

    private PayHelper() {
    }

    /** A trade number unique per order: the time to the second plus a random number. */
    public static String getOutTradeNo() {
        // Ten digits, month through second, followed by the random number's digits. Two orders
        // made in the same second differ only in the random part.
        String time = new SimpleDateFormat("MMddHHmmss", Locale.getDefault()).format(new Date());
        return time + Math.abs(RANDOM.nextInt());
    }

    /** The order's pairs in the order Alipay reads them. */
    public static Map<String, String> buildOrderInfo(String subject, String body, String price, String outTradeNo) {
        // Insertion order is kept, so the joined string, and therefore what is signed, always
        // starts with partner and ends with it_b_pay.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("partner", LZ77.a());
        map.put("seller_id", LZ77.a());
        map.put("out_trade_no", outTradeNo);
        map.put("subject", subject);
        map.put("body", body);
        map.put("total_fee", price);
        map.put("service", "mobile.securitypay.pay");
        map.put("payment_type", "1");
        map.put("_input_charset", "utf-8");
        map.put("it_b_pay", "30m");
        return map;
    }

    /** Joins the pairs as key="value" with "&" between them. */
    public static String buildOrderString(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A map {a=1, b=2} becomes a="1"&b="2"; the & goes before every pair except the first.
            sb.append(e.getKey()).append("=\"").append(e.getValue()).append('"');
        }
        return sb.toString();
    }

    /** Signs the order string with the app's RSA key; null when there is no usable key. */
    public static String sign(String content) {
        return SignUtils.sign(content, LZ77.c());
    }
}
