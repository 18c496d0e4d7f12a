/*
 * Saves and loads a book's extra info by book ID through a lazily obtained ORMLite DAO, printing
 * errors and returning false or null instead.
 */
package com.zalratec.db;

import com.google.inject.Inject;
import com.j256.ormlite.dao.Dao;
import com.app.model.BookExtraInfo;

public class BookExtraInfoDao {
    @Inject
    DBHelper dbHelper;

    Dao<BookExtraInfo, String> dao = null;

    public Dao<BookExtraInfo, String> getDao() throws Exception {
        if (dao == null) {
            dao = dbHelper.getDao(BookExtraInfo.class);
        }
        return dao;
    }

    public boolean saveOrUpdate(BookExtraInfo extraInfo) {
        try {
            getDao().createOrUpdate(extraInfo);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public BookExtraInfo getBookExtraInfo(String bkId) {
        BookExtraInfo bookExtraInfo = null;
        try {
            // queryForId gives null when no row has this ID, so null means either a missing row or
            // a failed query.
            bookExtraInfo = getDao().queryForId(bkId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bookExtraInfo;
    }

}
