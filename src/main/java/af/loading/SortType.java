package af.loading;

public enum SortType {
    Completed, Unknown, Writing;
}
