/*
 * Returns the underline records stored locally for a book. When sync is set, it first pulls the
 * user's notes for that book from the server into the local table. Sync runs only for a current
 * user who is not a temp user. Any failure during sync is printed and ignored, so the local list
 * is returned either way.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.zalratec.db.PageInfoPositionRecordDao;
import com.app.model.PageInfoPositionRecord;
import com.app.model.UpdateUserNotesInfo;
import com.app.model.UserInfo;
import com.app.util.UserManager;
import app.net.ApiService;

import java.util.List;
import java.util.Map;

/**
 * 载入划线
 */
public class PageInfoPositionRecordLoadTask extends BaseRoboAsyncTask<List<PageInfoPositionRecord>> {

	@Inject ApiService service;
	@Inject PageInfoPositionRecordDao positionDao;
	
	String bookId = null;
	private boolean sync = false ;
	@Override
	public List<PageInfoPositionRecord> run() throws Exception {
		return loadPositionRecords();
	}

	public PageInfoPositionRecordLoadTask(Context context,
			String bookId ,boolean sync) {
		super(context);
		this.bookId = bookId;
		this.sync = sync ;
	}
	
	/**
	 * 划线
	 */
	public List<PageInfoPositionRecord> loadPositionRecords() throws Exception {
		if(sync){
			try {
				UserInfo userInfo = UserManager.getCurrentUser();
				if(userInfo!=null && !userInfo.isTempUser()){
					String userId = userInfo.getUserID();
					List<UpdateUserNotesInfo> list = service.getUserNotes(userId, bookId);
					// The map of known rids decides, record by record, whether to update an
					// existing row or save a new one. If the map is null, every record goes
					// through saveOrUpdate.
					Map<String, String> allRids = positionDao.getAllRid();//获取所有RID
					
					List<PageInfoPositionRecord> pagerecords = UserNotesLoadByBookIdTask.toPageInfoPositions(list);
					if(pagerecords!=null && pagerecords.size()>0){
						for(PageInfoPositionRecord pr : pagerecords){
							if(allRids!=null && allRids.containsKey(pr.getRid())){
								positionDao.update(pr);
							}else{
								positionDao.saveOrUpdate(pr);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Read after the merge, so a successful sync is already reflected in the returned list.
		return positionDao.getPageInfoPositionRecordListByBookId(bookId);
	}
	
	

}
