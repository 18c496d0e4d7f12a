package af.loading;

public enum LoadType {
    load_by_auto, load_by_file, load_by_server;
}
