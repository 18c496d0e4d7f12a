package bookdetail;

public class BookInfo {
}
