/*
 * Holds an entry identified by an app id and an ad id, with a type name, a priority, a weight and
 * two int settings, adStyle and kpType. isValid accepts an entry only when both ids are non-empty
 * and the weight is positive. create builds a new entry by reading five fields of another one
 * through its getters. Each accessor, and also isValid, create and getKpTypeDesc, first hands a
 * join point to the TestReader aspect using parts built once at class load. The two constructors
 * set fields directly and report nothing.
 */
package app.resp2;

import com.youloft.TestReader;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import text.StringUtils;

public class AdvPos implements Serializable {
    // Join points handed to the TestReader aspect before each method body runs.
    private static JoinPoint.StaticPart getPriPart = null;
    private static JoinPoint.StaticPart setPriPart = null;
    private static JoinPoint.StaticPart getWeightPart = null;
    private static JoinPoint.StaticPart setWeightPart = null;
    private static JoinPoint.StaticPart getAppIdPart = null;
    private static JoinPoint.StaticPart setAppIdPart = null;
    private static JoinPoint.StaticPart getAdIdPart = null;
    private static JoinPoint.StaticPart setAdIdPart = null;
    private static JoinPoint.StaticPart isValidPart = null;
    private static JoinPoint.StaticPart getAdvTypeNamePart = null;
    private static JoinPoint.StaticPart setAdvTypeNamePart = null;
    private static JoinPoint.StaticPart createPart = null;
    private static JoinPoint.StaticPart getAdStylePart = null;
    private static JoinPoint.StaticPart setAdStylePart = null;
    private static JoinPoint.StaticPart getKpTypePart = null;
    private static JoinPoint.StaticPart getKpTypeDescPart = null;
    private static JoinPoint.StaticPart setKpTypePart = null;
    /**
     * Fixed so that compatible changes to the class still deserialize; the static join-point parts
     * are not serialized.
     */
    private static final long serialVersionUID = 1;
    private String adId;
    private String adv_type_name;
    private String appId;
    private int pri;
    private int weight;
    private int adStyle;
    private int kpType;

    static {
        // Runs after the "= null" static field initializers, because static initialization follows
        // textual order.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AdvPos.java", AdvPos.class);
        getPriPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getPri", "com.yq.model.resp.AdvPos", "", "", "", "int"), 27);
        setPriPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setPri", "com.yq.model.resp.AdvPos", "int", "pri", "", "void"), 31);
        setAdvTypeNamePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setAdv_type_name", "com.yq.model.resp.AdvPos", "java.lang.String",
                "adv_type_name", "", "void"), 80);
        // Modifier string "9" is public (1) plus static (8) in java.lang.reflect.Modifier terms,
        // which matches create being a static method.
        createPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "create", "com.yq.model.resp.AdvPos", "com.yq.model.resp.AdvPos", "s", "",
                "com.yq.model.resp.AdvPos"), 84);
        getAdStylePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getAdStyle", "com.yq.model.resp.AdvPos", "", "", "", "int"), 88);
        setAdStylePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setAdStyle", "com.yq.model.resp.AdvPos", "int", "adStyle", "", "void"), 92);
        getKpTypePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getKpType", "com.yq.model.resp.AdvPos", "", "", "", "int"), 99);
        getKpTypeDescPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getKpTypeDesc", "com.yq.model.resp.AdvPos", "", "", "", "java.lang.String"),
                103);
        setKpTypePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setKpType", "com.yq.model.resp.AdvPos", "int", "kpType", "", "void"), 113);
        getWeightPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getWeight", "com.yq.model.resp.AdvPos", "", "", "", "int"), 35);
        setWeightPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setWeight", "com.yq.model.resp.AdvPos", "int", "weight", "", "void"), 39);
        getAppIdPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getAppId", "com.yq.model.resp.AdvPos", "", "", "", "java.lang.String"), 43);
        setAppIdPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setAppId", "com.yq.model.resp.AdvPos", "java.lang.String", "appId", "",
                "void"), 47);
        getAdIdPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getAdId", "com.yq.model.resp.AdvPos", "", "", "", "java.lang.String"), 51);
        setAdIdPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setAdId", "com.yq.model.resp.AdvPos", "java.lang.String", "adId", "",
                "void"), 55);
        isValidPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "isValid", "com.yq.model.resp.AdvPos", "", "", "", "boolean"), 70);
        getAdvTypeNamePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getAdv_type_name", "com.yq.model.resp.AdvPos", "", "", "",
                "java.lang.String"), 76);
    }

    public int getPri() {
        TestReader.aspectOf().before(Factory.makeJP(getPriPart, this, this));
        return this.pri;
    }

    public void setPri(int pri) {
        // Stored exactly as given, with no range check.
        TestReader.aspectOf().before(Factory.makeJP(setPriPart, this, this, Conversions.intObject(pri)));
        this.pri = pri;
    }

    public int getWeight() {
        TestReader.aspectOf().before(Factory.makeJP(getWeightPart, this, this));
        return this.weight;
    }

    public void setWeight(int weight) {
        // Any int is accepted here, but a weight of 0 or below makes isValid return false.
        TestReader.aspectOf().before(Factory.makeJP(setWeightPart, this, this, Conversions.intObject(weight)));
        this.weight = weight;
    }

    public String getAppId() {
        TestReader.aspectOf().before(Factory.makeJP(getAppIdPart, this, this));
        return this.appId;
    }

    public void setAppId(String appId) {
        TestReader.aspectOf().before(Factory.makeJP(setAppIdPart, this, this, appId));
        this.appId = appId;
    }

    public String getAdId() {
        TestReader.aspectOf().before(Factory.makeJP(getAdIdPart, this, this));
        return this.adId;
    }

    public void setAdId(String adId) {
        TestReader.aspectOf().before(Factory.makeJP(setAdIdPart, this, this, adId));
        this.adId = adId;
    }

    /**
     * Leaves the strings null and every int at 0, so isValid stays false until appId, adId and a
     * positive weight are set.
     */
    public AdvPos() {
    }

    /**
     * Assigns fields directly instead of calling the setters, so no join point is reported.
     * adStyle and kpType stay 0.
     */
    public AdvPos(int weight, String appId, String adId, String adv_type_name, int pri) {
        this.weight = weight;
        this.appId = appId;
        this.adId = adId;
        this.adv_type_name = adv_type_name;
        this.pri = pri;
    }

    public boolean isValid() {
        TestReader.aspectOf().before(Factory.makeJP(isValidPart, this, this));
        // The && checks run left to right and stop at the first failure: an empty appId ends the
        // check before adId or weight are read. For example, with both ids set, weight 0 gives
        // false and weight 5 gives true.
        return StringUtils.isNotEmpty(this.appId) && StringUtils.isNotEmpty(this.adId) && this.weight > 0;
    }

    public String getAdv_type_name() {
        TestReader.aspectOf().before(Factory.makeJP(getAdvTypeNamePart, this, this));
        return this.adv_type_name;
    }

    public void setAdv_type_name(String adv_type_name) {
        TestReader.aspectOf().before(Factory.makeJP(setAdvTypeNamePart, this, this, adv_type_name));
        this.adv_type_name = adv_type_name;
    }

    public static AdvPos create(AdvPos advPos) {
        // A static method has no instance, so this and target are passed as null and advPos is the
        // single argument. A null advPos gets past this line but throws NullPointerException at
        // the first getter on the next line.
        TestReader.aspectOf().before(Factory.makeJP(createPart, null, null, advPos));
        // Reading through the getters fires five more join points, one per getter. adStyle and
        // kpType are not passed, so in the new entry they are 0 and getKpTypeDesc returns
        // "unknown".
        return new AdvPos(advPos.getWeight(), advPos.getAppId(), advPos.getAdId(), advPos.getAdv_type_name(), advPos.getPri());
    }

    public int getAdStyle() {
        TestReader.aspectOf().before(Factory.makeJP(getAdStylePart, this, this));
        return this.adStyle;
    }

    public void setAdStyle(int adStyle) {
        TestReader.aspectOf().before(Factory.makeJP(setAdStylePart, this, this, Conversions.intObject(adStyle)));
        this.adStyle = adStyle;
    }

    public int getKpType() {
        TestReader.aspectOf().before(Factory.makeJP(getKpTypePart, this, this));
        return this.kpType;
    }

    public String getKpTypeDesc() {
        TestReader.aspectOf().before(Factory.makeJP(getKpTypeDescPart, this, this));
        // Only 1 and 2 have labels. Any other value, including the default 0, falls through to
        // "unknown".
        if (this.kpType == 1) {
            return "全屏";
        }
        if (this.kpType == 2) {
            return "组装";
        }
        return "unknown";
    }

    public void setKpType(int kpType) {
        // Accepts any int. Values other than 1 or 2 are stored but get the "unknown" description.
        TestReader.aspectOf().before(Factory.makeJP(setKpTypePart, this, this, Conversions.intObject(kpType)));
        this.kpType = kpType;
    }
}
