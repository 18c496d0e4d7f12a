/*
 * Serializable settings holder with two salt strings and a UrlInfo, each exposed by a getter and
 * setter, plus a static serialVersionUID getter. The static getDefault factory builds an instance
 * through the setters, so each setter's advice also fires. Every method first passes a JoinPoint,
 * made from one of eight static parts, to TestReader's before advice. The static block creates
 * those parts at class initialization, before any method can run.
 */
package app.resp;

import com.youloft.TestReader;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class IrcGeneralInfo implements Serializable {
    /**
     * Parts zero to seven map in turn to getSerialVersionUID, getSalt1, setSalt1, getSalt2,
     * setSalt2, getUrlInfo, setUrlInfo and getDefault. They are filled by the static block at the
     * bottom, which must stay after these null initializers.
     */
    private static JoinPoint.StaticPart staticPart0 = null;
    private static JoinPoint.StaticPart staticPart1 = null;
    private static JoinPoint.StaticPart staticPart2 = null;
    private static JoinPoint.StaticPart staticPart3 = null;
    private static JoinPoint.StaticPart staticPart4 = null;
    private static JoinPoint.StaticPart staticPart5 = null;
    private static JoinPoint.StaticPart staticPart6 = null;
    private static JoinPoint.StaticPart staticPart7 = null;
    private static final long serialVersionUID = 1L;
    private String salt1;

    public static long getSerialVersionUID() {
        // Both this and target are null because the method is static.
        JoinPoint joinPoint = Factory.makeJP(staticPart0, null, null);
        TestReader.aspectOf().before(joinPoint);
        return serialVersionUID;
    }




    /**
     * @return the salt1
     */
    public String getSalt1() {
        JoinPoint joinPoint = Factory.makeJP(staticPart1, this, this);
        TestReader.aspectOf().before(joinPoint);
        return salt1;
    }




    /**
     * @param salt1 the salt1 to set
     */
    public void setSalt1(String salt1) {
        // The new value reaches the advice as the join point argument before the field is
        // overwritten.
        JoinPoint joinPoint = Factory.makeJP(staticPart2, this, this, salt1);
        TestReader.aspectOf().before(joinPoint);
        this.salt1 = salt1;
    }




    /**
     * @return the salt2
     */
    public String getSalt2() {
        JoinPoint joinPoint = Factory.makeJP(staticPart3, this, this);
        TestReader.aspectOf().before(joinPoint);
        return salt2;
    }




    /**
     * @param salt2 the salt2 to set
     */
    public void setSalt2(String salt2) {
        JoinPoint joinPoint = Factory.makeJP(staticPart4, this, this, salt2);
        TestReader.aspectOf().before(joinPoint);
        this.salt2 = salt2;
    }




    /**
     * @return the urlInfo
     */
    public UrlInfo getUrlInfo() {
        JoinPoint joinPoint = Factory.makeJP(staticPart5, this, this);
        TestReader.aspectOf().before(joinPoint);
        return urlInfo;
    }




    /**
     * @param urlInfo the urlInfo to set
     */
    public void setUrlInfo(UrlInfo urlInfo) {
        JoinPoint joinPoint = Factory.makeJP(staticPart6, this, this, urlInfo);
        TestReader.aspectOf().before(joinPoint);
        this.urlInfo = urlInfo;
    }

    /**
     * Declared after the accessors that use them. Instance field order has no effect here, because
     * the fields have no initializers.
     */
    private String salt2;
    /*url信息*/
    private UrlInfo urlInfo;
    /**
     * 获取默认值
     */
    public static IrcGeneralInfo getDefault(){
        // Static, so the join point for getDefault has no this or target.
        JoinPoint joinPoint = Factory.makeJP(staticPart7, null, null);
        TestReader.aspectOf().before(joinPoint);
        IrcGeneralInfo ircGeneralInfo = new IrcGeneralInfo();
        // Going through the setters rather than the fields makes the advice run once more for each
        // call. One getDefault call triggers four before advices in all.
        ircGeneralInfo.setSalt1("SALT1_PLACEHOLDER");
        ircGeneralInfo.setSalt2("SALT2_PLACEHOLDER");
        // A fresh UrlInfo is attached so getUrlInfo on the default instance returns an object, not
        // null. Its contents depend only on UrlInfo's own constructor.
        UrlInfo urlInfo = new UrlInfo();
        ircGeneralInfo.setUrlInfo(urlInfo);
        return ircGeneralInfo;
    }

    static {
        Factory factory = new Factory("RespIrcGeneralInfo.java", IrcGeneralInfo.class);
        // Modifier "9" is public plus static, used for the two static methods. "1" is public only.
        staticPart0 = factory.makeSJP("method-execution", factory.makeMethodSig("9",
                "getSerialVersionUID", "com.yq.http.resp.RespIrcGeneralInfo", "", "", "", "long"),
                16);
        staticPart1 = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "getSalt1", "com.yq.http.resp.RespIrcGeneralInfo", "", "", "", "java.lang.String"),
                20);
        staticPart2 = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "setSalt1", "com.yq.http.resp.RespIrcGeneralInfo", "java.lang.String", "salt1",
                "", "void"), 24);
        staticPart3 = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "getSalt2", "com.yq.http.resp.RespIrcGeneralInfo", "", "", "", "java.lang.String"),
                28);
        staticPart4 = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "setSalt2", "com.yq.http.resp.RespIrcGeneralInfo", "java.lang.String", "salt2",
                "", "void"), 32);
        staticPart5 = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "getUrlInfo", "com.yq.http.resp.RespIrcGeneralInfo", "", "", "",
                "com.yq.http.resp.RespURLInfo"), 36);
        staticPart6 = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "setUrlInfo", "com.yq.http.resp.RespIrcGeneralInfo",
                "com.yq.http.resp.RespURLInfo", "urlInfo", "", "void"), 40);
        // The declared parameter and return type strings are recorded as given and are not checked
        // against this class.
        staticPart7 = factory.makeSJP("method-execution", factory.makeMethodSig("9",
                "getDefault", "com.yq.http.resp.RespIrcGeneralInfo", "", "", "",
                "com.yq.http.resp.RespIrcGeneralInfo"), 44);
    }
}
