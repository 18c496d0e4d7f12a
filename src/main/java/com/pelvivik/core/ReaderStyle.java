/*
 * Holds the reader's display settings (font size, boldness, four paddings, line-spacing rate,
 * script flag, theme ids, sound control, font style, page-flip effect and screen-on time) as the
 * ORMLite row mapped to table _reader_style. Several getters and setters normalise out-of-range
 * values, and some getters write the corrected value back into the field, so reading can change
 * state. Each public method except clone, which delegates to copy, first builds an AspectJ
 * JoinPoint from a static part prepared in the static initialiser and passes it to
 * TestReader.aspectOf().before. getInstance builds a density-scaled default, copy clones it
 * shallowly, and isEqual and isNeedReReload compare two styles field by field.
 */
package com.pelvivik.core;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.youloft.TestReader;
import com.yq.base.SupperApplication;

import java.io.Serializable;

import theme.ThemeManager;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import text.DensityUtil;

/**
 * Persisted as one table row; Serializable with a fixed serialVersionUID so stored serialized
 * forms stay readable after field changes, and Cloneable so copy can use Object.clone.
 */
@DatabaseTable(tableName = "_reader_style")
public class ReaderStyle implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;
    /**
     * Primary key, defaulting to 1, so any instance stored without calling setId uses the same key
     * as every other default-built instance.
     */
    @DatabaseField(columnName = "_id", id = true)
    private int id = 1;

    /**
     * Stored exactly as set; getFontSize raises any value of 30 or less to 30 when it is read.
     */
    @DatabaseField(columnName = "font_size")
    private int fontSize;
    @DatabaseField(columnName = "bolded")
    private boolean bolded;
    /**
     * Zero or negative values are kept in the field but read back as 10 through getPaddingLeft;
     * paddingRight follows the same rule, while top and bottom have no fallback.
     */
    @DatabaseField(columnName = "padding_left")
    private int paddingLeft;

    @DatabaseField(columnName = "padding_top")
    private int paddingTop;
    @DatabaseField(columnName = "padding_right")
    private int paddingRight;
    @DatabaseField(columnName = "padding_bottom")
    private int paddingBottom;

    /**
     * 行间距比率：默认10.6
     */
    @DatabaseField(columnName = "line_space_rate")
    private float lineSpaceRate = 10.6f;


    /**
     * 是否为简体字
     */
    @DatabaseField(columnName = "language_simple")
    private boolean languageSimple = false;

    /**
     * 去使用主题样式
     */
    @DatabaseField(columnName = "theme_id")
    private String themeId;
    /**
     * Compared leniently in isEqual, where null on either side counts as a match, and ignored
     * entirely by isNeedReReload.
     */
    @DatabaseField(columnName = "theme_last_id")
    private String lastThemeId;

    /**
     * Plain int flag defaulting to 1; no range check is applied on read or write.
     */
    @DatabaseField(columnName = "use_sound_control")
    private int useSoundControl = 1;

    /**
     * Must stay non-null for isEqual and isNeedReReload, which call fontStyle.equals on this side
     * without a null check.
     */
    @DatabaseField(columnName = "font_style")
    private String fontStyle = "default";

    /**
     * Defaults to 3; both the getter and the setter map the values 2 and 10 to 3, so those two are
     * never returned.
     */
    @DatabaseField(columnName = "simple_flip_effect")
    private int simpleFlipEffect = 3;

    /**
     * 屏幕常亮设置 默认2
     */
    @DatabaseField(columnName = "screen_open_time")
    private int screenOpenTime = 2;

    static {
        // Must run before any method is called, because every join point below is built from a
        // static part assigned here; the StaticPart fields are declared later without
        // initialisers, and giving one an explicit initialiser would overwrite the value assigned
        // here, since static initialisers run in textual order.
        ajc$preClinit();
    }


    /**
     * Delegates to copy, which catches CloneNotSupportedException itself, so this override never
     * actually throws it.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }


    public void setId(int id) {
        JoinPoint makeJP = Factory.makeJP(setIdPoint, this, this, Conversions.intObject(id));
        TestReader.aspectOf().before(makeJP);
        this.id = id;
    }


    /**
     * Clamps on read and writes the clamp back into the field: a stored 18 is returned as 30 and
     * the field becomes 30, while a stored 54 is returned unchanged.
     */
    public int getFontSize() {
        JoinPoint makeJP = Factory.makeJP(getFontSizePoint, this, this);
        TestReader.aspectOf().before(makeJP);
        if (fontSize <= 30)
            this.fontSize = 30;
        return fontSize;
    }


    /**
     * Stores the raw value with no lower bound; the 30 floor is applied only later, when
     * getFontSize is called.
     */
    public void setFontSize(int fontSize) {
        JoinPoint makeJP = Factory.makeJP(setFontSizePoint, this, this, Conversions.intObject(fontSize));
        TestReader.aspectOf().before(makeJP);
        this.fontSize = fontSize;

        if (fontSize <= 30) {
            this.fontSize = fontSize;
        }
    }


    public boolean isBolded() {
        JoinPoint makeJP = Factory.makeJP(isBoldedPoint, this, this);
        TestReader.aspectOf().before(makeJP);
        return bolded;
    }


    public void setBolded(boolean bolded) {
        JoinPoint makeJP = Factory.makeJP(setBoldedPoint, this, this, Conversions.booleanObject(bolded));
        TestReader.aspectOf().before(makeJP);
        this.bolded = bolded;
    }


    /**
     * Falls back to 10 for zero or negative values without changing the field, e.g. a stored -5
     * reads as 10 and stays -5.
     */
    public int getPaddingLeft() {
        JoinPoint makeJP = Factory.makeJP(getPaddingLeftPoint, this, this);
        TestReader.aspectOf().before(makeJP);
        return paddingLeft > 0 ? paddingLeft : 10;
    }


    public void setPaddingLeft(int paddingLeft) {
        JoinPoint makeJP = Factory.makeJP(setPaddingLeftPoint, this, this, Conversions.intObject(paddingLeft));
        TestReader.aspectOf().before(makeJP);
        this.paddingLeft = paddingLeft;
    }


    /**
     * Returns the stored value as is, including 0 or negatives, unlike the left and right padding
     * getters.
     */
    public int getPaddingTop() {
        JoinPoint makeJP = Factory.makeJP(getPaddingTopPoint, this, this);
        TestReader.aspectOf().before(makeJP);
        return paddingTop;
    }


    public void setPaddingTop(int paddingTop) {
        JoinPoint makeJP = Factory.makeJP(setPaddingTopPoint, this, this, Conversions.intObject(paddingTop));
        TestReader.aspectOf().before(makeJP);
        this.paddingTop = paddingTop;
    }


    public int getPaddingRight() {
        JoinPoint makeJP = Factory.makeJP(getPaddingRightPoint, this, this);
        TestReader.aspectOf().before(makeJP);
        return paddingRight > 0 ? paddingRight : 10;
    }


    public void setPaddingRight(int paddingRight) {
        JoinPoint makeJP = Factory.makeJP(setPaddingRightPoint, this, this, Conversions.intObject(paddingRight));
        TestReader.aspectOf().before(makeJP);
        this.paddingRight = paddingRight;
    }


    public int getPaddingBottom() {
        JoinPoint makeJP = Factory.makeJP(getPaddingBottomPoint, this, this);
        TestReader.aspectOf().before(makeJP);
        return paddingBottom;
    }


    public void setPaddingBottom(int paddingBottom) {
        JoinPoint makeJP = Factory.makeJP(setPaddingBottomPoint, this, this, Conversions.intObject(paddingBottom));
        TestReader.aspectOf().before(makeJP);
        this.paddingBottom = paddingBottom;
    }


    public boolean isLanguageSimple() {
        JoinPoint makeJP = Factory.makeJP(isLanguageSimplePoint, this, this);
        TestReader.aspectOf().before(makeJP);
        return languageSimple;
    }


    /**
     * Accepts only the closed range 10.1 to 11.1; anything outside it is reset to 10.6 in the
     * field itself, e.g. a stored 12.0 is rewritten and returned as 10.6. NaN fails both
     * comparisons and is therefore returned unchanged.
     */
    public float getLineSpaceRate() {
        JoinPoint makeJP = Factory.makeJP(getLineSpaceRatePoint, this, this);
        TestReader.aspectOf().before(makeJP);
        if (lineSpaceRate < 10.1f || lineSpaceRate > 11.1f) {
            lineSpaceRate = 10.6f;
        }
        return lineSpaceRate;
    }


    /**
     * Applies the same range rule at write time, so a value passed through this setter is always
     * within 10.1 to 11.1 or NaN; the bounds 10.1 and 11.1 themselves are kept.
     */
    public void setLineSpaceRate(float lineSpaceRate) {
        JoinPoint makeJP = Factory.makeJP(setLineSpaceRatePoint, this, this, Conversions.floatObject(lineSpaceRate));
        TestReader.aspectOf().before(makeJP);
        this.lineSpaceRate = lineSpaceRate;
        if (lineSpaceRate < 10.1f || lineSpaceRate > 11.1f) {
            this.lineSpaceRate = 10.6f;
        }
    }


    public void setLanguageSimple(boolean languageSimple) {
        JoinPoint makeJP = Factory.makeJP(setLanguageSimplePoint, this, this, Conversions.booleanObject(languageSimple));
        TestReader.aspectOf().before(makeJP);
        this.languageSimple = languageSimple;
    }


    /**
     * Rewrites 2 or 10 into 3 in the field on read, so a value loaded straight from storage is
     * normalised the first time it is read.
     */
    public int getSimpleFlipEffect() {
        JoinPoint makeJP = Factory.makeJP(getSimpleFlipEffectPoint, this, this);
        TestReader.aspectOf().before(makeJP);
        // 效果 2 和 10 统一换成 3
        if (simpleFlipEffect == 2
                || simpleFlipEffect == 10) {
            simpleFlipEffect = 3;
        }
        return simpleFlipEffect;
    }


    /**
     * Stores 3 in place of 2 or 10 and any other value, including negatives, unchanged.
     */
    public void setSimpleFlipEffect(int simpleFlipEffect) {
        JoinPoint makeJP = Factory.makeJP(setSimpleFlipEffectPoint, this, this, Conversions.intObject(simpleFlipEffect));
        TestReader.aspectOf().before(makeJP);
        this.simpleFlipEffect = (simpleFlipEffect == 2
                || simpleFlipEffect == 10) ? 3 : simpleFlipEffect;
    }


    public String getThemeId() {
        JoinPoint makeJP = Factory.makeJP(getThemeIdPoint, this, this);
        TestReader.aspectOf().before(makeJP);
        return themeId;
    }


    /**
     * Accepts null, but isEqual then throws on its themeId.equals call; isNeedReReload handles
     * null.
     */
    public void setThemeId(String themeId) {
        JoinPoint makeJP = Factory.makeJP(setThemeIdPoint, this, this, themeId);
        TestReader.aspectOf().before(makeJP);
        this.themeId = themeId;
    }


    /**
     * Returns the stored value, which is null unless the loaded row carries one.
     */
    public String getLastThemeId() {
        JoinPoint makeJP = Factory.makeJP(getLastThemeIdPoint, this, this);
        TestReader.aspectOf().before(makeJP);

        return lastThemeId;
    }


    public int getUseSoundControl() {
        JoinPoint makeJP = Factory.makeJP(getUseSoundControlPoint, this, this);
        TestReader.aspectOf().before(makeJP);
        return useSoundControl;
    }


    public void setUseSoundControl(int useSoundControl) {
        JoinPoint makeJP = Factory.makeJP(setUseSoundControlPoint, this, this, Conversions.intObject(useSoundControl));
        TestReader.aspectOf().before(makeJP);
        this.useSoundControl = useSoundControl;
    }


    public String getFontStyle() {
        JoinPoint makeJP = Factory.makeJP(getFontStylePoint, this, this);
        TestReader.aspectOf().before(makeJP);
        return fontStyle;
    }


    public void setFontStyle(String fontStyle) {
        JoinPoint makeJP = Factory.makeJP(setFontStylePoint, this, this, fontStyle);
        TestReader.aspectOf().before(makeJP);
        this.fontStyle = fontStyle;
    }


    public int getScreenOpenTime() {
        JoinPoint makeJP = Factory.makeJP(getScreenOpenTimePoint, this, this);
        TestReader.aspectOf().before(makeJP);
        return screenOpenTime;
    }


    public void setScreenOpenTime(int screenOpenTime) {
        JoinPoint makeJP = Factory.makeJP(setScreenOpenTimePoint, this, this, Conversions.intObject(screenOpenTime));
        TestReader.aspectOf().before(makeJP);
        this.screenOpenTime = screenOpenTime;
    }


    /**
     * Static and independent of any instance: reports night mode only when ThemeManager's current
     * theme name equals "night" ignoring case, and a null name gives false.
     */
    public static boolean isNight() {
        JoinPoint makeJP = Factory.makeJP(isNightPoint, null, null);
        TestReader.aspectOf().before(makeJP);
        return "night".equalsIgnoreCase(ThemeManager.getInstance().getThemeName());
    }


    /**
     * Runs only the before hook and changes no field, so night mode as seen by isNight depends
     * solely on ThemeManager.
     */
    public void setNight(boolean isNight) {
        JoinPoint makeJP = Factory.makeJP(setNightPoint, this, this, Conversions.booleanObject(isNight));
        TestReader.aspectOf().before(makeJP);
    }

    /*
     * 返回默认样式
     */
    public static ReaderStyle getInstance() {
        // Builds a fresh default from one density factor d, the value DensityUtil.dip2px returns
        // for 1.0f. With d = 3: font 54, left and right padding 60, top round(39.0) = 39, bottom
        // 48. Fields not set here keep their declared defaults: font style "default", flip effect
        // 3, screen-on time 2, last theme id null. With d = 1 the font is stored as 18 but read
        // back as 30.
        JoinPoint makeJP = Factory.makeJP(getInstancePoint, null, null);
        TestReader.aspectOf().before(makeJP);
        ReaderStyle readerStyle = new ReaderStyle();
        // Needs SupperApplication.getContext() to supply a usable context at the time this default
        // is built.
        int dip2px = DensityUtil.dip2px(SupperApplication.getContext(), 1.0f);
        readerStyle.setFontSize(18 * dip2px);
        int i = 20 * dip2px;
        // Rounded in float because 13 is applied to the density factor directly, e.g. d = 2 gives
        // 26.
        int round = Math.round(((float) dip2px) * 13.0f);
        readerStyle.setBolded(false);
        readerStyle.setLineSpaceRate(10.6f);
        readerStyle.setPaddingLeft(i);
        readerStyle.setPaddingRight(i);
        readerStyle.setPaddingTop(round);
        readerStyle.setPaddingBottom(16 * dip2px);
        readerStyle.setLanguageSimple(false);
        readerStyle.setThemeId("1");
        readerStyle.setUseSoundControl(1);

        return readerStyle;
    }


    /**
     * Shallow field copy via Object.clone; the String fields are shared, which is harmless because
     * Strings are immutable. Because this class implements Cloneable, super.clone does not throw
     * here, so the null result from the catch branch is not reached in practice.
     */
    public ReaderStyle copy() {
        JoinPoint makeJP = Factory.makeJP(copyPoint, this, this);
        TestReader.aspectOf().before(makeJP);
        ReaderStyle readerStyle = null;
        try {
            readerStyle = (ReaderStyle) super.clone();
        } catch (CloneNotSupportedException e) {

            e.printStackTrace();
        }
        return readerStyle;
    }


    /**
     * Compares 14 settings (every persisted field except id) and requires all to match. Font size,
     * left and right padding and flip effect go through getters on both sides, so normalised
     * values compare: stored sizes 10 and 20 both read as 30 and count as equal, and those getters
     * may rewrite fields on both objects. Line spacing, top and bottom padding and several others
     * are read raw on this side but through getters on rs.
     */
    public boolean isEqual(ReaderStyle rs) {
        JoinPoint makeJP = Factory.makeJP(isEqualPoint, this, this, rs);
        TestReader.aspectOf().before(makeJP);
        boolean z;
        boolean z1;
        boolean z2;
        boolean z3;
        boolean z4;
        boolean z5;
        boolean z6;
        boolean z7;
        boolean z8;
        boolean z9;
        boolean z10;
        boolean z11;
        boolean z12;
        boolean z13;
        // A null argument is reported as not equal rather than throwing.
        if (rs == null) {
            return false;
        }

        if (getFontSize() == rs.getFontSize()) {
            z = true;
        } else {
            z = false;
        }
        if (bolded == rs.isBolded()) {
            z1 = true;
        } else {
            z1 = false;
        }
        if (getPaddingLeft() == rs.getPaddingLeft()) {
            z2 = true;
        } else {
            z2 = false;
        }
        if (getPaddingRight() == rs.getPaddingRight()) {
            z3 = true;
        } else {
            z3 = false;
        }
        if (paddingTop == rs.getPaddingTop()) {
            z4 = true;
        } else {
            z4 = false;
        }
        if (paddingBottom == rs.getPaddingBottom()) {
            z5 = true;
        } else {
            z5 = false;
        }
        // Exact float equality; both sides usually hold one of the same literal values, e.g.
        // 10.6f, set through the normalising setter.
        if (lineSpaceRate == rs.getLineSpaceRate()) {
            z6 = true;
        } else {
            z6 = false;
        }
        if (languageSimple == rs.isLanguageSimple()) {
            z7 = true;
        } else {
            z7 = false;
        }
        // This side's themeId must be non-null here, while rs's may be null and then simply yields
        // false.
        if (themeId.equals(rs.getThemeId())) {
            z8 = true;
        } else {
            z8 = false;
        }
        // Null on either side counts as a match, so only two non-null ids that differ break
        // equality.
        if (lastThemeId == null || rs.getLastThemeId() == null || lastThemeId.equals(rs.getLastThemeId())) {
            z9 = true;
        } else {
            z9 = false;
        }
        if (useSoundControl == rs.getUseSoundControl()) {
            z10 = true;
        } else {
            z10 = false;
        }
        if (fontStyle.equals(rs.getFontStyle())) {
            z11 = true;
        } else {
            z11 = false;
        }
        if (getSimpleFlipEffect() == rs.getSimpleFlipEffect()) {
            z12 = true;
        } else {
            z12 = false;
        }
        if (screenOpenTime == rs.getScreenOpenTime()) {
            z13 = true;
        } else {
            z13 = false;
        }

        // True only when all 14 checks passed; the checks themselves do not short-circuit, so
        // every getter above has already run and applied its write-back.
        return z && z1 && z2 && z3 && z4 && z5 &&
                z6 && z7 && z8 && z9 && z10 && z11 &&
                z12 && z13;

    }


    /**
     * Returns true when any of 11 layout-related settings differs; sound control, screen-on time
     * and last theme id are ignored. A null argument returns false, meaning no reload, unlike
     * isEqual where false means not equal.
     */
    public boolean isNeedReReload(ReaderStyle rs) {
        JoinPoint makeJP = Factory.makeJP(isNeedReReloadPoint, this, this, rs);
        TestReader.aspectOf().before(makeJP);
        boolean z;
        boolean z1;
        boolean z2;
        boolean z3;
        boolean z4;
        boolean z5;
        boolean z6;
        boolean z7;
        boolean z8;
        boolean z9;
        boolean z10;
        if (rs == null) {
            return false;
        }
        if (getFontSize() == rs.getFontSize()) {
            z = true;
        } else {
            z = false;
        }
        if (bolded == rs.isBolded()) {
            z1 = true;
        } else {
            z1 = false;
        }
        if (getPaddingLeft() == rs.getPaddingLeft()) {
            z2 = true;
        } else {
            z2 = false;
        }
        if (getPaddingRight() == rs.getPaddingRight()) {
            z3 = true;
        } else {
            z3 = false;
        }
        if (paddingTop == rs.getPaddingTop()) {
            z4 = true;
        } else {
            z4 = false;
        }
        if (paddingBottom == rs.getPaddingBottom()) {
            z5 = true;
        } else {
            z5 = false;
        }
        if (lineSpaceRate == rs.getLineSpaceRate()) {
            z6 = true;
        } else {
            z6 = false;
        }
        if (languageSimple == rs.isLanguageSimple()) {
            z7 = true;
        } else {
            z7 = false;
        }
        // Null-tolerant: two null theme ids match, and null against non-null differs.
        if (themeId == null ? rs.getThemeId() == null : themeId.equals(rs.getThemeId())) {
            z8 = true;
        } else {
            z8 = false;
        }
        if (fontStyle.equals(rs.getFontStyle())) {
            z9 = true;
        } else {
            z9 = false;
        }
        if (getSimpleFlipEffect() == rs.getSimpleFlipEffect()) {
            z10 = true;
        } else {
            z10 = false;
        }
        // z11 is true as soon as any comparison failed. The return then forces true whenever this
        // side's themeId is "1000", even if every field matches; a null themeId or any other id
        // returns z11 as computed, e.g. identical styles with theme "1" give false.
        boolean z11 = !z || !z1 || !z2 || !z3 || !z4 || !z5 || !z6 || !z7 || !z8 || !z9 || !z10;
        // 主题 "1000" 总是需要重新加载
        return themeId == null || !themeId.equals("1000") ? z11 : true;
    }

    /**
     * Each field holds the static part for one method's join point; all are filled by
     * ajc$preClinit and must not be given initialisers (see the static block).
     */
    private static JoinPoint.StaticPart getPaddingTopPoint;
    private static JoinPoint.StaticPart setPaddingTopPoint;
    private static JoinPoint.StaticPart getPaddingRightPoint;
    private static JoinPoint.StaticPart setPaddingRightPoint;
    private static JoinPoint.StaticPart getPaddingBottomPoint;
    private static JoinPoint.StaticPart setPaddingBottomPoint;
    private static JoinPoint.StaticPart isLanguageSimplePoint;
    private static JoinPoint.StaticPart getLineSpaceRatePoint;
    private static JoinPoint.StaticPart setLineSpaceRatePoint;
    private static JoinPoint.StaticPart setLanguageSimplePoint;
    private static JoinPoint.StaticPart getSimpleFlipEffectPoint;
    private static JoinPoint.StaticPart setSimpleFlipEffectPoint;
    private static JoinPoint.StaticPart getThemeIdPoint;
    private static JoinPoint.StaticPart setThemeIdPoint;
    private static JoinPoint.StaticPart getLastThemeIdPoint;
    private static JoinPoint.StaticPart setLastThemeIdPoint;
    private static JoinPoint.StaticPart isUsing3DPoint;
    private static JoinPoint.StaticPart getUseSoundControlPoint;
    private static JoinPoint.StaticPart setUseSoundControlPoint;
    private static JoinPoint.StaticPart getFontStylePoint;
    private static JoinPoint.StaticPart setFontStylePoint;
    private static JoinPoint.StaticPart getScreenOpenTimePoint;
    private static JoinPoint.StaticPart setScreenOpenTimePoint;
    private static JoinPoint.StaticPart isNightPoint;
    private static JoinPoint.StaticPart setNightPoint;
    private static JoinPoint.StaticPart getInstancePoint;
    private static JoinPoint.StaticPart copyPoint;
    private static JoinPoint.StaticPart isEqualPoint;
    private static JoinPoint.StaticPart isNeedReReloadPoint;
    private static JoinPoint.StaticPart getIdPoint;

    private static JoinPoint.StaticPart setIdPoint;

    private static JoinPoint.StaticPart getFontSizePoint;
    private static JoinPoint.StaticPart setFontSizePoint;

    private static JoinPoint.StaticPart isBoldedPoint;
    private static JoinPoint.StaticPart setBoldedPoint;
    private static JoinPoint.StaticPart getPaddingLeftPoint;

    private static JoinPoint.StaticPart setPaddingLeftPoint;
    public static int defaultStyleMode = 3;
    public static int maxCacheSize = 128;
    private static final String logTag = ReaderStyle.class.getSimpleName();

    /**
     * Creates one Factory bound to the source file name and this class, then one method-execution
     * static part per hooked method. Each signature is built from literal strings and a fixed
     * number, so renaming or moving a method here does not change what the hook receives for it;
     * the strings must be edited by hand.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ReaderStyle.java", ReaderStyle.class);

        getIdPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getId", "com.yq.core.ReaderStyle", "", "", "", "int"), 71);
        setIdPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setId", "com.yq.core.ReaderStyle", "int", "id", "", "void"), 75);


        getPaddingRightPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPaddingRight", "com.yq.core.ReaderStyle", "", "", "", "int"), 120);
        setPaddingRightPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setPaddingRight", "com.yq.core.ReaderStyle", "int", "paddingRight", "", "void"), 127);
        getPaddingBottomPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPaddingBottom", "com.yq.core.ReaderStyle", "", "", "", "int"), 131);
        setPaddingBottomPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setPaddingBottom", "com.yq.core.ReaderStyle", "int", "paddingBottom", "", "void"), 135);
        isLanguageSimplePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isLanguageSimple", "com.yq.core.ReaderStyle", "", "", "", "boolean"), 144);
        getLineSpaceRatePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLineSpaceRate", "com.yq.core.ReaderStyle", "", "", "", "float"), 151);
        setLineSpaceRatePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setLineSpaceRate", "com.yq.core.ReaderStyle", "float", "lineSpaceRate", "", "void"), 158);


        setLanguageSimplePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setLanguageSimple", "com.yq.core.ReaderStyle", "boolean", "languageSimple", "", "void"), 168);
        getSimpleFlipEffectPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSimpleFlipEffect", "com.yq.core.ReaderStyle", "", "", "", "int"), 172);
        setSimpleFlipEffectPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setSimpleFlipEffect", "com.yq.core.ReaderStyle", "int", "effect", "", "void"), 179);


        getFontSizePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getFontSize", "com.yq.core.ReaderStyle", "", "", "", "int"), 79);

        getThemeIdPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getThemeId", "com.yq.core.ReaderStyle", "", "", "", "java.lang.String"), 186);
        setThemeIdPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setThemeId", "com.yq.core.ReaderStyle", "java.lang.String", "themeId", "", "void"), 190);
        getLastThemeIdPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLastThemeId", "com.yq.core.ReaderStyle", "", "", "", "java.lang.String"), 194);
        setLastThemeIdPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setLastThemeId", "com.yq.core.ReaderStyle", "java.lang.String", "lastThemeId", "", "void"), 198);
        isUsing3DPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isUsing3D", "com.yq.core.ReaderStyle", "", "", "", "boolean"), 202);
        getUseSoundControlPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getUseSoundControl", "com.yq.core.ReaderStyle", "", "", "", "int"), 206);
        setUseSoundControlPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setUseSoundControl", "com.yq.core.ReaderStyle", "int", "useSoundControl", "", "void"), 210);
        getFontStylePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getFontStyle", "com.yq.core.ReaderStyle", "", "", "", "java.lang.String"), 214);
        setFontStylePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setFontStyle", "com.yq.core.ReaderStyle", "java.lang.String", "fontStyle", "", "void"), 218);
        getScreenOpenTimePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getScreenOpenTime", "com.yq.core.ReaderStyle", "", "", "", "int"), 222);

        setFontSizePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setFontSize", "com.yq.core.ReaderStyle", "int", "fontSize", "", "void"), 86);


        setScreenOpenTimePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setScreenOpenTime", "com.yq.core.ReaderStyle", "int", "screenOpenTime", "", "void"), 226);
        // The modifier string for the two static methods differs from the "1" used for instance
        // methods, matching their static declaration.
        isNightPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "isNight", "com.yq.core.ReaderStyle", "", "", "", "boolean"), 231);
        setNightPoint = factory.makeSJP("method-execution",  factory.makeMethodSig("1", "setNight", "com.yq.core.ReaderStyle", "boolean", "b", "", "void"), 249);
        getInstancePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getInstace", "com.yq.core.ReaderStyle", "", "", "", "com.yq.core.ReaderStyle"), 252);
        // The static part used by copy is built from the literal signature given here, not from
        // copy's own declaration.
        copyPoint = factory.makeSJP("method-execution",  factory.makeMethodSig("1", "clone", "com.yq.core.ReaderStyle", "", "", "", "com.yq.core.ReaderStyle"), 291);
        isEqualPoint = factory.makeSJP("method-execution",  factory.makeMethodSig("1", "isEq", "com.yq.core.ReaderStyle", "com.yq.core.ReaderStyle", "rs", "", "boolean"), 301);
        isNeedReReloadPoint = factory.makeSJP("method-execution",  factory.makeMethodSig("1", "isNeedReReload", "com.yq.core.ReaderStyle", "com.yq.core.ReaderStyle", "rs", "", "boolean"), 328);

        isBoldedPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isBolded", "com.yq.core.ReaderStyle", "", "", "", "boolean"), 93);
        setBoldedPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setBolded", "com.yq.core.ReaderStyle", "boolean", "bolded", "", "void"), 97);
        getPaddingLeftPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPaddingLeft", "com.yq.core.ReaderStyle", "", "", "", "int"), 101);

        setPaddingLeftPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setPaddingLeft", "com.yq.core.ReaderStyle", "int", "paddingLeft", "", "void"), 108);
        getPaddingTopPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPaddingTop", "com.yq.core.ReaderStyle", "", "", "", "int"), 112);
        setPaddingTopPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "setPaddingTop", "com.yq.core.ReaderStyle", "int", "paddingTop", "", "void"), 116);
    }
}
