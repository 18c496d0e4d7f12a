package af.loading;

public class BookListSourceB {
}
