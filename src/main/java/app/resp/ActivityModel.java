/*
 * Holds one list of HuoDongModel items in a serializable response object, with a static getter for
 * serialVersionUID and a getter and setter for the list. Each method first builds an AspectJ
 * JoinPoint from its own static part and hands it to the TestReader aspect's before advice, and
 * only then returns or assigns. The static block fills the three static parts when the class
 * initializes, so they are ready before any method runs.
 */
package app.resp;

import com.youloft.TestReader;
import com.app.model.HuoDongModel;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ActivityModel implements Serializable {
    /**
     * These start as null and are replaced by the static block below. That block must stay after
     * these initializers, because static initializers run in textual order and a later "= null"
     * would wipe the values out.
     */
    private static JoinPoint.StaticPart staticPart0 = null;
    private static JoinPoint.StaticPart staticPart1 = null;
    private static JoinPoint.StaticPart staticPart2 = null;
    private static final long serialVersionUID = 1L;

    public static long getSerialVersionUID() {
        // The method is static, so the join point carries no this or target.
        JoinPoint joinPoint = Factory.makeJP(staticPart0, null, null);
        TestReader.aspectOf().before(joinPoint);
        return serialVersionUID;
    }
    
    private List<HuoDongModel> acivities;

    
    /**
     * @return the acivities
     */
    public List<HuoDongModel> getAcivities() {
        JoinPoint joinPoint = Factory.makeJP(staticPart1, this, this);
        TestReader.aspectOf().before(joinPoint);
        return acivities;
    }
    /**
     * @param acivities the acivities to set
     */
    public void setAcivities(List<HuoDongModel> acivities) {
        // The incoming list goes into the join point as its argument, so the advice sees it before
        // the field changes. If the advice throws, the field keeps its old value.
        JoinPoint joinPoint = Factory.makeJP(staticPart2, this, this, acivities);
        TestReader.aspectOf().before(joinPoint);
        this.acivities = acivities;
    }

    static {
        Factory factory = new Factory("RespHuoDongModel.java", ActivityModel.class);
        // Modifier string "9" is public (1) plus static (8). The trailing int is the source line
        // recorded for the join point.
        staticPart0 = factory.makeSJP("method-execution", factory.makeMethodSig("9",
                "getSerialVersionUID", "com.yq.http.resp.RespHuoDongModel", "", "", "", "long"),
                17);
        staticPart1 = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "getAcivities", "com.yq.http.resp.RespHuoDongModel", "", "", "",
                "java.util.List"), 21);
        staticPart2 = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "setAcivities", "com.yq.http.resp.RespHuoDongModel", "java.util.List",
                "acivities", "", "void"), 25);
    }
}
