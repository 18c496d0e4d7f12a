/*
 * Manages bookmarks keyed by uuid through an ORMLite DAO, and keeps a JSON copy of the whole
 * bookmark table on external storage. Adds and deletes rewrite that file only when the database
 * reports a change. Reads by book leave out bookmarks whose opState is 2.
 */
package com.zalratec.db;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.app.model.Bookmark;
import com.app.util.PathUtil;

import java.util.ArrayList;
import java.util.List;

import text.FileUtils3;
import text.GsonHolder;

@Singleton
public class BookMarkDao {

	@Inject
	DBHelper dbHelper;
	
	Dao<Bookmark, String> dao=null;
	
	/**
	 * 根据书籍id查询书签
	 * @param bookId
	 * @return
	 * @throws Exception
	 */
	public  List<Bookmark> getBookMarkListByBookId(String bookId) throws Exception{
		
		QueryBuilder<Bookmark, String> builder = getDao().queryBuilder();
		builder.setWhere(builder.where().eq("bookId", bookId));
		List<Bookmark> bookmarks = builder.query();

		// An empty result is returned as it is, which may be null.
		if(bookmarks == null || bookmarks.size()==0){
			return bookmarks;
		}
		
		List<Bookmark> newBookmarks = new ArrayList<Bookmark>();
		// Walks the result backwards, so the list comes out in reverse database order, and drops
		// opState 2. E.g. rows A(0), B(2), C(1) give [C, A].
		for(int i = bookmarks.size() - 1; i >= 0; i--){
			Bookmark tempBM = bookmarks.get(i);
			if(tempBM.getOpState() != 2){
				newBookmarks.add(tempBM);
			}
		}
		
		return newBookmarks;

	}

	public  void addBookMark(Bookmark newBookMark)
			throws Exception {
		if(newBookMark==null){
			return;
		}
		Bookmark bookMark =null;
		try {
			// Lookup errors are ignored and treated as not found, so the create below still runs.
			bookMark = getDao().queryForId(newBookMark.getUuid());
		} catch (Exception e) {
		}
		
		// An existing uuid is left as it is; this method never overwrites a stored bookmark.
		if (bookMark != null) {
			return;
		}
		
		// New bookmarks get opState 0 and the current time in milliseconds.
		newBookMark.setOpState(0);
		newBookMark.setLastModifyTime(System.currentTimeMillis());
		
		Dao.CreateOrUpdateStatus status =  getDao().createOrUpdate(newBookMark);

		if (status != null && (status.isCreated() || status.isUpdated())) {
			saveListToSDCard();
		}
		
	}

	public  void deleteBookMarkById(String bookMarkId) throws Exception {
		
		// The file is rewritten only when a row was removed; an unknown id changes nothing.
		if(getDao().deleteById(bookMarkId) >= 1){
			saveListToSDCard();
		}
	}
	
	/**
	 * 每次数据变更后更新sd卡上的书签列表的数据
	 */
	private void saveListToSDCard(){
		 
		try {
			List<Bookmark> list =  getDao().queryForAll();
			// With no bookmarks left, this returns before writing, so the file is not emptied.
			if(list==null||list.size()==0){
				return;
			}
			String s = GsonHolder.getGson().toJson(list);
			FileUtils3.saveFileForText(PathUtil.getBookmarkFilePath(), s);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	private Dao<Bookmark, String> getDao() throws Exception {
		if (dao == null) {
			dao = dbHelper.getDao(Bookmark.class);
		}
		return dao;
	}
}
