/*
 * Records a chosen reading preference in stages: it saves the preference id locally with sync
 * enabled, uploads it under the current user's id or a default id, and optionally fetches that
 * preference's books and stores each one. It finishes by sending analytics events. Most stages sit
 * in their own try/catch, so a failure there is printed and the next stage still runs. Call
 * setNeedInsert before the task runs to skip fetching and storing books.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.umeng.analytics.MobclickAgent;
import com.yq.base.BaseRoboAsyncTask;
import com.yq.base.SupperApplication;
import com.yq.service.SettingService;
import com.app.model.AppContast;
import com.app.model.Book2;
import com.app.model.UserInfo;
import app.net.ApiService;
import app.net.BookService;
import app.stat.SF;
import app.stat2.StatPage;
import com.app.util.UserManager;
import com.zalratec.db.BookDao;
import text.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookHobbySelectAddTask extends BaseRoboAsyncTask<Boolean>{
	final int hobbyId;
	/**
	 * Defaults to true; when false, the preference is still saved and uploaded but no books are
	 * fetched or stored.
	 */
	private boolean needInsert = true;
	public BookHobbySelectAddTask(Context context,int hobbyId) {
		super(context);
		this.hobbyId = hobbyId;
	}
	@Inject BookService bookService;
	@Inject BookDao bookDao;
	@Override
	public Boolean run()throws Exception{
		try {
			UserManager.setSyncEnabled(true,"BookHobbySelectAddTask");
			UserManager.saveHobbyId(hobbyId);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			 // 保存偏好
			 UserInfo  currUser =  UserManager.getCurrentUser();
			   // A null user, or one with an empty user ID, falls back to the default user id, and
			   // a stat records that case.
			   if(currUser != null && StringUtils.isNotEmpty(currUser.getUserID())){
				   ApiService.getInstance().uploadHobby(currUser.getUserID(), hobbyId);
			   }else{
					 ApiService.getInstance().uploadHobby(SettingService.getDefaultUserId(), hobbyId);
					//				统计这种情况,放弃登录或者未进行登录
					SupperApplication.recordStat(StatPage.pian_hao_xuan_zhe.name(),
							AppContast.STAT("偏好上传_用户未创建_A"));
			   }
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	
		if(needInsert){
			List<Book2> books = null;
			try {
				books = bookService.getHobbyBooks(hobbyId).getBooks();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// A failed fetch leaves books null, and that is handled like an empty list: only a
			// stat is recorded and nothing is stored.
			if(books == null || books.size() ==0 ){
				SupperApplication.recordStat(StatPage.pian_hao_xuan_zhe.name(),
						AppContast.STAT("偏好书籍获取失败"));
		    }else{
		    	// 修改标记位
					SF sf = SF.create("006");
					// One SF and one timestamp are shared by every book in this batch, so all of
					// them get the same download time.
					long time =System.currentTimeMillis();

		    	for(Book2 b:books){
		    		try {
		    			b.setPrimaryCategory("1");
						b.setBookSF(sf);
						b.setDownloadTime(time);
						// A failing save is printed and skips only that book; the loop goes on to
						// the rest.
						bookDao.saveBook(b);
					} catch (Exception e) {
						e.printStackTrace();
					}
		    	}
				UserManager.notifyBooksChanged();
		    }
		}
		try {
			SupperApplication myapp =  SupperApplication.getInstance();
			Map<String,String> map = new HashMap<String,String>();
			// The first event is sent while the map is still empty; hobby_id is added only after
			// this call, before the second event.
			MobclickAgent.onEventValue(myapp, UserManager.getHobbyEventId(hobbyId),map,1);
			map.put("hobby_id", String.valueOf(hobbyId));
			MobclickAgent.onEventValue(myapp, "user_hobby",map,1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	@Override
	protected int getRetryCount() {
		return 1;
	}
	public void setNeedInsert(boolean needInsert) {
		this.needInsert = needInsert;
	}
	@Override
	protected boolean isOpened() {
		return false;
	}
}
