/*
 * Waits two seconds, reads the clipboard text, pulls the first code wrapped in # marks out of it
 * and asks the server for the matching pass-code item. The code it found is kept in matchedCode
 * for getCode. The clipboard is wiped in onSuccess only when the server returned an item. Failures
 * of the sleep, the paste or the query are printed and swallowed, so the task then yields null
 * rather than throwing.
 */
package com.zalratec.task;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.core.sk.task.BaseTask;
import com.yq.base.SupperApplication;
import com.app.model.SxPassCodeItem;

import text.ClipboardUtil;
import text.StringUtils;
import app.net.ApiService;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 检测剪切板书香密码
 */
public class CheckClipboardSXTask extends BaseTask<SxPassCodeItem>{
    private String clipboardText;
    private String matchedCode;//提取到的书香码

    @Override
    protected SxPassCodeItem doInBackground() throws Exception {
        SxPassCodeItem codeItem = null;

        //延时2秒
        try {
            Thread.sleep(2 * 1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        //获取剪切板信息
        try{
            // If paste throws, clipboardText keeps its earlier value, which is null on a fresh
            // task.
            clipboardText = ClipboardUtil.paste(SupperApplication.getContext());
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            if (StringUtils.isNotEmpty(clipboardText)) {
                List<String> res = pickDeepLinkCode(clipboardText);
                if (res.size() > 0) {
                    //匹配到书香密码,进行请求数据
                    matchedCode = res.get(0);
                    codeItem = ApiService.getInstance().querySxPassCode(matchedCode, 1).getItem();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return codeItem;
    }

    @Override
    protected void onSuccess(SxPassCodeItem result) throws Exception {
        super.onSuccess(result);
        // A null result leaves the clipboard untouched, so text with no match or an unknown code
        // is not erased.
        if (result != null) {
            //清空剪切板
            clearClipboard();
        }
    }

    public String getCode() {
        return matchedCode;
    }

    /**
     * 提取#与#间内容
     */
    private static List<String> pickDeepLinkCode(String s) {
        // Only letters, digits and underscores may sit between the marks: "see #Ab_12# and #q#"
        // yields ["Ab_12", "q"], while "#a-b#" yields nothing.
        Matcher m = Pattern.compile("#([a-zA-Z0-9_]+)#").matcher(s);
        List<String> output = new ArrayList<String>();
        while (m.find()) {
            output.add(m.group(1));
        }
        return output;
    }

    /**
     * 清空剪切板
     */
    private void clearClipboard() {
        try {
            ClipboardManager clipboard = (ClipboardManager) SupperApplication.getContext().getSystemService(
                    Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                // Replaces the primary clip with an empty plain-text clip that has no label.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
