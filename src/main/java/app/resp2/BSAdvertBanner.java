/*
 * Serializable banner bean that pairs an int status with two BSRecommendInfo entries, info and
 * shelfTag. Each accessor reports a method-execution join point to TestReader's before advice and
 * then reads or writes its field, using descriptors that initJoinPoints builds once at class load.
 */
package app.resp2;

import com.youloft.TestReader;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class BSAdvertBanner implements Serializable {

    // Join point descriptors handed to the TestReader aspect
    private static JoinPoint.StaticPart getStatusPart = null;
    private static JoinPoint.StaticPart setStatusPart = null;
    private static JoinPoint.StaticPart getInfoPart = null;
    private static JoinPoint.StaticPart setInfoPart = null;
    private static JoinPoint.StaticPart getShelfTagPart = null;
    private static JoinPoint.StaticPart setShelfTagPart = null;

    /**
     * A fixed version of 1L keeps older serialized banners readable after edits; the static
     * descriptors are not serialized.
     */
    private static final long serialVersionUID = 1L;

    private int status;

    /**
     * info and shelfTag share a type, and their setters store the given references, so one
     * BSRecommendInfo instance can end up in both slots.
     */
    private BSRecommendInfo info;

    private BSRecommendInfo shelfTag;

    static {
        // Must stay after the static field declarations, because their null initializers run first
        // in textual order and would otherwise reset the descriptors.
        initJoinPoints();
    }

    /**
     * The info and shelfTag signatures name BSRecommendInfo by its qualified name string, which is
     * the type the aspect reads from those join points.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("BSAdvertBanner.java", BSAdvertBanner.class);
        getStatusPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getStatus", "com.yq.model.resp.BSAdvertBanner", "", "", "", "int"), 16);
        setStatusPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setStatus", "com.yq.model.resp.BSAdvertBanner", "int", "status", "", "void"),
                20);
        getInfoPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getInfo", "com.yq.model.resp.BSAdvertBanner", "", "", "",
                "com.yq.model.resp.BSRecommendInfo"), 24);
        setInfoPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setInfo", "com.yq.model.resp.BSAdvertBanner",
                "com.yq.model.resp.BSRecommendInfo", "info", "", "void"), 28);
        getShelfTagPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getShelfTag", "com.yq.model.resp.BSAdvertBanner", "", "", "",
                "com.yq.model.resp.BSRecommendInfo"), 32);
        setShelfTagPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setShelfTag", "com.yq.model.resp.BSAdvertBanner",
                "com.yq.model.resp.BSRecommendInfo", "shelfTag", "", "void"), 36);
    }

    public int getStatus() {
        JoinPoint point = Factory.makeJP(getStatusPart, this, this);
        TestReader.aspectOf().before(point);
        return status;
    }

    /**
     * status is boxed for the join point's argument array. The advice runs before the assignment,
     * so the field still holds the old status while it runs.
     */
    public void setStatus(int status) {
        JoinPoint point = Factory.makeJP(setStatusPart, this, this, Conversions.intObject(status));
        TestReader.aspectOf().before(point);
        this.status = status;
    }

    public BSRecommendInfo getInfo() {
        JoinPoint point = Factory.makeJP(getInfoPart, this, this);
        TestReader.aspectOf().before(point);
        return info;
    }

    /**
     * A null info is stored as is, and getInfo then returns null.
     */
    public void setInfo(BSRecommendInfo info) {
        JoinPoint point = Factory.makeJP(setInfoPart, this, this, info);
        TestReader.aspectOf().before(point);
        this.info = info;
    }

    public BSRecommendInfo getShelfTag() {
        JoinPoint point = Factory.makeJP(getShelfTagPart, this, this);
        TestReader.aspectOf().before(point);
        return shelfTag;
    }

    public void setShelfTag(BSRecommendInfo shelfTag) {
        JoinPoint point = Factory.makeJP(setShelfTagPart, this, this, shelfTag);
        TestReader.aspectOf().before(point);
        this.shelfTag = shelfTag;
    }
}
