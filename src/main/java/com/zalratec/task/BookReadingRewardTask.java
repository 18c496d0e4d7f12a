/*
 * Claims a reading reward for a user and device, and stores the returned coin balance on the
 * current user, provided an account is signed in at the NORMAL level.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;
import com.zalratec.db.UserDao;
import com.app.model.UserInfo;
import com.app.util.UserManager;

import java.util.Map;

import app.net.BookService;

public class BookReadingRewardTask extends AccountAuthenticatedTask<Boolean>
{
	@Inject
	BookService bookService;
	
	@Inject
	UserDao userDao;
	 
	
	private String userId;
	private String deviceId;
	
	@Override
	protected Boolean run(Account account) throws Exception
	{
		return grantReadingReward(account);
	}
	
	public BookReadingRewardTask(Context context, String userId, String deviceId) {
		
		super(context);
		this.userId = userId;
		this.deviceId = deviceId;
	}
	
	
	
	protected Boolean grantReadingReward(Account account) throws Exception
	{
		
		Map<String, String> result = bookService.sendReadingReward(userId, deviceId);
		// A null reply is the only false result; any non-null reply counts as success.
		if (result == null)
			return false;
		else
		{
			// A missing current user or a coin value that fails to parse is logged and skipped,
			// and true is still returned.
			try
    		{
    			if (result.containsKey("coin"))
    			{
    				UserInfo userInfo = UserManager.getCurrentUser();
    				if (userInfo != null)
    				{
    					userInfo.setAndroidGoldNum(Float.parseFloat(result.get("coin")));
    					userDao.saveOrUpdateUser(userInfo);
    				}
    			}
    		}
    		catch (Exception e)
    		{
    			e.printStackTrace();
    		}
			return true;
		}
	}
	
	@Override
	public AccountAuthenticatedTask.LoginLevel getCheckLoginLevel()
	{
		// Sets the login level that AccountAuthenticatedTask checks before run.
		return AccountAuthenticatedTask.LoginLevel.NORMAL;
	}
}
