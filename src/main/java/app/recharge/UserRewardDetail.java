/*
 * A serializable type with no fields or methods beyond its serial version.
 */
package app.recharge;

import java.io.Serializable;

/** What the user was given for a recharge. */
public class UserRewardDetail implements Serializable {

    private static final long serialVersionUID = 1L;
}
