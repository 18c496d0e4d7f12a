package af.loading;

public enum BookCommentSourceFactory {
    All, Hot;
}
