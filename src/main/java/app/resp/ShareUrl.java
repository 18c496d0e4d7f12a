/*
 * Serializable holder for one URL string, exposed through a getter and setter. Each accessor
 * passes a JoinPoint, built from a static part, to TestReader's before advice before touching url.
 * The static block creates both parts when the class initializes.
 */
package app.resp;

import com.youloft.TestReader;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 分享信息
 */
public class ShareUrl implements Serializable {
    private static JoinPoint.StaticPart staticPart0 = null;
    private static JoinPoint.StaticPart staticPart1 = null;
    private static final long serialVersionUID = 1L;

    /**
     * @return the url
     */
    public String getUrl() {
        // The join point carries this as this and target, with no arguments.
        JoinPoint joinPoint = Factory.makeJP(staticPart0, this, this);
        TestReader.aspectOf().before(joinPoint);
        return url;
    }

    /**
     * @param url the url to set
     */
    public void setUrl(String url) {
        // The new URL is passed to the advice before it replaces the stored one.
        JoinPoint joinPoint = Factory.makeJP(staticPart1, this, this, url);
        TestReader.aspectOf().before(joinPoint);
        this.url = url;
    }

    /**
     * Declared below its accessors, and null until setUrl is called.
     */
    private String url;

    static {
        Factory factory = new Factory("RespShareUrl.java", ShareUrl.class);
        // Modifier "1" is public. The final int is the source line attached to the join point.
        staticPart0 = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "getUrl", "com.yq.http.resp.RespShareUrl", "", "", "", "java.lang.String"), 14);
        staticPart1 = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "setUrl", "com.yq.http.resp.RespShareUrl", "java.lang.String", "url", "", "void"),
                18);
    }
}
