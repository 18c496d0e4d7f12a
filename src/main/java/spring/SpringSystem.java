/*
 * Builds SpringSystem instances over the SpringContext that SpringContextProvider supplies. The
 * constructor is private, so create is the only way to get one, and each call returns a new
 * instance. Like the other methods here, create reports a join point to TestReader before doing
 * its work.
 */
package spring;

import com.youloft.TestReader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SpringSystem extends SpringBase{
    private static JoinPoint.StaticPart createJoinPoint = null;

    static {
        initJoinPoints();
    }

    // join point reported to TestReader before create() runs
    private static void initJoinPoints() {
        Factory factory;
        createJoinPoint = (factory = new Factory("SpringSystem.java", SpringSystem.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("9", "create", "com.yq.widget.cardview.rebound.SpringSystem", "", "", "",
                "com.yq.widget.cardview.rebound.SpringSystem"), 25);
    }

    /**
     * Hands the context to SpringBase, which holds whatever state the system shares.
     */
    private SpringSystem(SpringContext ctx){
        super(ctx);
    }
    public static SpringSystem create(){
       JoinPoint point = Factory.makeJP(createJoinPoint, null, null);
       TestReader.aspectOf().before(point);
       // Builds a new system on every call; instances are not cached or reused.
       return new SpringSystem(SpringContextProvider.get());
    }
}
