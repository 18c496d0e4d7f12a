/*
 * Persists per-book UpdateExtraInfo rows and mirrors them in a static in-memory map keyed by book
 * id. loadInit fills the map from all stored rows, and create writes a row, then adds it to the
 * map once the write succeeds. getBookExtraInfo reads only the map, so it sees entries only after
 * loadInit or a successful create. deleteByIds removes database rows and leaves the map as it is.
 */
package com.zalratec.db;

import com.app.model.UpdateExtraInfo;
import com.core.log.Logger;
import com.google.inject.Singleton;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Singleton
public class UpdateExtraInfoDao{
    private static volatile Dao<UpdateExtraInfo, String> dao = null;

    /**
     * from is used only in the log line. Null info returns false without logging, and an update
     * time is set only when none is positive.
     */
    public static boolean create(UpdateExtraInfo info,String from){
        boolean ret=false;
        CreateOrUpdateStatus status=null;
        if(info!=null){
            try{
                if(info.getUpdateTime()<=0)info.setUpdateTime(System.currentTimeMillis());
                status=getDao().createOrUpdate(info);
            }catch(Exception e){
                e.printStackTrace();
            }
            if(status!=null&&(status.isCreated()||status.isUpdated()))ret=true;
            // The map is updated only after the row is stored, so it never gains an entry the
            // database rejected.
            if(ret){getMap().put(info.getBookId(), info);}
            Logger.e("TAG_CHAPTER_UPDATE", "UpdateExtraInfoDao-->create("+info.getBookId()+","+info.getChapterCount()+")"+",created="+ret+",from="+from);
        }
        return ret;
    }

    public static int deleteByIds(List<String> ids) throws Exception {
        return getDao().deleteIds(ids);
    }

    /**
     * Returns null, not an empty list, when the query fails.
     */
    public static List<UpdateExtraInfo> getList(){
        List<UpdateExtraInfo> list=null;
        try {
            list=getDao().queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Shared by all static methods without locking. A later entry with the same book id replaces
     * the earlier one.
     */
    private static final Map<String,UpdateExtraInfo> extraMap=new HashMap<String,UpdateExtraInfo>();
    public static Map<String,UpdateExtraInfo> getMap(){
        return extraMap;
    }
    /**
     * Loads into a temporary map first, so a failed or empty load leaves extraMap unchanged.
     * Existing entries stay unless a loaded row has the same book id.
     */
    public static void loadInit(){
        Map<String,UpdateExtraInfo> tempMap=new HashMap<String,UpdateExtraInfo>();
        List<UpdateExtraInfo> infoList=getList();
        if(infoList!=null){
            for(UpdateExtraInfo i:infoList){
                tempMap.put(i.getBookId(), i);
            }
        }
        if(tempMap.size()>0)extraMap.putAll(tempMap);
    }
    public static UpdateExtraInfo getBookExtraInfo(String bookId){
        return extraMap.get(bookId);
    }

    /**
     * Same double-checked lazy creation as the other static DAOs; a failed lookup leaves dao null
     * for a retry.
     */
    private static Dao<UpdateExtraInfo, String> getDao() throws Exception {
        if (dao == null) {
            synchronized (UpdateExtraInfoDao.class) {
                if (dao == null) {
                    dao = DBHelper.getDBHelperInstance().getDao(UpdateExtraInfo.class);
                }
            }
        }
        return dao;
    }
}
