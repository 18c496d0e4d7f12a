/*
 * Loads all stored note records of one book for the signed-in account, and can first pull that
 * user's notes for the book from the remote service and merge them into the local DAO. run hands
 * the account to loadNotes. A book whose source flag is "0", or any book when syncing is off, is
 * read straight from the DAO. Otherwise the remote notes are converted by toPageInfoPositions,
 * then each is saved or updated depending on whether its rid is already known, and the book's list
 * is read again from the DAO. The task reports itself as single and asks for the HIGH login level.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import app.net.ApiService;
import com.app.model.PageInfoPositionRecord;
import com.app.model.UpdateUserNotesInfo;
import com.google.inject.Inject;
import com.zalratec.db.PageInfoPositionRecordDao;
import com.yq.account.AccountAuthenticatedTask;
import text.DateUtils;
import text.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类功能描述：加载整个图书的笔记
 * 包名:com.yq.task
 */
public class UserNotesLoadByBookIdTask extends AccountAuthenticatedTask<List<PageInfoPositionRecord>> {
	@Inject PageInfoPositionRecordDao noteDao;
	@Inject ApiService remoteNoteService;
	/**
	 * Chooses between reading only the DAO and fetching remote notes first; it is checked only for
	 * books whose source is not "0".
	 */
	private boolean syncFromServer;
	private PageInfoPositionRecordDao.TempSampleBook noteBook;

	@Override
	protected List<PageInfoPositionRecord> run(Account account) throws Exception {
		return loadNotes(account);
	}

	@Override
	public boolean isSingleTask() {
		return true;
	}

	public UserNotesLoadByBookIdTask(Context context,
			PageInfoPositionRecordDao.TempSampleBook noteBook, boolean syncFromServer) {
		super(context);
		this.noteBook = noteBook;
		this.syncFromServer=syncFromServer;
	}
	
	 protected List<PageInfoPositionRecord> loadNotes(Account account) throws Exception {
	    	String mUserName=account.name;
		  	// An empty account name gives null rather than an exception, so callers get null both
		  	// for no user and for no remote notes.
		  	if (StringUtils.isEmpty(mUserName)) {
				 return null;
			 }
		   if(noteBook==null){
			   return null; 
		   }
		   if(noteBook.getBookFrom().equals("0")){//本地图书
			   return noteDao.getPageInfoPositionRecordListByBookId(noteBook.getBookId());
		   }else{
			   if(!syncFromServer){
				   return noteDao.getPageInfoPositionRecordListByBookId(noteBook.getBookId());
			   }else{//网络图书
				   List<UpdateUserNotesInfo> notesList=null;
				   notesList=this.remoteNoteService.getUserNotes(mUserName, noteBook.getBookId());
				   // When the remote list is empty the task returns null without reading the DAO,
				   // so notes already stored locally are not returned in that case.
				   if(notesList==null||notesList.size()==0){
					   return null;
				   }else{
					   List<PageInfoPositionRecord> list2=toPageInfoPositions(notesList);
					   // The keys of this map act as the set of rids already stored: a known rid
					   // goes through update, any other rid through saveOrUpdate.
					   Map<String,String> ridMap=noteDao.getAllRid();
					   for(PageInfoPositionRecord info:list2){
						   if(!ridMap.containsKey(info.getRid())){
							   this.noteDao.saveOrUpdate(info);
						   }else{
							   this.noteDao.update(info);
						   }
					   }
					   // The list is read again rather than returning list2, so the result also
					   // holds local records of this book that the server did not send.
					   return noteDao.getPageInfoPositionRecordListByBookId(noteBook.getBookId());
				   }
			   }
			   
		   }
		  
		 
	   }
	 
	 /**
	  * Null or empty input returns null. An entry whose raw position has no "_" or splits into
	  * fewer than six parts is skipped, so the list can be shorter than the input or empty.
	  */
	 public static List<PageInfoPositionRecord> toPageInfoPositions(List<UpdateUserNotesInfo> pageInfos)throws Exception{
		  if (pageInfos == null || pageInfos.size() == 0){
			  return null;
		  }
		  List<PageInfoPositionRecord> list = new ArrayList<PageInfoPositionRecord>();
		  for (UpdateUserNotesInfo pagInfo : pageInfos){
			  String rawPos=pagInfo.getRawPosition();
			  if (StringUtils.isEmpty(rawPos) || !rawPos.contains("_")){
				  continue;
			  }
			  // For example, "10_3_12_7_9_0" gives start 10/3, end 12/7 and page start 9/0 for the
			  // six position setters below; any parts after the sixth are ignored.
			  String[] poses=rawPos.split("_");
			  if (poses.length < 6)continue;
			  PageInfoPositionRecord info = new PageInfoPositionRecord();
			  info.setRid(pagInfo.getRawID());
			  info.setChapterIndex(pagInfo.getChapterIndex());
			  info.setBookId(pagInfo.getBookID());
			  // A non-numeric type or position part, or an unparsable create date, throws here and
			  // ends the whole conversion, and the exception then leaves loadNotes.
			  info.setActionType(Integer.parseInt(pagInfo.getRawType()));
			  info.setRemarksText(pagInfo.getRemark());
			  info.setCreateTime(DateUtils.getMillonsByDateStr(pagInfo.getCreateDate(),"yyyy-MM-dd HH:mm:ss"));
			  info.setStartShowableIndex(Integer.parseInt(poses[0]));
			  info.setStartIndexOfShowable(Integer.parseInt(poses[1]));
			  info.setEndShowableIndex(Integer.parseInt(poses[2]));
			  info.setEndIndexOfShowable(Integer.parseInt(poses[3]));
			  info.setPageStartShowableIndex(Integer.parseInt(poses[4]));
			  info.setPageStartIndexOfShowable(Integer.parseInt(poses[5]));
			  info.setBookTitle(pagInfo.getBookName());
			  info.setChapterTitle(pagInfo.getChapterName());
			  info.setOriginalText(pagInfo.getOrigText());
			  // Converted records get source "1", unlike the "0" that loadNotes treats as a local
			  // book.
			  info.setBookFrom("1");
			  long lastUpdate=0;
			  // A failing last-update date is caught and leaves 0 for both the sync time and the
			  // modify time.
			  try {
				  lastUpdate=DateUtils.getMillonsByDateStr(pagInfo.getLastupdateDate(),"yyyy-MM-dd HH:mm:ss");
			} catch (Exception e) {
				e.printStackTrace();
			}
			  info.setLastSyncTime(lastUpdate);
              info.setLastModifyTime(lastUpdate);
			  list.add(info);
		  }
		  return list;
	 }
	 
	  @Override
		public LoginLevel getCheckLoginLevel() {
			return LoginLevel.HIGH;
		}
	
}
