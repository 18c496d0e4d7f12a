package af.loading;

public enum BuyAction {
    batch_buy, zenben_buy;
}
