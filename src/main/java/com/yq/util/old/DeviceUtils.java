/*
 * Derives one device identifier, and a debug map of identifiers, from Android build fields,
 * ANDROID_ID, the Wi-Fi MAC address and the IMEI. getGlobalUniqueDeviceId lists candidates in
 * fixed priority: ANDROID_ID joined with the build string, the build string alone, a MAC that
 * passes isValidMacAddress, an IMEI that passes isValidIMEI, then a random UUID. It returns the
 * lower-case MD5 of the first candidate, trimmed and upper-cased before hashing, that
 * LoadErrorDeviceIDTask does not reject. Each source is read in its own try block, so a failing
 * source is skipped rather than ending the lookup.
 */
package com.yq.util.old;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.core.log.Logger;
import com.yq.base.SupperApplication;
import com.app.model.AppContast;
import com.zalratec.task.LoadErrorDeviceIDTask;
import com.app.util.TelephoneInfo;
import com.app.util.Analytics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import text.GsonHolder;
import text.Md5Util;
import text.NetworkUtil;
import text.StringUtils;

/**
 * 获取设备的唯一标识
 */
public class DeviceUtils {

    /**
     * Hashes s with Md5Util and lower-cases the result unless isToUpperCase is true; in that case
     * the hash is returned exactly as Md5Util produced it.
     */
    private static String toMd5(String s, boolean isToUpperCase) {

        String resulstStr = null;//防止md5后字母大小写问题
        resulstStr = Md5Util.toMd5(s);
        if (isToUpperCase){
        }else{
            resulstStr = StringUtils.toLowerCase(resulstStr);
        }
        return resulstStr;
    }

    public static boolean isValidMacAddress(String mac){
        if (StringUtils.isEmpty(mac)){
            return  false;
        }
        // Whitespace is removed first, so the 17-character length fits six two-digit hex groups
        // with five separators, each of which the regex allows to be ':', '|' or '-'.
        String newMac = mac.replaceAll("\\s", "");
        if (newMac.length()!=17){
            return false;
        }
        boolean isMacAddress = newMac.matches("^([0-9a-fA-F]{2})(([:|-][0-9a-fA-F]{2}){5})$");
        if (!isMacAddress){
            return false;
        }
        // After ':' and '-' and every zero are stripped, an all-zero address such as
        // 00:00:00:00:00:00 becomes empty and is rejected.
        String tmpMac = newMac.replaceAll(":","");
        tmpMac = tmpMac.replaceAll("-","");
        tmpMac = tmpMac.replaceAll("0","");
        if (StringUtils.isEmpty(tmpMac)){
            return  false;
        }
        if (tmpMac.equals("123456789012")){
            return  false;
        }
        // Rejects addresses whose remaining characters are all the same, such as
        // FF:FF:FF:FF:FF:FF.
        if (DeviceUtils.isSameAll(tmpMac)){
            return  false;
        }
        return true;
    }

    public static boolean isValidIMEI(String imei){
        if (StringUtils.isEmpty(imei)){
            return  false;
        }
        String newImei = imei.replaceAll("\\s", "");
        if (StringUtils.isEmpty(newImei)){
            return  false;
        }
        // Accepts 8 to 32 hex digits once whitespace is removed, then applies the same
        // zero-stripping and same-character tests as the MAC check.
        boolean isIMEI = newImei.matches("[0-9a-fA-F]{8,32}");
        if (!isIMEI){
            return false;
        }
        newImei = newImei.replaceAll("0","");
        if (StringUtils.isEmpty(newImei)){
            return  false;
        }
        if (DeviceUtils.isSameAll(newImei)){
            return  false;
        }
        //123456789012345
        if (newImei.startsWith("123456789")){
            return false;
        }
        return true;
    }

    private static String getUniqueStrByBuild() {
        // Joins the build fields with no separator; a null field is appended as the text null.
        return Build.DEVICE+Build.DISPLAY+Build.SERIAL+Build.BOARD+Build.ID+
                Build.MODEL+Build.TIME+Build.BRAND+Build.TYPE+Build.TAGS+Build.PRODUCT+
                Build.CPU_ABI+Build.CPU_ABI2+Build.MANUFACTURER+Build.HARDWARE+Build.USER+Build.FINGERPRINT;
    }

    public static Map<String, String> get_device_info_map() {
        // LinkedHashMap keeps insertion order: hardware hash, ANDROID_ID, MAC, then the IMEI map's
        // keys, whose values replace any earlier values under the same key.
        LinkedHashMap<String, String> idMap = new LinkedHashMap<String, String>();

        String uniqueStr = null;
        try {
            uniqueStr = DeviceUtils.getUniqueStrByBuild();
            // Unlike getGlobalUniqueDeviceId, this hashes the raw build string without trimming or
            // upper-casing it, so the two hashes can differ.
            uniqueStr = Md5Util.toMd5(uniqueStr);
            uniqueStr = StringUtils.toLowerCase(uniqueStr);
            idMap.put("device_id_from_hardware", uniqueStr);
        }catch (Throwable e){
            e.printStackTrace();
        }

        try {
            Context context = SupperApplication.getContext();
            if (context != null) {
                uniqueStr = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (StringUtils.isNotEmpty(uniqueStr)) {
                    idMap.put("device_id_from_android", uniqueStr);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        try {
            uniqueStr = TelephoneInfo.getMacAddress();
            if (StringUtils.isNotEmpty(uniqueStr)) {
                idMap.put("mac", uniqueStr);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            Map<String, String> imeiMap = TelephoneInfo.getImeiMap();
            if (imeiMap != null && imeiMap.size() > 0) {
                idMap.putAll(imeiMap);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return idMap;
    }

    public static void print_device_map() {
        if (AppContast.isDebugModel()){
            Map<String, String> idMap = get_device_info_map();
            Logger.e("DeviceUtils","idMap="+ GsonHolder.getGson().toJson(idMap));
        }
    }

    /**
     * Returns true for empty input and when every character matches the first, ignoring case: aAa
     * gives true and aab gives false.
     */
    private static boolean isSameAll(String code){
        if (StringUtils.isEmpty(code)){
            return true;
        }
        code = code.toLowerCase();
        boolean isAll  = true;
        char[] chars = code.toCharArray();
        char tmp = chars[0];
        int count = 0;
        for (int i=0;i<chars.length;i++){
            if (tmp == chars[i]){
                count ++;
            }
        }
        if (count!=chars.length){
            isAll  = false;
        }
        return isAll;
    }

    /**
     * 获取系统全局唯一的设备ID
     * @return
     */
    public static String getGlobalUniqueDeviceId() {
        // Stays null only if every candidate's hash is rejected, the UUID's included.
        String deviceId = null;
        Context context = SupperApplication.getContext();
        String tag = "DeviceUtils";
        List<String> ids = new ArrayList<String>();

         String uniqueStrFromBuild  = null;

        try {
            uniqueStrFromBuild = DeviceUtils.getUniqueStrByBuild();
        }catch (Throwable e){
            e.printStackTrace();
        }

        if (context != null) {
            try {
                String anrioidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

                Logger.e(tag, "getGlobalUniqueDeviceId(),ANDROID_ID=" + anrioidId);
                if (StringUtils.isNotEmpty(anrioidId)) {

                    // The first candidate is ANDROID_ID followed directly by the build string, or
                    // ANDROID_ID alone when the build string is empty.
                    if (StringUtils.isNotEmpty(uniqueStrFromBuild)) {
                        anrioidId = anrioidId+uniqueStrFromBuild;
                    }

                    Logger.e(tag, "getGlobalUniqueDeviceId(),ids.add(1),[ANDROID_ID+HARD_ID]=" + anrioidId);
                    ids.add(anrioidId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (StringUtils.isNotEmpty(uniqueStrFromBuild)) {
            // The bare build string becomes a candidate only while Analytics does not disable
            // hardware IDs; the combined candidate above is added either way.
            if (!Analytics.isHardIdDisabled()) {
                Logger.e(tag, "getGlobalUniqueDeviceId(),ids.add(2),HARD_ID=" + uniqueStrFromBuild);
                ids.add(uniqueStrFromBuild);
            }
        }

        try{
            String macAddress = NetworkUtil.getLocalMacAddressFromWifi(context);
            if (isValidMacAddress(macAddress)){
                Logger.e(tag,"getGlobalUniqueDeviceId(),ids.add(3),macAddress="+macAddress);
                ids.add(macAddress);
            }
        }catch(Throwable e){
            e.printStackTrace();
        }

        if (context != null) {
            try {
                TelephonyManager tm = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));

                // From API 23 on, the IMEI is read only when READ_PHONE_STATE is granted (0 is
                // PackageManager.PERMISSION_GRANTED); older versions read it directly.
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    int isPhone = context.checkSelfPermission("android.permission.READ_PHONE_STATE");
                    if (isPhone == 0) {
                        String imei = tm.getDeviceId();
                        if (DeviceUtils.isValidIMEI(imei)){
                            Logger.e(tag,"getGlobalUniqueDeviceId(),ids.add(4-a),imei="+imei);
                            ids.add(imei);
                        }
                    }
                } else {
                    String imei = tm.getDeviceId();
                    if (DeviceUtils.isValidIMEI(imei)){
                        Logger.e(tag,"getGlobalUniqueDeviceId(),ids.add(4-b),imei="+imei);
                        ids.add(imei);
                    }
                }
            }catch (Throwable e){
                e.printStackTrace();
            }

        }

        // The UUID is always the last candidate, so the result changes between calls only when
        // every earlier candidate is missing or rejected.
        String uuid = UUID.randomUUID().toString();
        ids.add(uuid);
        Logger.e(tag,"getGlobalUniqueDeviceId(),ids.add(5),UUID="+uuid);

        for (String id: ids) {
            // Upper-casing before hashing makes IDs that differ only in letter case hash the same;
            // the hash itself comes out lower-case.
            String upperId = StringUtils.toUpperCase(id.trim());//转换为大写字母
            String md5rst = DeviceUtils.toMd5(upperId,false);
            // Skips candidates whose hash LoadErrorDeviceIDTask lists; the first accepted one ends
            // the loop.
            if (LoadErrorDeviceIDTask.isErrorDeviceId(md5rst)){//排除已知非法id
                continue;
            }
            deviceId = md5rst;
            Logger.e(tag,"getGlobalUniqueDeviceId(),md5后的ID=["+md5rst+"],原始ID=["+id+"]");
            break;
        }
        return deviceId;
    }

}
