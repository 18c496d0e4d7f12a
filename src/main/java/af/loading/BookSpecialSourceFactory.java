package af.loading;

public enum BookSpecialSourceFactory {
    Hot, New;
}
