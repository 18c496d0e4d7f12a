package af.loading;

public enum SeriesFilter {
    Collect, Create;
}
