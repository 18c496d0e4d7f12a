/*
 * Reads and writes book groups through an ORMLite DAO, and keeps a JSON copy of the whole group
 * table on external storage. Creating a group, deleting a batch of groups and renaming by tagId
 * each end in saveListToSDCard once the database has been written. That method re-reads every row
 * and rewrites the file, so the file follows the table after each change. Lookups go by numeric
 * id, by name or by tagId. Renaming goes through the same create path, which checks names first.
 */
package com.zalratec.db;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.app.model.BookGroup;
import com.app.util.PathUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import text.FileUtils3;
import text.GsonHolder;
import text.StringUtils;

@Singleton
public class BookGroupDao {

	@Inject
	DBHelper dbHelper;
	/**
	 * Cached DAO, filled on first use by getDao. Read it through getDao, since the field stays
	 * null until that first call.
	 */
	Dao<BookGroup, Integer> dao=null;

	public  List<BookGroup> getBookGroupList() throws Exception {
		return getDao().queryForAll();
	}
	
	/**
	 * 获取所有的书籍分组
	 * @return
	 * @throws Exception	
	 */
	public  Map<String,BookGroup> getBookGroupMap() throws Exception {
		// Keys are group ids turned into strings, e.g. id 5 becomes "5". An empty table gives an
		// empty map, never null.
		Map<String, BookGroup> map = new HashMap<String, BookGroup>();
		List<BookGroup> groups = getDao().queryForAll();
		if(groups!=null && groups.size()>0){
			for(BookGroup group : groups){
				map.put(String.valueOf(group.getGroupId()), group);
				}
		}
		return map;
	}

	public  BookGroup getBookGroup(int groupId) throws Exception {
		return getDao().queryForId(groupId);
	}

	public  Map<String,String> getAllBookGroupIdMap() {
		Map<String, String> allGroupIdSet =new HashMap<String, String>();
		// The "0" key is present even when the query fails or the table is empty. The ids found
		// below map to null, so callers can only rely on the keys.
		allGroupIdSet.put("0", "0");
		try {
			GenericRawResults<String[]> results = getDao().queryRaw("select groupId from _book_group");
			List<String[]> list = results.getResults();
			if(list!=null && list.size()>0){
				for(String[] k:list){					
					// Only the first selected column, groupId, is read, and it is lower-cased
					// before it is used as a key.
					allGroupIdSet.put(StringUtils.toLowerCase(k[0]), null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return allGroupIdSet;
	}
 
	
	/**
	 * Matches groupName exactly. Returns null rather than an empty list when the query throws,
	 * because the exception is only printed.
	 */
	public List<BookGroup> getBookGroupList(String name) throws Exception{
		List<BookGroup> groups = null;
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("groupName", name);
			groups = getDao().queryForFieldValues(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return groups;
	}

	/**
	 * 用分组名字做比对，如果已存在就返回它，否则创建
	 * @param group
	 * @return
	 * @throws Exception
	 */
	public  BookGroup createOrUpdateBookGroup(BookGroup group) throws Exception {
		// A null group comes back as null without touching the database.
		if(group!=null){
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("groupName", group.getGroupName());
			List<BookGroup> groups = null;
			try {
				groups = getDao().queryForFieldValues(params);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The name match wins. If a row already has this name, the first such row is returned,
			// and the passed group is neither saved nor written to file. Callers can spot this by
			// comparing the result with their argument.
			if(groups!=null&&groups.size()>0){
				return groups.get(0);
			}

			getDao().createOrUpdate(group);
			// The file is rewritten only after a save has gone through.
			saveListToSDCard();
		}
		return group;
	}

	/**
	 * 批量删除书籍分组
	 * @param groupIds
	 * @throws Exception
	 */
	public  void deleteGroupList(List<Integer> groupIds) throws Exception {
		// All given ids are removed in one call, then the file is rebuilt from the rows that
		// remain.
		getDao().deleteIds(groupIds);
		saveListToSDCard();
	}

	/**
	 * 每次数据变更后更新sd卡上的分组列表的数据
	 */
	 private void saveListToSDCard(){
		 
		try {
			List<BookGroup> list =  getBookGroupList();
			// An empty table returns before writing, so the file keeps what it last held. Query
			// and write errors are printed and kept from the caller of the data change.
			if(list==null||list.size()==0){
				return;
			}
			String s = GsonHolder.getGson().toJson(list);
			FileUtils3.saveFileForText(PathUtil.getBookGroupFilePath(), s);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}

	private Dao<BookGroup, Integer> getDao() throws Exception {
		if (dao == null) {
			dao = dbHelper.getDao(BookGroup.class);
		}
		return dao;
	}

	/**
	 * 根据书籍分组tagId查询数据库
	 * @param tagId
	 * @return
	 */
	public  BookGroup getBookGroupByTagId(String tagId) {
		BookGroup group=null;
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("tagId", tagId);
			List<BookGroup> groups = getDao().queryForFieldValues(params);
			// Only the first match is used when several rows share a tagId. Null comes back when
			// none match or the query fails.
			if(groups!=null && groups.size()>0){
				group = groups.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return group;
	}

	/**
	 * 根据书籍分组tagId修改书籍分组名称操作
	 * @param tagId
	 * @param newName
	 * @return
	 */
	public  boolean updateBookGroupByTagId(String tagId,String newName) {
		boolean result=false;
		BookGroup group=getBookGroupByTagId(tagId);
		if(group!=null && !StringUtils.isEmpty(newName)){
				// The comparison ignores case, so renaming "Novels" to "novels" counts as no
				// change and returns false without saving.
				if(newName.equalsIgnoreCase(group.getGroupName())){
					return false;
				}
			group.setGroupName(newName);
			try {
				// True only when no group already has newName and this group was saved. If another
				// group holds that name, that group is returned and the result is false, although
				// the name is already set on this in-memory object.
				result = createOrUpdateBookGroup(group) == group;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}
}
