/*
 * Serializable bean carrying a book id, bean count, tag type, expiry, categories and two flags,
 * with plain accessors and no logic.
 */
package app.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RespTemp implements Serializable {
    /**
     * Starts at -1, so a tag type that is never set reads as -1 rather than the int default of 0.
     */
    private int bigTagType = -1;
    private String bookId;
    private int bean;
    /**
     * This field has a getter but no setter, so only code that writes fields directly can change
     * it from false.
     */
    private boolean isClose;
    /**
     * Gson reads either the needUpLoad key or the isUpLoad key into this field, and writes it back
     * as needUpLoad.
     */
    @SerializedName(value = "needUpLoad", alternate = "isUpLoad")
    private boolean needUpLoad;
    private String expire;
    /**
     * A version number for serialization
     */
    private static final long serialVersionUID = 1L;
    private String cats;

    public int getBigTagType() {
        return bigTagType;
    }

    public void setBigTagType(int bigTagType) {
        this.bigTagType = bigTagType;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getBean() {
        return bean;
    }

    public void setBean(int bean) {
        this.bean = bean;
    }

    public boolean isClose() {
        return isClose;
    }

    public boolean isNeedUpLoad() {
        return needUpLoad;
    }

    public void setNeedUpLoad(boolean needUpLoad) {
        this.needUpLoad = needUpLoad;
    }

    public String getCats() {
        return cats;
    }

    public void setCats(String cats) {
        this.cats = cats;
    }
}
