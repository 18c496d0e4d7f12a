/*
 * Stores and queries page-position records for books (text excerpts, remarks and start/end index
 * ranges) through an ORMLite Dao that is fetched from the injected DBHelper on first use and then
 * cached. Soft deletion sets opState to 2 and stamps lastModifyTime, and the per-book list and
 * summary queries skip rows in that state, while deleteById and deleteByBookId remove rows
 * outright. update writes only when the stored lastModifyTime is older than the incoming one. The
 * injected BookDao supplies a bookFrom value for records that have none. Grouped per-book
 * summaries come back as TempSampleBook items.
 */
package com.zalratec.db;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.app.model.PageInfoPositionRecord;
import com.app.model.Book2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import app.net.CdnUrlUtil;
import com.core.sk.ui.adapter.AdapterItem;
import text.StringUtils;

@Singleton
public class PageInfoPositionRecordDao {
	@Inject
	BookDao bkDao;
	@Inject
	DBHelper dbHelper;

	/**
	 * Null until the first getDao call fills it; every query here goes through getDao rather than
	 * this field.
	 */
	Dao<PageInfoPositionRecord, String> dao = null;

	/**
	 * Queries by bookId and drops rows with opState 2. The loop walks backwards, so the result is
	 * in reverse query order. A null or empty query result is returned unchanged.
	 */
	public List<PageInfoPositionRecord> getPageInfoPositionRecordListByBookId(
			String bookId) throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("bookId", bookId);
		List<PageInfoPositionRecord> list = getDao().queryForFieldValues(map);
		if (list != null && list.size() != 0) {
			List<PageInfoPositionRecord> afterList = new ArrayList<PageInfoPositionRecord>();
			for (int i = list.size() - 1; i >= 0; i--) {
				PageInfoPositionRecord ppr = list.get(i);
				if (ppr.getOpState() != 2) {
					afterList.add(ppr);
				}
			}
			list = afterList;
		}
		return list;
	}

	/**
	 * Includes soft-deleted rows. Every value is null, so the map only serves as a set of rids for
	 * key lookups.
	 */
	public Map<String, String> getAllRid() throws Exception {
		List<String[]> list = getDao().queryRaw(
				"select rid from _PageInfoPositionRecord").getResults();
		Map<String, String> map = new HashMap<String, String>();
		if (list != null && list.size() > 0) {
			for (String[] strs : list) {
				map.put(strs[0], null);
			}
		}
		return map;
	}

	/**
	 * Placeholders and values are appended in the same loop, so they stay aligned whatever order
	 * the HashMap iterates in. createTime and lastModifyTime are written only when positive.
	 */
	public int update(PageInfoPositionRecord ppr) throws Exception {
		// build the sql
		StringBuilder builder = new StringBuilder(
				"update _PageInfoPositionRecord set ");
		Map<String, String> map = new HashMap<String, String>();
		map.put("originalText", ppr.getOriginalText());
		map.put("remarksText", ppr.getRemarksText());
		if (ppr.getCreateTime() > 0) {
			map.put("createTime", "" + ppr.getCreateTime());
		}
		if (ppr.getLastModifyTime() > 0) {
			map.put("lastModifyTime", "" + ppr.getLastModifyTime());
		}
		map.put("lastSyncTime", "" + ppr.getLastSyncTime());
		map.put("startShowableIndex", "" + ppr.getStartShowableIndex());
		map.put("startIndexOfShowable", "" + ppr.getStartIndexOfShowable());
		map.put("endShowableIndex", "" + ppr.getEndShowableIndex());
		map.put("endIndexOfShowable", "" + ppr.getEndIndexOfShowable());
		map.put("pageStartShowableIndex", "" + ppr.getPageStartShowableIndex());
		map.put("pageStartIndexOfShowable", ""
				+ ppr.getPageStartIndexOfShowable());
		Set<String> keys = map.keySet();
		int size = keys.size();
		int i = 0;
		List<String> params = new ArrayList<String>();
		for (String key : keys) {
			builder.append(key);
			builder.append("=?");
			params.add(map.get(key));
			// The last column gets a space instead of a comma, so the where clause follows
			// cleanly.
			if (i == size - 1) {
				builder.append(" ");
			} else {
				builder.append(",");
			}
			i++;
		}
		// Conditional write: if the stored lastModifyTime is 1000 and the incoming one is 1500,
		// the row is updated and 1 is returned; if the incoming one is 800, no row matches and 0
		// is returned.
		builder.append(" where rid = ? and lastModifyTime < ?");
		params.add(ppr.getRid());
		params.add("" + ppr.getLastModifyTime());
		return getDao().updateRaw(builder.toString(),
				params.toArray(new String[params.size()]));
	}

	/**
	 * Hard delete. A thrown exception is printed and reported as false, the same as when no row
	 * matched.
	 */
	public boolean deleteById(String rid) {
		int rows = 0;
		try {
			rows = getDao().deleteById(rid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (rows > 0) ? true : false;
	}

	/**
	 * Soft delete of one record. opState 2 with a fresh timestamp makes the filtered read methods
	 * skip the row.
	 */
	public boolean updateOpState(String rid) {
		int rows = 0;
		try {
			rows = getDao().updateRaw(
					"update _PageInfoPositionRecord set opState=?,lastModifyTime=? where rid=?", "2",""+System.currentTimeMillis(),rid );
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (rows > 0) ? true : false;
	}
	
	/**
	 * The same soft delete, applied to every record of the book.
	 */
	public boolean updateOpStateOfBook(String bookId){
		int rows = 0;
		try {
			rows = getDao().updateRaw(
					"update _PageInfoPositionRecord set opState=?,lastModifyTime=? where bookId=?", "2",""+System.currentTimeMillis(),bookId );
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (rows > 0) ? true : false;
	}

	/**
	 * Hard delete of all of the book's records. Unlike deleteById, exceptions propagate to the
	 * caller.
	 */
	public boolean deleteByBookId(String bookId) throws Exception {
		// build the sql
		DeleteBuilder<PageInfoPositionRecord, String> deleteBuilder = getDao()
				.deleteBuilder();
		deleteBuilder.setWhere(deleteBuilder.where().eq("bookId", bookId));
		int result = deleteBuilder.delete();
		return (result > 0);
	}

	/**
	 * A null record or empty rid returns false without a query. A failed query also yields false.
	 */
	public boolean checkExists(PageInfoPositionRecord ppr) {
		if (ppr == null || StringUtils.isEmpty(ppr.getRid())) {
			return false;
		}
		PageInfoPositionRecord ppr1 = null;
		try {
			ppr1 = getDao().queryForId(ppr.getRid());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (ppr1 != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A missing rid is replaced by a random UUID on the passed object itself, so createOrUpdate
	 * then always has an id to insert or update by.
	 */
	public boolean saveOrUpdate(PageInfoPositionRecord ppr) {
		boolean result = false;
		if (ppr == null)
			return false;
		try {
			if (ppr.getRid() == null) {
				ppr.setRid(UUID.randomUUID().toString());
			}
			Dao.CreateOrUpdateStatus status = getDao().createOrUpdate(ppr);
			if (status == null)
				return false;
			result = status.isCreated() || status.isUpdated();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private Dao<PageInfoPositionRecord, String> getDao() throws Exception {
		if (dao == null) {
			dao = dbHelper.getDao(PageInfoPositionRecord.class);
		}
		return dao;
	}

	/**
	 * Loads every row with no opState filter and keeps those whose effective bookFrom is "1". When
	 * a record has no bookFrom, it is derived from its Book2, and the record is skipped if the
	 * book is not found. For example, a null bookFrom with a book bookFrom of 0 gives "1", so the
	 * record is kept.
	 */
	public List<PageInfoPositionRecord> getAllOnlinePageInfoRecord()
			throws Exception {
		List<PageInfoPositionRecord> list = getDao().queryForAll();
		List<PageInfoPositionRecord> afterList = new ArrayList<PageInfoPositionRecord>();
		for (PageInfoPositionRecord ppr : list) {
			String from = ppr.getBookFrom();
			if (from == null) {
				Book2 bk = bkDao.getBook(ppr.getBookId());
				if (bk == null) {
					continue;
				}
				// 0和1的点评显示
				from = getBookFromByBook(bk);
			}
			if (from.equals("1")) {
				afterList.add(ppr);
			}
		}
		list = afterList;
		return list;
	}

	/**
	 * Collapses the book's numeric bookFrom to a string: 0 or 1 give "1", and any other value
	 * gives "0".
	 */
	private String getBookFromByBook(Book2 bk) {
		int bookFrom = bk.getBookFrom();
		if (bookFrom == 1 || bookFrom == 0) {
			return "1";
		} else {
			return "0";
		}
	}

	/**
	 * Groups non-deleted records with bookFrom 0 by bookId. count(bookId) becomes noteCount, and
	 * the other columns come from whichever row the database picks for each group. Returns null
	 * rather than an empty map when nothing matches.
	 */
	public Map<String, TempSampleBook> getPageInfoPositionRecordAllBookId()
			throws Exception {
		Map<String, TempSampleBook> resultMap = new HashMap<String, TempSampleBook>();
		List<String[]> list = getDao()
				.queryRaw("select bookId ,bookTitle,bookAuthor,bookCoverUrl,bookFrom,count(bookId),actionType,opState,lastModifyTime from _PageInfoPositionRecord where opState != 2 and bookFrom = 0 group by bookId")
				.getResults();
		if (list == null || list.size() == 0) {
			return null;
		}
		// Column indices follow the select list: 0 bookId, 1 title, 2 author, 3 cover, 4 bookFrom,
		// 5 count, 6 actionType, 7 opState, 8 lastModifyTime.
		for (String[] strs : list) {
			if (strs[7].equals("2")) {
				continue;
			}
			TempSampleBook tsb = new TempSampleBook();
			tsb.setBookId(strs[0]);
			tsb.setBookTitle(strs[1]);
			tsb.setBookAuthor(strs[2]);
			tsb.setBookCoverUrl(strs[3]);
			tsb.setBookFrom(strs[4]);
			// Parses run in order inside one try. If the count at index 5 is not numeric,
			// noteCount, actionType, opState and lastModifyTime all stay 0 and the row is still
			// kept.
			try {
				tsb.setNoteCount(Integer.parseInt(strs[5]));
				tsb.setActionType(Integer.parseInt(strs[6]));
				tsb.setOpState(Integer.valueOf(strs[7]));
				tsb.setLastModifyTime(Long.parseLong(strs[8]));
			} catch (Exception e) {
			}
			// Groups without a title are left out of the result.
			if (StringUtils.isEmpty(tsb.getBookTitle())) {
				continue;
			}
			resultMap.put(strs[0], tsb);

		}
		return resultMap;
	}

	/**
	 * Summary row for one book, filled only by the grouped query above. showDivider starts true.
	 */
	public static class TempSampleBook implements AdapterItem, Serializable {
		private static final long serialVersionUID = 1L;
		private String bookId;
		private String bookTitle;
		private String bookAuthor;
		private int noteCount;
		private int actionType;
		private String bookCoverUrl;
		private String bookFrom;
		private int opState;
		private long lastModifyTime;
		private boolean showDivider = true;

		public static long getSerialVersionUID() {
			return serialVersionUID;
		}

		public String getBookId() {
			return bookId;
		}

		public void setBookId(String bookId) {
			this.bookId = bookId;
		}

		public String getBookTitle() {
			return bookTitle;
		}

		public void setBookTitle(String bookTitle) {
			this.bookTitle = bookTitle;
		}

		public String getBookAuthor() {
			return bookAuthor;
		}

		public void setBookAuthor(String bookAuthor) {
			this.bookAuthor = bookAuthor;
		}

		public int getNoteCount() {
			return noteCount;
		}

		public void setNoteCount(int noteCount) {
			this.noteCount = noteCount;
		}

		public String getBookCoverUrl() {
			return bookCoverUrl;
		}

		public void setBookCoverUrl(String bookCoverUrl) {
			this.bookCoverUrl = bookCoverUrl;
		}

		public String getBookFrom() {
			return bookFrom;
		}

		public void setBookFrom(String bookFrom) {
			this.bookFrom = bookFrom;
		}

		public int getActionType() {
			return actionType;
		}

		public void setActionType(int actionType) {
			this.actionType = actionType;
		}

		public int getOpState() {
			return opState;
		}

		public void setOpState(int opState) {
			this.opState = opState;
		}

		public long getLastModifyTime() {
			return lastModifyTime;
		}

		public void setLastModifyTime(long lastModifyTime) {
			this.lastModifyTime = lastModifyTime;
		}

		/**
		 * Passes the raw cover URL through CdnUrlUtil.appendUrlForCDN on each call; the stored
		 * field is not changed.
		 */
		public String getGenericBookCoverURL() {
			return CdnUrlUtil.appendUrlForCDN(bookCoverUrl);
		}

		public boolean isShowDivider() {
			return showDivider;
		}

		public void setShowDivider(boolean showDivider) {
			this.showDivider = showDivider;
		}

	}

}
