/*
 * Stores the last sync time per id through a lazily fetched ORMLite DAO, matching the id without
 * regard to case. getProgressSyncDate never returns null, and gives an unsaved default when no
 * record exists. createOrUpdate saves a record, and updateSyncTimeToDefault resets the time of
 * every row.
 */
package com.zalratec.db;

import com.google.inject.Inject;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.app.model.ProgressSyncDate;

import java.util.List;

import text.StringUtils;

public class ProgressSyncDateDao {

	@Inject
	DBHelper dbHelper;
	Dao<ProgressSyncDate, String> dao=null;

	/**
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public  ProgressSyncDate getProgressSyncDate(String id) throws Exception {
		String tempId=null;
		//支持字母大小写
		String[] params = new String[]{"select _id from _ProgressSyncDate where LOWER(_id)=LOWER(?)","select _id from _ProgressSyncDate where _id =? COLLATE NOCASE"};
		List<String[]> bookList;
		for(String p:params) {
			try {
				bookList = getDao().queryRaw(p, id).getResults();
				if (bookList != null && bookList.size() > 0) {
					for (String[] aBookList : bookList) {
						tempId = (aBookList[0]);
						break;
					}
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ProgressSyncDate user=null;
		try {
			if(StringUtils.isNotEmpty(tempId)){
				// Loading by the stored spelling of the id keeps the primary-key lookup exact.
				user = getDao().queryForId(tempId);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// When nothing is found or loading fails, a new record with the caller's id and the
		// default time string is returned but not saved. Pass it to createOrUpdate to keep it.
		if(user==null){
			user = new ProgressSyncDate();
			user.setUserId(id);
			user.setLastUpdateDate("1970-01-01 00:00:00");
		}
		return user;
	}

	/**
	 * 创建或修改同步时间记录
	 * @param user
	 * @throws Exception
	 */
	public  void createOrUpdate(ProgressSyncDate user) throws Exception {
		if(user==null){
			return;
		}
		getDao().createOrUpdate(user);
		
	}

	public void updateSyncTimeToDefault() throws Exception {
		UpdateBuilder<ProgressSyncDate, String> builder = getDao().updateBuilder();
		// There is no where clause, so every row gets the default time.
		builder.updateColumnValue("lastUpdateDate", "1970-01-01 00:00:00");
		builder.update();
	}


	private Dao<ProgressSyncDate, String> getDao() throws Exception {
		if (dao == null) {
			dao = dbHelper.getDao(ProgressSyncDate.class);
		}
		return dao;
	}
}
