/*
 * Serializable holder pairing a token string with a creation time stored as a long; nothing here
 * validates or links the two values.
 */
package app.stat;

import java.io.Serializable;

public class TempToken implements Serializable {

    private String token;

    //创建时间
    private long createTime;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

}
