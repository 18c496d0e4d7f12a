/*
 * Holds an integer discount for a user, two description strings, an expiry time as text and a VIP
 * count, and decides whether the discount can still be used. isValid accepts only a discount from
 * 1 to 99 whose expiry is non-empty, parses with the pattern "yyyy-MM-dd HH:mm:ss" and is not
 * earlier than the current time. invalid() clears the two fields that check depends on. Like the
 * other twelve accessors, both methods first report to the TestReader aspect, using join-point
 * parts built once when the class loads.
 */
package app.recharge;

import com.youloft.TestReader;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import text.DateUtils;
import text.StringUtils;

public class RecDiscount implements Serializable {
    // Join points handed to the TestReader aspect before each method body runs.
    private static JoinPoint.StaticPart getDiscountPart = null;
    private static JoinPoint.StaticPart setDiscountPart = null;
    private static JoinPoint.StaticPart getExpirePart = null;
    private static JoinPoint.StaticPart setExpirePart = null;
    private static JoinPoint.StaticPart getVipCountPart = null;
    private static JoinPoint.StaticPart setVipCountPart = null;
    private static JoinPoint.StaticPart isValidPart = null;
    private static JoinPoint.StaticPart getUserIdPart = null;
    private static JoinPoint.StaticPart setUserIdPart = null;
    private static JoinPoint.StaticPart getDescV2Part = null;
    private static JoinPoint.StaticPart setDescV2Part = null;
    private static JoinPoint.StaticPart getDescV1Part = null;
    private static JoinPoint.StaticPart setDescV1Part = null;
    private static JoinPoint.StaticPart invalidPart = null;
    /**
     * Fixed so that compatible changes to the class still deserialize; the static parts are not
     * part of the serialized state.
     */
    private static final long serialVersionUID = 1;
    private int discount;
    private String descV1;
    private String descV2;
    private String expire;
    private String userId;
    private int vipCount;

    static {
        // Must stay after the "= null" static field initializers, because static initialization
        // runs top to bottom.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("RecDiscount.java", RecDiscount.class);
        // The parts are built in a different order from the fields. Order does not matter, because
        // each result goes to its own field and all are set before any instance can call a method.
        getDiscountPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getDiscount", "com.yq.model.recharge.RecDiscount", "", "", "", "int"), 25);
        setDiscountPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setDiscount", "com.yq.model.recharge.RecDiscount", "int", "discount", "",
                "void"), 29);
        setDescV2Part = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setDescV2", "com.yq.model.recharge.RecDiscount", "java.lang.String",
                "descV2", "", "void"), 82);
        getDescV1Part = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getDescV1", "com.yq.model.recharge.RecDiscount", "", "", "",
                "java.lang.String"), 86);
        setDescV1Part = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setDescV1", "com.yq.model.recharge.RecDiscount", "java.lang.String",
                "descV1", "", "void"), 90);
        invalidPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "invalid", "com.yq.model.recharge.RecDiscount", "", "", "", "void"), 94);
        getExpirePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getExpire", "com.yq.model.recharge.RecDiscount", "", "", "",
                "java.lang.String"), 33);
        setExpirePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setExpire", "com.yq.model.recharge.RecDiscount", "java.lang.String",
                "expire", "", "void"), 37);
        getVipCountPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getVipCount", "com.yq.model.recharge.RecDiscount", "", "", "", "int"), 41);
        setVipCountPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setVipCount", "com.yq.model.recharge.RecDiscount", "int", "vipCount", "",
                "void"), 45);
        isValidPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "isValid", "com.yq.model.recharge.RecDiscount", "", "", "", "boolean"), 49);
        getUserIdPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getUserId", "com.yq.model.recharge.RecDiscount", "", "", "",
                "java.lang.String"), 70);
        setUserIdPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setUserId", "com.yq.model.recharge.RecDiscount", "java.lang.String",
                "userId", "", "void"), 74);
        getDescV2Part = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getDescV2", "com.yq.model.recharge.RecDiscount", "", "", "",
                "java.lang.String"), 78);
    }

    public int getDiscount() {
        TestReader.aspectOf().before(Factory.makeJP(getDiscountPart, this, this));
        return this.discount;
    }

    public void setDiscount(int discount) {
        // Conversions.intObject boxes the int so it can travel in the join point's Object argument
        // list.
        TestReader.aspectOf().before(Factory.makeJP(setDiscountPart, this, this, Conversions.intObject(discount)));
        this.discount = discount;
    }

    public String getExpire() {
        TestReader.aspectOf().before(Factory.makeJP(getExpirePart, this, this));
        return this.expire;
    }

    public void setExpire(String expire) {
        TestReader.aspectOf().before(Factory.makeJP(setExpirePart, this, this, expire));
        this.expire = expire;
    }

    public int getVipCount() {
        TestReader.aspectOf().before(Factory.makeJP(getVipCountPart, this, this));
        return this.vipCount;
    }

    public void setVipCount(int vipCount) {
        TestReader.aspectOf().before(Factory.makeJP(setVipCountPart, this, this, Conversions.intObject(vipCount)));
        this.vipCount = vipCount;
    }

    public boolean isValid() {
        // Starts false, and only the last branch can turn it true, so every failed check falls
        // through to return false.
        boolean valid = false;
        TestReader.aspectOf().before(Factory.makeJP(isValidPart, this, this));
        // Both bounds are exclusive, so 1 to 99 pass. A discount of 0 (the default, and the value
        // invalid() sets) fails here, and so does 100, without expire being examined.
        if (this.discount <= 0 || this.discount >= 100) {
            valid = false;
        } else if (StringUtils.isEmpty(this.expire)) {
            valid = false;
        } else {
            // Stays 0 if parsing throws. Zero is far earlier than the current clock, so a
            // malformed expire makes the method return false instead of propagating the exception.
            long time = 0;
            try {
                time = DateUtils.getMillonsByDateStr(this.expire, "yyyy-MM-dd HH:mm:ss");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The comparison is inclusive: an expiry equal to the current millisecond counts as
            // valid. For example, discount 80 with an expire one hour ahead returns true, and the
            // same offer one hour past its expire returns false.
            if (time >= System.currentTimeMillis()) {
                valid = true;
            }
        }
        return valid;
    }

    public String getUserId() {
        TestReader.aspectOf().before(Factory.makeJP(getUserIdPart, this, this));
        return this.userId;
    }

    public void setUserId(String userId) {
        TestReader.aspectOf().before(Factory.makeJP(setUserIdPart, this, this, userId));
        this.userId = userId;
    }

    public String getDescV2() {
        TestReader.aspectOf().before(Factory.makeJP(getDescV2Part, this, this));
        return this.descV2;
    }

    public void setDescV2(String descV2) {
        TestReader.aspectOf().before(Factory.makeJP(setDescV2Part, this, this, descV2));
        this.descV2 = descV2;
    }

    public String getDescV1() {
        TestReader.aspectOf().before(Factory.makeJP(getDescV1Part, this, this));
        return this.descV1;
    }

    public void setDescV1(String descV1) {
        TestReader.aspectOf().before(Factory.makeJP(setDescV1Part, this, this, descV1));
        this.descV1 = descV1;
    }

    public void invalid() {
        TestReader.aspectOf().before(Factory.makeJP(invalidPart, this, this));
        // Zeroing discount already fails isValid's first check, and emptying expire also fails the
        // second. descV1, descV2, userId and vipCount keep their values.
        this.expire = "";
        this.discount = 0;
    }
}
