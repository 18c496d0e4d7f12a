/*
 * Describes one recommended advert item, with its id, title, image URL, landing model and weight,
 * and tags itself as an ADVERT row through ChapterAdapterContract. Every accessor reports a join
 * point to TestReader's before advice first and then reads or writes its field. getRecommendId is
 * the one accessor with logic: when no id is set, it derives one from the image URL, so items
 * without ids still yield an identifier.
 */
package app.resp2;

import com.app.model.MsgLandModel;
import com.google.gson.annotations.SerializedName;
import com.youloft.TestReader;
import com.yq.adapter.ChapterAdapterContract;
import com.yq.adapter.ItemDataType;
import text.Md5Util;
import text.StringUtils;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class BSRecommendInfo implements ChapterAdapterContract, Serializable {

    // Join point descriptors handed to the TestReader aspect
    private static JoinPoint.StaticPart getRecommendIdPart = null;
    private static JoinPoint.StaticPart setRecommendIdPart = null;
    private static JoinPoint.StaticPart getItemDataTypePart = null;
    private static JoinPoint.StaticPart getTitlePart = null;
    private static JoinPoint.StaticPart setTitlePart = null;
    private static JoinPoint.StaticPart getImageUrlPart = null;
    private static JoinPoint.StaticPart setImageUrlPart = null;
    private static JoinPoint.StaticPart getLandPart = null;
    private static JoinPoint.StaticPart setLandPart = null;
    private static JoinPoint.StaticPart getWeightPart = null;
    private static JoinPoint.StaticPart setWeightPart = null;

    private static final long serialVersionUID = 1L;

    private String recommendId;
    private String title;
    /**
     * Gson fills this field from either the "imageUrl" or the "img" JSON key when parsing, and
     * writes it back under "imageUrl" only.
     */
    @SerializedName(value = "imageUrl",alternate ={"img"} )
    private String imageUrl;

    /**
     * Landing target for the item, stored and returned by reference without any checks.
     */
    private MsgLandModel land;

    /**
     * 权重
     */
    private int weight;

    static {
        // Kept below the static field declarations so their null initializers run first and cannot
        // undo the descriptors assigned here.
        initJoinPoints();
    }

    /**
     * Besides the getters and setters, this also registers getItemDataType, so the aspect sees the
     * adapter's type query as well.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("BSRecommendInfo.java", BSRecommendInfo.class);
        getRecommendIdPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getRecommendId", "com.yq.model.resp.BSRecommendInfo", "", "", "",
                "java.lang.String"), 28);
        setRecommendIdPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setRecommendId", "com.yq.model.resp.BSRecommendInfo", "java.lang.String",
                "recommendId", "", "void"), 35);
        getItemDataTypePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getItemDataType", "com.yq.model.resp.BSRecommendInfo", "", "", "",
                "com.yq.adapter.ItemDataType"), 72);
        getTitlePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getTitle", "com.yq.model.resp.BSRecommendInfo", "", "", "",
                "java.lang.String"), 39);
        setTitlePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setTitle", "com.yq.model.resp.BSRecommendInfo", "java.lang.String", "title",
                "", "void"), 43);
        getImageUrlPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getImageUrl", "com.yq.model.resp.BSRecommendInfo", "", "", "",
                "java.lang.String"), 47);
        setImageUrlPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setImageUrl", "com.yq.model.resp.BSRecommendInfo", "java.lang.String",
                "imageUrl", "", "void"), 51);
        getLandPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getLand", "com.yq.model.resp.BSRecommendInfo", "", "", "",
                "com.yq.model.MsgLandModel"), 55);
        setLandPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setLand", "com.yq.model.resp.BSRecommendInfo", "com.yq.model.MsgLandModel",
                "land", "", "void"), 59);
        getWeightPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getWeight", "com.yq.model.resp.BSRecommendInfo", "", "", "", "int"), 63);
        setWeightPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setWeight", "com.yq.model.resp.BSRecommendInfo", "int", "weight", "",
                "void"), 67);
    }

    /**
     * The advice fires before the empty check. If StringUtils.isEmpty reports recommendId empty,
     * the id comes from imageUrl instead; otherwise the stored id is returned unchanged.
     */
    public String getRecommendId() {
        JoinPoint point = Factory.makeJP(getRecommendIdPart, this, this);
        TestReader.aspectOf().before(point);
        // Without an explicit id, the image URL's hash serves as the id
        if (StringUtils.isEmpty(recommendId)) {
            // The hash is computed on every call and never written back to recommendId. Changing
            // the image URL therefore changes the id, and two items that lack ids but share an
            // image URL get the same id.
            return Md5Util.toMd5(imageUrl);
        }
        return recommendId;
    }

    /**
     * Setting an empty id still leaves getRecommendId falling back to the image URL hash.
     */
    public void setRecommendId(String recommendId) {
        JoinPoint point = Factory.makeJP(setRecommendIdPart, this, this, recommendId);
        TestReader.aspectOf().before(point);
        this.recommendId = recommendId;
    }

    public String getTitle() {
        JoinPoint point = Factory.makeJP(getTitlePart, this, this);
        TestReader.aspectOf().before(point);
        return title;
    }

    public void setTitle(String title) {
        JoinPoint point = Factory.makeJP(setTitlePart, this, this, title);
        TestReader.aspectOf().before(point);
        this.title = title;
    }

    public String getImageUrl() {
        JoinPoint point = Factory.makeJP(getImageUrlPart, this, this);
        TestReader.aspectOf().before(point);
        return imageUrl;
    }

    /**
     * While recommendId is empty, this setter also changes what getRecommendId returns.
     */
    public void setImageUrl(String imageUrl) {
        JoinPoint point = Factory.makeJP(setImageUrlPart, this, this, imageUrl);
        TestReader.aspectOf().before(point);
        this.imageUrl = imageUrl;
    }

    public MsgLandModel getLand() {
        JoinPoint point = Factory.makeJP(getLandPart, this, this);
        TestReader.aspectOf().before(point);
        return land;
    }

    public void setLand(MsgLandModel land) {
        JoinPoint point = Factory.makeJP(setLandPart, this, this, land);
        TestReader.aspectOf().before(point);
        this.land = land;
    }

    public int getWeight() {
        JoinPoint point = Factory.makeJP(getWeightPart, this, this);
        TestReader.aspectOf().before(point);
        return weight;
    }

    /**
     * weight is boxed through Conversions.intObject for the join point, and the advice sees the
     * old weight still in the field.
     */
    public void setWeight(int weight) {
        JoinPoint point = Factory.makeJP(setWeightPart, this, this, Conversions.intObject(weight));
        TestReader.aspectOf().before(point);
        this.weight = weight;
    }

    /**
     * Returns ADVERT for every instance, whatever its fields hold, but still reports its own join
     * point before returning.
     */
    @Override
    public ItemDataType getItemDataType() {
        JoinPoint point = Factory.makeJP(getItemDataTypePart, this, this);
        TestReader.aspectOf().before(point);
        return ItemDataType.ADVERT;
    }
}
