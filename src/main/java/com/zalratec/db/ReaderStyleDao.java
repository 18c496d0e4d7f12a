package com.zalratec.db;

import com.google.inject.Singleton;
import com.j256.ormlite.dao.Dao;
import com.pelvivik.core.ReaderStyle;

@Singleton
public class ReaderStyleDao {

    /**
     * A null style is ignored. Every save is forced to id 1, so only one style row ever exists and
     * each save overwrites it.
     */
    public void saveReadStyle(ReaderStyle style) throws Exception {
        if (null != style) {
            style.setId(1);
            getDao().createOrUpdate(style);
        }
    }

    /**
     * Falls back to ReaderStyle.getInstance() when row 1 is missing or the lookup throws, so this
     * never returns null.
     */
    public ReaderStyle getReadStyle() throws Exception {
        ReaderStyle readerStyle = null;
        try {
            readerStyle = getDao().queryForId(1);
        } catch (Exception e) {
        }
        if (readerStyle == null) {
            readerStyle = ReaderStyle.getInstance();
        }
        return readerStyle;
    }


    Dao<ReaderStyle, Integer> dao = null;

    private Dao<ReaderStyle, Integer> getDao() throws Exception {
        if (dao == null) {
            synchronized (ReaderStyleDao.class) {
                if (dao == null) {
                    dao = DBHelper.getDBHelperInstance().getDao(ReaderStyle.class);
                }
            }
        }
        return dao;
    }


    private static volatile ReaderStyleDao rrDao = null;

    public static ReaderStyleDao getReadStyleDao() {
        // if the instance is not yet created, create one
        if (rrDao == null) {
            // synchronize the instance creation process
            synchronized (ReaderStyleDao.class) {
                // "double check" that the instance wasn't created by another
                // thread
                if (rrDao == null) {
                    // create the one and only instance of this resource
                    rrDao = new ReaderStyleDao();
                }
            }
        }
        return rrDao;
    }
}
