/*
 * An injected, instance-based DAO that lists UpdateProgressParam rows for a user, saves one row at
 * a time and clears them. The ORMLite Dao is fetched from the injected DBHelper on first use and
 * kept in the instance.
 */
package com.zalratec.db;

import com.app.model.UpdateProgressParam;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Singleton
public class UpdateProgressParamDao {
    /**
     * Must be injected before any method runs, since getDao reads it.
     */
    @Inject DBHelper dbHelper;
    Dao<UpdateProgressParam,String> dao=null;
    /**
     * Matches rows whose user_id column equals userId.
     */
    public List<UpdateProgressParam> getUpdateProgressParamList(String userId)throws Exception{
        Map<String, Object> equalMap=new HashMap<String, Object>();
        equalMap.put("user_id", userId);
        return getDao().queryForFieldValues(equalMap);
    }

    public void saveUpdateProgressParam(UpdateProgressParam upp)throws Exception{
        getDao().createOrUpdate(upp);
    }

    public void removeAll()throws Exception{
        DeleteBuilder<UpdateProgressParam,String> deleteBuilder=getDao().deleteBuilder();
        // Deletes every row with a non-null book_id; rows whose book_id is null remain.
        deleteBuilder.setWhere(deleteBuilder.where().isNotNull("book_id"));
        deleteBuilder.delete();
    }

    private Dao<UpdateProgressParam, String> getDao() throws Exception {
        if (dao == null) {
            dao=dbHelper.getDao(UpdateProgressParam.class);
        }
        return dao;
    }
}
