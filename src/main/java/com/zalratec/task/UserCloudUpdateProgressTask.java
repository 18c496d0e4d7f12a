/*
 * Uploads local reading progress for the signed-in user to the cloud and records when that last
 * succeeded. syncProgress reads the per-user last sync time, throttles non-forced runs by network
 * type, picks local records read after that time, and joins them with their local book entries to
 * build upload params. It then sends them in one API call. Only after a successful upload is the
 * sync time stored and the user status refreshed. Timing notes collect in syncLog for getSyncLog,
 * and a null result means no upload was attempted.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;
import com.app.model.Book2;
import com.app.model.ProgressSyncDate;
import com.app.model.UpdateProgressParam;
import com.app.util.UserManager;
import com.pelvivik.core.ReadRecord;
import com.zalratec.db.BookDao;
import com.zalratec.db.ProgressSyncDateDao;
import com.zalratec.db.ReadRecordDao;

import app.net.ApiService;
import text.DateUtils;
import text.NetworkUtil;
import text.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCloudUpdateProgressTask extends AccountAuthenticatedTask<Boolean> {
	@Inject
	ReadRecordDao readRecordDao;
	
	@Inject
	BookDao bookDao;
	
	@Inject
	ProgressSyncDateDao progressSyncDao;
	
	@Inject
	ApiService cloudSyncApi;
	
	/**
	 * Appended to on each run and never cleared, so repeated runs on one instance accumulate
	 * lines.
	 */
	private StringBuilder syncLog = new StringBuilder();
	
	private String lastSyncTime = "";
	
	/**
	 * When true the interval throttle is skipped, and isSingleTask returns its negation, so forced
	 * runs are not marked single.
	 */
	private boolean forceSync = false;
	
	public UserCloudUpdateProgressTask(Context context) {
		super(context);
	}
	
	public UserCloudUpdateProgressTask(Context context, boolean forceSync) {
		super(context);
		this.forceSync = forceSync;
	}
	
	@Override
	public boolean isSingleTask() {
		return !forceSync;
	}
	
	@Override
	protected Boolean run(Account account) throws Exception {
		return syncProgress(account);
	}
	
	/**
	 * Returns null rather than false when not logged in, throttled, or nothing qualifies; false
	 * comes only from the upload call reporting failure.
	 */
	protected Boolean syncProgress(Account loginedAccount) throws Exception {
		final String account = loginedAccount.name;
		
		
		final ProgressSyncDate lastSyncDate = progressSyncDao.getProgressSyncDate(account);
		final String lastSyncDateStr = lastSyncDate.getLastUpdateDate();
		
		if (StringUtils.isEmpty(account) ||
				StringUtils.isEmpty(getLoginPwd())) {
			// 未登录
			return null;
		}
		
		//当前时间
		final long currentTimeStamp = System.currentTimeMillis();
		//上一个同步时间
		final long lastSyncTimeStamp = DateUtils.getMillonsByDateStr(lastSyncDateStr, "yyyy-MM-dd HH:mm:ss");
		
		// Example: a last sync 90 minutes ago on Wi-Fi gives a gap of 5,400,000 ms, below
		// 7,200,000, so the run stops with null.
		if(!forceSync){
			//非强制同步，对同步时间间隔的限制
			if (NetworkUtil.isWifi(getContext())) {
				//wifi网络，两个小时同步一次
				if(currentTimeStamp - lastSyncTimeStamp < 7200000L){
					//小于时间间隔，不同步
					return null;
				}
			} else {
				//非wifi网络，四个小时同步一次
				if(currentTimeStamp - lastSyncTimeStamp < 14400000L){
					//小于时间间隔，不同步
					return null;
				}
			}
		}
		
		long localTimeBegin = System.currentTimeMillis();
		final List<ReadRecord> list = readRecordDao.getReadRecordList();
		long localTimeEnd = System.currentTimeMillis();
		syncLog.append("读取本地阅读记录耗时:").append(localTimeEnd-localTimeBegin).append("\n");
		
		
		final List<UpdateProgressParam> progressList = new ArrayList<UpdateProgressParam>();
		final List<ReadRecord> lastChangedRecords = new ArrayList<ReadRecord>();
		final List<String> bookIds = new ArrayList<String>();
		for (final ReadRecord readRecord : list) {
			if (readRecord == null) {
				continue;
			}
			final String bookId = readRecord.getBookId();
			if (StringUtils.isEmpty(bookId)) {
				continue;
			}
			// Records with no last-read date skip this filter and always count as changed.
			if(StringUtils.isNotEmpty(readRecord.getLastReadDate())){
				//阅读时间不晚于上次同步时间的记录跳过
				final long recCreateTimeStamp = DateUtils.getMillonsByDateStr(readRecord.getLastReadDate(), "yyyy-MM-dd HH:mm:ss");
				if (recCreateTimeStamp <= lastSyncTimeStamp) {
					continue;
				}
			}
			//记录有变化的id筛选出来
			lastChangedRecords.add(readRecord);
			bookIds.add(bookId);
		}
		
		//如果没有任何变化的记录，则不同步
		if(bookIds.size() == 0){
			return null;
		}
		
		//从数据库根据id列表获取对应的图书实体
		final List<Book2> books = bookDao.getBookListByIds(bookIds);
		//将图书实体列表转换为map
		final Map<String, Book2> mBooks = new HashMap<String, Book2>();
		for (Book2 book : books) {
			mBooks.put(book.getBookID(), book);
		}
		//没有筛选到任何图书，直接返回，不进行同步操作
		if(mBooks.size() == 0){
			return null;
		}
		
		// This second pass also drops ids made only of whitespace, which the earlier emptiness
		// check may let through.
		for (ReadRecord readRecord : lastChangedRecords) {
			final String bookId = readRecord.getBookId();
			if (bookId == null || bookId.trim().length() == 0) {
				continue;
			}
			
			final Book2 book = mBooks.get(bookId);
			if(book == null){
				//数据库中没有对应的图书，跳过
				continue;
			}
			
			if(book.isImportedBook() || book.getBookID().equalsIgnoreCase(book.getMd5BookId())){
				//自己导入的图书和id是md5的图书，无需同步
				continue;
			}
			
			final UpdateProgressParam param = new UpdateProgressParam(
					readRecord.getBookId(), readRecord.getChapterIndex(),
					readRecord.getPerInChapter(), readRecord.getTotalPercent(),
					readRecord.getLastReadDate());
			param.setBookTitle(book.getBookTitle());
			param.setBookAuthor(book.getBookAuthor());
			param.setBookCoverURL(book.getBookCoverURL());
			param.setEbookURL(book.getBookURL());
			param.setBookSize(book.getBookSize());
			param.setBookScore((int)book.getBookScore());
			param.setBookid(book.getBookID());
			progressList.add(param);
		}
		
		long uploadLocalTimeEnd = System.currentTimeMillis();
		syncLog.append("获取可符合条件数据耗时:").append(uploadLocalTimeEnd-localTimeEnd).append("\n");
		syncLog.append("本次同步进度书籍:").append(progressList.size()).append("\n");
		if(progressList.size() == 0){
			return null;
		}
		
		// A single call uploads the whole batch, and its boolean decides whether the stored sync
		// time moves forward.
		boolean ret = cloudSyncApi.uploadProgress(progressList);
		
		long uploadServerTimeEnd = System.currentTimeMillis();
		syncLog.append("服务器耗时:").append(uploadServerTimeEnd-uploadLocalTimeEnd).append("\n");
		if (ret) {
			//上传成功后记录最后同步时间
			lastSyncDate.setLastUpdateDate(DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
			lastSyncDate.setUserId(account);
			lastSyncTime = lastSyncDate.getLastUpdateDate();
			progressSyncDao.createOrUpdate(lastSyncDate);
			
			//刷新同步状态显示
			UserManager.refresh();
		}
		long currentTimeEnd = System.currentTimeMillis();
		syncLog.append("保存最后同步时间耗时:").append(currentTimeEnd-uploadServerTimeEnd).append("\n");
		return ret;
	}
	
	@Override
	protected boolean isOpened() {
		return false;
	}
	
	/**
	 * Returns every timing note this instance has gathered so far.
	 */
	public String getSyncLog() {
		return syncLog.toString();
	}
	
	@Override
	public LoginLevel getCheckLoginLevel() {
		return LoginLevel.HIGH;
	}
}
