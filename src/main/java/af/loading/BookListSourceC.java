package af.loading;

public enum BookListSourceC {
    ;
}
