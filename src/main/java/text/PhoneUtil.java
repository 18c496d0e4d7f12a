/*
 * Checks with one precompiled pattern whether a trimmed login name is an 11-digit mobile number.
 */
package text;

import java.util.regex.Pattern;

/**
 * Tells a mobile phone number from other login names, so phone logins are labelled and synced
 * as such.
 */
public class PhoneUtil {

    /** Mainland China mobile numbers: 11 digits starting with 13 to 19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private PhoneUtil() {
    }

    /** True when the text, trimmed, is a mobile phone number. */
    public static boolean isPhoneNumber(String text) {
        // Trimming lets " 13800000000 " match; inner spaces or a leading +86 still fail.
        return text != null && MOBILE.matcher(text.trim()).matches();
    }
}
