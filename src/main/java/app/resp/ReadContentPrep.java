/*
 * Serializable response carrying a list of PrepareReadContent items in prcs. It has a static
 * serialVersionUID getter and a getter and setter for the list. Every method passes a JoinPoint,
 * built from a static part, to TestReader's before advice before it reads or writes. The static
 * block creates those parts at class initialization, below the null initializers it overrides.
 */
package app.resp;

import com.youloft.TestReader;
import com.app.model.PrepareReadContent;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ReadContentPrep implements Serializable {
    private static JoinPoint.StaticPart staticPart0 = null;
    private static JoinPoint.StaticPart staticPart1 = null;
    private static JoinPoint.StaticPart staticPart2 = null;
    private static final long serialVersionUID = 1L;

    public static long getSerialVersionUID() {
        JoinPoint joinPoint = Factory.makeJP(staticPart0, null, null);
        TestReader.aspectOf().before(joinPoint);
        return serialVersionUID;
    }
    
    /**
     * Holds whatever list the setter last stored, or null if it was never set.
     */
    private List<PrepareReadContent> prcs;

	/**
	 * @return the prcs
	 */
	public List<PrepareReadContent> getPrcs() {
	    // The join point carries this as both this and target, with no arguments.
	    JoinPoint joinPoint = Factory.makeJP(staticPart1, this, this);
	    TestReader.aspectOf().before(joinPoint);
		return prcs;
	}

	/**
	 * @param prcs the prcs to set
	 */
	public void setPrcs(List<PrepareReadContent> prcs) {
	    // The new list is the join point argument, so the advice can inspect it before prcs is
	    // replaced.
	    JoinPoint joinPoint = Factory.makeJP(staticPart2, this, this, prcs);
	    TestReader.aspectOf().before(joinPoint);
		this.prcs = prcs;
	}

    static {
        Factory factory = new Factory("RespPreparReadContent.java", ReadContentPrep.class);
        // Each signature lists modifiers, name, declaring type string, parameter types, parameter
        // names, exceptions and return type. "9" means public static.
        staticPart0 = factory.makeSJP("method-execution", factory.makeMethodSig("9",
                "getSerialVersionUID", "com.yq.http.resp.RespPreparReadContent", "", "", "", "long"),
                17);
        staticPart1 = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "getPrcs", "com.yq.http.resp.RespPreparReadContent", "", "", "",
                "java.util.List"), 21);
        staticPart2 = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "setPrcs", "com.yq.http.resp.RespPreparReadContent", "java.util.List", "prcs", "",
                "void"), 25);
    }
}
