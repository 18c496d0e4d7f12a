/*
 * Holds the parts of one home page payload as a serializable bean with plain get/set pairs: lists
 * of image items, book tags, plates, banners, weighted and primary titles and free tabs, plus
 * single bags, extra-info, banner and recommended-books objects. Every accessor first builds an
 * AspectJ JoinPoint from its own static descriptor and passes it to the TestReader aspect's before
 * hook. Only after that does it read or assign the field. The descriptors are built once in the
 * static initializer, and the JVM runs that initializer before any method of the class can
 * execute. Setters store the caller's references as given, so lists are shared with the caller and
 * not copied.
 */
package com.app.model;

import com.youloft.TestReader;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HomePageModel implements Serializable {
    /**
     * Fixed version id for Java serialization; changing it makes instances serialized earlier fail
     * to deserialize with InvalidClassException. Being static, it is not part of the serialized
     * state, and neither are the ajc$tjp_ descriptors.
     */
    private static final long serialVersionUID = 1L;

    // 轮播图
    private List<JXImageItem> carousels;

    // 焦点图
    private List<JXImageItem> focus;

    private List<BookTagInfo> bookTags;

    private List<Buglet> buglets;

    private JXBags bags;

    private List<PlateInfo> icons;

    private JXExtraInfo extraInfo;

    /**
     * Like the fields above, these stay null until their setter runs, since nothing in the class
     * supplies defaults, so callers of any getter must handle null.
     */
    private List<JXBanner> banners;
    private List<TitleWeighted> secondaryTitles;
    private List<Title> primaryTitle;
    /**
     * A single item, unlike the carousels and focus fields, which hold lists of the same element
     * type.
     */
    private JXImageItem recomendBanner;
    private List<FreeTagTab> freeTabs;
    private TodayRecommendBooks recommendBooks;

    /**
     * Being static, this builds its join point with null as both the executing object and the
     * target; the advice still runs on every call before the constant is returned.
     */
    public static long getSerialVersionUID() {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, null, null);
        TestReader.aspectOf().before(point);
        return serialVersionUID;
    }

    public List<JXImageItem> getCarousels() {
        // Pairs the static descriptor with runtime objects; getters pass the same instance as both
        // the executing object and the target, and add no arguments.
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
        // If the before hook throws, the exception leaves the getter and the field is never read.
        TestReader.aspectOf().before(point);
        return carousels;
    }

    public void setCarousels(List<JXImageItem> carousels) {
        // The incoming value is passed as the join point's argument before the assignment below,
        // so the advice sees the new value while the field still holds the old one.
        JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, carousels);
        // A throwing hook here leaves carousels unchanged, because the assignment comes after this
        // call.
        TestReader.aspectOf().before(point);
        this.carousels = carousels;
    }

    public List<JXImageItem> getFocus() {
        JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this);
        TestReader.aspectOf().before(point);
        return focus;
    }

    public void setFocus(List<JXImageItem> focus) {
        JoinPoint point = Factory.makeJP(ajc$tjp_4, this, this, focus);
        TestReader.aspectOf().before(point);
        this.focus = focus;
    }

    public List<BookTagInfo> getBookTags() {
        JoinPoint point = Factory.makeJP(ajc$tjp_5, this, this);
        TestReader.aspectOf().before(point);
        return bookTags;
    }

    public void setBookTags(List<BookTagInfo> bookTags) {
        JoinPoint point = Factory.makeJP(ajc$tjp_6, this, this, bookTags);
        TestReader.aspectOf().before(point);
        this.bookTags = bookTags;
    }

    public List<Buglet> getBuglets() {
        JoinPoint point = Factory.makeJP(ajc$tjp_7, this, this);
        TestReader.aspectOf().before(point);
        return buglets;
    }

    public void setBuglets(List<Buglet> buglets) {
        JoinPoint point = Factory.makeJP(ajc$tjp_8, this, this, buglets);
        TestReader.aspectOf().before(point);
        this.buglets = buglets;
    }

    public JXBags getBags() {
        JoinPoint point = Factory.makeJP(ajc$tjp_9, this, this);
        TestReader.aspectOf().before(point);
        return bags;
    }

    public void setBags(JXBags bags) {
        JoinPoint point = Factory.makeJP(ajc$tjp_10, this, this, bags);
        TestReader.aspectOf().before(point);
        this.bags = bags;
    }

    public List<PlateInfo> getIcons() {
        JoinPoint point = Factory.makeJP(ajc$tjp_11, this, this);
        TestReader.aspectOf().before(point);
        return icons;
    }

    /**
     * Null is accepted and stored without checks, and the advice receives null as the argument in
     * that case.
     */
    public void setIcons(List<PlateInfo> icons) {
        JoinPoint point = Factory.makeJP(ajc$tjp_12, this, this, icons);
        TestReader.aspectOf().before(point);
        this.icons = icons;
    }

    public JXExtraInfo getExtraInfo() {
        JoinPoint point = Factory.makeJP(ajc$tjp_13, this, this);
        TestReader.aspectOf().before(point);
        return extraInfo;
    }

    public void setExtraInfo(JXExtraInfo extraInfo) {
        JoinPoint point = Factory.makeJP(ajc$tjp_14, this, this, extraInfo);
        TestReader.aspectOf().before(point);
        this.extraInfo = extraInfo;
    }

    public List<JXBanner> getBanners() {
        JoinPoint point = Factory.makeJP(ajc$tjp_15, this, this);
        TestReader.aspectOf().before(point);
        return banners;
    }

    public void setBanners(List<JXBanner> banners) {
        JoinPoint point = Factory.makeJP(ajc$tjp_16, this, this, banners);
        TestReader.aspectOf().before(point);
        this.banners = banners;
    }

    public List<TitleWeighted> getSecondaryTitles() {
        JoinPoint point = Factory.makeJP(ajc$tjp_17, this, this);
        TestReader.aspectOf().before(point);
        return secondaryTitles;
    }

    public void setSecondaryTitles(List<TitleWeighted> secondaryTitles) {
        JoinPoint point = Factory.makeJP(ajc$tjp_18, this, this, secondaryTitles);
        TestReader.aspectOf().before(point);
        this.secondaryTitles = secondaryTitles;
    }

    public List<Title> getPrimaryTitle() {
        JoinPoint point = Factory.makeJP(ajc$tjp_19, this, this);
        TestReader.aspectOf().before(point);
        return primaryTitle;
    }

    public void setPrimaryTitle(List<Title> primaryTitle) {
        JoinPoint point = Factory.makeJP(ajc$tjp_20, this, this, primaryTitle);
        TestReader.aspectOf().before(point);
        this.primaryTitle = primaryTitle;
    }


    /**
     * The signature string in ajc$tjp_21 spells this name the same way, so renaming the method
     * also means editing that string, or the advice will keep reporting the old name.
     */
    public JXImageItem getRecomendBanner() {
        JoinPoint point = Factory.makeJP(ajc$tjp_21, this, this);
        TestReader.aspectOf().before(point);
        return recomendBanner;
    }

    public void setRecomendBanner(JXImageItem recomendBanner) {
        JoinPoint point = Factory.makeJP(ajc$tjp_22, this, this, recomendBanner);
        TestReader.aspectOf().before(point);
        this.recomendBanner = recomendBanner;
    }

    public List<FreeTagTab> getFreeTabs() {
        JoinPoint point = Factory.makeJP(ajc$tjp_23, this, this);
        TestReader.aspectOf().before(point);
        return freeTabs;
    }

    public void setFreeTabs(List<FreeTagTab> freeTabs) {
        JoinPoint point = Factory.makeJP(ajc$tjp_24, this, this, freeTabs);
        TestReader.aspectOf().before(point);
        this.freeTabs = freeTabs;
    }


    public TodayRecommendBooks getRecommendBooks() {
        JoinPoint point = Factory.makeJP(ajc$tjp_25, this, this);
        TestReader.aspectOf().before(point);
        return recommendBooks;
    }

    /**
     * Stores the reference as given; the whole recommendation bundle is replaced, not merged.
     */
    public void setRecommendBooks(TodayRecommendBooks recommendBooks) {
        JoinPoint point = Factory.makeJP(ajc$tjp_26, this, this, recommendBooks);
        TestReader.aspectOf().before(point);
        this.recommendBooks = recommendBooks;
    }

    /**
     * Each ajc$tjp_N is the static part for exactly one accessor, in declaration order: 0 for
     * getSerialVersionUID, then the getter/setter pairs as 1 and 2, 3 and 4, and so on up to 25
     * and 26. Each starts as null here and is filled in by ajc$preClinit.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    private static JoinPoint.StaticPart ajc$tjp_2 = null;

    private static JoinPoint.StaticPart ajc$tjp_3 = null;

    private static JoinPoint.StaticPart ajc$tjp_4 = null;

    private static JoinPoint.StaticPart ajc$tjp_5 = null;

    private static JoinPoint.StaticPart ajc$tjp_6 = null;

    private static JoinPoint.StaticPart ajc$tjp_7 = null;

    private static JoinPoint.StaticPart ajc$tjp_8 = null;

    private static JoinPoint.StaticPart ajc$tjp_9 = null;

    private static JoinPoint.StaticPart ajc$tjp_10 = null;

    private static JoinPoint.StaticPart ajc$tjp_11 = null;

    private static JoinPoint.StaticPart ajc$tjp_12 = null;

    private static JoinPoint.StaticPart ajc$tjp_13 = null;

    private static JoinPoint.StaticPart ajc$tjp_14 = null;

    private static JoinPoint.StaticPart ajc$tjp_15 = null;

    private static JoinPoint.StaticPart ajc$tjp_16 = null;

    private static JoinPoint.StaticPart ajc$tjp_17 = null;

    private static JoinPoint.StaticPart ajc$tjp_18 = null;

    private static JoinPoint.StaticPart ajc$tjp_19 = null;

    private static JoinPoint.StaticPart ajc$tjp_20 = null;

    private static JoinPoint.StaticPart ajc$tjp_21 = null;

    private static JoinPoint.StaticPart ajc$tjp_22 = null;

    private static JoinPoint.StaticPart ajc$tjp_23 = null;

    private static JoinPoint.StaticPart ajc$tjp_24 = null;

    private static JoinPoint.StaticPart ajc$tjp_25 = null;

    private static JoinPoint.StaticPart ajc$tjp_26 = null;

    static {
        // Static initializers run in textual order, so the null initializers above run first and
        // this call then replaces them. Moving this block above those declarations would leave
        // every descriptor null once class initialization finished.
        ajc$preClinit();
    }

    /**
     * Builds one Factory for this class and uses it to create 27 method-execution static parts,
     * one for each accessor; the accessors only read these afterwards.
     */
    private static void ajc$preClinit() {
        // The file name string and the class literal go into every static part's source location;
        // the class literal ties them to HomePageModel at run time.
        Factory factory = new Factory("JXModel.java", HomePageModel.class);
        // makeMethodSig takes modifiers, name, declaring type, parameter types, parameter names,
        // exception types and return type, all as strings. Here "9" is public plus static and "1"
        // is public, as java.lang.reflect.Modifier bits. Empty strings mean no parameters or
        // exceptions, and the final integer is the location the join point reports. None of these
        // literals is checked against the real method, so the advice sees exactly what is written.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getSerialVersionUID", "com.yq.model.JXModel", "", "", "", "long"), 54);
        // List return types are recorded as raw java.util.List, so element types such as
        // JXImageItem appear in no descriptor.
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCarousels", "com.yq.model.JXModel", "", "", "", "java.util.List"), 58);
        // Setter descriptors list one parameter type and its name, matching the single argument
        // the setter passes to makeJP.
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setCarousels", "com.yq.model.JXModel", "java.util.List", "carousels", "", "void"), 62);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getFocus", "com.yq.model.JXModel", "", "", "", "java.util.List"), 66);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setFocus", "com.yq.model.JXModel", "java.util.List", "focus", "", "void"), 70);
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getBookTags", "com.yq.model.JXModel", "", "", "", "java.util.List"), 74);
        ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setBookTags", "com.yq.model.JXModel", "java.util.List", "bookTags", "", "void"), 78);
        ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getBuglets", "com.yq.model.JXModel", "", "", "", "java.util.List"), 82);
        ajc$tjp_8 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setBuglets", "com.yq.model.JXModel", "java.util.List", "buglets", "", "void"), 86);
        ajc$tjp_9 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getBags", "com.yq.model.JXModel", "", "", "", "com.yq.model.JXBags"), 90);
        ajc$tjp_10 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setBags", "com.yq.model.JXModel", "com.yq.model.JXBags", "bags", "", "void"), 94);
        ajc$tjp_11 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getIcons", "com.yq.model.JXModel", "", "", "", "java.util.List"), 98);
        ajc$tjp_12 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setIcons", "com.yq.model.JXModel", "java.util.List", "icons", "", "void"), 102);
        ajc$tjp_13 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getExtraInfo", "com.yq.model.JXModel", "", "", "", "com.yq.model.JXExtraInfo"), 106);
        ajc$tjp_14 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setExtraInfo", "com.yq.model.JXModel", "com.yq.model.JXExtraInfo", "extraInfo", "", "void"), 110);
        ajc$tjp_15 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getBanners", "com.yq.model.JXModel", "", "", "", "java.util.List"), 114);
        ajc$tjp_16 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setBanners", "com.yq.model.JXModel", "java.util.List", "banners", "", "void"), 118);
        ajc$tjp_17 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSecondaryTitles", "com.yq.model.JXModel", "", "", "", "java.util.List"), 122);
        ajc$tjp_18 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setSecondaryTitles", "com.yq.model.JXModel", "java.util.List", "secondaryTitles", "", "void"), 126);
        ajc$tjp_19 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPrimaryTitle", "com.yq.model.JXModel", "", "", "", "java.util.List"), 130);
        ajc$tjp_20 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setPrimaryTitle", "com.yq.model.JXModel", "java.util.List", "primaryTitle", "", "void"), 134);
        ajc$tjp_21 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getRecomendBanner", "com.yq.model.JXModel", "", "", "", "com.yq.model.JXImageItem"), 138);
        ajc$tjp_22 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setRecomendBanner", "com.yq.model.JXModel", "com.yq.model.JXImageItem", "recomendBanner", "", "void"), 142);
        ajc$tjp_23 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getFreeTabs", "com.yq.model.JXModel", "", "", "", "java.util.List"), 146);
        ajc$tjp_24 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setFreeTabs", "com.yq.model.JXModel", "java.util.List", "freeTabs", "", "void"), 150);
        ajc$tjp_25 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getRecommendBooks", "com.yq.model.JXModel", "", "", "", "com.yq.model.JXTodayRecommendBooks"), 154);
        ajc$tjp_26 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setRecommendBooks", "com.yq.model.JXModel", "com.yq.model.JXTodayRecommendBooks", "recommendBooks", "", "void"), 158);
    }
}
