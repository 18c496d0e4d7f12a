package bookdetail;

public class BookCategory {
}
