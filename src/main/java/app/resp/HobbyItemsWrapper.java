/*
 * Serializable wrapper that holds a list of HobbyItem groups behind one getter and one setter.
 * Both accessors first pass a JoinPoint, built from a static part, to TestReader's before advice,
 * and only then touch the field. The static block creates both static parts at class
 * initialization.
 */
package app.resp;

import com.youloft.TestReader;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 列表元素包装类
 */
public class HobbyItemsWrapper implements Serializable {
    private static JoinPoint.StaticPart staticPart0 = null;
    private static JoinPoint.StaticPart staticPart1 = null;
    private static final long serialVersionUID = 1L;

    /**
     * Stays null until setTagBooks is called. The getter returns the stored reference itself.
     */
    private List<HobbyItem> tagBooks;
    /**
     * @return the tagBooks
     */
    public List<HobbyItem> getTagBooks() {
        JoinPoint joinPoint = Factory.makeJP(staticPart0, this, this);
        TestReader.aspectOf().before(joinPoint);
        return tagBooks;
    }
    /**
     * @param tagBooks the tagBooks to set
     */
    public void setTagBooks(List<HobbyItem> tagBooks) {
        // The advice receives the new list before it replaces the old one, so an exception there
        // leaves tagBooks untouched.
        JoinPoint joinPoint = Factory.makeJP(staticPart1, this, this, tagBooks);
        TestReader.aspectOf().before(joinPoint);
        this.tagBooks = tagBooks;
    }

    static {
        Factory factory = new Factory("RespHobbyItemsWrapper.java", HobbyItemsWrapper.class);
        // Modifier "1" is public. The final number is the line stored with each join point.
        staticPart0 = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "getTagBooks", "com.yq.http.resp.RespHobbyItemsWrapper", "", "", "", "java.util.List"),
                16);
        staticPart1 = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "setTagBooks", "com.yq.http.resp.RespHobbyItemsWrapper", "java.util.List",
                "tagBooks", "", "void"), 20);
    }
    
}
