/*
 * Serializable bean carrying award data: display name, image, expiry text and award type, plus an
 * optional LandModel, book id and BookInfo, and the numeric count, coupon and days values. Each
 * property is a plain field with a getter and setter that store and return values unchanged, and
 * no method validates or derives anything.
 */
package app.resp2;

import com.app.model.LandModel;
import bookdetail.BookInfo;

import java.io.Serializable;

public class ExchangeResult implements Serializable {
    private static final long serialVersionUID = 1L;
    
    /**
     *@method 名称 
     */
    public String getName() {
        return name;
    }

    /**
     *@method 名称
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    /**
     *@method 类型
     */
    public int getAwardType() {
        return awardType;
    }

    /**
     *@method 类型
     */
    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    private LandModel land;

    public LandModel getLand() {
        return land;
    }

    public void setLand(LandModel land) {
        this.land = land;
    }

    /**
     * The int fields count, coupon, days and awardType read as 0, and the reference fields as
     * null, until their setters are called.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    private int coupon;

    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    private String bookId;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    private int days;

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    /**
     * The name, img, expire and awardType fields are declared below the accessors that use them,
     * which Java allows because field order does not affect access.
     */
    private String name;

    private String img;

    private String expire;

    private int awardType;

    private BookInfo bookInfo;

    public BookInfo getBookInfo() {
        return bookInfo;
    }

    public void setBookInfo(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
    }
}
