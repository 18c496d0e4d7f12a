/*
 * Serializable wrapper pairing a TempUser with an int result type; nothing in this class limits
 * resultType to a set of values.
 */
package app.stat;

import java.io.Serializable;

public class TempUserData implements Serializable{

    private static final long serialVersionUID = 1L;

    private TempUser user;

    private int resultType;

    public TempUser getUser() {
        return user;
    }

    public void setUser(TempUser user) {
        this.user = user;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }


}
