/*
 * Checks the string, date, number and phone helpers with fixed inputs, weighted toward edge cases:
 * blank or null text, bad escapes, unparsable dates, midnight boundaries and halves. The discount
 * test sets its expiry an hour either side of the current time, so it holds on any day it runs.
 */
package text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.recharge.RecDiscount;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/**
 * Rules the forms, book lookups and date labels rest on: blank input counts as missing, book file
 * names come from URLs, server dates parse back to what was formatted, numbers round half up.
 */
public class TextRulesTest {

    @Test
    public void blankInputIsEmptyAndUrlsGiveBookFileNames() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty("  \n"));
        assertTrue(StringUtils.isNotEmpty(" a "));
        // Both the spaces and the trailing CR LF are stripped.
        assertEquals("1", StringUtils.replaceTrim_R_N(" 1\r\n"));
        assertEquals("a.txt", StringUtils.getFileName("http://host/books/a.txt?sign=1#p"));
        assertEquals("a", StringUtils.getBaseFileName("http://host/books/a.txt?sign=1"));
        assertEquals("book", StringUtils.getBaseFileName("book"));
        assertEquals("好 书", StringUtils.decode("%E5%A5%BD+%E4%B9%A6"));
        // A lone % with no hex digits comes back unchanged instead of failing.
        assertEquals("100%", StringUtils.decode("100%"));
    }

    @Test
    public void serverDatesRoundTripAndBadDatesGiveZero() {
        // A leap day, parsed and formatted in the same default time zone, so the round trip holds
        // wherever the test runs.
        long t = DateUtils.getMillonsByDateStr("2020-02-29 23:59:58");
        assertEquals("2020-02-29 23:59:58", DateUtils.formatDate(t, "yyyy-MM-dd HH:mm:ss"));
        assertEquals("2020-02-29", DateUtils.formatDate(t));
        assertEquals(0, DateUtils.getMillonsByDateStr("yesterday"));
        assertEquals(0, DateUtils.getMillonsByDateStr(null, "yyyy-MM-dd"));

        Calendar c = Calendar.getInstance();
        c.set(2021, Calendar.MARCH, 1, 23, 59, 59);
        Date late = c.getTime();
        c.add(Calendar.SECOND, 1);
        // 23:59:59 and the next second fall on different days, while midnight and 23:59:59 of the
        // same date match: isSameDay compares dates, not a 24-hour window.
        assertFalse(DateUtils.isSameDay(late, c.getTime()));
        c.set(2021, Calendar.MARCH, 1, 0, 0, 0);
        assertTrue(DateUtils.isSameDay(late, c.getTime()));
    }

    @Test
    public void rechargeDiscountIsValidOnlyUntilItsServerExpiry() {
        RecDiscount discount = new RecDiscount();
        discount.setDiscount(80);
        discount.setExpire(DateUtils.formatDate(System.currentTimeMillis() + 3600000L, "yyyy-MM-dd HH:mm:ss"));
        assertTrue(discount.isValid());
        discount.setExpire(DateUtils.formatDate(System.currentTimeMillis() - 3600000L, "yyyy-MM-dd HH:mm:ss"));
        assertFalse(discount.isValid());
        // An expiry in another format counts as invalid, even though the date is far in the
        // future.
        discount.setExpire("2099/01/01");
        assertFalse(discount.isValid());
    }

    @Test
    public void numbersRoundHalfUpAndPhoneNumbersAreChecked() {
        // 2.25 is exact in binary, so this really tests a half: it rounds up to 2.3.
        assertEquals(2.3f, NumberUtil.formatNumber(2.25, 1), 0f);
        assertEquals(0.67f, NumberUtil.formatNumber(2 / 3.0), 0f);
        // The half rounds away from zero, by magnitude, with the sign kept.
        assertEquals(-1.5f, NumberUtil.formatNumber(-1.45, 1), 0f);
        assertTrue(PhoneUtil.isPhoneNumber(" 13800138000 "));
        assertFalse(PhoneUtil.isPhoneNumber("12800138000"));
        assertFalse(PhoneUtil.isPhoneNumber("1380013800"));
        assertFalse(PhoneUtil.isPhoneNumber("user@example.com"));
    }
}
