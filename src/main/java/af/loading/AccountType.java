package af.loading;

public enum AccountType {
    bind, temp;
}
