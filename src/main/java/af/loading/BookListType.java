package af.loading;

public enum BookListType {
    create, favourited;
}
