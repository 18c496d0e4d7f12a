/*
 * Stores purchase records for a book's extra info and answers whether a given user has bought a
 * given book. The ORMLite DAO is fetched from the injected DBHelper on first use and reused after
 * that. Both operations print any exception and report it as false.
 */
package com.zalratec.db;

import com.google.inject.Inject;
import com.j256.ormlite.dao.Dao;
import com.app.model.BookExtraInfoBuyRecord;

import text.StringUtils;

public class BookExtraInfoBuyRecordDao {
    @Inject
    DBHelper dbHelper;

    Dao<BookExtraInfoBuyRecord, String> dao = null;

    public Dao<BookExtraInfoBuyRecord, String> getDao() throws Exception {
        if (dao == null) {
            dao = dbHelper.getDao(BookExtraInfoBuyRecord.class);
        }
        return dao;
    }

    public boolean saveOrUpdate(BookExtraInfoBuyRecord record) {
        try {
            getDao().createOrUpdate(record);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 根据id查询，判断书籍是否已经被购买过
     */
    public boolean isBuyed(String bkId, String userId) {
        long queryRawValue = 0;
        try {
            String bkIdLowerCase = StringUtils.toLowerCase(bkId);
            String userIdLowerCase = StringUtils.toLowerCase(userId);
            // The IDs are lowercased in Java and the columns with SQL LOWER, so IDs that differ
            // only in case still match; count(1) gives the number of matching rows.
            queryRawValue = getDao().queryRawValue("select count(1) from "
                            + "_bk_extra_info_buy_record"
                            + " where LOWER(bookId)=? and "
                            + "LOWER(userId)=?",
                    bkIdLowerCase, userIdLowerCase);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // queryRawValue stays 0 when the query throws, so an error reads as not bought.
        return queryRawValue > 0;
    }

}
