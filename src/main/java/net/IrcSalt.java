/*
 * Reads each salt from UserManager by its key and substitutes a fixed placeholder string when
 * StringUtils.isEmpty reports the stored value empty. Both getters are static and keep no state.
 */
package net;

import com.app.util.UserManager;

import text.StringUtils;

/**
 * The two salts that sign RequestParamImplW requests. UmengConfigLoader.loadIRCInfo stores them
 * (keys "salt1" and "salt2") when the server's IrcGeneralInfo arrives; until then the fixed
 * placeholders stand in, as UmengConfigLoader's own getters do. Kept apart from UmengConfigLoader
 * so the request classes do not depend on the screens that class reaches.
 */
public class IrcSalt {

    /**
     * The key is read again on every call, so a salt stored later is picked up by the next
     * request.
     */
    public static String getIRCBySalt1() {
        String salt = UserManager.getString("salt1");
        return StringUtils.isEmpty(salt) ? "SALT1_PLACEHOLDER" : salt;
    }

    public static String getIRCBySalt2() {
        String salt = UserManager.getString("salt2");
        return StringUtils.isEmpty(salt) ? "SALT2_PLACEHOLDER" : salt;
    }
}
