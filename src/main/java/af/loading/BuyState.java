package af.loading;

public enum BuyState {
    exists, unexists, unknow;
}
