/*
 * Caches ResponseModel responses with their sign and serves the cache on a 304 status, using paths
 * and values from an HttpSignModel. filter passes any other input through unchanged; for a
 * ResponseModel it either returns the provider's sign data parsed into resultType, or saves the
 * response as JSON plus its sign to the provider's paths and returns the response itself.
 */
package app.http;

import com.app.model.ResponseModel;
import com.youloft.TestReader;

import app.resp.HttpSignModel;

import java.lang.reflect.Type;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import text.FileUtils2;
import text.GsonHolder;
import text.StringUtils;

public class RespFilterImpl implements RespFilter {
    private HttpSignModel signProvider;

    public RespFilterImpl(HttpSignModel signProvider) {
        this.signProvider = signProvider;
    }

    @Override
    public Object filter(Object data, Type resultType) {
        JoinPoint point = Factory.makeJP(filterPoint, this, this, data, resultType);
        TestReader.aspectOf().before(point);
        //缓存签名与签名数据，304时返回缓存的数据
        if (signProvider == null || data == null || !(data instanceof ResponseModel)) {
            return data;
        }
        try {
            ResponseModel respData = (ResponseModel) data;
            String responseSign = respData.getSign();
            // The cache is used only when a sign value is already stored and the server answered
            // 304; a 304 without a stored sign falls through and is saved like any other response.
            if (StringUtils.isNotEmpty(signProvider.getSignValue()) && respData.getStatus() == 304) {

                // Gson parses the stored JSON into resultType, so the cached object has the same
                // type as a fresh parse.
                return GsonHolder.getGson().fromJson(signProvider.getSignData(), resultType);
            }
            String jsonData = GsonHolder.getGson().toJson(respData);
            // The data file is written before the sign file, and an empty sign leaves the previous
            // sign file as it was.
            FileUtils2.saveTextToFilePath(signProvider.getSignDataPath(), jsonData);
            if (StringUtils.isNotEmpty(responseSign)) {
                FileUtils2.saveTextToFilePath(signProvider.getSignValuePath(), responseSign);
            }

        } catch (Exception e) {
            // Any failure, such as a read or write error, is printed and the original data
            // returned.
            e.printStackTrace();
        }

        return data;
    }

    private static JoinPoint.StaticPart filterPoint;

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("RespFilterImpl.java", RespFilterImpl.class);
        filterPoint =
                factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig(
                                "1",
                                "filter",
                                "com.yq.http.util.RespFilterImpl",
                                "java.lang.Object:java.lang.reflect.Type",
                                "data:resultType",
                                "",
                                "java.lang.Object"),
                        24);
    }

}
