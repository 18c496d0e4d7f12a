/*
 * Describes one payment option: a PAY_TYPE value, a text label, an int icon and a list of RecItem
 * levels. It also implements AdapterItem, so it can be handed to code that expects that type. The
 * constructors assign fields directly and do not run the advice. Every getter and setter first
 * builds an AspectJ join point from the static parts created once in initJoinPoints and passes it
 * to TestReader's before advice.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;
import com.youloft.TestReader;
import com.soltebex.pay.RecItem;
import com.yq.pay.PAY_TYPE;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PayType implements AdapterItem, Serializable {
    private static final long serialVersionUID = 1L;
    private static JoinPoint.StaticPart jpSetLevels;
    private static JoinPoint.StaticPart jpGetLevels;
    private static JoinPoint.StaticPart jpSetIcon;
    private static JoinPoint.StaticPart jpGetIcon;
    private static JoinPoint.StaticPart jpGetSerialVersionUID;
    private static JoinPoint.StaticPart jpSetType;
    private static JoinPoint.StaticPart jpGetType;
    private static JoinPoint.StaticPart jpSetText;
    private static JoinPoint.StaticPart jpGetText;

    static {
        initJoinPoints();
    }

    /**
     * setLevels stores the list by reference, so later changes to the caller's list show through
     * getLevels. The field stays null unless setLevels is called.
     */
    private List<RecItem> levels;
    /**
     * This value stays 0 when the two-argument or no-argument constructor is used.
     */
    private int icon;
    private PAY_TYPE type;
    private String text;

    private static void initJoinPoints() {
        Factory factory = new Factory("PayType.java", PayType.class);
        jpGetText = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getText", "com.yq.model.PayType", "", "", "", "java.lang.String"), 21);
        jpSetText = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setText", "com.yq.model.PayType", "java.lang.String", "text", "", "void"), 25);
        // The type is recorded under the name "com.yq.pay.PAY_TYPE" for both the getter's return
        // and the setter's parameter.
        jpGetType = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getType", "com.yq.model.PayType", "", "", "", "com.yq.pay.PAY_TYPE"), 29);
        jpSetType = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setType", "com.yq.model.PayType", "com.yq.pay.PAY_TYPE", "type", "", "void"), 33);
        jpGetSerialVersionUID = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getSerialVersionUID", "com.yq.model.PayType", "", "", "", "long"), 37);
        jpGetIcon = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getIcon", "com.yq.model.PayType", "", "", "", "int"), 41);
        jpSetIcon = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setIcon", "com.yq.model.PayType", "int", "icon", "", "void"), 45);
        // The signature records the raw java.util.List, so the RecItem element type does not
        // appear in what the advice receives.
        jpGetLevels = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLevels", "com.yq.model.PayType", "", "", "", "java.util.List"), 66);
        jpSetLevels = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setLevels", "com.yq.model.PayType", "java.util.List", "levels", "", "void"), 70);
    }

    public String getText() {
        JoinPoint makeJP = Factory.makeJP(jpGetText, this, this);
        TestReader.aspectOf().before(makeJP);
        return this.text;
    }

    public void setText(String text) {
        JoinPoint makeJP = Factory.makeJP(jpSetText, this, this, text);
        TestReader.aspectOf().before(makeJP);
        this.text = text;
    }

    public PAY_TYPE getType() {
        JoinPoint makeJP = Factory.makeJP(jpGetType, this, this);
        TestReader.aspectOf().before(makeJP);
        return this.type;
    }

    public void setType(PAY_TYPE type) {
        JoinPoint makeJP = Factory.makeJP(jpSetType, this, this, type);
        TestReader.aspectOf().before(makeJP);
        this.type = type;
    }

    public static long getSerialVersionUID() {
        // This method is static, so both the executing object and the target are null.
        JoinPoint makeJP = Factory.makeJP(jpGetSerialVersionUID, null, null);
        TestReader.aspectOf().before(makeJP);
        return serialVersionUID;
    }

    public int getIcon() {
        JoinPoint makeJP = Factory.makeJP(jpGetIcon, this, this);
        TestReader.aspectOf().before(makeJP);
        return this.icon;
    }

    public void setIcon(int icon) {
        // The icon is boxed with Conversions.intObject to fit makeJP's Object arguments.
        JoinPoint makeJP = Factory.makeJP(jpSetIcon, this, this, Conversions.intObject(icon));
        TestReader.aspectOf().before(makeJP);
        this.icon = icon;
    }

    /**
     * Unlike the setters, the constructors build no join point, so the advice does not run during
     * construction.
     */
    public PayType(PAY_TYPE type, String text, int icon) {
        this.type = type;
        this.text = text;
        this.icon = icon;
    }

    /**
     * With this constructor, icon keeps its default 0 and levels stays null.
     */
    public PayType(PAY_TYPE type, String text) {
        this.type = type;
        this.text = text;
    }

    /**
     * Every field starts as null or 0 until the setters fill it, and each setter runs the advice.
     */
    public PayType() {
    }

    public List<RecItem> getLevels() {
        JoinPoint makeJP = Factory.makeJP(jpGetLevels, this, this);
        TestReader.aspectOf().before(makeJP);
        return this.levels;
    }

    public void setLevels(List<RecItem> levels) {
        JoinPoint makeJP = Factory.makeJP(jpSetLevels, this, this, levels);
        TestReader.aspectOf().before(makeJP);
        this.levels = levels;
    }
}
