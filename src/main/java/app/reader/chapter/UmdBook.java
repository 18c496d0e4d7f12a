/*
 * A plain holder filled by UmdParser. The setters are package-private, so only code in this
 * package fills it, while the getters are public. The getters return the stored references
 * directly, so callers share the cover array and the ChapterData with the book.
 */
package app.reader.chapter;

/**
 * A parsed UMD book: its title, author, text (UTF-16 decoded, paragraph marks turned into line
 * breaks), its chapters as character ranges of the text, and its cover picture if it has one.
 */
public class UmdBook {
    private String title;
    private String author;
    private String content;
    private byte[] cover;
    /**
     * Created with the book and never replaced; the parser fills its items and its overall range.
     */
    private final ChapterData chapters = new ChapterData();

    public String getTitle() {
        return title;
    }

    void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    void setAuthor(String author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    void setContent(String content) {
        this.content = content;
    }

    /** The cover picture's bytes (JPEG), or null. */
    public byte[] getCover() {
        return cover;
    }

    void setCover(byte[] cover) {
        this.cover = cover;
    }

    /** The chapters; each item's text is its title, startIndex/endIndex its range in the text. */
    public ChapterData getChapters() {
        return chapters;
    }
}
