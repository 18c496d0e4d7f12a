/*
 * Holds two public int fields, reward and num, and has no behavior.
 */
package app.recharge;

public class RewardItem {
    public int reward;
    public int num;

}
