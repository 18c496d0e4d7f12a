/*
 * Drives the reading screen end to end under Robolectric: each test builds a book in memory (txt,
 * an epub zip, UMD, EBK2 and MOBI byte layouts, a PDF) or loads a store book by id from the server
 * started once for the class, then checks what the reader shows and keeps. A file reaches the
 * reader through importFile, which runs the shelf's OpenInBookImportTask, and then open, which
 * builds the activity and waits for a page. Taps are synthesized touch events, and every wait is a
 * bounded loop of idle(), which advances the main looper and also sleeps so that background work
 * can post back. Saved positions, reading records, notes and settings persist between activities
 * in a run, which is how reopening and the records and notes screens can find what an earlier step
 * stored.
 */
package com.yq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.model.Book;
import com.app.model.Book2;
import com.app.model.Bookmark;
import com.app.model.PageInfoPositionRecord;
import com.app.util.PathUtil;
import com.pelvivik.core.PageInfo;
import com.pelvivik.core.ReadRecord;
import com.yq.R;
import com.yq.core.wdiget.SimpleReaderView;
import com.zalratec.db.BookMarkDao;
import com.zalratec.db.PageInfoPositionRecordDao;
import com.zalratec.db.ReadRecordDao;
import com.zalratec.task.OpenInBookImportTask;
import com.zalratec.task.SyncVipHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.net.BookService;
import app.net.CdnUrlUtil;
import app.reader.ReaderShowable;

import roboguice.RoboGuice;

import server.BookServer;

import text.GsonHolder;

/**
 * The reader's central job: a txt file imported into the shelf opens in the reading screen as the
 * shelf opens it, shows page 1, turns to page 2 by a tap on the right, and the position saved on
 * leaving is where the book opens again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BookReadingActivityNewTest {

    /**
     * Runs before any test, so the address BookServer returns is already published under this
     * property when a details or reader screen first asks the server for a store book.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty(CdnUrlUtil.SERVER_URL_PROPERTY, BookServer.start(0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void importedTxtOpensTurnsPageAndChapterAndReopensAtSavedPosition() throws Exception {
        // importTxt gives a first chapter of about 12000 characters, so it spans several pages and
        // more than one 20480-byte chapter.
        Book book = importTxt("山村故事.txt");

        // open returns only once a page exists, so getCurPageInfo below is filled unless the open
        // task failed.
        ActivityController<BookReadingActivityNew> reading = open(book);
        BookReadingActivityNew activity = reading.get();
        SimpleReaderView view = (SimpleReaderView) activity.findViewById(R.id.act_book_reading_layout);
        PageInfo first = view.getCurPageInfo();
        assertNotNull("page 1 shows", first);
        // A new book opens on its first page, shown on screen once the loading cover is gone.
        assertTrue(first.getContentText(), first.getContentText().contains("第0段"));
        // Chapter indexes start at 0.
        assertEquals(0, view.getCurrentReaderRecord().getChapterIndex());
        View cover = activity.findViewById(R.id.act_book_reading_progress_loading);
        // Each idle() is 100 ms of looper time plus a 100 ms sleep, so the cover gets up to about
        // 2 seconds to go.
        for (int i = 0; i < 20 && cover.isShown(); i++) {
            idle();
        }
        assertTrue("the page is on screen", view.isShown() && view.getHeight() > 0 && !cover.isShown());

        // A tap 20 pixels inside the right edge turns forward; the new page must carry different
        // text.
        tap(view, view.getWidth() - 20);
        assertNotEquals(first.getContentText(), view.getCurPageInfo().getContentText());
        // Text is measured for real (native graphics), so page 1 ends inside a paragraph. A tap on the left turns back to page 1 exactly as it was first shown.
        tap(view, 20);
        assertEquals(first.getContentText(), view.getCurPageInfo().getContentText());
        // The reader is left one page into the book, so the chapter walk below starts from page 2
        // and not from the opening page.
        tap(view, view.getWidth() - 20);

        // The file is read in 20480-byte chapters: tapping on reaches the second.
        turnToNextChapterAndReopen(reading, book);
        // Reads what the reader stored on being destroyed. Chapter 1 is stored because
        // turnToNextChapterAndReopen left the book in its second chapter.
        ReadRecord saved = ReadRecordDao.getReadRecordDao().getReadRecord(book.getBookID());
        assertNotNull("the position is saved", saved);
        assertEquals(1, saved.getChapterIndex());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void importedEpubShowsChapterOneListsTwoChaptersAndTurnsToTheSecond() throws Exception {
        // The default epub's chapter 1 is one paragraph repeated 40 times, enough to need more
        // than one page.
        Book book = importEpub("林中小屋.epub");
        ActivityController<BookReadingActivityNew> reading = open(book);
        SimpleReaderView view = (SimpleReaderView) reading.get().findViewById(R.id.act_book_reading_layout);
        assertNotNull("chapter 1 shows", view.getCurPageInfo());
        String first = view.getCurPageInfo().getContentText();
        assertTrue(first, first.contains("小屋在林子深处"));
        // Forward then back must give the identical first page, so page breaks are computed the
        // same way in both directions.
        tap(view, view.getWidth() - 20);
        tap(view, 20);
        assertEquals(first, view.getCurPageInfo().getContentText());
        // The chapter list comes from the two navPoints in the epub's toc.ncx.
        assertEquals(2, view.getHelper().getChapters().size());
        // Trimmed so that whitespace around the stored title does not affect the comparison.
        assertEquals("第二章", view.getHelper().getChapterTitleByIndex(1).trim());
        assertTrue(turnToNextChapterAndReopen(reading, book).contains("雪盖住了小路"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void epubTextKeepsItsBracketsAndQuestionMarks() throws Exception {
        // The given paragraph, with ASCII brackets and a question mark, becomes every paragraph of
        // chapter 1 and must reach the page unchanged.
        ActivityController<BookReadingActivityNew> reading = open(importEpub("问答.epub", "小屋(木头的)在哪里?"));
        SimpleReaderView view = (SimpleReaderView) reading.get().findViewById(R.id.act_book_reading_layout);
        String first = view.getCurPageInfo().getContentText();
        assertTrue(first, first.contains("小屋(木头的)在哪里?"));
    }

    @Test
    public void onlineBookFromDetailsShowsAFreeChapterAndTurnsToTheNext() throws Exception {
        // The reader's intent is the one the details screen starts, so the reader opens the store
        // book as a user would.
        Intent intent = readFromDetails("1001");
        ActivityController<BookReadingActivityNew> reading = open(intent);
        SimpleReaderView view = (SimpleReaderView) reading.get().findViewById(R.id.act_book_reading_layout);
        PageInfo shown = view.getCurPageInfo();
        assertNotNull("a chapter from the server shows", shown);
        assertTrue(shown.getContentText(), shown.getContentText().contains("注定会被所有人记住"));
        assertEquals(0, view.getCurrentReaderRecord().getChapterIndex());
        // The second chapter is free too.
        assertTrue(turnToNextChapterAndReopen(reading, intent).contains("天色渐暗"));

        // The third is paid: tapping on opens the buy prompt, whose auto-buy tick shows what is stored.
        BookReadingActivityNew again = open(intent).get();
        view = (SimpleReaderView) again.findViewById(R.id.act_book_reading_layout);
        Intent buy = null;
        // Up to 60 forward taps. After each tap every started intent is drained, and any that is
        // not for SignleBuyActivity is dropped, so a page turn that starts something else does not
        // stop the search.
        for (int i = 0; i < 60 && buy == null; i++) {
            tap(view, view.getWidth() - 20);
            for (Intent next; buy == null && (next = shadowOf(again).getNextStartedActivity()) != null; ) {
                buy = next.getComponent().getClassName().equals(SignleBuyActivity.class.getName()) ? next : null;
            }
        }
        assertNotNull("the paid chapter opens the buy prompt", buy);
        // The prompt is built from the reader's own intent, so it shows the book and chapter the
        // reader asked about.
        SignleBuyActivity prompt = Robolectric.buildActivity(SignleBuyActivity.class, buy).setup().get();
        assertFalse("no auto-buy stored", ((CheckBox) prompt.findViewById(R.id.widget_buy_view_auto_check_box)).isChecked());
        assertEquals("批量下载", ((TextView) prompt.findViewById(R.id.widget_buy_view_for_batch_tv)).getText().toString());
        // A tap on the row around the check box toggles auto-buy.
        prompt.findViewById(R.id.widget_buy_view_auto_cb_layout).performClick();
        // A second, fresh instance must show the tick, so the choice was stored and not only held
        // in the first instance's view.
        prompt = Robolectric.buildActivity(SignleBuyActivity.class, buy).setup().get();
        assertTrue("auto-buy kept", ((CheckBox) prompt.findViewById(R.id.widget_buy_view_auto_check_box)).isChecked());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chapterEndTipLineOpensTheTipScreenForTheBook() throws Exception {
        BookReadingActivityNew reader = open(readFromDetails("1001")).get();
        SimpleReaderView view = (SimpleReaderView) reader.findViewById(R.id.act_book_reading_layout);
        // The last line of a page has getCt() of 1 once the chapter's end line is reached; up to
        // 20 forward taps look for it.
        List<ReaderShowable> lines = view.getCurPageInfo().getContentList();
        for (int i = 0; i < 20 && lines.get(lines.size() - 1).getCt() != 1; i++) {
            tap(view, view.getWidth() - 20);
            lines = view.getCurPageInfo().getContentList();
        }
        ReaderShowable end = lines.get(lines.size() - 1);
        assertTrue(end.getContent(), end.getContent().startsWith("打赏") && end.getContent().contains("#讨论"));
        // 打赏 is the line's left half.
        tap(view, 40, (int) end.getRawStartY() + view.getCurPageInfo().getCommentsHeight() / 2);
        Intent tip = shadowOf(reader).getNextStartedActivity();
        assertEquals(BookReadingRewardActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals("1001", tip.getStringExtra("bookId"));
        // The tip screen gets the book's id and name as extras. The name is the one the server
        // gives for book 1001.
        assertEquals("青云修仙录", tip.getStringExtra("bookName"));
    }

    @Test
    public void storeBooksReadShowInReadingRecords() throws Exception {
        // The records are kept for the whole run: those of earlier tests are cleared first, as the
        // records screen's 清空 clears them.
        List<String> earlier = ReadRecordDao.getReadRecordDao().getBookIdList();
        // Only called when there are earlier records, so it never gets an empty id array.
        if (!earlier.isEmpty()) {
            ReadRecordDao.getReadRecordDao().deleteReadRecordLogically(earlier.toArray(new String[0]));
        }
        // Each is read and put on the shelf with the reader's 加入书架.
        for (String id : new String[]{"1002", "1003"}) {
            // The reader's add-to-shelf button is pressed while reading. Destroying the reader
            // afterwards is what lets the record be written before the next book opens.
            ActivityController<BookReadingActivityNew> reading = open(readFromDetails(id));
            reading.get().findViewById(R.id.layout_reader_bottom_add_to_book_shelf).performClick();
            reading.pause().stop().destroy();
        }
        MyReadingRecordActivity records = Robolectric.buildActivity(MyReadingRecordActivity.class,
                MyReadingRecordActivity.createIntent(RuntimeEnvironment.getApplication(), "test")).setup().get();
        // The records screen fills its adapter asynchronously; up to 20 idles are allowed before
        // counting.
        for (int i = 0; i < 20 && records.adapter.getItemCount() < 2; i++) {
            idle();
        }
        // Exactly 2, because records from earlier tests were cleared at the start.
        assertEquals(2, records.adapter.getItemCount());
    }

    /** The reader's clock follows the looper's here, so a minute passes without waiting for it. */
    @Test
    @Config(instrumentedPackages = "com.yq.activity")
    public void aMinuteReadShowsOnTheReadTimeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A login comes first, since the weekly read time belongs to a user account.
        new SyncVipHelper(app, "laozhang", "zhang888", "test").login();
        ActivityController<BookReadingActivityNew> reading = open(readFromDetails("1001"));
        // Seventy seconds of looper time pass while reading; with the package instrumented, the
        // reader counts this as time read.
        ShadowLooper.idleMainLooper(70, TimeUnit.SECONDS);
        reading.pause().stop().destroy();
        // Gives the reading time that was stored when the reader was destroyed a chance to be
        // handled before the read-time screen asks for it.
        for (int i = 0; i < 10; i++) {
            idle();
        }
        // Opened as the welfare centre's read-time task opens it.
        Activity page = Robolectric.buildActivity(ReadTimeExChangeActivity.class, ReadTimeExChangeActivity.createIntent(app)).setup().get();
        TextView time = page.findViewById(R.id.act_read_time_ex_read_time_num);
        // The time text starts empty and is filled once the screen has loaded its data.
        for (int i = 0; i < 30 && time.getText().length() == 0; i++) {
            idle();
        }
        // Seventy seconds shows as 1 minute.
        assertEquals("本周阅读时长 1 分钟", time.getText().toString());
    }

    /** Opens the store book's details and taps 开始阅读: the reader's intent. */
    private static Intent readFromDetails(String bookId) throws InterruptedException {
        // Built with an empty third argument and the same last argument as the other screens in
        // these tests.
        BookDetailsActivity details = Robolectric.buildActivity(BookDetailsActivity.class,
                BookDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), bookId, "", "test")).setup().get();
        TextView author = details.findViewById(R.id.act_book_details_author);
        // An empty author field means the book info has not arrived; up to 50 idles (about 5
        // seconds) are allowed before the read button is pressed.
        for (int i = 0; i < 50 && author.getText().length() == 0; i++) {
            idle();
        }
        details.findViewById(R.id.act_book_details_read).performClick();
        // The intent is returned without starting it, so callers decide when, and how many times,
        // to open the reader with it.
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertNotNull("the details screen starts the reader", intent);
        return intent;
    }

    @Test
    public void importedUmdShowsChapterOneAndTurnsToTheSecond() throws Exception {
        // A UMD text book as LocalBookReaderTest builds it: info, title, author, text length,
        // deflated UTF-16LE text, chapter offsets, chapter titles, end.
        byte[] one = String.join("\u2029", Collections.nCopies(40, "　　清晨他背起书包出了门。")).getBytes("UTF-16LE");
        // The full text adds a separator, the second chapter's 10 characters and a final
        // separator: 571 characters, or 1142 bytes, the length stored in segment 0x0B.
        byte[] text = (new String(one, "UTF-16LE") + "\u2029　　傍晚他回到家里。\u2029").getBytes("UTF-16LE");
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        // The first four bytes are this fixed value in little-endian order, as the file's opening
        // mark.
        writeIntLE(o, 0xDE9A9B89);
        segment(o, 1, new byte[]{1, 0, 0});
        segment(o, 2, "山村故事".getBytes("UTF-16LE"));
        segment(o, 3, "佚名".getBytes("UTF-16LE"));
        ByteArrayOutputStream length = new ByteArrayOutputStream();
        writeIntLE(length, text.length);
        segment(o, 0x0B, length.toByteArray());
        block(o, deflate(text));
        // Each of these data segments carries four zero bytes, and the block that follows holds
        // its data.
        segment(o, 0x83, new byte[4]);
        ByteArrayOutputStream offsets = new ByteArrayOutputStream();
        // Two little-endian offsets: 0 and 1118, the byte where chapter 2 begins in the
        // uncompressed text.
        writeIntLE(offsets, 0);
        writeIntLE(offsets, one.length);
        block(o, offsets.toByteArray());
        segment(o, 0x84, new byte[4]);
        ByteArrayOutputStream names = new ByteArrayOutputStream();
        for (String title : new String[]{"第一章 出门", "第二章 回家"}) {
            byte[] name = title.getBytes("UTF-16LE");
            // Each title is preceded by its byte length in one byte; for example "第一章 出门" is 6
            // characters, or 12 bytes.
            names.write(name.length);
            names.write(name);
        }
        block(o, names.toByteArray());
        segment(o, 0x0C, new byte[4]);
        Book book = importFile("山村故事.umd", o.toByteArray());
        assertNotNull("the umd is imported", book);
        ActivityController<BookReadingActivityNew> reading = open(book);
        SimpleReaderView view = (SimpleReaderView) reading.get().findViewById(R.id.act_book_reading_layout);
        assertNotNull("the chapter shows", view.getCurPageInfo());
        assertTrue(view.getCurPageInfo().getContentText(), view.getCurPageInfo().getContentText().contains("背起书包"));
        assertTrue(turnToNextChapterAndReopen(reading, book).contains("回到家里"));
    }

    @Test
    public void importedEbk2ShowsChapterOneAndTurnsToTheSecond() throws Exception {
        // An EBK2 book as LocalBookReaderTest builds it: header, zlib chapter table, one text block.
        byte[] one = String.join("\n", Collections.nCopies(40, "　　屋前有一条小河。")).getBytes("UTF-16LE");
        // Ten characters, so 20 bytes; chapter 2 then runs from byte 878 for 20 bytes.
        byte[] two = "\n　　河上结了冰。\n".getBytes("UTF-16LE");
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        // Each chapter entry is a 64-byte, zero-padded UTF-16LE title followed by its offset and
        // length in the text: (0, 878), then (878, 20).
        head.write(Arrays.copyOf("第一章".getBytes("UTF-16LE"), 64));
        writeIntLE(head, 0);
        writeIntLE(head, one.length);
        head.write(Arrays.copyOf("第二章".getBytes("UTF-16LE"), 64));
        writeIntLE(head, one.length);
        writeIntLE(head, two.length);
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        text.write(one);
        text.write(two);
        byte[] zHead = deflate(head.toByteArray());
        byte[] zText = deflate(text.toByteArray());
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        // The file begins with the three ints 1, 0 and 0, then the 64-byte book title.
        for (int v : new int[]{1, 0, 0}) {
            writeIntLE(o, v);
        }
        o.write(Arrays.copyOf("林中小屋".getBytes("UTF-16LE"), 64));
        // The uncompressed text size (898 bytes), then the compressed chapter table and text
        // lengths. The compressed text length appears again as the last int, before the two
        // compressed parts follow directly.
        for (int v : new int[]{text.size(), zHead.length, zText.length, 0x10002, 0, 0, zText.length}) {
            writeIntLE(o, v);
        }
        o.write(zHead);
        o.write(zText);
        Book book = importFile("林中小屋.ebk2", o.toByteArray());
        assertNotNull("the ebk2 is imported", book);
        ActivityController<BookReadingActivityNew> reading = open(book);
        SimpleReaderView view = (SimpleReaderView) reading.get().findViewById(R.id.act_book_reading_layout);
        assertNotNull("the chapter shows", view.getCurPageInfo());
        assertTrue(view.getCurPageInfo().getContentText(), view.getCurPageInfo().getContentText().contains("屋前有一条小河"));
        assertTrue(turnToNextChapterAndReopen(reading, book).contains("河上结了冰"));
    }

    @Test
    public void importedMobiIsConvertedToTxtAndShowsItsText() throws Exception {
        // A BOOKMOBI file as OpenInBookImportTaskTest builds it; PalmDoc keeps ASCII bytes as literals.
        byte[] text = "<p>Hello from the sea</p>".getBytes("UTF-8");
        String title = "Moby";
        // The record list starts at byte 78, after the record count written at 76, and holds 3
        // entries of 8 bytes each (an offset and four zero bytes), so record 0 starts at 102.
        int record0 = 78 + 3 * 8;
        // The title starts 248 bytes into record 0: a 16-byte part plus the 232-byte length that
        // is written at record0 + 20.
        int titleAt = 16 + 232;
        // Record 1, the text, starts right after the 4-byte title, at 102 + 248 + 4 = 354. The
        // 25-byte text ends the buffer at 379, the offset written for the last record.
        int record1 = record0 + titleAt + title.length();
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(record1 + text.length);
        b.position(60);
        b.put("BOOKMOBI".getBytes("US-ASCII")).position(76);
        b.putShort((short) 3).putInt(record0).putInt(0).putInt(record1).putInt(0).putInt(record1 + text.length).putInt(0);
        // Record 0's fields are written at absolute offsets, so the buffer's position is
        // untouched: the value 2 (the PalmDoc setting the comment above relies on), the text
        // length, one text record of size 4096, the header length 232, and the title's offset and
        // length.
        b.putShort(record0, (short) 2).putInt(record0 + 4, text.length).putShort(record0 + 8, (short) 1)
                .putShort(record0 + 10, (short) 4096).putInt(record0 + 16, 0x4D4F4249).putInt(record0 + 20, 232)
                .putInt(record0 + 28, 65001).putInt(record0 + 84, titleAt).putInt(record0 + 88, title.length());
        // Title and text are written back to back, which puts the text exactly at record1.
        b.position(record0 + titleAt);
        b.put(title.getBytes("US-ASCII")).put(text);
        Book book = importFile("book.mobi", b.array());
        assertNotNull("the mobi is imported", book);
        // The import converts the MOBI and records the path of the .txt it produced.
        assertTrue(book.getTmpImportFilePath(), book.getTmpImportFilePath().endsWith(".txt"));
        SimpleReaderView view = (SimpleReaderView) open(book).get().findViewById(R.id.act_book_reading_layout);
        assertNotNull("the text shows", view.getCurPageInfo());
        assertTrue(view.getCurPageInfo().getContentText(), view.getCurPageInfo().getContentText().contains("Hello from the sea"));
    }

    @Test
    public void aSelectionBecomesAnUnderlineAndANoteListedAndDeletedInMyNotes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The login comes first, because a store book's notes are kept for the account on the
        // server.
        new SyncVipHelper(app, "13800000001", "123456", "test").login();
        // A store book's notes are kept on the server: 我的笔记 lists them from there.
        BookReadingActivityNew activity = open(readFromDetails("1002")).get();
        SimpleReaderView view = (SimpleReaderView) activity.findViewById(R.id.act_book_reading_layout);
        // The local store for underlines and notes, fetched from the same RoboGuice injector the
        // app uses.
        PageInfoPositionRecordDao notes = RoboGuice.getInjector(app).getInstance(PageInfoPositionRecordDao.class);

        selectionAction(view, "划线");
        List<PageInfoPositionRecord> saved = notes.getPageInfoPositionRecordListByBookId("1002");
        assertEquals(1, saved.size());
        // A single underline stored for the book, with action type 2.
        assertEquals(2, saved.get(0).getActionType());

        selectionAction(view, "笔记");
        // The note action does not save anything itself; it starts the note editor, which is built
        // here from that intent.
        Intent add = shadowOf(activity).getNextStartedActivity();
        BookNoteAddActivity editor = Robolectric.buildActivity(BookNoteAddActivity.class, add).setup().get();
        // Completing with an empty remark shows a toast and does not finish the editor.
        editor.onClick(editor.completeView);
        assertEquals("请输入备注!", ShadowToast.getTextOfLatestToast());
        editor.remarksEdit.setText("读书写字的日子");
        editor.onClick(editor.completeView);
        assertTrue(editor.isFinishing());

        // 我的笔记 lists the book; its notes screen deletes the note.
        UserNotesListActivity list = Robolectric.buildActivity(UserNotesListActivity.class,
                UserNotesListActivity.createIntent(app)).setup().get();
        ListView books = list.findViewById(R.id.act_user_notes_list);
        // The list fills asynchronously; up to 30 idles are allowed.
        for (int i = 0; i < 30 && books.getCount() < 2; i++) {
            idle();
        }
        assertEquals(2, books.getCount());
        TextView total = list.findViewById(R.id.tv_book_num);
        assertEquals("共2条笔记", total.getText().toString());
        // Clicking position 1 starts the detail screen, whose intent is taken from the list's
        // started activities.
        books.performItemClick(null, 1, 1);
        UserNotesDetailListActivity detail = Robolectric.buildActivity(UserNotesDetailListActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ListView rows = detail.findViewById(R.id.act_user_notes_detail_list);
        for (int i = 0; i < 30 && rows.getCount() == 0; i++) {
            idle();
        }
        // Each note shows as two rows.
        assertEquals(4, rows.getCount());
        ArrayList<View> delete = new ArrayList<>();
        // The delete label has a newline between its two characters, and the search matches that
        // exact text on the first row's view.
        rows.getAdapter().getView(0, null, rows).findViewsWithText(delete, "删\n除", View.FIND_VIEWS_WITH_TEXT);
        delete.get(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Polls until the local store drops from 2 records (the underline and the note) to 1.
        for (int i = 0; i < 30 && notes.getPageInfoPositionRecordListByBookId("1002").size() > 1; i++) {
            idle();
        }
        assertEquals(1, notes.getPageInfoPositionRecordListByBookId("1002").size());
        // The total is refreshed after the deletion has been processed, so it is polled
        // separately.
        for (int i = 0; i < 30 && !"共1条笔记".equals(total.getText().toString()); i++) {
            idle();
        }
        assertEquals("共1条笔记", total.getText().toString());
    }

    /** Long-presses the page's first paragraph and taps the named selection action. */
    private static void selectionAction(SimpleReaderView view, String action) throws InterruptedException {
        // DOWN at time t and UP 1000 ms later at the same point, with the looper advanced one
        // second in between, make a long press rather than a tap.
        long t = SystemClock.uptimeMillis();
        // Aims 5 pixels below the top of the page's content item at index 2.
        float y = view.getCurPageInfo().getContentList().get(2).getRawStartY() + 5;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, y, 0));
        ArrayList<View> found = new ArrayList<>();
        // The action button is found by its visible text; get(0) throws if the selection bar has
        // no such action.
        view.getSelectionActions().findViewsWithText(found, action, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    @Test
    public void cartoonBookFromTheServerShowsThePicturesOfTwoChapters() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The book info comes from the server through the app's own BookService; the first entry
        // is used.
        Book2 found = RoboGuice.getInjector(app).getInstance(BookService.class).getBookInfo("1013").get(0);
        // Turns Book2 into Book by writing it as JSON and reading it back, so fields whose names
        // match carry over.
        Book book = GsonHolder.getGson().fromJson(GsonHolder.getGson().toJson(found), Book.class);
        // Opened as the shelf opens a cartoon book.
        CartoonReadingActivity cartoon = Robolectric.buildActivity(CartoonReadingActivity.class,
                CartoonReadingActivity.createIntent(app, book, 0)).setup().get();
        TextView status = cartoon.findViewById(R.id.act_cartoon_reading_status_tv);
        RecyclerView pages = cartoon.findViewById(R.id.act_cartoon_reading_rv);
        // The status shows the chapter title, two spaces, then the picture number out of the
        // chapter's count: the first of 3 pictures.
        assertTrue(waitForPicture(pages, status, "第1话 出门  1/3"));
        ListView catalog = cartoon.findViewById(R.id.cartoon_reading_menu_catalog_list);
        // Choosing catalog entry 1 switches to the second chapter, which has 2 pictures.
        catalog.performItemClick(null, 1, 1);
        assertTrue(waitForPicture(pages, status, "第2话 回家  1/2"));
    }

    /** Waits until the status reads {@code shown} and the first picture is drawn. */
    private static boolean waitForPicture(RecyclerView pages, TextView status, String shown) throws InterruptedException {
        // Up to 50 idles, about 5 seconds. It returns false instead of failing, so the caller's
        // assertTrue reports the miss.
        for (int i = 0; i < 50; i++) {
            idle();
            // The picture is read from the first child on screen, and only after the RecyclerView
            // has laid one out.
            ImageView picture = pages.getChildCount() == 0 ? null
                    : (ImageView) pages.getChildAt(0).findViewById(R.id.item_cartoon_pager_image_ver);
            if (shown.equals(status.getText().toString()) && picture != null && picture.getDrawable() != null) {
                return true;
            }
        }
        return false;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void importedPdfShowsItsPageCountAndAPageAndAFalseOneIsRefused() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Two A6 pages, each filled by a 300 by 500 point rectangle from the origin. A6 is about
        // 298 by 420 points, so the default black fill covers the whole page.
        try (PDDocument doc = new PDDocument()) {
            for (int i = 0; i < 2; i++) {
                PDPage page = new PDPage(PDRectangle.A6);
                doc.addPage(page);
                try (PDPageContentStream c = new PDPageContentStream(doc, page)) {
                    c.addRect(0, 0, 300, 500);
                    c.fill();
                }
            }
            doc.save(bytes);
        }
        Application app = RuntimeEnvironment.getApplication();
        PDFBrowseActivity pdf = Robolectric.buildActivity(PDFBrowseActivity.class,
                PDFBrowseActivity.createIntent(app, importFile("两页.pdf", bytes.toByteArray()))).setup().get();
        // The page label shows the current page out of the page count.
        assertEquals("1/2", ((TextView) pdf.findViewById(R.id.act_pdf_browse_page_tv)).getText().toString());
        ListView list = pdf.findViewById(R.id.act_pdf_browse_lv);
        // The list's row for page 0 is the ImageView holding that page's rendering.
        ImageView page = (ImageView) list.getAdapter().getView(0, null, list);
        // The page's black fill is drawn.
        assertEquals(0xFF000000, ((BitmapDrawable) page.getDrawable()).getBitmap().getPixel(5, 5));

        // Bytes that are not a PDF are imported under a .pdf name; the screen shows a message in
        // the page label instead of a count.
        pdf = Robolectric.buildActivity(PDFBrowseActivity.class,
                PDFBrowseActivity.createIntent(app, importFile("假的.pdf", "不是PDF".getBytes("UTF-8")))).setup().get();
        assertEquals("无法打开此PDF文件", ((TextView) pdf.findViewById(R.id.act_pdf_browse_page_tv)).getText().toString());
    }

    /**
     * Taps on until the next chapter shows, leaves the screen and opens the book again as the
     * shelf does: it shows the page it was left on. Returns that page's text.
     */
    private static String turnToNextChapterAndReopen(ActivityController<BookReadingActivityNew> reading, Book book)
            throws InterruptedException {
        // Builds the intent the shelf uses for a local book.
        return turnToNextChapterAndReopen(reading,
                BookReadingActivityNew.createIntentForBook(RuntimeEnvironment.getApplication(), book));
    }

    private static String turnToNextChapterAndReopen(ActivityController<BookReadingActivityNew> reading, Intent intent)
            throws InterruptedException {
        SimpleReaderView view = (SimpleReaderView) reading.get().findViewById(R.id.act_book_reading_layout);
        int chapter = view.getCurrentReaderRecord().getChapterIndex();
        // Up to 60 forward taps, stopping once the chapter index changes.
        for (int i = 0; i < 60 && view.getCurrentReaderRecord().getChapterIndex() == chapter; i++) {
            tap(view, view.getWidth() - 20);
        }
        // Exactly one chapter forward, not more.
        assertEquals(chapter + 1, view.getCurrentReaderRecord().getChapterIndex());
        String shown = view.getCurPageInfo().getContentText();
        // Destroying the reader is what stores its position, so the reopen below must come after
        // this.
        reading.pause().stop().destroy();
        SimpleReaderView again = (SimpleReaderView) open(intent).get().findViewById(R.id.act_book_reading_layout);
        assertEquals(chapter + 1, again.getCurrentReaderRecord().getChapterIndex());
        // The reopened reader must show the very page that was left, not just the start of the
        // chapter.
        assertEquals(shown, again.getCurPageInfo().getContentText());
        return shown;
    }

    private static byte[] deflate(byte[] data) {
        // A default Deflater writes the zlib format with its header and checksum, the form these
        // UMD and EBK2 layouts carry.
        Deflater d = new Deflater();
        d.setInput(data);
        d.finish();
        // A single deflate call fills buf. The extra 64 bytes leave room for the zlib header and
        // trailer and for data that does not compress.
        byte[] buf = new byte[data.length + 64];
        return Arrays.copyOf(buf, d.deflate(buf));
    }

    private static void segment(ByteArrayOutputStream o, int type, byte[] data) throws Exception {
        // A segment is '#', the type as two little-endian bytes, a zero byte, then one length byte
        // counting these 5 header bytes. The single byte limits data to 250 bytes; the largest
        // used here is the 8-byte title.
        o.write(new byte[]{'#', (byte) type, (byte) (type >> 8), 0, (byte) (data.length + 5)});
        o.write(data);
    }

    private static void block(ByteArrayOutputStream o, byte[] data) throws Exception {
        o.write('$');
        writeIntLE(o, 0);
        // A block is '$', four zero bytes, then a little-endian length that counts the 9 header
        // bytes; for example, the 8-byte offsets block gets 17.
        writeIntLE(o, data.length + 9);
        o.write(data);
    }

    private static void writeIntLE(ByteArrayOutputStream o, int v) {
        // ByteArrayOutputStream.write(int) keeps only the low 8 bits, so each shift emits the next
        // byte; 1118 (0x45E) is written as 5E 04 00 00.
        o.write(v);
        o.write(v >> 8);
        o.write(v >> 16);
        o.write(v >> 24);
    }

    @Test
    public void dirScreenResultOpensTheChosenChapter() throws Exception {
        BookReadingActivityNew activity = open(importEpub("冬天.epub")).get();
        SimpleReaderView view = (SimpleReaderView) activity.findViewById(R.id.act_book_reading_layout);
        // What the table of contents hands back when chapter 2 is chosen.
        activity.onActivityResult(10, Activity.RESULT_OK, new Intent("ACTION_BOOK_DIR").putExtra("index", 1));
        // The chapter is loaded asynchronously; up to 50 idles are allowed.
        for (int i = 0; i < 50 && view.getCurrentReaderRecord().getChapterIndex() != 1; i++) {
            idle();
        }
        assertEquals(1, view.getCurrentReaderRecord().getChapterIndex());
        assertTrue(view.getCurPageInfo().getContentText(),
                view.getCurPageInfo().getContentText().contains("雪盖住了小路"));
    }

    @Test
    public void bookmarkButtonStoresTheCurrentPageForTheBook() throws Exception {
        Book book = importTxt("书签.txt");
        BookReadingActivityNew activity = open(book).get();
        ReadRecord at = ((SimpleReaderView) activity.findViewById(R.id.act_book_reading_layout)).getCurrentReaderRecord();
        // A bare View carrying the menu item's id is enough, because the activity's onClick
        // chooses its action by the view's id; no menu needs to be shown.
        View button = new View(activity);
        button.setId(R.id.popup_book_reading_menu_market_tv);
        activity.onClick(button);
        BookMarkDao dao = RoboGuice.getInjector(activity).getInstance(BookMarkDao.class);
        List<Bookmark> marks = dao.getBookMarkListByBookId(book.getBookID());
        // The bookmark is saved in the background, so the list may be null or empty at first.
        for (int i = 0; i < 50 && (marks == null || marks.isEmpty()); i++) {
            idle();
            marks = dao.getBookMarkListByBookId(book.getBookID());
        }
        assertEquals(1, marks.size());
        // The bookmark must hold the same three-part position as the reader's current record:
        // chapter, item on the page, and offset inside it.
        assertEquals(at.getChapterIndex(), marks.get(0).getChapterIndex());
        assertEquals(at.getShowableIndex(), marks.get(0).getShowableIndex());
        assertEquals(at.getIndexOfShowable(), marks.get(0).getIndexOfShowable());
        assertTrue(marks.get(0).getDescStr(), marks.get(0).getDescStr().contains("他们在山下的小村子里读书写字"));
    }

    @Test
    public void fontPlusButtonLaysOutFewerCharactersOnThePageAndIsKept() throws Exception {
        Book book = importTxt("字号.txt");
        ActivityController<BookReadingActivityNew> reading = open(book);
        BookReadingActivityNew activity = reading.get();
        SimpleReaderView view = (SimpleReaderView) activity.findViewById(R.id.act_book_reading_layout);
        int before = view.getCurPageInfo().getContentText().length();
        // Two presses of the font-size plus button; the page is laid out again at the larger size.
        activity.onClick(activity.fontSizePlusView);
        activity.onClick(activity.fontSizePlusView);
        idle();
        int after = view.getCurPageInfo().getContentText().length();
        // A larger font fits fewer characters on the same page, so the first page's text gets
        // shorter.
        assertTrue(before + " -> " + after, after < before);

        // The size is saved on leaving: the book opens again in it.
        int size = view.getHelper().getReaderConfig().getFontSize();
        reading.pause().stop().destroy();
        SimpleReaderView again = (SimpleReaderView) open(book).get().findViewById(R.id.act_book_reading_layout);
        assertEquals(size, again.getHelper().getReaderConfig().getFontSize());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void themeChoiceRedrawsThePageOnTheChosenBackground() throws Exception {
        BookReadingActivityNew activity = open(importTxt("主题.txt")).get();
        SimpleReaderView view = (SimpleReaderView) activity.findViewById(R.id.act_book_reading_layout);
        // Pixel (1, 1) of the rendered page sits on the background, clear of the text.
        int before = view.getCurPageInfo().getBitmap().getPixel(1, 1);
        int green = -1;
        // Finds the adapter position of the theme whose id is "51"; if more than one matches, the
        // last one is kept.
        for (int i = 0; i < activity.fontThemeAdapter.getCount(); i++) {
            if ("51".equals(activity.fontThemeAdapter.getItem(i).getData().getId())) {
                green = i;
            }
        }
        // Choosing the theme through the grid runs the same path as a user's tap.
        activity.fontThemeGrid.performItemClick(null, green, green);
        idle();
        assertEquals("51", view.getHelper().getReaderConfig().getThemeId());
        assertNotEquals(before, view.getCurPageInfo().getBitmap().getPixel(1, 1));
    }

    private static String chapter(String title, String text) {
        // Wraps the text in a single paragraph. Callers that join paragraphs with "</p><p>" get
        // one paragraph per piece.
        return "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
    }

    /** Imports an epub of two chapters (with its toc) whose first spans pages. */
    private static Book importEpub(String name) throws Exception {
        // Forty copies of this sentence make chapter 1, long enough to span pages.
        return importEpub(name, "小屋在林子深处，门前有一条小溪。");
    }

    /** The same epub, its first chapter made of the given paragraph 40 times. */
    private static Book importEpub(String name, String paragraph) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // The manifest lists the ncx and both chapters. The spine order c1, c2 sets the
            // chapter order, and the ncx supplies the chapter titles.
            String opf = "<package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\">"
                    + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>林中小屋</dc:title></metadata>"
                    + "<manifest><item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>"
                    + "<item id=\"c1\" href=\"c1.xhtml\" media-type=\"application/xhtml+xml\"/>"
                    + "<item id=\"c2\" href=\"c2.xhtml\" media-type=\"application/xhtml+xml\"/></manifest>"
                    + "<spine toc=\"ncx\"><itemref idref=\"c1\"/><itemref idref=\"c2\"/></spine></package>";
            String ncx = "<ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\"><navMap>"
                    + "<navPoint id=\"n1\" playOrder=\"1\"><navLabel><text>第一章</text></navLabel><content src=\"c1.xhtml\"/></navPoint>"
                    + "<navPoint id=\"n2\" playOrder=\"2\"><navLabel><text>第二章</text></navLabel><content src=\"c2.xhtml\"/></navPoint>"
                    + "</navMap></ncx>";
            // container.xml points at content.opf at the zip's root, where the reader looks for
            // the package.
            String[][] entries = {{"mimetype", "application/epub+zip"},
                {"META-INF/container.xml", "<container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
                    + "<rootfiles><rootfile full-path=\"content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>"},
                {"content.opf", opf}, {"toc.ncx", ncx},
                // Chapter 1 spans pages.
                {"c1.xhtml", chapter("第一章", String.join("</p><p>",
                        Collections.nCopies(40, paragraph)))},
                {"c2.xhtml", chapter("第二章", "冬天来了，雪盖住了小路。")}};
            for (String[] e : entries) {
                zip.putNextEntry(new ZipEntry(e[0]));
                zip.write(e[1].getBytes("UTF-8"));
                zip.closeEntry();
            }
        }
        Book book = importFile(name, bytes.toByteArray());
        assertNotNull("the epub is imported", book);
        return book;
    }

    /** Imports a txt book whose first chapter spans several pages. */
    private static Book importTxt(String name) throws Exception {
        StringBuilder sb = new StringBuilder("第一章 出门\n");
        // Each paragraph is about 30 to 32 characters and 86 to 88 UTF-8 bytes, so the loop runs
        // about 379 times. That gives some 33000 bytes, more than one 20480-byte chapter.
        for (int i = 0; sb.length() < 12000; i++) {
            sb.append("　　第").append(i).append("段，他们在山下的小村子里读书写字，日子一天天过去。\n");
        }
        // The second chapter is short and starts with its own heading line.
        sb.append("第二章 回家\n　　傍晚时分他回到家里。\n");
        Book book = importFile(name, sb.toString().getBytes("UTF-8"));
        assertNotNull("the txt is imported", book);
        return book;
    }

    /** Writes the file and imports it as the shelf's "open in" does; null if the import fails. */
    private static Book importFile(String name, byte[] content) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Import needs the permissions GuideActivity asks for, and PathUtil's directories must
        // exist before the task writes its output.
        shadowOf(app).grantPermissions(GuideActivity.permissions);
        PathUtil.createDirs();
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        // Set from the task's callback and read here. The AtomicReference is a final holder the
        // anonymous class can write, and it makes the write visible if it happens on another
        // thread.
        final AtomicReference<Book> imported = new AtomicReference<>();
        new OpenInBookImportTask(app, file) {
            @Override
            protected void onSuccess(Book book) throws Exception {
                imported.set(book);
            }
        }.execute();
        // Up to 50 idles (about 5 seconds); if onSuccess has not run by then, null is returned and
        // callers assert on it.
        for (int i = 0; i < 50 && imported.get() == null; i++) {
            idle();
        }
        return imported.get();
    }

    /** Opens the book as the shelf does and lets the open task finish. */
    private static ActivityController<BookReadingActivityNew> open(Book book) throws InterruptedException {
        return open(BookReadingActivityNew.createIntentForBook(RuntimeEnvironment.getApplication(), book));
    }

    private static ActivityController<BookReadingActivityNew> open(Intent intent) throws InterruptedException {
        // setup() takes the activity through create, start and resume, and the open task starts
        // from there.
        ActivityController<BookReadingActivityNew> c = Robolectric.buildActivity(BookReadingActivityNew.class, intent).setup();
        SimpleReaderView view = (SimpleReaderView) c.get().findViewById(R.id.act_book_reading_layout);
        // Up to 100 idles, about 10 seconds, for the first page; a reader that never gets one is
        // still returned, and the caller's asserts then fail.
        for (int i = 0; i < 100 && view.getCurPageInfo() == null; i++) {
            idle();
        }
        // The open task's end also posts the screen's own taps (back, then on); let them run.
        for (int i = 0; i < 5; i++) {
            idle();
        }
        return c;
    }

    /** Taps the page at x: the right edge turns to the next page, the left edge back. */
    private static void tap(SimpleReaderView view, int x) throws InterruptedException {
        // Taps halfway down the page.
        tap(view, x, view.getHeight() / 2);
    }

    private static void tap(SimpleReaderView view, int x, int y) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        // DOWN and UP at the same point 50 ms apart make a short tap, not a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static void idle() throws InterruptedException {
        // Advances the main looper's clock by 100 ms, running whatever is due, then sleeps 100 ms
        // of real time so that import and network threads can make progress and post their results
        // for the next call.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Thread.sleep(100);
    }
}
