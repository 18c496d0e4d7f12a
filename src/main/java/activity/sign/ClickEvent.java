package activity.sign;

/**
 * What the user asked for in the sign-in views (SignView, RepairView, AwardView); the Signer
 * hands each to its SignListener, which acts on it (SignDetailActivity).
 */
public enum ClickEvent {
    /** Sign in for today. */
    EVENT_SIGNING,
    /** Open the make-up (补签) overlay. */
    EVENT_OPEN_REPAIR,
    /** Make up the missed days with gold. */
    EVENT_REPAIR,
    /** Draw the week's prize. */
    EVENT_DRAWER,
    /** Share the prize. */
    EVENT_SHARE,
    /** Load the sign-in state again after a failure. */
    EVENT_RELOAD_INFO,
    /** Sign in to the app first. */
    EVENT_JUMP_LOGIN,
    /** Too little gold: recharge. */
    EVENT_RECHARGE,
    /** Show the coupons won. */
    EVENT_COUPON,
    /** Open VIP. */
    EVENT_OPEN_VIP
}
