/*
 * Fetches online configuration parameters, saves each one as a text file under the config
 * directory and reads them back on demand. It also stores salts, general info and apprentice
 * settings in user storage. loadAllConfigParams drives the online path: it writes every returned
 * entry to disk and reacts to the social-config and all-config keys. It then calls
 * loadShareSMSConfig, which reads one saved file back through getConfigParams. getSocialConfig
 * parses the saved social config and keeps it in a shared volatile field. Each method except the
 * path check first passes a join point built from its static part to TestReader's before advice.
 */
package app.net;

import app.resp.IrcGeneralInfo;
import app.resp.UrlInfo;

import android.content.Context;

import com.core.log.BaseActivity;
import com.core.log.BaseApplication;
import com.core.log.BaseEvent;
import com.core.log.Logger;
import com.core.sk.task.TaskService;
import com.google.gson.reflect.TypeToken;
import com.youloft.TestReader;
import com.yq.base.SupperApplication;
import com.pelvivik.core.DownloadFileRunnable;
import com.yq.fragment.UserCenterFragment;
import com.app.model.AppContast;
import com.app.model.ApprenticeConfigInfo;
import com.app.model.SocialConfig;
import com.app.model.UmengAllConfig;
import com.yq.service.SettingService;
import com.app.util.PathUtil;
import com.app.util.UserManager;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import text.FileUtils2;
import text.GsonHolder;
import text.StringUtils;

public class UmengConfigLoader extends BaseService {

    private static JoinPoint.StaticPart loadAllConfigParamsPoint = null;
    private static JoinPoint.StaticPart loadShareSMSConfigPoint = null;
    private static JoinPoint.StaticPart getConfigParamsPoint = null;
    private static JoinPoint.StaticPart getSocialConfigPoint = null;
    private static JoinPoint.StaticPart toSocialConfigPoint = null;
    private static JoinPoint.StaticPart handSocialConfigPoint = null;
    private static JoinPoint.StaticPart loadIRCInfoPoint = null;
    private static JoinPoint.StaticPart getIRCValuePoint = null;
    private static JoinPoint.StaticPart getIRCBySalt1Point = null;
    private static JoinPoint.StaticPart getIRCBySalt2Point = null;
    private static JoinPoint.StaticPart getIrcUrlInfoPoint = null;
    /**
     * Assigned only in the static block and in getSocialConfig. It stays null until a parse
     * succeeds, so a missing or malformed file is read and parsed again on every getSocialConfig
     * call.
     */
    static volatile SocialConfig cachedShareConfig;

    /**
     * Fills every static part field; the methods pass these to Factory.makeJP, so this has to run
     * before any of them.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("UmengService.java", UmengConfigLoader.class);
        loadAllConfigParamsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "loadAllConfigParams", "com.yq.http.UmengService", "", "", "", "java.util.Map"), 37);
        loadShareSMSConfigPoint = factory.makeSJP("method-execution", factory.makeMethodSig("a", "loadShareSMSConfig", "com.yq.http.UmengService", "", "", "", "void"), 99);
        getIrcUrlInfoPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getIrcUrlInfo", "com.yq.http.UmengService", "", "", "", "com.yq.http.resp.RespURLInfo"), 238);
        getConfigParamsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getConfigParams", "com.yq.http.UmengService", "android.content.Context:java.lang.String", "ctx:key", "", "java.lang.String"), 112);
        getSocialConfigPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getSocialConfigFrom", "com.yq.http.UmengService", "", "", "", "com.yq.model.SocialConfig"), 133);
        toSocialConfigPoint = factory.makeSJP("method-execution", factory.makeMethodSig("a", "toSocialConfig", "com.yq.http.UmengService", "java.lang.String", "str", "", "com.yq.model.SocialConfig"), 150);
        handSocialConfigPoint = factory.makeSJP("method-execution", factory.makeMethodSig("a", "handSocialConfig", "com.yq.http.UmengService", "java.lang.String", "value", "", "void"), 163);
        loadIRCInfoPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "loadIRCInfo", "com.yq.http.UmengService", "", "", "", "void"), 181);
        getIRCValuePoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getIRCValue", "com.yq.http.UmengService", "java.lang.String", "key", "", "java.lang.String"), 216);
        getIRCBySalt1Point = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getIRCBySalt1", "com.yq.http.UmengService", "", "", "", "java.lang.String"), 220);
        getIRCBySalt2Point = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getIRCBySalt2", "com.yq.http.UmengService", "", "", "", "java.lang.String"), 229);
    }

    static {
        // Runs when the class is initialized, before any static method can be called, so no method
        // builds a join point from a null static part.
        initJoinPoints();
        cachedShareConfig = null;
    }

    public static Map<String, String> loadAllConfigParams() {
        TestReader.aspectOf().before(Factory.makeJP(loadAllConfigParamsPoint, (Object) null, (Object) null));
        Map<String, String> map = null;
        try {
            // A null or empty map skips all per-entry work, but the size is still logged and the
            // SMS-share setting is still loaded afterwards.
            map = new MessageSender().getOnlineConfigParams();
            if (map != null && map.size() > 0) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // The key becomes part of a file name, e.g. key "theme" gives the config dir
                    // followed by "lol_theme.lol"; getConfigParams builds the same path to read
                    // the value back.
                    String path = PathUtil.getConfigDir() + "lol_" + key + ".lol";
                    // A key that resolves outside the config directory, for example one containing
                    // "../", is not written, but the key checks below still run for it.
                    if (isInsideConfigDir(path)) {
                        try {
                            FileUtils2.saveTextToFilePath(path, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The comparison ignores case, so "_SC_CONFIG_V1" also matches.
                    // handSocialConfig blocks until both image downloads are counted down, which
                    // delays the remaining entries.
                    if (key.equalsIgnoreCase("_sc_config_v1") && StringUtils.isNotEmpty(value)) {
                        handSocialConfig(value);
                    }
                    if (key.equalsIgnoreCase("cfg_by_all_online_param")) {
                        try {
                            UmengAllConfig umengAllConfig = null;
                            if (StringUtils.isNotEmpty(value)) {
                                try {
                                    // A parse failure leaves umengAllConfig null, so nothing is
                                    // saved and no event is sent for that value.
                                    umengAllConfig = GsonHolder.getGson().fromJson(value, UmengAllConfig.class);
                                } catch (Exception e2) {
                                    // malformed config is ignored
                                }
                            }
                            if (umengAllConfig != null) {
                                // The value is stamped with the current time before saving, then a
                                // CONFIG_UPDATED event is sent to the location found for
                                // UserCenterFragment so it can react.
                                umengAllConfig.setLastUpdateTime(System.currentTimeMillis());
                                UserManager.saveUmengAllConfig(umengAllConfig);
                                BaseApplication.getDefaultMessageSender().sendEvent(new BaseEvent(BaseActivity.findLocation(UserCenterFragment.class), SettingService.CONFIG_UPDATED));
                            }
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e4) {
            // Any failure while fetching or walking the map lands here; entries already handled
            // stay on disk, and map keeps whatever the fetch returned.
            e4.printStackTrace();
            Logger.e("UmengService", "str=" + ((String) null));
        }
        // Logs 0 when the map is null or empty, otherwise its size.
        Logger.d("UmengService", "map.size()=" + ((map == null || map.size() <= 0) ? 0 : map.size()));
        // Reads the SMS-share value from the file saved for it, so a value cached on an earlier
        // run is used even when this fetch failed.
        loadShareSMSConfig();
        return map;
    }

    private static void loadShareSMSConfig() {
        TestReader.aspectOf().before(Factory.makeJP(loadShareSMSConfigPoint, (Object) null, (Object) null));
        try {
            String configParams = getConfigParams(SupperApplication.getContext(), "is_open_share_smssdk");
            // Blank or whitespace-only values are ignored, which leaves any earlier saved setting
            // in place; otherwise the trimmed value is saved.
            if (configParams != null && configParams.trim().length() != 0) {
                String trim = configParams.trim();
                com.app.util.UserManager.saveShareSmsConfig(trim);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Reads an online parameter from the file it was cached in.
    public static String getConfigParams(Context context, String str) {
        TestReader.aspectOf().before(Factory.makeJP(getConfigParamsPoint, (Object) null, (Object) null, context, str));
        // Uses the same "lol_" + key + ".lol" naming as loadAllConfigParams, so a key can only be
        // read after a successful write under that name.
        String path = PathUtil.getConfigDir() + "lol_" + str + ".lol";
        String text = "";
        // Returns the empty string rather than null for a rejected path, an unreadable file or an
        // empty file, so callers can test for emptiness without a null check.
        if (!isInsideConfigDir(path)) {
            return "";
        }
        try {
            text = FileUtils2.getTextByFilePath(path);
            if (StringUtils.isNotEmpty(text)) {
                return text;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!StringUtils.isEmpty(text)) {
            return text;
        }
        return "";
    }

    /**
     * Compares canonical paths, which resolve ".." segments and symbolic links, so a path that
     * only looks like it sits under the config dir is still rejected. Any IOException counts as
     * outside.
     */
    private static boolean isInsideConfigDir(String path) {
        try {
            String base = new File(PathUtil.getConfigDir()).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // The trailing separator stops a sibling directory that shares the prefix from
            // passing. With base "/data/cfg", "/data/cfg2/x" fails while "/data/cfg/x" passes.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static SocialConfig getSocialConfig() {
        TestReader.aspectOf().before(Factory.makeJP(getSocialConfigPoint, (Object) null, (Object) null));
        // Locks on the interned string literal, so every synchronized block on that same literal
        // shares this lock; only one thread parses the file at a time.
        synchronized ("_sc_config_v1") {
            if (cachedShareConfig != null) {
                return cachedShareConfig;
            }
            // Only a non-null parse result stays cached; later calls return it without reading the
            // file again, even after loadAllConfigParams saves a newer value.
            cachedShareConfig = toSocialConfig(getConfigParams(SupperApplication.getContext(), "_sc_config_v1"));
            // In debug mode a missing config returns the default object, but the field stays null,
            // so the next call tries the file again.
            if (AppContast.isDebugModel() && cachedShareConfig == null) {
                return SocialConfig.getDefault();
            }
            return cachedShareConfig;
        }
    }

    /**
     * Returns null for an empty string or for JSON that Gson cannot parse; the parse error is
     * printed, not thrown.
     */
    private static SocialConfig toSocialConfig(String str) {
        TestReader.aspectOf().before(Factory.makeJP(toSocialConfigPoint, (Object) null, (Object) null, str));
        if (StringUtils.isEmpty(str)) {
            return null;
        }
        SocialConfig socialConfig = null;
        try {
            socialConfig = (SocialConfig) GsonHolder.getGson().fromJson(str, new TypeToken<SocialConfig>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return socialConfig;
    }

    private static void handSocialConfig(String str) {
        TestReader.aspectOf().before(Factory.makeJP(handSocialConfigPoint, (Object) null, (Object) null, str));
        SocialConfig socialConfig = toSocialConfig(str);
        if (socialConfig == null) {
            return;
        }
        try {
            // A new pool is created on each call and shut down after the wait, so no threads
            // outlive the call when it completes normally.
            ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(TaskService.getCorePoolSize() + 1);
            // The count of two matches the two submitted downloads, one for the normal image URL
            // and one for the selected image URL.
            CountDownLatch countDownLatch = new CountDownLatch(2);
            newFixedThreadPool.submit(new DownloadFileRunnable(socialConfig.getItemNormalUrl(), socialConfig.getSavePathByNoramlUrl(), countDownLatch));
            newFixedThreadPool.submit(new DownloadFileRunnable(socialConfig.getItemSelectUrl(), socialConfig.getSavePathBySelectedUrl(), countDownLatch));
            // Blocks the calling thread until the latch reaches zero; an interruption is caught
            // below and only printed.
            countDownLatch.await();
            newFixedThreadPool.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs two independent fetches on one MessageSender: a failure in the general-info fetch does
     * not stop the apprentice-config fetch.
     */
    public static void loadIRCInfo() {
        TestReader.aspectOf().before(Factory.makeJP(loadIRCInfoPoint, (Object) null, (Object) null));
        MessageSender messageSender = new MessageSender();
        try {
            IrcGeneralInfo ircInfo = messageSender.getIrcGeneralInfo();
            try {
                // Each salt is stored only when non-empty, so an empty value from the server keeps
                // the previously stored salt. A null ircInfo fails here and is caught, so nothing
                // is saved.
                if (StringUtils.isNotEmpty(ircInfo.getSalt1())) {
                    com.app.util.UserManager.putString("salt1", ircInfo.getSalt1());
                }
                if (StringUtils.isNotEmpty(ircInfo.getSalt2())) {
                    com.app.util.UserManager.putString("salt2", ircInfo.getSalt2());
                }
                com.app.util.UserManager.saveIrcGeneralInfo(ircInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Ends with an apprentice config always saved: the fetched one, or the default when the
        // fetch failed or returned null.
        ApprenticeConfigInfo apprenticeConfigInfo = null;
        try {
            apprenticeConfigInfo = messageSender.getApprenticeConfigInfo();
        } catch (Exception e3) {
            e3.printStackTrace();
        } catch (Throwable th) {
            com.app.util.UserManager.saveApprenticeConfigInfo(ApprenticeConfigInfo.getDefaultApprenticeConfigInfo());
            throw th;
        }
        if (apprenticeConfigInfo == null) {
            apprenticeConfigInfo = ApprenticeConfigInfo.getDefaultApprenticeConfigInfo();
        }
        com.app.util.UserManager.saveApprenticeConfigInfo(apprenticeConfigInfo);
    }

    /**
     * Returns the salt stored by loadIRCInfo, or the fixed literal "SALT1_PLACEHOLDER" when none
     * has been stored yet.
     */
    public static String getIRCBySalt1() {
        TestReader.aspectOf().before(Factory.makeJP(getIRCBySalt1Point, (Object) null, (Object) null));
        String salt = com.app.util.UserManager.getString("salt1");
        if (StringUtils.isEmpty(salt)) {
            return "SALT1_PLACEHOLDER";
        }
        return salt;
    }

    /**
     * Same as getIRCBySalt1 but reads "salt2" and falls back to "SALT2_PLACEHOLDER".
     */
    public static String getIRCBySalt2() {
        TestReader.aspectOf().before(Factory.makeJP(getIRCBySalt2Point, (Object) null, (Object) null));
        String salt = com.app.util.UserManager.getString("salt2");
        if (StringUtils.isEmpty(salt)) {
            return "SALT2_PLACEHOLDER";
        }
        return salt;
    }

    /**
     * Reads only the locally saved info with no network call; it returns null when loadIRCInfo has
     * not saved any info yet.
     */
    public static UrlInfo getIrcUrlInfo() {
        TestReader.aspectOf().before(Factory.makeJP(getIrcUrlInfoPoint, (Object) null, (Object) null));
        IrcGeneralInfo ircInfo = com.app.util.UserManager.getIrcGeneralInfo();
        if (ircInfo == null) {
            return null;
        }
        return ircInfo.getUrlInfo();
    }
}
