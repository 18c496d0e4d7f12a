/*
 * Fetches three pieces of online configuration from the server, each by one blocking call to the
 * inherited BaseService.call with a request descriptor, a null second argument and the type the
 * reply is turned into. Any failure reaches the caller as the thrown Exception.
 */
package app.net;

import app.resp.IrcGeneralInfo;

import com.app.model.ActionRequest;
import com.app.model.ApprenticeConfigInfo;
import com.app.model.RequestParamManager;

import java.util.Map;

/**
 * Fetches the online configuration the app keeps between starts: the online parameters
 * UmengConfigLoader caches one file per key, the request-signing salts (IrcGeneralInfo) and the
 * apprentice (invite a friend) settings.
 */
public class MessageSender extends BaseService {

    /** Every online parameter, by key. */
    public Map<String, String> getOnlineConfigParams() throws Exception {
        // The anonymous TypeToken subclass keeps the generic Map<String, String> type past
        // erasure, which a plain class literal cannot express.
        return call(new ActionRequest("GetOnlineConfigParams"), null, new com.google.gson.reflect.TypeToken<Map<String, String>>() {
        }.getType());
    }

    public IrcGeneralInfo getIrcGeneralInfo() throws Exception {
        return call(RequestParamManager.GET_IRC_GENERAL_INFO(), null, IrcGeneralInfo.class);
    }

    public ApprenticeConfigInfo getApprenticeConfigInfo() throws Exception {
        return call(RequestParamManager.GET_INVITATION_FRIEND_CONFIG(), null, ApprenticeConfigInfo.class);
    }
}
