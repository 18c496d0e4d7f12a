/*
 * Buffers reading-time records on disk and uploads them in batches, retrying batches that fail.
 * saveReadLog2 queues a SaveReadLogThread, which appends the record to a JSON pending file and,
 * when asked, runs SendLogThread inline. SendLogThread uploads the whole pending list under a
 * fresh UUID, moves a failed batch into a JSON fail file, empties the pending file, and then
 * retries the fail file through sendFailList. Both tasks hold the ReadLog.class lock, so their
 * file work never overlaps.
 */
package com.app.model;

import com.core.log.BaseActivity;
import com.core.log.BaseApplication;
import com.core.log.BaseEvent;
import com.core.log.Logger;
import com.google.gson.reflect.TypeToken;
import com.yq.activity.MainActivity;
import com.yq.base.SupperApplication;
import com.yq.service.SettingService;
import com.app.util.PathUtil;
import com.app.util.UserManager;
import app.net.BookService;
import text.FileUtils2;
import text.GsonHolder;
import text.NetworkUtil;
import text.StringUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReadLog implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final String TAG = "ReadLog";

    /**
     * Fixed pool of two threads shared by all save and send tasks; each task holds the
     * ReadLog.class lock for its whole body, so only one of them touches the files at a time.
     */
    static ExecutorService executor;

    static {
        //初始化线程池(2个线程处理)
        executor = Executors.newFixedThreadPool(2);
    }

    /**
     * Overwrites the pending file with the whole list as JSON; a null list leaves the file
     * untouched, and write errors are only printed, so callers cannot tell that a save failed.
     */
    private static void saveReadTimeItemByFilePath(List<ReadTimeItem> lst) {
        if (null == lst) {
            return;
        }
        String savePath = PathUtil.getDataDir() + "rl.rlg_send_no";

        try {
            FileUtils2.saveTextToFilePath(savePath, GsonHolder.getGson().toJson(lst));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns null: a missing, empty or unparsable pending file yields a new empty list, so
     * callers can add to it or size it directly.
     */
    private static List<ReadTimeItem> getReadTimeItemByFilePath() {
        List<ReadTimeItem> lst = null;
        String readTimePath = PathUtil.getDataDir() + "rl.rlg_send_no";

        try {
            String json = FileUtils2.getTextByFilePath(readTimePath);
            if (StringUtils.isNotEmpty(json)) {
                Type type = new TypeToken<List<ReadTimeItem>>() {}.getType();
                lst = GsonHolder.getGson().fromJson(json, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (lst == null) {
            lst = new ArrayList<ReadTimeItem>();
        }
        return lst;
    }

    private static List<ReadTimeFailModel> getReadTimeFailModelListByFilePath(String filePath) {
        List<ReadTimeFailModel> lst = null;

        try {
            String json = FileUtils2.getTextByFilePath(filePath);
            if (StringUtils.isNotEmpty(json)) {
                Type type = new TypeToken<List<ReadTimeFailModel>>() {}.getType();
                lst = GsonHolder.getGson().fromJson(json, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (lst == null) {
            lst = new ArrayList<ReadTimeFailModel>();
        }
        return lst;
    }

    /**
     * 这个需要判断用户阅读设置，按照开关状态决定是否马上上传
     */
    public static void saveReadLog2(ReadTimeItem rti) {
        // Sends at once only when the config value from getA12() equals exactly 1; any other value
        // just stores the record.
        boolean needSend = UserManager.getConfig().getA12() == 1;
        saveReadLog2(rti, needSend);
    }

    public static void saveReadLog2(ReadTimeItem rti, boolean needSend) {
        if (rti == null) {
            return;
        }

        Logger.d(TAG, "saveReadLog2(" + rti.getReadTime() + "),needSend=" + needSend);
        // Records under 60 are not stored; the call instead queues a send of what is already
        // pending, e.g. readTime 45 uploads the earlier records and drops this one.
        if (rti.getReadTime() < 60) {
            //只要处理1分钟
            //需要把之前未发送的也发送了
            sendReadLog2();
            return;
        }
        executor.execute(new SaveReadLogThread(rti, needSend));
    }

    public static class SaveReadLogThread implements Runnable {

        ReadTimeItem rti;
        boolean needSend = false;

        public SaveReadLogThread(ReadTimeItem rti, boolean needSend) {
            this.rti = rti;
            this.needSend = needSend;
        }

        @Override
        public void run() {
            // The lock is reentrant, so the inline SendLogThread.run below can take ReadLog.class
            // again, and no other save can append between this write and that upload.
            synchronized (ReadLog.class) {
            //先保存到数据中
            List<ReadTimeItem> lst = getReadTimeItemByFilePath();
            lst.add(rti);
            //保存到lst中
            try {
                saveReadTimeItemByFilePath(lst);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //上传
            if (needSend) {
                //开始发送
                boolean needToastDialog = (!UserManager.isToastDialogDisabled() && rti.getTmpTotalTime() >= 1800);
                (new SendLogThread(needToastDialog)).run();// 因为已经在子线程中运行，不需要在开子线程了
            }
            }
        }
    }

    public static void sendReadLog2() {
        // Always queued with the dialog flag off, so sends started here never raise the toast
        // event.
        executor.execute(new SendLogThread(false));
    }

    public static class SendLogThread implements Runnable {
        
        private final boolean needToastDialog;

        public SendLogThread(boolean needToastDialog) {
            this.needToastDialog = needToastDialog;
        }

        @Override
        public void run() {
            List<ReadTimeItem> lst;
            // The lock covers the whole read, upload and clear sequence, so a concurrent save
            // cannot add a record that the clear would then wipe.
            synchronized (ReadLog.class) {
            try {
                //判断是否有网络
                boolean networkAvailable = NetworkUtil.isAvailable(SupperApplication.getInstance());
                Logger.e(TAG, "networkAvailable=" + networkAvailable);
                // With no network nothing is touched, and pending and failed records stay on disk
                // for a later send.
                if (!networkAvailable) {
                    return;
                }
                lst = getReadTimeItemByFilePath();
                // An empty pending file still retries old failures, with a new BookService created
                // inside sendFailList.
                if (lst.size() == 0) {
                    Logger.e(TAG, "lst.size()=0");
                    sendFailList(null);
                    return;
                }

                BookService bs = new BookService();
                // Each batch gets a new random id; a failed batch is stored with this id and later
                // retried under the same id.
                String uuid = UUID.randomUUID().toString();
                boolean uploadSuc = false;
                try {
                    uploadSuc = bs.uploadReadLog(uuid, lst);
                } catch (Exception e) {
                    Logger.e(TAG, "uploadReadLog-1 Exception:", e);
                }
                Logger.e(TAG, "uploadSuc=" + uploadSuc + ",lst.size()=" + lst.size());
                if (!uploadSuc) {
                    // addToFailList writes the batch to disk before the clear below, so the stored
                    // JSON keeps the records even though the same list object is emptied right
                    // after.
                    addToFailList(uuid, lst);
                    lst.clear();
                    saveReadTimeItemByFilePath(lst);
                } else {
                    try {
                        lst.clear();
                        saveReadTimeItemByFilePath(lst);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //再处理之前失败的
                sendFailList(bs);

                // The toast event goes only to the MainActivity location, and only when this
                // batch, not a retried one, was uploaded.
                if (uploadSuc && needToastDialog) {
                    BaseEvent baseEvent = new BaseEvent(BaseActivity.findLocation(MainActivity.class), SettingService.EVENT_TOAST_DIALOG);
                    BaseApplication.getDefaultMessageSender().sendEvent(baseEvent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            }
        }
    }

    /**
     * Appends one entry per failed batch to the fail file, stamped with the current time so
     * sendFailList can age it out; the user id is set only when there is a current user.
     */
    private static void addToFailList(String uuid, List<ReadTimeItem> lst) {
        String failFilePath = PathUtil.getDataDir() + "rl.rlg_s_fail";
        List<ReadTimeFailModel> failModelList = getReadTimeFailModelListByFilePath(failFilePath);
        ReadTimeFailModel readTimeFailModel = new ReadTimeFailModel();
        readTimeFailModel.setUuid(uuid);
        readTimeFailModel.setLst(lst);
        readTimeFailModel.setSendDateTime(System.currentTimeMillis());
        UserInfo userInfo = UserManager.getCurrentUser();
        if (userInfo != null) {
            readTimeFailModel.setUserId(userInfo.getUserID());
        }
        failModelList.add(readTimeFailModel);
        try {
            FileUtils2.saveTextToFilePath(failFilePath, GsonHolder.getGson().toJson(failModelList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送失败的阅读时间记录
     * 以下列表只删除，发送成功或7天无法发送的
     */
    private static void sendFailList(BookService bs) {
        if (bs == null) {
            bs = new BookService();
        }
        String failFilePath = PathUtil.getDataDir() + "rl.rlg_s_fail";
        List<ReadTimeFailModel> failModelList = getReadTimeFailModelListByFilePath(failFilePath);
        Logger.e(TAG, "failModelList.size(old)=" + failModelList.size());
        if (failModelList.size() > 0) {
            //开始处理并发送
            List<ReadTimeFailModel> deleteList = new ArrayList<>();
            for (ReadTimeFailModel readTimeFailModel : failModelList) {
                // Entries with no records are dropped without an upload attempt.
                if (readTimeFailModel.getLst() == null || readTimeFailModel.getLst().size() == 0) {
                    deleteList.add(readTimeFailModel);
                    continue;
                }
                boolean sendSuc = false;
                try {
                    sendSuc = bs.uploadReadLog(readTimeFailModel.getUuid(), readTimeFailModel.getLst());
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e(TAG, "uploadReadLog-2 Exception:", e);
                }
                // A failed entry stays for the next pass unless its stamp is at least 604,800,000
                // ms (7 days) away in either direction; e.g. an entry stamped 8 days ago gives
                // 691,200,000 ms and is dropped despite the failure.
                if (sendSuc) {
                    deleteList.add(readTimeFailModel);
                } else {
                    //发送失败，但是发送时间已超过7天
                    if (Math.abs(System.currentTimeMillis() - readTimeFailModel.getSendDateTime()) >= (7L * 24L * 60L
                                    * 60L * 1000L)) {
                        deleteList.add(readTimeFailModel);
                    }
                }
            }
            // Removal waits until the loop ends, because removing from failModelList while
            // iterating it would throw ConcurrentModificationException.
            if (deleteList.size() > 0) {
                for (ReadTimeFailModel readTimeFailModel : deleteList) {
                    failModelList.remove(readTimeFailModel);
                }
            }
        }
        Logger.e(TAG, "failModelList.size(new)=" + failModelList.size());
        // The fail file is rewritten even when nothing changed, and an empty list is saved as an
        // empty JSON array.
        try {
            FileUtils2.saveTextToFilePath(failFilePath, GsonHolder.getGson().toJson(failModelList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
