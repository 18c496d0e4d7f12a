/*
 * Serializable response wrapping one list of MsgItem entries, with a static serialVersionUID
 * getter and a getter and setter for the list. Each method builds a JoinPoint from its own static
 * part and passes it to TestReader's before advice ahead of its real work. The static block sets
 * up all three static parts when the class initializes.
 */
package app.resp;

import com.youloft.TestReader;
import com.app.model.MsgItem;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MsgItemList implements Serializable {
    private static JoinPoint.StaticPart staticPart0 = null;
    private static JoinPoint.StaticPart staticPart1 = null;
    private static JoinPoint.StaticPart staticPart2 = null;
    private static final long serialVersionUID = 1L;
    /**
     * Null until setMsgs runs. getMsgs returns this same reference.
     */
    private List<MsgItem> msgs;

    public static long getSerialVersionUID() {
        // No this or target, because the method is static.
        JoinPoint joinPoint = Factory.makeJP(staticPart0, null, null);
        TestReader.aspectOf().before(joinPoint);
        return serialVersionUID;
    }
    
    /**
     * @return the msgs
     */
    public List<MsgItem> getMsgs() {
        JoinPoint joinPoint = Factory.makeJP(staticPart1, this, this);
        TestReader.aspectOf().before(joinPoint);
        return msgs;
    }

    /**
     * @param msgs the msgs to set
     */
    public void setMsgs(List<MsgItem> msgs) {
        // Because the advice runs first, a throwing advice leaves msgs as it was.
        JoinPoint joinPoint = Factory.makeJP(staticPart2, this, this, msgs);
        TestReader.aspectOf().before(joinPoint);
        this.msgs = msgs;
    }

    static {
        Factory factory = new Factory("RespMsgItem.java", MsgItemList.class);
        // "9" stands for public static and "1" for public. The closing int is the line number kept
        // in each static part.
        staticPart0 = factory.makeSJP("method-execution", factory.makeMethodSig("9",
                "getSerialVersionUID", "com.yq.http.resp.RespMsgItem", "", "", "", "long"), 17);
        staticPart1 = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "getMsgs", "com.yq.http.resp.RespMsgItem", "", "", "", "java.util.List"), 21);
        staticPart2 = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "setMsgs", "com.yq.http.resp.RespMsgItem", "java.util.List", "msgs", "", "void"),
                25);
    }
}
