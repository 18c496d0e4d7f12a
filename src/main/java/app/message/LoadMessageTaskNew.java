/*
 * Fetches the current user's messages from two API calls and merges them into one sorted list on a
 * background task. It also keeps a per-user record of which message ids were handled and how. That
 * record is a static map loaded lazily from a JSON file in the data dir. addMessage2HandedMap
 * updates it and rewrites the whole file on each call, while the three query methods read it after
 * loading it first if needed.
 */
package app.message;

import app.net.ApiService;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.MsgItem;
import com.app.model.UserInfo;
import com.yq.service.SettingService;
import com.app.util.PathUtil;
import com.app.util.UserManager;
import com.app.util.MsgComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import text.FileUtils2;
import text.GsonHolder;
import text.StringUtils;

public class LoadMessageTaskNew extends BaseRoboAsyncTask<List<MsgItem>> {

    @Inject
    ApiService messageDao;

    private boolean forceReload = false;

    @Override
    protected List<MsgItem> run() throws Exception {
        return loadMessages();
    }

    public LoadMessageTaskNew(Context context, boolean forceReload) {
        super(context);
        this.forceReload = forceReload;
    }

    protected LoadMessageTaskNew(Context context) {
        super(context);
    }

    /**
     * Uses the logged-in user's id when that user has a non-empty one, otherwise the device id.
     * Each fetch failure is printed and ignored, so one source can still fill the result. When
     * both fail, the method returns an empty list, never null.
     */
    protected List<MsgItem> loadMessages() throws Exception {
        String udid = SettingService.getDeviceId();
        UserInfo userInfo = UserManager.getCurrentUser();
        if (userInfo != null && StringUtils.isNotEmpty(userInfo.getUserID())) {
            udid = userInfo.getUserID();
        }
        List<MsgItem> list = null;
        try {
            list = messageDao.fetchMessages(udid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<MsgItem> linkedList = null;
        try {
            linkedList = messageDao.fetchLinkedMessages(udid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<MsgItem> resultList = new ArrayList<MsgItem>();
        if (list != null) {
            resultList.addAll(list);
        }

        if (linkedList != null) {
            resultList.addAll(linkedList);
        }

        // The order of the merged list is decided by MsgComparator.
        if (resultList.size() != 0) {
            Collections.sort(resultList, new MsgComparator());
        }
        return resultList;
    }

    @Override
    protected boolean isOpened() {
        return false;
    }

    private static String getMessageHandMapSavePath() {
        return PathUtil.getDataDir() + "server_message_handed_" + SettingService.getUserId() + ".data";
    }


    /**
     * Null until first use. Afterwards it holds every loaded or added id, in insertion order,
     * mapped to its handling result.
     */
    private static Map<String, String> handedMap = null;

    /**
     * A non-null map means the file was already read. A missing, empty or unparsable file leaves
     * the map empty, and the exception is only printed.
     */
    private static void loadHandedMsgId() {
        if (handedMap != null) {
            return;
        }
        handedMap = new LinkedHashMap<String, String>();

        Map<String, String> tmpHandedMap = new HashMap<String, String>();
        try {
            // 返回的json
            String json = FileUtils2.getTextByFilePath(getMessageHandMapSavePath());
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

    public static void addMessage2HandedMap(String msgId, String handType) {
        loadHandedMsgId();

        // 把多条消息的处理结果一次保存
        if (msgId.contains(":::")) {
            // A combined id such as "a:::b" stores "a" and "b" separately, each with the same
            // handType.
            for (String msgId2 : msgId.split(":::")) {
                handedMap.put(msgId2, handType);
            }
        } else {
            handedMap.put(msgId, handType);
        }

        try {
            // 保存
            String json = GsonHolder.getGson().toJson(handedMap);
            // The whole map, including entries loaded from the file, is serialised on every call.
            // If the write fails, it is only printed, and the in-memory map still holds the
            // change.
            FileUtils2.saveTextToFilePath(getMessageHandMapSavePath(), json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isHandedByMessageId(String msgId) {
        loadHandedMsgId();
        return handedMap.containsKey(msgId);
    }


    /**
     * True only when the stored result equals "readed", ignoring case. Ids with another result or
     * with no entry return false.
     */
    public static boolean isReadByMessageId(String msgId) {
        loadHandedMsgId();
        return handedMap.containsKey(msgId)
                && handedMap.get(msgId).equalsIgnoreCase("readed");
    }

    /**
     * True only when the stored result equals "delete", ignoring case.
     */
    public static boolean isDeleteByMessageId(String msgId) {
        loadHandedMsgId();
        return handedMap.containsKey(msgId)
                && handedMap.get(msgId).equalsIgnoreCase("delete");
    }
}
