package activity.sign;

/** Which sign-in request failed, as SignListener.onFailure reports it. */
public enum ESource {
    /** Loading this week's sign-in state. */
    REFRESH,
    /** Signing in for today. */
    SIGN,
    /** Making up missed days. */
    REPAIR
}
