/*
 * Answers whether a message id has already been handled, by looking it up in a per-user JSON file
 * of id-to-result entries. The file is read into a static map on the first query and kept as its
 * own cache, so entries written to that file after the first load are not seen here.
 */
package app.message;

import com.google.gson.reflect.TypeToken;
import com.yq.service.SettingService;
import com.app.util.PathUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import text.FileUtils2;
import text.GsonHolder;
import text.StringUtils;

public class HandedMessageStore {


    private static String getMessageHandedMapSavePath() {
        return PathUtil.getDataDir() + "server_message_handed_" + SettingService.getUserId() + ".data";
    }


    private static Map<String, String> handedMap = null;

    /**
     * A non-null map means the file was already read. A missing, empty or unparsable file leaves
     * the map empty, and the exception is only printed.
     */
    private static void loadAlreadlyHandedMsgId() {
        if (handedMap != null) {
            return;
        }
        handedMap = new LinkedHashMap<String, String>();

        Map<String, String> tmpHandedMap = new HashMap<String, String>();
        try {
            // 返回的json
            String json = FileUtils2.getTextByFilePath(getMessageHandedMapSavePath());
            // 反序列化成map
            if (StringUtils.isNotEmpty(json)) {
                tmpHandedMap = GsonHolder.getGson().fromJson(json,
                        new TypeToken<Map<String, String>>() {
                        }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tmpHandedMap.size() > 0) {
            handedMap.putAll(tmpHandedMap);
        }
    }

    public static boolean isHandleByMessageId(String msgId) {
        loadAlreadlyHandedMsgId();
        return handedMap.containsKey(msgId);
    }
}
