/*
 * Gathers device identifiers: a MEID and up to two IMEIs read reflectively from the telephony
 * service, the Android ID from secure settings, and a MAC address from the active network
 * interface. The first getImeiMap call fills static maps under one lock, storing each identifier
 * raw and as its lower-cased Md5Util.toMd5 form, and marks initialization done even if nothing was
 * found. Later calls reuse that cache and return a fresh copy with the Android ID added. The
 * Android ID is cached separately once a non-empty value is read.
 */
package com.app.util;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.core.log.Logger;
import com.yq.base.SupperApplication;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import pub.devrel.easypermissions.EasyPermissions;
import text.Md5Util;
import text.StringUtils;

public class TelephoneInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String className = TelephoneInfo.class.getSimpleName();
    /**
     * imei号
     */
    private static final Map<String, String> imeiMap = new HashMap<String, String>();
    /**
     * Same keys as imeiMap, each value replaced by the lower-cased Md5Util.toMd5 of the raw
     * identifier.
     */
    private static final Map<String, String> imeiMd5Map = new HashMap<String, String>();
    private static final Object lock = new Object();
    /**
     * Raised after the first fill attempt whether or not it found anything, so initImei does not
     * retry on its own.
     */
    private static final AtomicBoolean init = new AtomicBoolean(false);


    /**
     * All members are static, so no instances are needed.
     */
    private TelephoneInfo() {
        super();
    }

    /**
     * 获取全部imei
     *
     * @param context
     */
    private static Map<String, String> fill_imei_map(Context context) {
        // Insertion-ordered so a found MEID precedes the IMEI entries; an empty map comes back
        // when the telephony service is unavailable.
        Map<String, String> map = new LinkedHashMap<String, String>();
        TelephonyManager tm = null;
        try {
            tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (tm == null) {
            return map;
        }
        // The reflective lookups run only from SDK 23; each block catches its own failure, so a
        // MEID survives a failing IMEI lookup.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                Method getMeid = TelephonyManager.class.getDeclaredMethod("getMeid");
                getMeid.setAccessible(true);
                String meid = (String) getMeid.invoke(tm);
                if (StringUtils.isNotEmpty(meid)) {
                    map.put("meid", meid);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                int count = tm.getPhoneCount();
                Method declaredMethod = TelephonyManager.class.getDeclaredMethod("getImei", int.class);
                declaredMethod.setAccessible(true);
                List<BigInteger> imeiList = new ArrayList<BigInteger>();
                List<String> imeiStrList = new ArrayList<String>();
                for (int i = 0; i < count; i++) {
                    String imei = (String) declaredMethod.invoke(tm, i);
                    if (!StringUtils.isEmpty(imei)) {
                        // Only all-digit IMEIs enter the numeric list; others are kept as strings
                        // only.
                        if (imei.matches("\\d+")) {
                            imeiList.add(new BigInteger(imei));
                        }

                        imeiStrList.add(imei);
                    }
                }
                // The numeric sort is used only when every slot gave an all-digit IMEI, making
                // imei the smaller value whatever the SIM slot: slots 869... and 861... give
                // imei=861..., imei2=869.... Otherwise slot order is kept, and only the first two
                // are stored.
                if (imeiList.size() == count) {
                    Collections.sort(imeiList);
                    for (int i = 0; i < imeiList.size(); i++) {
                        if (i == 0) {
                            map.put("imei", imeiList.get(i).toString());
                        } else if (i == 1) {
                            map.put("imei2", imeiList.get(i).toString());
                        }
                    }
                } else {
                    for (int i = 0; i < imeiStrList.size(); i++) {
                        if (i == 0) {
                            map.put("imei", imeiStrList.get(i));
                        } else if (i == 1) {
                            map.put("imei2", imeiStrList.get(i));
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Falls back to getDeviceId only when neither MEID nor any IMEI was found; from SDK 23
        // this needs READ_PHONE_STATE, and without it the map stays empty.
        if (map.size() == 0) {
            try {
                if (Build.VERSION.SDK_INT >= 23) {
                    //没有权限就摆烂
                    if (EasyPermissions.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
                        String imei = tm.getDeviceId();
                        if (StringUtils.isNotEmpty(imei)) {
                            map.put("imei", imei);

                        }
                    }
                } else {
                    String imei = tm.getDeviceId();
                    if (StringUtils.isNotEmpty(imei)) {
                        map.put("imei", imei);
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return map;
    }

    private static void initImei() {
        // Skips work once any attempt has run, even one that found nothing; forceInit bypasses
        // this flag.
        if (init.get()) {
            return;
        }
        forceInit();
    }


    public static void forceInit() {
        synchronized (lock) {
            try {
                // Fills the caches only while they are empty, so a call after a successful fill
                // does nothing, while a call after an empty result queries the device again.
                if (imeiMap.size() == 0) {
                    Map<String, String> imap = fill_imei_map(SupperApplication.getAppContext());
                    for (Map.Entry<String, String> entry : imap.entrySet()) {
                        String key = entry.getKey();
                        String val = entry.getValue();
                        imeiMap.put(key, val);
                        imeiMd5Map.put(key, Md5Util.toMd5(val).toLowerCase());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Set in finally so the flag is raised even when filling throws.
                init.set(true);
            }
        }
    }

    public static Map<String, String> getImeiMap() {
        // A new map each call keeps callers from altering the cache; the androidID key is always
        // present, with a null value when no ID could be read.
        Map<String, String> newMap = new HashMap<>();
        // Initialization is attempted only while the cache is empty.
        if (imeiMap.size() == 0) {
            initImei();
        }
        if (imeiMap.size() > 0) {
            newMap.putAll(imeiMap);
        }

        String androidID = getAndroidId(SupperApplication.getAppContext());
        newMap.put("androidID", androidID);

        return newMap;
    }

    /**
     * Takes the address from getLocalIpAddress, finds the interface bound to it and formats its
     * hardware address; returns null when there is no usable address or any lookup fails.
     */
    public static String getMacAddress() {
        String mac = null;
        String address = getLocalIpAddress();
        if (StringUtils.isEmpty(address)) {
            return mac;
        }
        try {
            NetworkInterface networkInterface = NetworkInterface
                    .getByInetAddress(InetAddress.getByName(address));
            byte[] macBytes = networkInterface.getHardwareAddress();
            mac = bytesToHex(macBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac;
    }

    /**
     * Formats each byte as two lower-case hex digits joined by colons, so {0x0A, 0xFF} gives
     * "0a:ff"; masking with 0xFF stops negative bytes from producing sign-extended hex.
     */
    private static String bytesToHex(final byte[] macBytes) {
        StringBuilder string = new StringBuilder(macBytes.length);
        final int size = macBytes.length;
        for (int i = 0; i < size; i++) {
            String bt = Integer.toHexString(macBytes[i] & 0xFF);
            if (bt.length() == 1) {
                string.append("0").append(bt);
            } else {
                string.append(bt);
            }

            if (i != size - 1) {
                string.append(":");
            }
        }

        return String.valueOf(string);
    }

    private static String getLocalIpAddress() {
        try {
            // Skips loopback, virtual and down interfaces, then returns the first address that is
            // neither loopback nor link-local (IPv6 fe80::/10 or IPv4 169.254/16); whether that is
            // IPv4 or IPv6 depends on enumeration order.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                if (intf.isLoopback()) {
                    continue;
                }
                if (intf.isVirtual()) {
                    continue;
                }
                if (!intf.isUp()) {
                    continue;
                }
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress.isLinkLocalAddress()) { // fe80开头的ip地址
                            continue;
                        }
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            // Errors are logged and the method falls through to null.
            Logger.e(className, "err:", ex);
        }
        return null;
    }

    /**
     * Holds the last non-empty Android ID; null or empty results are never cached, so they are
     * requested again on the next call.
     */
    private static volatile AtomicReference<String> cachedAndroidId = new AtomicReference<>();

    public static String getAndroidId(Context context) {
        String androidId = null;
        if (StringUtils.isNotEmpty(cachedAndroidId.get())) {
            return cachedAndroidId.get();
        }

        try {
            // The finally block runs before either return, so a value read here is cached before
            // it is handed back.
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
            return androidId;
        } finally {
            if (StringUtils.isNotEmpty(androidId)) {
                cachedAndroidId.set(androidId);
            }
        }
        return androidId;
    }


}
