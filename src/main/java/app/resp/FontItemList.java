/*
 * Serializable response holding one list of ReadFontItem entries. It has a static serialVersionUID
 * getter and a getter and setter for the list. Every method passes a JoinPoint, built from a
 * static part set up in the static block, to TestReader's before advice. Only after that advice
 * returns does the method read or write its field.
 */
package app.resp;

import com.youloft.TestReader;
import com.app.model.ReadFontItem;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FontItemList implements Serializable {
    private static JoinPoint.StaticPart staticPart0 = null;
    private static JoinPoint.StaticPart staticPart1 = null;
    private static JoinPoint.StaticPart staticPart2 = null;
    private static final long serialVersionUID = 1L;
    /**
     * May be null until setFonts is called. The getter hands out the same list reference, not a
     * copy.
     */
    private List<ReadFontItem> fonts;

    public static long getSerialVersionUID() {
        // Null this and target because the method is static.
        JoinPoint joinPoint = Factory.makeJP(staticPart0, null, null);
        TestReader.aspectOf().before(joinPoint);
        return serialVersionUID;
    }
    
    /**
     * @return the fonts
     */
    public List<ReadFontItem> getFonts() {
        JoinPoint joinPoint = Factory.makeJP(staticPart1, this, this);
        TestReader.aspectOf().before(joinPoint);
        return fonts;
    }

    /**
     * @param fonts the fonts to set
     */
    public void setFonts(List<ReadFontItem> fonts) {
        // The advice runs before the assignment, so an exception there leaves fonts unchanged.
        JoinPoint joinPoint = Factory.makeJP(staticPart2, this, this, fonts);
        TestReader.aspectOf().before(joinPoint);
        this.fonts = fonts;
    }

    static {
        Factory factory = new Factory("RespReadFontItem.java", FontItemList.class);
        // "9" marks a public static method and "1" a public one. Each static part pairs the
        // "method-execution" kind with a signature and a line number.
        staticPart0 = factory.makeSJP("method-execution", factory.makeMethodSig("9",
                "getSerialVersionUID", "com.yq.http.resp.RespReadFontItem", "", "", "", "long"),
                17);
        staticPart1 = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "getFonts", "com.yq.http.resp.RespReadFontItem", "", "", "", "java.util.List"),
                21);
        staticPart2 = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "setFonts", "com.yq.http.resp.RespReadFontItem", "java.util.List", "fonts", "",
                "void"), 25);
    }
}
