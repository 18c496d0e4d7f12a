package af.loading;

public enum CategoryInfo {
    Default;
}
