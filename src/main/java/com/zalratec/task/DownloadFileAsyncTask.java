package com.zalratec.task;

import com.core.sk.task.BaseTask;

import okhttp3.Response;
import okhttp3.ResponseBody;

import text.FileUtils3;
import text.HttpClient;
import text.HttpUtil;

/**
 * 下载文件到指定路径，文件已存在则跳过
 *
 */
public class DownloadFileAsyncTask extends BaseTask<Boolean> {

	private String filePath;  //保存路径
	private String url;       //下载地址

	public DownloadFileAsyncTask(String path, String urlPath) {
		filePath = path;
		url = urlPath;
	}

	@Override
	protected Boolean doInBackground() throws Exception {
		return downloadFile();
	}

	protected Boolean downloadFile() throws Exception {
		// An existing file counts as success without any request or content check.
		if (FileUtils3.fileExist(filePath)) {
			return true;
		}
		Response response = (Response) HttpClient.execute(
				HttpClient.buildRequest(url, HttpUtil.HttpMethod.GET, null, null), null);
        if (response != null && response.isSuccessful()) {

			ResponseBody entity = response.body();
			if (entity == null) {
				return false;
			}

			try {
				FileUtils3.saveFileForInputStream(filePath,
						entity.byteStream());
			} catch (Exception e) {
				e.printStackTrace();
			}
			entity.close();
			// Returns true for any successful response with a body. An exception while saving is
			// only logged.
			return true;
		}
		return false;
	}
}
