/*
 * Serializable response wrapping a list of ScreenInfo entries, with a static serialVersionUID
 * getter and a getter and setter for the list. Each method builds a JoinPoint from one of three
 * static parts and calls TestReader's before advice before returning or assigning. The parts are
 * created in the static block at class initialization.
 */
package app.resp;

import com.youloft.TestReader;
import com.app.model.ScreenInfo;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ScreenInfoList implements Serializable {
    private static JoinPoint.StaticPart staticPart0 = null;
    private static JoinPoint.StaticPart staticPart1 = null;
    private static JoinPoint.StaticPart staticPart2 = null;
    /**
     * Fixed at 1, so Java serialization treats any changed form of this class as compatible unless
     * this value is raised.
     */
    private static final long serialVersionUID = 1L;

    public static long getSerialVersionUID() {
        JoinPoint joinPoint = Factory.makeJP(staticPart0, null, null);
        TestReader.aspectOf().before(joinPoint);
        return serialVersionUID;
    }
    
    /**
     * Starts null. The getter returns the stored list itself, so changes made by callers show up
     * here.
     */
    private List<ScreenInfo> screens;

    
    /**
     * @return the screens
     */
    public List<ScreenInfo> getScreens() {
        JoinPoint joinPoint = Factory.makeJP(staticPart1, this, this);
        TestReader.aspectOf().before(joinPoint);
        return screens;
    }

    /**
     * @param screens the screens to set
     */
    public void setScreens(List<ScreenInfo> screens) {
        // If the advice throws, screens keeps its previous value because the assignment comes
        // after it.
        JoinPoint joinPoint = Factory.makeJP(staticPart2, this, this, screens);
        TestReader.aspectOf().before(joinPoint);
        this.screens = screens;
    }

    static {
        Factory factory = new Factory("RespScreenInfo.java", ScreenInfoList.class);
        // The static block has to follow the null initializers above, or they would reset these
        // parts to null.
        staticPart0 = factory.makeSJP("method-execution", factory.makeMethodSig("9",
                "getSerialVersionUID", "com.yq.http.resp.RespScreenInfo", "", "", "", "long"), 17);
        staticPart1 = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "getScreens", "com.yq.http.resp.RespScreenInfo", "", "", "", "java.util.List"), 21);
        staticPart2 = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "setScreens", "com.yq.http.resp.RespScreenInfo", "java.util.List", "screens", "",
                "void"), 25);
    }
}
