/*
 * Stores a button text, an image string and a MsgLandModel, and reports each of its six getters
 * and setters to the TestReader aspect. When the class loads, a static initializer builds one
 * AspectJ static part per accessor. Each call then combines its part with the current instance,
 * and for setters the incoming value, into a JoinPoint. It passes that JoinPoint to the aspect's
 * before advice and only then reads or writes the field.
 */
package app.recharge;

import com.app.model.MsgLandModel;
import com.youloft.TestReader;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RecBanner implements Serializable {
    // Join points handed to the TestReader aspect before each method body runs.
    private static JoinPoint.StaticPart getBtnWordsPart = null;
    private static JoinPoint.StaticPart setBtnWordsPart = null;
    private static JoinPoint.StaticPart getImgPart = null;
    private static JoinPoint.StaticPart setImgPart = null;
    private static JoinPoint.StaticPart getLandPart = null;
    private static JoinPoint.StaticPart setLandPart = null;
    /**
     * Fixed at 1 so that compatible changes to the class do not break deserialization; the static
     * join-point parts are not serialized.
     */
    private static final long serialVersionUID = 1L;
    private String btnWords;
    private String img;
    private MsgLandModel land;

    static {
        // Static initializers run in textual order, so this call comes after the "= null" field
        // initializers above; placed earlier, those initializers would reset every part to null.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("RecBanner.java", RecBanner.class);
        // Each part pairs the kind "method-execution" with a signature built from modifiers ("1"
        // is public), method name, declaring type, parameter types, parameter names, exceptions
        // and return type.
        getBtnWordsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getBtnWords", "com.yq.model.recharge.RecBanner", "", "", "",
                "java.lang.String"), 18);
        setBtnWordsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setBtnWords", "com.yq.model.recharge.RecBanner", "java.lang.String",
                "btnWords", "", "void"), 22);
        getImgPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getImg", "com.yq.model.recharge.RecBanner", "", "", "", "java.lang.String"),
                28);
        setImgPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setImg", "com.yq.model.recharge.RecBanner", "java.lang.String", "img", "",
                "void"), 32);
        getLandPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getLand", "com.yq.model.recharge.RecBanner", "", "", "",
                "com.yq.model.MsgLandModel"), 36);
        setLandPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setLand", "com.yq.model.recharge.RecBanner", "com.yq.model.MsgLandModel",
                "land", "", "void"), 40);
    }

    public String getBtnWords() {
        // Getters pass the instance as both the this and the target object, with no arguments.
        TestReader.aspectOf().before(Factory.makeJP(getBtnWordsPart, this, this));
        return this.btnWords;
    }

    public void setBtnWords(String btnWords) {
        // Setters pass the new value as the only argument, so the advice sees it before the field
        // changes.
        TestReader.aspectOf().before(Factory.makeJP(setBtnWordsPart, this, this, btnWords));
        this.btnWords = btnWords;
    }

    public String getImg() {
        TestReader.aspectOf().before(Factory.makeJP(getImgPart, this, this));
        return this.img;
    }

    public void setImg(String img) {
        TestReader.aspectOf().before(Factory.makeJP(setImgPart, this, this, img));
        this.img = img;
    }

    public MsgLandModel getLand() {
        TestReader.aspectOf().before(Factory.makeJP(getLandPart, this, this));
        return this.land;
    }

    public void setLand(MsgLandModel land) {
        TestReader.aspectOf().before(Factory.makeJP(setLandPart, this, this, land));
        this.land = land;
    }
}
