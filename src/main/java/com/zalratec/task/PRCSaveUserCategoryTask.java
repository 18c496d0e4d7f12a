/*
 * Sends a category to ApiService.saveUserCategory, using the account name as the user id, and
 * returns the service's Boolean answer. The task reports the NORMAL login level.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;
import app.net.ApiService;
import text.StringUtils;

/**
 * 保存个人中心--用户与书籍类型间的关系
 */
public class PRCSaveUserCategoryTask extends AccountAuthenticatedTask {

	@Inject
    ApiService service;
    
    String category;

    @Override
    public LoginLevel getCheckLoginLevel() {
        return LoginLevel.NORMAL;
    }

    public PRCSaveUserCategoryTask(Context context, String category) {
        super(context);
        this.category = category;
    }

	
	@Override
	protected Object run(Account account) throws Exception {
		return saveCategory(account);
	}
	
	/**
	 * 保存类型
	 */
	protected Boolean saveCategory(Account account) throws Exception {
		String userId=account.name;
		// An empty account name stops the task with an exception before any request is made.
		if(StringUtils.isEmpty(userId))throw new Exception("userId is null");
		return service.saveUserCategory(userId,category);
	}
    

}
