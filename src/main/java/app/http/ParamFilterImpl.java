/*
 * ParamFilter that leaves the map untouched: filter only hands a JoinPoint carrying the map, URL
 * and result type to TestReader's before hook and returns null. The JoinPoint descriptor is built
 * once, when the class initializes.
 */
package app.http;

import com.youloft.TestReader;

import java.lang.reflect.Type;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ParamFilterImpl implements ParamFilter<Object> {

    private final String filterName;

    public ParamFilterImpl() {
        this.filterName = "ParamFilterImpl";
    }

    @Override
    public Object filter(Map<String, Object> map, String url, Type resultType) {
        // Three arguments go in an Object array, since makeJP's other overloads take at most two;
        // HttpHelper.build ignores the null returned.
        JoinPoint point = Factory.makeJP(filterPoint, this, this, new Object[]{map, url, resultType});
        TestReader.aspectOf().before(point);
        return null;
    }

    private static JoinPoint.StaticPart filterPoint;

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("ParamFilterImpl.java", ParamFilterImpl.class);
        filterPoint =
                factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig(
                                "1",
                                "filter",
                                "com.yq.http.util.ParamFilterImpl",
                                "java.util.Map:java.lang.String:java.lang.reflect.Type",
                                "map:url:resultType",
                                "",
                                "java.lang.Object"),
                        20);
    }

}
