package af.loading;

public enum BookListSourceA {
    ;
}
