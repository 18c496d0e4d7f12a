package app.stat;

public class RechargeOrderResult {
}
