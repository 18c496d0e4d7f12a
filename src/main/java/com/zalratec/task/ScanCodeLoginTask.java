/*
 * Confirms a scanned login code on the server for the signed-in account, and requires a high login
 * level. The target URL starts as a built-in default and may be replaced by the
 * "scan_code_login_url" entry in the remote config JSON. The request carries the code plus a
 * signature encrypted from the account name, login password, code and path.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.ckdroid.lz77.LZ77;
import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;
import app.net.ApiService;
import app.net.UmengConfigLoader;
import com.app.util.Crypto;
import text.GsonHolder;
import text.StringUtils;

import java.util.Map;

public class ScanCodeLoginTask extends AccountAuthenticatedTask {
    @Inject
    ApiService scanLoginApi;

    String scanCode;
    public ScanCodeLoginTask(Context context, String scanCode) {
        super(context);
        this.scanCode = scanCode;
    }

    @Override
    protected Boolean run(Account account) throws Exception {
        return loginByScanCode(account);
    }

    protected Boolean loginByScanCode(Account account) throws Exception {
        String path = "/WebApi/Scan/Login";
        String loginUrl = "https://www.reader.example" + path;
        //读取配置url
        String json = UmengConfigLoader.getConfigParams(getContext(), "all_intent_search_url");
        // A missing config, malformed JSON or an empty entry all leave the default URL in place,
        // because parse errors are caught and ignored.
        if (StringUtils.isNotEmpty(json)) {
            try {
                Map<String, String> map = GsonHolder.getGson().fromJson(json, new TypeToken<Map<String, String>>() {
                }.getType());
                if (map != null) {
                    String url = map.get("scan_code_login_url");
                    if (StringUtils.isNotEmpty(url)) {
                        loginUrl = url;
                    }
                }
            } catch (Exception e) {
                //手动捕获异常
            }
        }
        // The signed string always uses the fixed path, even when the URL comes from config.
        String sign = Crypto.encrypt(account.name + ":::" + getLoginPwd() + ":::" + scanCode + ":::" + path,
                LZ77.k1());
        return scanLoginApi.scanCodeLogin(loginUrl, sign, scanCode);
    }

    @Override
    public LoginLevel getCheckLoginLevel() {
        return LoginLevel.HIGH;
    }
}
