/*
 * Queues statistic records and related uploads as tasks on TaskService executor A, then sends
 * stored records to the server in batches. Each SaveStatRecordTask may first save its record
 * through StatRecordDao, then prune invalid rows, then call runChild for new records (count 0)
 * and, in some runs, for failed records with upload counts 1 to 3. Under db_lock, runChild reads
 * the waiting rows, keeps those whose retry interval has passed, and marks them in progress. It
 * then sends them, deletes them on success, or marks them failed with an incremented count and
 * timestamp. It returns a short "[code|uploaded]" summary. The same executor also carries
 * error-message uploads and TempUserSourceParam uploads.
 */
package app.stat;

import com.core.log.Logger;
import com.core.sk.task.TaskService;
import com.yq.base.SupperApplication;
import com.zalratec.db.StatRecordDao;
import com.app.model.AppContast;
import com.app.model.RequestParam;
import com.app.model.UmengAllConfig;
import com.app.util.UserManager;
import app.net.ApiService;
import app.stat2.ActionType;
import app.stat2.StatRecord;
import text.GsonHolder;
import text.NetworkUtil;
import text.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上报流程：
 * addToDB/addToDB2---->TaskService.getExecutorA().submit--->SaveStatRecordTask保存记录
 * -------->uploadToServer（网络可用时上报）-->runChild-->updateStatusByIds
 * -------->retryToServer（需要重试时，已上传次数1到3）-->runChild-->updateStatusByIds
 * submitForStatRecord---->SaveStatRecordTask（不保存记录，只上报）
 */
public class StatUploadHelper implements Serializable {
    /**
     * Used only by the debug log in runChild that reports a record picked twice.
     */
    private static final String TAG = "SFHelper";
    /**
     * Action-param key read by checkHasAdId and written by createMap.
     */
    public static final String KEY_ADV_ID = "adID";
    public static final String KEY_ERR_MSG = "errorcode";
    private static final long serialVersionUID = 1L;

    /**
     * Returns a new mutable map that holds an adID entry only for a non-empty id, so null or ""
     * yields an empty map.
     */
    public static Map<String, String> createMap(String adId) {
        HashMap<String, String> map = new HashMap<>();
        if (StringUtils.isNotEmpty(adId)) {
            map.put(KEY_ADV_ID, adId);
        }
        return map;
    }

    /**
     * A null argument is ignored; otherwise the send happens on executor A, and any exception is
     * printed inside UploadTask.
     */
    public static void submit(TempUserSourceParam tusp) {
        if (tusp == null)
            return;
        TaskService.getExecutorA().submit(new UploadTask(tusp));
    }

    /**
     * Uses upload_max, so runChild sends only when a full batch is waiting, and the retry pass
     * runs only about one call in ten.
     */
    public static void addToDB(StatRecord sr) {
        if (sr == null || !sr.isTempValid())
            return;
        try {
            //调试模式下打印日志
            filterPrint(sr);
            // If the executor refuses the task, the exception is printed and the record is neither
            // saved nor uploaded.
            TaskService.getExecutorA().submit(new SaveStatRecordTask(sr, Upload_Mode.upload_max));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 直接上报
     */
    public static void addToDB2(StatRecord sr) {
        if (sr == null || !sr.isTempValid())
            return;
        try {
            //调试模式下打印日志
            filterPrint(sr);
            // Unlike addToDB, upload_any sends even a partial batch and always runs cleanup and
            // the retry pass after saving.
            TaskService.getExecutorA().submit(new SaveStatRecordTask(sr, Upload_Mode.upload_any));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Logs only in debug mode; one record can match several blocks and be logged under several
     * tags, e.g. target 拉取SDK广告 with position 书架书封 and status 成功 logs under both the bottom-banner
     * pull tag and SFHELPER_PULL_SDK.
     */
    private static void filterPrint(StatRecord sr) {
        if (sr == null) return;
        if (!AppContast.isDebugModel()) return;

        String target = sr.getTarget();
        sr.getPage();
        Object val = sr.getActionParamValue("position");
        // The position action param, when present, takes the place of the target for the
        // bookshelf-cover check.
        if ("书架书封".equalsIgnoreCase(val != null ? val.toString() : target)) {
            if ("拉取SDK广告".equals(target)) {
                Object obj = sr.getActionParamValue("status");
                if ("成功".equalsIgnoreCase((String) obj)) {
                    String info = GsonHolder.getGson().toJson(sr);
                    Logger.e("SFHELPER_bottom_banner_pull", "filterPrint()," + "sr=" + info);
                }
            } else {
                String info = GsonHolder.getGson().toJson(sr);
                Logger.e("SFHELPER_bottom_banner_view", "filterPrint()," + "sr=" + info);
            }
        }

        if ("拉取SDK广告".equals(target)) {
            String info = GsonHolder.getGson().toJson(sr);
            Logger.e("SFHELPER_PULL_SDK", "filterPrint()," + "sr=" + info);
            checkHasAdId(sr);
        }
        if ("广告".equals(target) && ActionType.view.name().equalsIgnoreCase(sr.getAction())) {
            String info = GsonHolder.getGson().toJson(sr);
            Logger.e("SFHELPER_ADV_VIEW", "filterPrint()," + "sr=" + info);
            checkHasAdId(sr);
        }
        if ("广告".equals(target) && ActionType.click.name().equalsIgnoreCase(sr.getAction())) {
            String info = GsonHolder.getGson().toJson(sr);
            Logger.e("SFHELPER_ADV_CLICK", "filterPrint()," + "sr=" + info);
            checkHasAdId(sr);
        }
        if ("列表信息流（搜索）".equals(target) && ActionType.view.name().equalsIgnoreCase(sr.getAction())) {
            String info = GsonHolder.getGson().toJson(sr);
            Logger.e("SFHELPER_SEARCH_VIEW", "filterPrint()," + "sr=" + info);
            checkHasAdId(sr);
        }
        if ("列表信息流（搜索）".equals(target) && ActionType.click.name().equalsIgnoreCase(sr.getAction())) {
            String info = GsonHolder.getGson().toJson(sr);
            Logger.e("SFHELPER_SEARCH_CLICK", "filterPrint()," + "sr=" + info);
            checkHasAdId(sr);
        }

        if ("列表信息流（书库）".equals(target) && ActionType.view.name().equalsIgnoreCase(sr.getAction())) {
            String info = GsonHolder.getGson().toJson(sr);
            Logger.e("SFHELPER_LST_VIEW", "filterPrint()," + "sr=" + info);
            checkHasAdId(sr);
        }
        if ("列表信息流（书库）".equals(target) && ActionType.click.name().equalsIgnoreCase(sr.getAction())) {
            String info = GsonHolder.getGson().toJson(sr);
            Logger.e("SFHELPER_LST_CLICK", "filterPrint()," + "sr=" + info);
            checkHasAdId(sr);
        }



    }

    /**
     * Logs the record under SFHELPER_NO_ADV_ID when its adID param is missing or empty.
     */
    private static void checkHasAdId(StatRecord sr) {
        if (sr == null) return;

        Object id = sr.getActionParamValue(KEY_ADV_ID);
        if (StringUtils.isEmpty((String) id)) {
            String info = GsonHolder.getGson().toJson(sr);
            Logger.e("SFHELPER_NO_ADV_ID", "filterPrint()," + "sr=" + info);
        }
    }

    /**
     * Passes no record, so nothing is saved; the task only cleans up, uploads queued records in
     * upload_any mode and retries.
     */
    public static void submitForStatRecord() {
        try {
            TaskService.getExecutorA().submit(new SaveStatRecordTask(null, Upload_Mode.upload_any));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles rows that are still waiting and have never been submitted (count 0).
     */
    private static void uploadToServer(Upload_Mode mode) {
        runChild(Upload_Status.upload_wait, 0, mode);
    }


    /**
     * Three independent passes over failed rows with counts 1, 2 and 3 in turn; each summary
     * string is discarded.
     */
    private static void retryToServer() {
        int count = 3;
        for (int already_count = 1; already_count <= count; already_count++) {
            runChild(Upload_Status.upload_fail, already_count, Upload_Mode.upload_any);
        }
    }

    /**
     * Makes the read, select and mark-in-progress step atomic between concurrent tasks, so another
     * call cannot read the list before picked rows change status.
     */
    private static final Object db_lock = new Object();


    /**
     * Debug-only record of ids already picked, used to flag a duplicate pick; entries are only
     * added, always inside db_lock.
     */
    private static final Map<String, String> tmp_record_map = new HashMap<>();

    /**
     * 分批上报等待上传的记录，返回上报结果说明
     *
     * @param UPLOAD_STATUS        需要上传的成功失败状态，普通状态用wait，失败时用fail
     * @param ALREADY_UPLOAD_COUNT 已上传次数
     * @param UPLOAD_MODE          上报模式，upload_max时数量不足一批则不上报
     */
    private static String runChild(Upload_Status UPLOAD_STATUS, int ALREADY_UPLOAD_COUNT, Upload_Mode UPLOAD_MODE) {

        //debugMillis的：是指debug的时候毫秒数
        final long debugMillis1 = 60 * 1000;
        // Debug intervals are 1, 2 and 3 minutes for counts 1, 2 and 3.
        final long debugMillis2 = 2 * debugMillis1;
        final long debugMillis3 = 3 * debugMillis1;
        //millis的：是指距离上一次上传至少需要间隔的时间
        final long millis1 = AppContast.isDebugModel() ? debugMillis1 : 10 * debugMillis1;
        final long millis2 = AppContast.isDebugModel() ? debugMillis2 : 60 * debugMillis1;
        // Release intervals are 10 minutes, 60 minutes and 24 × 60 minutes, i.e. 86,400,000 ms,
        // before a third retry.
        final long millis3 = AppContast.isDebugModel() ? debugMillis3 : 24 * millis2;

        //上报成功的数量
        int uploadSize = 0;
        //尝试上报的次数
        int tryCount = 0;
        //上报服务器的返回错误次数
        int errCount = 0;
        //结果说明
        int rs = 0;

        int status_value = UPLOAD_STATUS.value;
        UmengAllConfig config = UserManager.getConfig();
        //每批上传的数量
        long order = Math.max(AppContast.isDebugModel() ? 1 : config.getA16(), 1);
        // One loop turn sends one batch. The loop ends on: no rows (-1); a short batch in
        // upload_max (-2); nothing past its interval (-3); 10 attempts (-5); 2 API exceptions
        // (-7); any other exception (-6); or too few rows left in upload_max mode.
        OUT:
        while (true)
            try {
                List<String> stat_list_all = new ArrayList<>();
                List<String> delete_list_id = new ArrayList<>();
                List<StatRecord> target_list = new ArrayList<>();
                int _try;
                synchronized (db_lock) {
                    List<StatRecord> _list = StatRecordDao.getWaitUploadList(status_value, ALREADY_UPLOAD_COUNT);

                    if (_list == null || _list.size() <= 0) {
                        rs = -1;
                        break OUT;
                    }
                    //后台队列，后台上传逻辑数量达到order后才上传，前台不做要求
                    if (UPLOAD_MODE == Upload_Mode.upload_max) {//后台数据
                        if (_list.size() < order) { //数量不足一批时不上传
                            rs = -2;
                            break OUT;
                        }
                    }
                    final long nowt = System.currentTimeMillis();
                    // The count of the first row decides the interval for every row in the list;
                    // e.g. on the count-2 pass in release, rows submitted under 60 minutes ago are
                    // skipped.
                    _try = _list.get(0).getTempSubmitCount();
                    for (StatRecord item : _list) {
                        // abs keeps the distance positive even when the stored submit time is
                        // later than now.
                        final long distance = Math.abs(nowt - item.getTempSubmitTime());
                        if (_try == 1 && distance < millis1) {
                            continue;
                        }
                        if (_try == 2 && distance < millis2) {
                            continue;
                        }
                        if (_try == 3 && distance < millis3) {
                            continue;
                        }
                        // Rows with more than three attempts are deleted instead of sent.
                        if (_try > 3) {
                            delete_list_id.add(item.getTempRid());
                            continue;
                        }
                        stat_list_all.add(item.getTempRid());
                        target_list.add(item);

                        if (AppContast.isDebugModel()) {
                            if (tmp_record_map.containsKey(item.getTempRid())) {
                                Logger.e(TAG, "上传重复," + "stat=" + GsonHolder.getGson().toJson(item));
                            } else {
                                tmp_record_map.put(item.getTempRid(), "");
                            }
                        }

                        // Stops once a batch is full; the rest keep their status and are read
                        // again on the next turn.
                        if (stat_list_all.size() >= order) break;
                    }
                    // Selected rows are marked in progress while db_lock is still held.
                    if (stat_list_all.size() > 0)
                        //更改为上传中
                        StatRecordDao.updateStatusByIds(Upload_Status.upload_ing.getValue(), stat_list_all);
                    if (delete_list_id.size() > 0)
                        StatRecordDao.deleteByIds(delete_list_id);
                }
                // Also reached on the first turn when every row is still inside its interval or
                // was deleted.
                if (target_list.size() <= 0) {
                    rs = -3;
                    break OUT;
                }
                Map<String, String> param = new HashMap<>();
                boolean result = false;
                // An exception counts as a failed batch and also toward the two-exception limit; a
                // plain false result counts only as a failed batch.
                try {
                    result = ApiService.getInstance().uploadStatRecords(target_list);
                } catch (Exception e) {
                    errCount++;
                    param.put("err_msg", e.getMessage());
                }

                tryCount++;

                // On success the sent rows are deleted; upload_max stops once fewer than a full
                // batch of rows with this status remain.
                if (result) {
                    uploadSize += stat_list_all.size();
                    StatRecordDao.deleteByIds(stat_list_all);
                    if (UPLOAD_MODE == Upload_Mode.upload_max) {
                        int countByStatus = (int) StatRecordDao.getCountByStatus(status_value);
                        if (countByStatus < order)
                            break OUT;
                    }
                } else {
                    // Failed rows get count _try + 1 and the current time; e.g. a fresh row (0)
                    // becomes 1 and can be picked by the retry pass after 10 minutes in release.
                    rs = -4;
                    int value = Upload_Status.upload_fail.value;
                    int uploadCount = _try + 1;
                    long currTime = System.currentTimeMillis();
                    //修改状态为失败
                    StatRecordDao.updateStatusByIds(value, stat_list_all, uploadCount, currTime);
                }
                // Caps the loop even if every batch keeps failing without an exception.
                if (tryCount >= 10) {//最多十次
                    rs = -5;
                    break OUT;
                }
                // Two exceptions end this call; the rows wait for a later task.
                if (errCount >= 2) {//最多上报两次服务器异常则下一次再上报
                    rs = -7;
                    break OUT;
                }

            } catch (Exception e) {
                // Any exception outside the API call, e.g. from the DAO, ends the call with -6.
                rs = -6;
                break OUT;
            }
        // E.g. "[-1|5],UPLOAD_STATUS=" followed by the status value and ",UPLOAD_MODE=upload_any":
        // 5 rows sent, then the list ran out.
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append(rs);
        sb.append("|");
        sb.append(uploadSize);
        sb.append("],");
        sb.append("UPLOAD_STATUS=");
        sb.append(UPLOAD_STATUS.value);
        sb.append(",");
        sb.append("UPLOAD_MODE=");
        sb.append(UPLOAD_MODE.name());
        return sb.toString();
    }


    /**
     * 上传错误信息给服务器
     */
    public static void uploadErrToServer(RequestParam rp, String msg) {
        // A null request is ignored; msg is passed on as is.
        if (rp == null) {
            return;
        }
        try {
            TaskService.getExecutorA().submit(new UploadErrMsgToServer(rp, msg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one error message on the executor thread and prints any exception.
     */
    private static class UploadErrMsgToServer implements Runnable {
        private final RequestParam rp;
        private final String msg;

        public UploadErrMsgToServer(RequestParam rp, String msg) {
            this.rp = rp;
            this.msg = msg;
        }

        @Override
        public void run() {
            try {
                ApiService.getInstance().uploadErrMsg(rp, msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * A record of null means save nothing and only clean up and upload.
     */
    private static class SaveStatRecordTask implements Runnable {
        private StatRecord sr;
        private final Upload_Mode mode;

        private SaveStatRecordTask(StatRecord sr, Upload_Mode mode) {
            this.sr = sr;
            this.mode = mode;
        }

        @Override
        public void run() {
            // Starts true, so a failing network check still lets the upload be tried.
            boolean shouldUploadToServer = true;
            try {
                shouldUploadToServer = NetworkUtil.isAvailable(SupperApplication.getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean shouldRetryToServer = false;
            UmengAllConfig point = UserManager.getConfig();
            try {
                // The record is saved only when config A18 equals 1; otherwise it is dropped and
                // only rows already queued are sent.
                if (sr != null && point.getA18() == 1) {
                    StatRecordDao.create(sr);
                }

                if (mode == Upload_Mode.upload_any) {//需要上传的直接走
                    shouldRetryToServer = true;
                } else {
                    final long millis = System.currentTimeMillis();
                    //大约十分之一的概率清理并重试
                    if (millis % 10 == 0) {
                        shouldRetryToServer = true;
                    }
                }
                if (shouldRetryToServer) {
                    // Cleanup runs before any upload so that dropped rows are not sent; A17 is
                    // passed to the size-based pruning.
                    StatRecordDao.deleteInvalidIds();
                    StatRecordDao.deleteInvalidIdsOnDataTooLarge(point.getA17());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                //直接在这里边上传
                if (shouldUploadToServer) {
                    // Runs in finally, so it happens even when saving or cleanup threw; fresh rows
                    // go first, then the retry passes.
                    uploadToServer(mode);
                    if (shouldRetryToServer) {
                        retryToServer();
                    }
                }
            }
        }
    }

    /**
     * Sends one TempUserSourceParam on the executor thread and prints any exception.
     */
    private static class UploadTask implements Runnable {
        private TempUserSourceParam tusp;


        private UploadTask(TempUserSourceParam tusp) {
            this.tusp = tusp;
        }


        @Override
        public void run() {
            try {
                ApiService.getInstance().uploadTempUserSource(tusp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
