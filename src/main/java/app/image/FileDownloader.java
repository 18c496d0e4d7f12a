/*
 * Two ways in share one fetch: createTask packs the URL and path into a task description and sends
 * it, and the task service later runs doInBackground, which reads them back and calls
 * downloadFile. downloadFile reports success as a boolean; doInBackground turns false into an
 * exception so the task fails, and returns the saved path on success.
 */
package app.image;

import com.core.log.LoadCallback;
import com.core.sk.task.Task2;
import com.core.sk.task.TaskInfo;
import com.core.sk.task.TaskService;
import com.core.sk.task.TaskWatcher;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;

import okhttp3.Response;
import okhttp3.ResponseBody;
import text.FileUtils3;
import text.HttpClient;
import text.HttpUtil;
import text.Md5Util;

/**
 * Downloads a file from a URL to a path: directly ({@link #downloadFile}) or as a task of the
 * task service ({@link #createTask}) whose id is the MD5 of the URL, so one URL is fetched once at
 * a time; the task's result is the saved path.
 */
public class FileDownloader extends Task2 {

    /**
     * Queues the download of url to savePath; the watcher, when given, hears of its end.
     */
    public static void createTask(LoadCallback sender, TaskWatcher watcher, String url, String savePath) {
        TaskInfo info = new TaskInfo(TaskService.LOCATION);
        // The id comes from the URL alone, so two requests for the same URL share one id even when
        // their paths differ.
        info.setTaskId(Md5Util.toMd5(url));
        // The task is named after the last part of savePath, the file's name.
        info.setTaskName(new File(savePath).getName());
        info.setClazz(FileDownloader.class);
        // The operator flags get the extra 0x10 bit only when a watcher is given.
        info.setOperatorFlags(watcher != null ? 6 | 0x10 : 6);
        info.setTaskFlags(16);
        HashMap<String, Serializable> params = new HashMap<String, Serializable>();
        params.put("url", url);
        params.put("save_path", savePath);
        info.setParams(params);
        // A failed download is not retried.
        info.setMaxRetryCount(0);
        info.setWatcher(watcher);
        // Queued through the sender; nothing is downloaded during this call.
        sender.sendEvent(info);
    }

    /**
     * Fetches url into path, replacing the file only when the whole body arrived. False when the
     * server answers with an error or the transfer fails.
     */
    public static boolean downloadFile(String url, String path) {
        Response response = null;
        try {
            // A GET request built from the URL, with null for the other request and call
            // arguments.
            response = HttpClient.execute(HttpClient.buildRequest(url, HttpUtil.HttpMethod.GET, null, null), null);
            ResponseBody body = response.body();
            // An error status or a missing body returns false before anything is written to path.
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            // The result is whatever the save reports, so a failure while writing also gives
            // false.
            return FileUtils3.saveFileForInputStream(path, body.byteStream());
        } catch (IOException e) {
            // Network and read errors are printed and turned into false, so callers never get an
            // IOException from here.
            e.printStackTrace();
            return false;
        } finally {
            // Closed on every path, including the early false return.
            if (response != null) {
                response.close();
            }
        }
    }

    @Override
    protected Object doInBackground() throws Exception {
        // Reads back the keys createTask put in, url and save_path, so the two places must use the
        // same names.
        String url = (String) getParams().get("url");
        String savePath = (String) getParams().get("save_path");
        if (!downloadFile(url, savePath)) {
            // Thrown so that the task service records a failure rather than a result.
            throw new IOException("download failed: " + url);
        }
        return savePath;
    }
}
