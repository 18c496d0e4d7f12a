package app.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.app.model.Book2;
import com.app.util.PathUtil;
import com.pelvivik.core.PageInfo;
import com.pelvivik.core.ReadRecord;
import com.pelvivik.core.ReaderStyle;
import com.yq.core.wdiget.SimpleReaderView;
import com.zalratec.db.ReadRecordDao;
import com.zalratec.task.FontThemeLoadTask;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.zip.Deflater;

import app.reader.chapter.UmdBook;
import app.reader.chapter.UmdParser;

/**
 * Local books in the reader engine: a txt file opens in the page view, turns to page 2 by a tap
 * and on to the next chapter, and reopens at the record the DAO saved; an EPUB's table of contents
 * names its chapters; UMD and EBK2 files are parsed into their chapters and page the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalBookReaderTest {
    private static final Charset UTF16LE = Charset.forName("UTF-16LE");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    /** What the app's start does before a book opens: its folders and the reader's themes. */
    @Before
    public void setUp() {
        PathUtil.createDirs();
        FontThemeLoadTask.initThemeList();
    }

    private static Book2 book(String id, String format) {
        Book2 b = new Book2();
        b.setBookID(id);
        b.setBookTitle("测试书" + id);
        b.setBookFormat(format);
        return b;
    }

    private SimpleReaderView open(BaseReaderHelper helper) {
        SimpleReaderView view = new SimpleReaderView(context);
        view.layout(0, 0, 1080, 1920);
        view.setHelper(helper);
        view.loadCurPageInfoByFirst("test");
        ShadowLooper.idleMainLooper();
        return view;
    }

    private static void tap(SimpleReaderView view, float x) {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 900, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 900, 0));
    }

    @Test
    public void txtOpensPagesToNextChapterAndReopensAtSavedRecord() throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; sb.length() < 30000; i++) {
            sb.append("第").append(i).append("段，他们在山下的小村子里读书写字，日子一天天过去。\n");
        }
        File file = tmp.newFile("book.txt");
        FileOutputStream out = new FileOutputStream(file);
        out.write(sb.toString().getBytes("UTF-8"));
        out.close();
        Book2 book = book("txt1", "txt");
        TxtReadHelper helper = new TxtReadHelper(context, new ReaderStyle(), ReadRecord.create("txt1"),
                file.getPath(), book);
        helper.initSizes();
        assertTrue(helper.getChapterCount() >= 2);

        SimpleReaderView view = open(helper);
        PageInfo first = view.getCurPageInfo();
        assertNotNull(first);
        assertTrue(first.getContentText().contains("第0段"));
        assertNotNull(first.getBitmap());

        tap(view, 1000);
        PageInfo second = view.getCurPageInfo();
        assertNotEquals(first.getContentText(), second.getContentText());
        assertEquals(0, helper.getReaderRecord().getChapterIndex());

        for (int i = 0; i < 200 && helper.getReaderRecord().getChapterIndex() == 0; i++) {
            assertTrue(view.turnNext());
        }
        assertEquals(1, helper.getReaderRecord().getChapterIndex());
        String nextChapterPage = view.getCurPageInfo().getContentText();

        ReadRecordDao.getReadRecordDao().saveReadRecord(helper.getReaderRecord());
        ReadRecord saved = ReadRecordDao.getReadRecordDao().getReadRecord("txt1");
        TxtReadHelper reopened = new TxtReadHelper(context, new ReaderStyle(), saved, file.getPath(), book);
        reopened.initSizes();
        assertEquals(nextChapterPage, open(reopened).getCurPageInfo().getContentText());
    }

    @Test
    public void umdIsParsedIntoChaptersAndPages() throws Exception {
        String[] titles = {"第一章 出门", "第二章 回家"};
        String[] texts = {"　　清晨他背起书包出了门。\u2029　　路上遇见了老朋友。\u2029",
                "　　傍晚时分他回到家里。\u2029"};
        File file = tmp.newFile("book.umd");
        FileOutputStream out = new FileOutputStream(file);
        out.write(umd("山村故事", "佚名", titles, texts));
        out.close();

        UmdBook umd = new UmdParser().parse(file);
        assertEquals("山村故事", umd.getTitle());
        assertEquals(2, umd.getChapters().items.size());
        assertEquals("第二章 回家", umd.getChapters().items.get(1).text);

        Book2 book = book("umd1", "umd");
        UmdReadHelper helper = new UmdReadHelper(context, new ReaderStyle(), ReadRecord.create("umd1"),
                file.getPath(), book);
        helper.initSizes();
        assertEquals("佚名", book.getBookAuthor());
        assertEquals(texts[1].replace('\u2029', '\n'), helper.loadChapterContent(1));
        SimpleReaderView view = open(helper);
        assertTrue(view.getCurPageInfo().getContentText().contains("清晨他背起书包出了门"));
        assertTrue(view.turnNext());
        assertEquals(1, helper.getReaderRecord().getChapterIndex());
        assertTrue(view.getCurPageInfo().getContentText().contains("傍晚时分他回到家里"));
        assertFalse(view.turnNext());
    }

    @Test
    public void ebk2OpensAtItsFirstChapterAndTurnsToTheSecond() throws Exception {
        Book2 book = book("ebk1", "ebk2");
        File file = new File(PathUtil.getBookFilePath(book));
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(ebk2("林中小屋", new String[]{"第一章", "第二章"},
                new String[]{"　　屋前有一条小河。\n", "　　冬天河水结了冰。\n"}));
        out.close();
        Ebk2ReadHelper helper = new Ebk2ReadHelper(context, new ReaderStyle(), ReadRecord.create("ebk1"), book);
        helper.initSizes();
        assertEquals("林中小屋", book.getBookTitle());
        assertEquals(2, helper.getChapterCount());
        SimpleReaderView view = open(helper);
        assertTrue(view.getCurPageInfo().getContentText().contains("屋前有一条小河"));
        assertTrue(view.turnNext());
        assertEquals(1, helper.getReaderRecord().getChapterIndex());
        assertTrue(view.getCurPageInfo().getContentText().contains("冬天河水结了冰"));
    }

    @Test
    public void epubTableOfContentsOpensAndPages() throws Exception {
        Book2 book = book("epub1", "epub");
        File file = new File(PathUtil.getBookFilePath(book));
        file.getParentFile().mkdirs();
        java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new FileOutputStream(file));
        entry(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" "
                + "xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles><rootfile "
                + "full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
        entry(zip, "OEBPS/content.opf", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><package xmlns=\"http://www.idpf.org/2007/opf\" "
                + "version=\"2.0\"><metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>河边</dc:title></metadata>"
                + "<manifest><item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>"
                + "<item id=\"c1\" href=\"c1.html\" media-type=\"application/xhtml+xml\"/>"
                + "<item id=\"c2\" href=\"c2.html\" media-type=\"application/xhtml+xml\"/></manifest>"
                + "<spine toc=\"ncx\"><itemref idref=\"c1\"/><itemref idref=\"c2\"/></spine></package>");
        entry(zip, "OEBPS/toc.ncx", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" "
                + "version=\"2005-1\"><navMap><navPoint id=\"n1\" playOrder=\"1\"><navLabel><text>上游</text></navLabel>"
                + "<content src=\"c1.html\"/></navPoint><navPoint id=\"n2\" playOrder=\"2\"><navLabel><text>下游</text>"
                + "</navLabel><content src=\"c2.html\"/></navPoint></navMap></ncx>");
        entry(zip, "OEBPS/c1.html", "<html><body><p>河水从山上流下来。</p></body></html>");
        entry(zip, "OEBPS/c2.html", "<html><body><p>河水流进了大海。</p></body></html>");
        zip.close();

        EpubReadHelper helper = new EpubReadHelper(context, new ReaderStyle(), ReadRecord.create("epub1"), book, null, null);
        helper.initSizes();
        assertEquals(2, helper.getChapterCount());
        assertEquals("上游", helper.getChapterTitleByIndex(0).trim());
        assertEquals("下游", helper.getChapterTitleByIndex(1).trim());
        SimpleReaderView view = open(helper);
        assertTrue(view.getCurPageInfo().getContentText().contains("河水从山上流下来"));
        assertTrue(view.turnNext());
        assertTrue(view.getCurPageInfo().getContentText().contains("河水流进了大海"));
    }

    private static void entry(java.util.zip.ZipOutputStream zip, String name, String text) throws Exception {
        zip.putNextEntry(new java.util.zip.ZipEntry(name));
        zip.write(text.getBytes("UTF-8"));
        zip.closeEntry();
    }

    /** A small EBK2 book: header, zlib chapter table (64-byte names, offset, length), one text block. */
    private static byte[] ebk2(String name, String[] titles, String[] texts) throws Exception {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        for (int i = 0; i < texts.length; i++) {
            byte[] b = texts[i].getBytes(UTF16LE);
            head.write(java.util.Arrays.copyOf(titles[i].getBytes(UTF16LE), 64));
            le(head, text.size());
            le(head, b.length);
            text.write(b);
        }
        byte[] zHead = zip(head.toByteArray());
        byte[] zText = zip(text.toByteArray());
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        le(o, 1);
        o.write(new byte[4]);
        le(o, 0);
        o.write(java.util.Arrays.copyOf(name.getBytes(UTF16LE), 64));
        le(o, text.size());
        le(o, zHead.length);
        le(o, zText.length);
        o.write(titles.length);
        o.write(0);
        o.write(1);
        o.write(0);
        le(o, 0);
        le(o, 0);
        le(o, zText.length);
        o.write(zHead);
        o.write(zText);
        return o.toByteArray();
    }

    private static byte[] zip(byte[] data) {
        Deflater d = new Deflater();
        d.setInput(data);
        d.finish();
        byte[] buf = new byte[data.length + 64];
        return java.util.Arrays.copyOf(buf, d.deflate(buf));
    }

    /** A small UMD text book: info, title, author, text length, text, offsets, titles, end. */
    private static byte[] umd(String title, String author, String[] titles, String[] texts) throws Exception {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        int[] offsets = new int[texts.length];
        for (int i = 0; i < texts.length; i++) {
            offsets[i] = text.size();
            text.write(texts[i].getBytes(UTF16LE));
        }
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        le(o, 0xDE9A9B89);
        segment(o, 1, new byte[]{1, 0, 0});
        segment(o, 2, title.getBytes(UTF16LE));
        segment(o, 3, author.getBytes(UTF16LE));
        ByteArrayOutputStream len = new ByteArrayOutputStream();
        le(len, text.size());
        segment(o, 0x0B, len.toByteArray());
        block(o, zip(text.toByteArray()));
        ByteArrayOutputStream offs = new ByteArrayOutputStream();
        for (int off : offsets) {
            le(offs, off);
        }
        segment(o, 0x83, new byte[4]);
        block(o, offs.toByteArray());
        ByteArrayOutputStream names = new ByteArrayOutputStream();
        for (String t : titles) {
            byte[] b = t.getBytes(UTF16LE);
            names.write(b.length);
            names.write(b);
        }
        segment(o, 0x84, new byte[4]);
        block(o, names.toByteArray());
        segment(o, 0x0C, new byte[4]);
        return o.toByteArray();
    }

    private static void segment(ByteArrayOutputStream o, int type, byte[] data) throws Exception {
        o.write('#');
        o.write(type & 0xFF);
        o.write(type >> 8);
        o.write(0);
        o.write(data.length + 5);
        o.write(data);
    }

    private static void block(ByteArrayOutputStream o, byte[] data) throws Exception {
        o.write('$');
        le(o, 0);
        le(o, data.length + 9);
        o.write(data);
    }

    private static void le(ByteArrayOutputStream o, int v) {
        o.write(v);
        o.write(v >> 8);
        o.write(v >> 16);
        o.write(v >> 24);
    }
}
