/*
 * Keeps a fixed, in-memory list of rejected device id strings and answers whether a given id is on
 * it. The list is built once in the static initializer. A match is also reported through
 * MobclickAgent as an "ERROR_DEVICE_ID_MAPS" event. The class holds no instance state and is used
 * through its static method.
 */
package com.zalratec.task;

import com.umeng.analytics.MobclickAgent;
import com.yq.base.SupperApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import text.StringUtils;

public class LoadErrorDeviceIDTask implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Keys are the listed ids. Each value is "1", and it is used only as the event payload.
     */
    private static HashMap<String, String> errorDeviceIdMap;

    /**
     * 注:返回true,则说明是错误的deviceid
     */
    public static boolean isErrorDeviceId(String deviceID) {

        // A null or empty id counts as erroneous and returns true without any reporting.
        if (StringUtils.isEmpty(deviceID)) {
            return true;
        }
        boolean flag = LoadErrorDeviceIDTask.errorDeviceIdMap.containsKey(
                deviceID);
        // Reporting sends a one-entry map from the id to "1" with event value 1. Any exception
        // thrown while reporting is ignored, so the lookup result is still returned.
        if (flag) {
            try {
                HashMap<String, String> params = new HashMap<String, String>();
                HashMap<String, String> errorMap = LoadErrorDeviceIDTask
                        .getDeviceIdFromMap();
                // getDeviceIdFromMap returns the same map checked above, so this test matches the
                // earlier lookup.
                if (errorMap.containsKey(deviceID)) {
                    params.put(deviceID, errorMap.get(deviceID));
                    MobclickAgent.onEventValue(
                            SupperApplication.getAppContext(),
                            "ERROR_DEVICE_ID_MAPS", params, 1);
                }
            } catch (Exception e) {
            }

        }

        return flag;
    }

    private static HashMap<String, String> getDeviceIdFromMap() {
        return errorDeviceIdMap;
    }

    static { // 1、静态语句块
        // Runs once when the class is first loaded, so the map exists before isErrorDeviceId reads
        // it. The 26 listed ids are put into a fresh map, each mapped to "1", and the temporary
        // list is then cleared.
        errorDeviceIdMap = new HashMap<String, String>();
        List<String> lst = new ArrayList<String>();
        lst.add("1342b9ddd3ae8c089e467146d00f0d9f");
        lst.add("ecf6fded71bf88c38edfec893e6b55e3");
        lst.add("77e0722657eb47532facf6311b004459");
        lst.add("136f6ea8be2ae5671af2a95ffde8eaa5");
        lst.add("5d77109e90e55f242e6f1fe1ad5de0f9");
        lst.add("b200e6bf129766a0687520a9730fadf1");
        lst.add("d9c220382e9460745a12b7f1c5c6ca35");
        lst.add("ad2f748d2299b9aa5439b0b831cbfe1a");
        lst.add("2dfe641a793fc145a0b523aec95723c9");
        lst.add("3c56e5786fd131b9e19113e4a93cd073");
        lst.add("edb2cadc892b32388c9d3fa1a053ee93");
        lst.add("1d6fc10dde05a463b0f01ba6be8fa5b3");
        lst.add("dd9278123e41509459ddd98773eb1a28");
        lst.add("8a205378fb9eff352babc44c2418eccf");
        lst.add("d07f3e3beda75311ecac420c8e7505af");
        lst.add("d878a615b30df65c6e44516da8c28002");
        lst.add("a5de63d913d80ecbac93975c471f8234");
        lst.add("b8ded43c86cdcacbe3664d7a1cefa4cb");
        lst.add("a84d55347c5402b9dda310743b562c0e");
        lst.add("dd568edab0f5ed7a1a288715ca33621f");
        lst.add("4222ad5a7a294f0bf7ae071051718533");
        lst.add("2be717e384ab1be95effb18180e347f4");
        lst.add("b9fa0d8848c04310f70f4d5c2a3d3bbd");
        lst.add("b95e7066f5c44c78f71fcc257791fd04");
        lst.add("a545c207d511d7652df5c663a3b56281");
        lst.add("1d2f883fa246a1d6bc5c13275f2db85f");

        errorDeviceIdMap = new HashMap<String, String>();

        for (String px : lst) {
            errorDeviceIdMap.put(px, "1");
        }

        lst.clear();
    }

}
