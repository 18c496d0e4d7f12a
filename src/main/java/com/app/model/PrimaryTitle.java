/*
 * Models a serializable top-level category entry with an icon, name, id, event type and event
 * data, and can build the fixed recommend entry and test ids against it. Every instance and static
 * method first wraps its static part into a JoinPoint and passes it to the TestReader aspect's
 * before advice, then does its work. The fourteen static parts are created once during class
 * initialization, so nested calls, such as createRecommend calling four setters, report one join
 * point per call.
 */
package com.app.model;

import com.google.gson.annotations.SerializedName;
import com.youloft.TestReader;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PrimaryTitle implements Serializable {
    /**
     * Gson fills this field from a JSON key named icon or img and writes it back under icon.
     */
    @SerializedName(value = "icon", alternate = "img")
    private String icon;
    private String name;
    private String id;

    private static JoinPoint.StaticPart pointGetSerialVersionUID = null;
    private static JoinPoint.StaticPart pointGetIcon = null;
    private static JoinPoint.StaticPart pointSetIcon = null;
    private static JoinPoint.StaticPart pointGetName = null;
    private static JoinPoint.StaticPart pointSetName = null;
    private static JoinPoint.StaticPart pointGetId = null;
    private static JoinPoint.StaticPart pointSetId = null;
    private static JoinPoint.StaticPart pointGetEventType = null;
    private static JoinPoint.StaticPart pointSetEventType = null;
    private static JoinPoint.StaticPart pointGetEventData = null;
    private static JoinPoint.StaticPart pointSetEventData = null;
    private static JoinPoint.StaticPart pointCreateRecommend = null;
    private static JoinPoint.StaticPart pointIsTuiJian = null;
    private static JoinPoint.StaticPart pointIsRecommendId = null;

    /**
     * The assignments here do not follow the field order, but each of the fourteen static parts is
     * set; static method signatures use modifier value 9 and instance ones use 1.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("JXTitle.java", PrimaryTitle.class);
        pointGetSerialVersionUID = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getSerialVersionUID", "com.yq.model.JXTitle", "", "", "",
                        "long"), 20);
        pointGetIcon = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getIcon", "com.yq.model.JXTitle", "", "", "",
                        "java.lang.String"), 24);
        pointSetEventData = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setEventData",
                        "com.yq.model.JXTitle", "com.yq.model.JXEventData", "eventData",
                        "", "void"), 60);
        pointCreateRecommend = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "createRecommend", "com.yq.model.JXTitle",
                        "", "", "", "com.yq.model.JXTitle"), 65);
        pointIsTuiJian = factory
                .makeSJP("method-execution", factory.makeMethodSig("1", "isTuiJian",
                        "com.yq.model.JXTitle", "", "", "", "boolean"), 75);
        pointIsRecommendId = factory
                .makeSJP("method-execution", factory.makeMethodSig("9", "isRecommendId",
                        "com.yq.model.JXTitle", "java.lang.String", "id", "", "boolean"),
                        79);
        pointSetIcon = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setIcon", "com.yq.model.JXTitle",
                        "java.lang.String", "icon", "", "void"), 28);
        pointGetName = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getName", "com.yq.model.JXTitle", "", "", "",
                        "java.lang.String"), 32);
        pointSetName = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1", "setName", "com.yq.model.JXTitle",
                        "java.lang.String", "name", "", "void"), 36);
        pointGetId = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getId", "com.yq.model.JXTitle", "", "", "",
                        "java.lang.String"), 40);
        pointSetId = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setId", "com.yq.model.JXTitle",
                        "java.lang.String", "id", "", "void"), 44);
        pointGetEventType = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getEventType", "com.yq.model.JXTitle",
                        "", "", "", "int"), 48);
        pointSetEventType = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setEventType",
                        "com.yq.model.JXTitle", "int", "eventType", "", "void"), 52);
        pointGetEventData = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getEventData",
                        "com.yq.model.JXTitle", "", "", "",
                        "com.yq.model.JXEventData"), 56);

    }

    static {
        // This runs after the null initializers above because static initializers execute in text
        // order; moving it earlier would leave every static part null.
        initJoinPoints();
    }

    /**
     * Serves as both the id and the big tag type of the recommend entry, and ids are matched
     * against it ignoring case.
     */
    public static final String RECOMMEND_ID = "recommend_id";

    private int eventType;
    private JXEventData eventData;
    /**
     * getSerialVersionUID returns the literal 1L rather than reading this field, so changing one
     * without the other makes them disagree.
     */
    private static final long serialVersionUID = 1L;

    public static long getSerialVersionUID() {
        // Static methods have no instance, so both the this and target slots of the join point are
        // null.
        JoinPoint joinPoint = Factory.makeJP(pointGetSerialVersionUID, null, null);
        TestReader.aspectOf().before(joinPoint);
        return 1L;
    }

    public String getIcon() {
        JoinPoint joinPoint = Factory.makeJP(pointGetIcon, this, this);
        TestReader.aspectOf().before(joinPoint);
        return icon;
    }

    public void setIcon(String icon) {
        JoinPoint joinPoint = Factory.makeJP(pointSetIcon, this, this, icon);
        TestReader.aspectOf().before(joinPoint);
        this.icon = icon;
    }

    public String getName() {
        JoinPoint joinPoint = Factory.makeJP(pointGetName, this, this);
        TestReader.aspectOf().before(joinPoint);
        return name;
    }

    public void setName(String name) {
        JoinPoint joinPoint = Factory.makeJP(pointSetName, this, this, name);
        TestReader.aspectOf().before(joinPoint);
        this.name = name;
    }

    public String getId() {
        JoinPoint joinPoint = Factory.makeJP(pointGetId, this, this);
        TestReader.aspectOf().before(joinPoint);
        return id;
    }

    public void setId(String id) {
        JoinPoint joinPoint = Factory.makeJP(pointSetId, this, this, id);
        TestReader.aspectOf().before(joinPoint);
        this.id = id;
    }

    public int getEventType() {
        JoinPoint joinPoint = Factory.makeJP(pointGetEventType, this, this);
        TestReader.aspectOf().before(joinPoint);
        return eventType;
    }

    public void setEventType(int eventType) {
        // The int is boxed because join point arguments are objects.
        JoinPoint joinPoint = Factory.makeJP(pointSetEventType, this,
                this, Conversions.intObject(eventType));
        TestReader.aspectOf().before(joinPoint);
        this.eventType = eventType;
    }

    public JXEventData getEventData() {
        JoinPoint joinPoint = Factory.makeJP(pointGetEventData, this, this);
        TestReader.aspectOf().before(joinPoint);
        return eventData;
    }

    public void setEventData(JXEventData eventData) {
        JoinPoint joinPoint = Factory.makeJP(pointSetEventData, this, this, eventData);
        TestReader.aspectOf().before(joinPoint);
        this.eventData = eventData;
    }

    /**
     * Builds a fresh entry on each call, with id and big tag type set to RECOMMEND_ID, event type
     * 0 and the shown display name. Its own join point is reported first, then each setter call
     * below reports its own, so the aspect sees createRecommend followed by setId, setEventType,
     * setName and setEventData.
     */
    public static PrimaryTitle createRecommend() {
        JoinPoint joinPoint = Factory.makeJP(pointCreateRecommend, null, null);
        TestReader.aspectOf().before(joinPoint);
        PrimaryTitle title = new PrimaryTitle();
        title.setId(RECOMMEND_ID);
        // Event type 0 is set explicitly even though it matches the int default of a new instance.
        title.setEventType(0);
        title.setName("推荐");
        // A new JXEventData is made per call, so returned entries never share an event data
        // object.
        JXEventData eventData = new JXEventData();
        eventData.setBigTagType(RECOMMEND_ID);
        title.setEventData(eventData);
        return title;
    }

    /**
     * Delegates to the static check with this entry's id, so the aspect receives two join points
     * per call: isTuiJian first, then isRecommendId.
     */
    public boolean isTuiJian() {
        JoinPoint joinPoint = Factory.makeJP(pointIsTuiJian, this, this);
        TestReader.aspectOf().before(joinPoint);
        return isRecommendId(id);
    }

    public static boolean isRecommendId(String id) {
        JoinPoint joinPoint = Factory.makeJP(pointIsRecommendId, null, null, id);
        TestReader.aspectOf().before(joinPoint);
        // Because equalsIgnoreCase is called on the constant, a null id yields false instead of
        // throwing; for example, Recommend_ID returns true and recommend returns false.
        return RECOMMEND_ID.equalsIgnoreCase(id);
    }
}
