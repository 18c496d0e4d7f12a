/*
 * Loads the map of all book ids from BookDao. When the task was built with a bookId that appears
 * among the map's keys, it also appends that id to a JSON record file for the current day. The
 * record file holds a JSON array of strings, which is read if present, extended by one entry and
 * written back whole. The optional bookId is set only by the two-argument constructor.
 */
package com.zalratec.task;

import com.core.sk.ui.date.RecordFileNames;
import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.youloft.TestReader;
import com.yq.base.BaseRoboAsyncTask;
import com.zalratec.db.BookDao;
import text.DateUtils;
import text.FileUtils2;
import text.FileUtils3;
import text.GsonHolder;
import text.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LoadAllBookIdFromDB extends BaseRoboAsyncTask<Map<String, String>> {

	private static JoinPoint.StaticPart runJoinPoint = null;
	private static JoinPoint.StaticPart saveRecordJoinPoint = null;
	private static JoinPoint.StaticPart isOpenedJoinPoint = null;

	private String bookId;
	@Inject
	BookDao bookDao;

	static {
		initJoinPoints();
	}

	// Method signatures reported to the TestReader aspect
	private static void initJoinPoints() {
		Factory factory = new Factory("LoadAllBookIdFromDB.java", LoadAllBookIdFromDB.class);
		runJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "run", "com.yq.task.LoadAllBookIdFromDB", "", "", "java.lang.Exception",
						"java.util.Map"), 39);
		saveRecordJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "saveAddRecordToFile", "com.yq.task.LoadAllBookIdFromDB", "java.lang.String",
						"bookId", "", "void"), 49);
		isOpenedJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "isOpened", "com.yq.task.LoadAllBookIdFromDB", "", "", "", "boolean"), 70);
	}

	public LoadAllBookIdFromDB(Context context) {
		super(context);
	}

	public LoadAllBookIdFromDB(Context context,String bookId) {
		super(context);
		this.bookId = bookId;
	}

	@Override
	protected Map<String, String> run() throws Exception {
		return loadAllBookIds();
	}
	
	protected Map<String, String> loadAllBookIds() throws Exception {
		JoinPoint point = Factory.makeJP(runJoinPoint, this, this);
		TestReader.aspectOf().before(point);
		Map<String, String> result =bookDao.getAllBookIdMap();
		if (StringUtils.isNotEmpty(bookId)){
			// getAllBookIdMap must not return null here, because containsKey is called on its
			// result whenever bookId is non-empty.
			if (result.containsKey(bookId)){
				saveAddRecordToFile(bookId);
			}
		}
		return result;
	}
	
	private void saveAddRecordToFile(String bookId){
		JoinPoint point = Factory.makeJP(saveRecordJoinPoint, this, this, bookId);
		TestReader.aspectOf().before(point);
		// Any exception while reading, parsing or writing is caught and dropped, so loadAllBookIds
		// still returns the map.
		try {
			// The path is derived from today's date formatted as yyyy-MM-dd, so every call on the
			// same calendar day shares one file.
			String fileFullPath = RecordFileNames.getRecordFilePath(
					DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd"));
			List<String> bookIds=null;
			if (FileUtils3
					.fileExist(fileFullPath)) {
				String conts = FileUtils2
						.getTextByFilePath(fileFullPath);
				bookIds = GsonHolder
						.getGson()
						.fromJson(
								conts,
								new TypeToken<List<String>>() {
								}
										.getType());
			}
			
			// Covers both a missing file and content that parses to null.
			if (bookIds == null){
				bookIds = new ArrayList<String>();
			}
			// Ids are not deduplicated: with a file holding ["a"], two calls for "b" leave
			// ["a","b","b"].
			bookIds.add(bookId);
			FileUtils2.saveTextToFilePath(fileFullPath, GsonHolder.getGson().toJson(bookIds));
		} catch (Exception e) {
		}

	}
	@Override
	protected boolean isOpened(){
		JoinPoint point = Factory.makeJP(isOpenedJoinPoint, this, this);
		TestReader.aspectOf().before(point);
		return false;
	}

}
