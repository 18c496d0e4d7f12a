/*
 * A clickable text span that draws its text in a fixed color without underline and, when tapped,
 * opens the user-agreement page in BarHasSharedWebActivity. After starting that activity it passes
 * the tap on to an optional listener. The agreement URL comes from
 * UmengConfigLoader.getIrcUrlInfo() and falls back to a built-in address when that returns null.
 * Each method except the constructor first builds a JoinPoint from a static part prepared in the
 * static initializer and hands it to TestReader.aspectOf().before. The static appendQG helper does
 * not depend on the span and makes sure a URL carries an app query parameter.
 */
package com.app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.net.UmengConfigLoader;
import app.resp.UrlInfo;

import com.youloft.TestReader;
import com.yq.activity.BarHasSharedWebActivity;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import text.HttpClient;
import text.StringUtils;

public class CustomClickableSpan extends ClickableSpan {
    static {
        // Builds one static part per instrumented method, and each method reuses its part in its
        // Factory.makeJP call. The fields are declared further down, but assigning them here is
        // still legal Java.
        Factory factory = new Factory("CustomClickableSpan.java", CustomClickableSpan.class);
        appendQGPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "appendQG", "com.yq.util.CustomClickableSpan", "java.lang.String:java.lang.String", "url:appFlag", "", "java.lang.String"), 57);
        onClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.yq.util.CustomClickableSpan", "android.view.View", "widget", "", "void"), 43);
        updateDrawStatePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "updateDrawState", "com.yq.util.CustomClickableSpan", "android.text.TextPaint", "ds", "", "void"), 35);
        setOnClickListenerPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setOnClickListener", "com.yq.util.CustomClickableSpan", "android.view.View$OnClickListener", "onClickListener", "", "void"), 78);
    }

    private static JoinPoint.StaticPart appendQGPoint;
    private static JoinPoint.StaticPart onClickPoint;
    private static JoinPoint.StaticPart setOnClickListenerPoint;
    private static JoinPoint.StaticPart updateDrawStatePoint;
    /**
     * Optional extra listener; while it is null, a tap only opens the agreement page.
     */
    private View.OnClickListener clickListener;
    /**
     * Used both to build the Intent and to start the activity; if it is null, startActivity throws
     * inside onClick's try block and the exception is only printed.
     */
    private Context context = null;

    public CustomClickableSpan(Context ctx) {
        this.context = ctx;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        JoinPoint makeJP = Factory.makeJP(updateDrawStatePoint, this, this, ds);
        TestReader.aspectOf().before(makeJP);
        // The superclass sets the link color and an underline; the two calls after it must come
        // later so they override those defaults.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#00c6ff"));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        JoinPoint makeJP = Factory.makeJP(onClickPoint, this, this, widget);
        TestReader.aspectOf().before(makeJP);
        try {
            String skbsURL;
            String Title;
            UrlInfo info = UmengConfigLoader.getIrcUrlInfo();
            // A null UrlInfo selects the built-in fallback address; otherwise the configured
            // agreement URL is used as returned.
            if (info == null) {
                skbsURL = "https://service.example/app-service-agreement?hostsdk=unshareable";
            } else {
                skbsURL = info.getUserAgreement();
            }
            Title = "用户协议";
            Intent intent = BarHasSharedWebActivity.createIntent(this.context, Title, skbsURL, false);
            // Extra flag read by the target activity to mark this page as the user agreement.
            intent.putExtra("IS_USER_AGREE_MENT", true);
            this.context.startActivity(intent);
            // Reached only after startActivity returns, so if anything earlier throws, the extra
            // listener is never called.
            if (this.clickListener != null) {
                this.clickListener.onClick(widget);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns url with an app parameter matching appFlag. A non-empty url whose app value already
     * equals appFlag, ignoring case, comes back trimmed and otherwise unchanged: "x?app=ABC" with
     * appFlag "abc" is returned as is. Every other case goes to HttpClient.appendParams. That
     * covers an empty or null url, no app value, a different app value and a parse failure.
     * appFlag must be non-null whenever url has an app value, since equalsIgnoreCase is called on
     * it.
     */
    public static String appendQG(String url, String appFlag) {
        JoinPoint makeJP = Factory.makeJP(appendQGPoint, null, null, url, appFlag);
        TestReader.aspectOf().before(makeJP);
        if (StringUtils.isNotEmpty(url)) {
            // Trimming rebinds url, so both the early return and the appended result use the
            // trimmed string.
            url = url.trim();
            try {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    String tmp = uri.getQueryParameter("app");
                    if (StringUtils.isNotEmpty(tmp) && appFlag.equalsIgnoreCase(tmp)) {
                        return url;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //没有app参数或参数不一致时追加app参数
        Map map = new HashMap();
        map.put("app", appFlag);
        return HttpClient.appendParams(url, map);
    }

    /**
     * Replaces any earlier listener; passing null turns the forwarding off.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        JoinPoint makeJP = Factory.makeJP(setOnClickListenerPoint, this, this, onClickListener);
        TestReader.aspectOf().before(makeJP);
        this.clickListener = onClickListener;
    }
}
