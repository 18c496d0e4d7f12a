/*
 * Loads the books recorded in a per-date file. run() builds the path from the date, reads the
 * file's text, parses it with Gson as a JSON array of id strings, and asks the injected BookDao
 * for the matching Book2 list. It returns null when the file is missing or empty, or when reading,
 * parsing or the lookup throws.
 */
package com.zalratec.task;

import android.content.Context;

import com.app.model.Book2;
import com.app.util.PathUtil;
import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.zalratec.db.BookDao;
import com.yq.base.BaseRoboAsyncTask;

import java.lang.reflect.Type;
import java.util.List;

import text.FileUtils2;
import text.FileUtils3;
import text.GsonHolder;
import text.StringUtils;

public class BFRReadSaveRecordTask extends BaseRoboAsyncTask<List<Book2>> {
	private String date;
	@Inject
	BookDao bookDao;

	public BFRReadSaveRecordTask(Context context, final String date) {
		super(context);
		this.date = date;
	}

	/**
	 * The date is concatenated exactly as given. For date "x" the result is the record dir
	 * followed by "x_bfr_add_record_lst.data", with no separator beyond what getRecordDir returns.
	 */
	public static String getAddRecordPath(final String date) {
		return PathUtil.getRecordDir() + date + "_bfr_add_record_lst.data";
	}

	@Override
	protected List<Book2> run() throws Exception {
		String filePath = BFRReadSaveRecordTask.getAddRecordPath(date);
		if (FileUtils3.fileExist(filePath)) {
			try {
				String json = FileUtils2.getTextByFilePath(filePath);
				if (StringUtils.isNotEmpty(json)) {
					// The anonymous TypeToken subclass keeps the generic List<String> type at
					// runtime, so Gson yields a list of strings rather than raw objects.
					Type type = new TypeToken<List<String>>() {
					}.getType();

					List<String> obj = GsonHolder.getGson().fromJson(json, type);
					List<Book2> books2List = bookDao.getBookListByIds(obj);
					return books2List;
				}
			} catch (Exception e) {
			}

		}

		return null;
	}

}
