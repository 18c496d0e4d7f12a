/*
 * Checks Book2's reader choice and offer rules against the clock, so each end date is set relative
 * to now through inHours. In one test the type comes from a path's extension or from
 * setBookFormat. In the other, a tag and an end date are set and the offer predicates are read.
 */
package com.app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

/**
 * The book rules the shelf, import and reader rest on: the format read from a file or the server
 * picks the reader, and a book's offer tag with its end date decides what reading costs.
 */
public class Book2RulesTest {

    private static String inHours(int hours) {
        // Adds the hours to the current time and formats the result in the default zone; the long
        // literal keeps hours * 3600000L from overflowing int. For example, inHours(26) is
        // 93,600,000 ms ahead. Locale.ROOT keeps the digits ASCII so the pattern parses back.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
                .format(new Date(System.currentTimeMillis() + hours * 3600000L));
    }

    @Test
    public void formatPicksTheReader() {
        Book2 b = new Book2();
        // The extension match ignores case, and an unknown extension falls back to TXT.
        assertEquals(Book2.BookType.EPUB, b.getBookTypeByBookURL("/sdcard/a/Book.YLEPUB"));
        assertEquals(Book2.BookType.UMD, b.getBookTypeByBookURL("x.umd"));
        assertEquals(Book2.BookType.TXT, b.getBookTypeByBookURL("notes.unknown"));
        b.setBookFormat("ebk2");
        assertEquals(Book2.BookType.EBK2, b.getBookType());
        // "cartoon" resolves to the ONLINE type yet cannot be read, while "online" can.
        b.setBookFormat("cartoon");
        assertEquals(Book2.BookType.ONLINE, b.getBookType());
        assertTrue(b.isCartoonBook());
        assertFalse(b.canReading());
        b.setBookFormat("online");
        assertTrue(b.canReading());
    }

    @Test
    public void offerTagsCountOnlyUntilTheirEndDate() {
        Book2 b = new Book2();
        // Tag 3 counts as free only while its end date lies ahead; once it has passed, the coupon
        // text becomes the fixed expiry message.
        b.setBookTag(3);
        b.setEndDate(inHours(2));
        assertTrue(b.hasFree());
        assertTrue(b.notBatchBuy());
        b.setEndDate(inHours(-2));
        assertFalse(b.hasFree());
        assertEquals("活动已过期", b.getFreeTimeOnCoupon());

        // Tag 7 makes hasYouHui true, but hasDiscount only turns true once a preferential chapter
        // price is set.
        b.setBookTag(7);
        b.setEndDate(inHours(26));
        assertTrue(b.hasYouHui());
        assertFalse(b.hasDiscount());
        assertFalse(b.paySupportAll());
        b.setPreferentialChapterPrice(5);
        assertTrue(b.hasDiscount());
        assertTrue(b.notBatchBuy());
        assertEquals(5, b.getDiscountGoldNum());
        // 26 hours left is one whole day, so the text starts with a count of 1.
        assertTrue(b.getFreeTimeOnCoupon().startsWith("还剩 1 天"));

        // An end date that does not parse yields 0 millis and closes the offer.
        b.setEndDate("not a date");
        assertEquals(0, b.getMillisByEndDate());
        assertFalse(b.hasYouHui());
    }
}
