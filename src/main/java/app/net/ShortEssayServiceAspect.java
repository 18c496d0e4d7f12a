/*
 * Holds two AspectJ join-point static parts that describe the execution of a short-essay list call
 * and of a request call. The static initializer builds them once, so they exist before any other
 * code in the class runs.
 */
package app.net;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ShortEssayServiceAspect extends BaseService {
    private static JoinPoint.StaticPart getShortEssayListPoint = null;
    private static JoinPoint.StaticPart startRequestPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Each static part pairs the kind "method-execution" with a method signature given as strings:
     * the declaring type, the colon-separated parameter types and names, the thrown exception and
     * the return type.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ShortEssayService.java", ShortEssayServiceAspect.class);
        getShortEssayListPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getShortEssayList", "com.yq.http.ShortEssayService", "com.yq.model.essay.ReqShortEssay", "reqShortEssay", "java.lang.Exception", "com.yq.model.essay.RespShortEssay"), 39);
        startRequestPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "startRequest", "com.yq.http.ShortEssayService", "java.lang.String:java.util.Map:java.lang.reflect.Type:java.util.Map:com.yq.http.resp.HttpResponseHandler:com.core.sk.utils.HttpUtil$Method:com.yq.model.RequestParam", "url:cbd:resultType:headers:respHandler:method:rp", "java.lang.Exception", "java.lang.Object"), 64);
    }
}
