/*
 * Rounds doubles half up to a chosen number of decimals and returns a float; the one-argument form
 * delegates with 2.
 */
package text;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounds numbers for display (progress percentages, sizes, ratings, prices), half up.
 */
public class NumberUtil {

    private NumberUtil() {
    }

    /** Rounds to two decimals. */
    public static float formatNumber(double value) {
        return formatNumber(value, 2);
    }

    /** Rounds to the given number of decimals; NaN and infinities are returned unchanged. */
    public static float formatNumber(double value, int decimals) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return (float) value;
        }
        // Going through Double.toString rounds the shortest decimal form. So 2.675 gives 2.68
        // rather than the 2.67 that its binary value would round to.
        return new BigDecimal(Double.toString(value)).setScale(decimals, RoundingMode.HALF_UP).floatValue();
    }
}
