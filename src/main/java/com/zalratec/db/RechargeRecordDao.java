/*
 * Saves and queries recharge records through an ORMLite DAO with a string id, which
 * getRechargeRecord looks up as the order id. The DAO is taken from the injected dbHelper on first
 * use, so injection must happen before any call. Raw queries select the user's records with
 * noticeStatus 0, matching user ids case-insensitively. They turn the string rows into a map or
 * into partly filled records.
 */
package com.zalratec.db;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.app.model.RechargeRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Singleton
public class RechargeRecordDao {

	@Inject DBHelper dbHelper;
	
	public RechargeRecord getRechargeRecord(String orderId) throws Exception{
		// ORMLite returns null when no row has this id.
		return getDao().queryForId(orderId);
	}

	/**
	 * 根据用户ID查询充值记录
	 */
	public List<RechargeRecord> getRechargeRecordListByUserId(String UserId) throws Exception{
		
		QueryBuilder<RechargeRecord, String> builder = getDao().queryBuilder();
		// Uses plain equality on userId, while the raw queries below compare lowercased values.
		Where<RechargeRecord, String> where = builder.where().eq("userId", UserId);
		builder.setWhere(where);
		return builder.query();
	}
	
	/**
	 * 根据用户ID查询未通知成功的充值记录,返回的map的key和value都是string
	 */
	public Map<String,String>  getUnSuccessRechargeRecordListByUserId(String UserId) throws Exception{
		// Maps orderId to payChannel; "ABC" matches a stored "abc". A repeated orderId keeps the
		// last row.
		String sqlString="select orderId,payChannel from _recharge_record where noticeStatus=0 and LOWER(userId)=LOWER(?)";
		GenericRawResults<String[]> rawResults = getDao().queryRaw(sqlString, UserId);
        List<String[]> results =rawResults.getResults();
        Map<String, String> rechargeRecordMap=new HashMap<String,String>();
		if (results != null && results.size() > 0) {
			for (String[] resultArray : results) {
			 rechargeRecordMap.put(resultArray[0], resultArray[1]);
			}
		}
		return rechargeRecordMap;
	}
	
	/**
	 * 根据用户ID查询Paypal未通知成功的充值记录
	 */
	public List<RechargeRecord>  getPaypalRecordListByUserId(String UserId) throws Exception{
		String sqlString="select orderId,userId,price,goldNum from _recharge_record where payChannel=9 and noticeStatus=0 and LOWER(userId)=LOWER(?)";
		GenericRawResults<String[]> rawResults = getDao().queryRaw(sqlString, UserId);
        List<String[]> results =rawResults.getResults();
        List<RechargeRecord> rechargeRecords=new ArrayList<RechargeRecord>();
		if (results != null && results.size() > 0) {
			for (String[] resultArray : results) {
				// Only orderId, userId, price and goldNum are set. The parse calls throw if a
				// numeric column is null or not a number.
				RechargeRecord r=new RechargeRecord();
				r.setOrderId(resultArray[0]);
				r.setUserId(resultArray[1]);
				r.setPrice(Float.valueOf(resultArray[2]));
				r.setGoldNum(Integer.parseInt(resultArray[3]));
				rechargeRecords.add(r);
			}
		}
		return rechargeRecords;
	}
	
	/**
	 * 保存充值记录
	 */
	public boolean saveOrUpdate(RechargeRecord r) throws Exception{
		// Returns true only when ORMLite reports the row as created or updated.
		if(r == null)return false;
		Dao.CreateOrUpdateStatus res = getDao().createOrUpdate(r);
		return res!=null && (res.isCreated()||res.isUpdated());
	}
	

	
    Dao<RechargeRecord, String> dao = null;
	
	private Dao<RechargeRecord, String> getDao() throws Exception {
		if(dao == null)
			dao = dbHelper.getDao(RechargeRecord.class);
		return dao;
	}

}
