/*
 * Pulls the user's reading progress from the cloud and writes it into the local read-record store.
 * run delegates to syncLocalProgress, which needs a non-empty account name and login password,
 * fetches the cloud list, then merges each entry into a new or existing local record, keeping the
 * higher total percentage. The task is marked single, reports not opened, and requires the HIGH
 * login level; it yields true when at least one cloud entry was processed without an exception.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;
import com.app.model.UpdateProgressParam;
import com.pelvivik.core.ReadRecord;
import com.zalratec.db.ReadRecordDao;

import app.net.ApiService;
import text.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录用户，同步阅读进度到本地
 */
public class UserCloudUpdateLocalProgressTask extends AccountAuthenticatedTask<Boolean> {
	@Inject
	ReadRecordDao readRecordDao;
	@Inject
	ApiService cloudSyncApi;
	
	public UserCloudUpdateLocalProgressTask(Context context) {
		super(context);
	}
	
	@Override
	public boolean isSingleTask() {
		return true;
	}
	
	@Override
	protected Boolean run(Account account) throws Exception {
		return syncLocalProgress(account);
	}
	
	protected Boolean syncLocalProgress(Account loginedAccount) throws Exception {
		if (StringUtils.isEmpty(loginedAccount.name) ||
				StringUtils.isEmpty(getLoginPwd())) {
			// 未登录
			return false;
		}
		
		String account = loginedAccount.name;
		List<UpdateProgressParam> progressList
				= cloudSyncApi.getProgressUpdates(account, getLoginPwd());
		if (progressList == null ||
				progressList.size() == 0) {
			// 云端没有数据
			return false;
		}
		
		// 获取本地所有的阅读记录
		List<ReadRecord> list = readRecordDao.getReadRecordList();
		int saveCount = 0;
		// 反转云端进度列表
		Collections.reverse(progressList);
		// The map serves only as a set of book ids that already have local records; every value is
		// null.
		Map<String, Object> map = new HashMap<String, Object>();
		for (ReadRecord readRecord : list) {
			readRecord.setUserId(account);
			map.put(readRecord.getBookId(), null);
		}
		
		for (UpdateProgressParam param : progressList) {
			try {
				ReadRecord record = null;
				// Books with no local record get a fresh one from ReadRecord.create, while known
				// books are reloaded from the DAO.
				if (!map.containsKey(param.getBookid())) {
					record =  ReadRecord.create(param.getBookid());
				} else {
					record = readRecordDao.getReadRecord(param.getBookid());
				}
				
				// Equal percentages still overwrite, so a cloud entry at 40% replaces a local
				// record at 40% and brings in the cloud chapter, offset and date.
				if (record.getTotalPercent() <= param.getTotalPercent()) {
					//只同步新的数据
					record.setBookId(param.getBookid());
					record.setChapterIndex(param.getChapter());
					record.setUserId(account);
					record.setTotalPercent(param.getTotalPercent());
					record.setPerInChapter(param.getPerInChapter());
					record.setLastReadDate(param.getLastReadDate());
					readRecordDao.saveReadRecordOffset(record);
				}
				
				param.setSid(param.getBookid() + account);
				param.setUserId(account);
				// Counts every entry that reaches this point, whether or not its record was
				// written above.
				saveCount++;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return saveCount > 0;
	}
	
	@Override
	protected boolean isOpened() {
		return false;
	}
	
	@Override
	public LoginLevel getCheckLoginLevel() {
		return LoginLevel.HIGH;
	}
}
