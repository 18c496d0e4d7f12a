/*
 * Reads the single OtherConfig row through a lazily fetched ORMLite DAO. When the table is empty
 * it falls back to a fresh instance.
 */
package com.zalratec.db;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.j256.ormlite.dao.Dao;
import com.app.model.OtherConfig;

@Singleton
public class OtherConfigDao {
	@Inject
	DBHelper dbHelper;
	
	Dao<OtherConfig, Integer> dao = null;
	
	/**
	 * 只存入一条
	 * @return
	 * @throws Exception
	 */
	public OtherConfig getOtherConfig() throws Exception{
		long count = getDao().countOf();
		if(count<=0){
			
			// The fresh instance is not stored, so each call on an empty table gets a new object.
			return OtherConfig.getNewInstace();

		}else{
			
			// When rows exist only id 1 is read, and the result is null if that id is missing.
			OtherConfig config =  getDao().queryForId(1);
			
			return config;
			
		}
	}
	
	
	private Dao<OtherConfig, Integer> getDao() throws Exception {
		if (dao == null) {
			dao = dbHelper.getDao(OtherConfig.class);
		}
		return dao;
	}

}
