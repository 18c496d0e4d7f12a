package loading;

public enum BookShelfState {
    exists;
}
