package bookdetail;

import com.app.model.Book;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A book's details page as the server sends it (the book, related and recommended books, the
 * copyright line), and the metadata a local epub package carries, read by
 * {@link #getFromSDCard(String)}.
 */
public class BookInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Book book;
    private List<BookItem> relateds;
    private List<BookItem> recommends;
    private String copyRightInfo;
    private String title;
    private String author;

    private String bookID;
    private String bookTitle;
    private String bookAuthor;
    private float bookAverageRating;
    private String bookCoverURL;

    /**
     * Fills bookID, bookTitle and bookAuthor from the package's OPF (dc:identifier, dc:title,
     * dc:creator). A file that is not a readable epub package leaves them null.
     */
    public void getFromSDCard(String path) {
        if (path == null) {
            return;
        }
        ZipFile zip = null;
        try {
            zip = new ZipFile(path);
            // The container file names the OPF through its full-path attribute, and only the first
            // match is used: full-path="OEBPS/content.opf" gives OEBPS/content.opf.
            String container = read(zip, "META-INF/container.xml");
            String opfPath = container == null ? null : first(container, "full-path=\"([^\"]+)\"");
            // getEntry needs the exact name inside the zip, so the path is used as written,
            // relative to the zip root.
            String opf = opfPath == null ? null : read(zip, opfPath);
            // Without an OPF the three fields keep whatever they held before; with one, each is
            // set, to null when its tag is missing.
            if (opf != null) {
                // Attributes on the tag are allowed, and the text runs up to the next '<', so a
                // value holding markup or with no text gives null. <dc:title id="t"> Emma
                // </dc:title> gives "Emma" after trimming.
                bookID = first(opf, "<dc:identifier[^>]*>([^<]+)</dc:identifier>");
                bookTitle = first(opf, "<dc:title[^>]*>([^<]+)</dc:title>");
                bookAuthor = first(opf, "<dc:creator[^>]*>([^<]+)</dc:creator>");
            }
        } catch (IOException e) {
            // not a zip package: no metadata
        } finally {
            // zip is null when opening failed, so only an opened file is closed.
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ignored) {
                    // nothing left to release
                }
            }
        }
    }

    private static String read(ZipFile zip, String name) throws IOException {
        ZipEntry entry = zip.getEntry(name);
        if (entry == null) {
            return null;
        }
        InputStream in = zip.getInputStream(entry);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // read returns -1 at the end and never 0 for this non-empty buffer, so the loop stops
            // only at the end of the entry.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // The bytes are decoded as UTF-8, whatever encoding the XML declares.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static String first(String text, String regex) {
        // The pattern is compiled on every call; find takes the first match anywhere in the text,
        // and group 1 is trimmed.
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1).trim() : null;
    }

    public Book getBook() {
        return book;
    }

    public void setBook(Book book) {
        this.book = book;
    }

    public List<BookItem> getRelateds() {
        return relateds;
    }

    public List<BookItem> getRecommends() {
        return recommends;
    }

    public String getCopyRightInfo() {
        return copyRightInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBookID() {
        return bookID;
    }

    public void setBookID(String bookID) {
        this.bookID = bookID;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public float getBookAverageRating() {
        return bookAverageRating;
    }

    public void setBookAverageRating(float bookAverageRating) {
        this.bookAverageRating = bookAverageRating;
    }

    public String getBookCoverURL() {
        return bookCoverURL;
    }

    public void setBookCoverURL(String bookCoverURL) {
        this.bookCoverURL = bookCoverURL;
    }
}
