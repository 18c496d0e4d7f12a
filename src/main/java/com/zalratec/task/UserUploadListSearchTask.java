/*
 * Searches the signed-in user's uploads by keyword and page through the book service and returns
 * the BookItemResult. run passes the account to searchBooks. The account name is used only to
 * check that it is not empty; neither the name nor the account goes into the query. The task asks
 * for the NORMAL login level.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import app.net.BookService;
import com.app.model.BookItemResult;
import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;
import text.StringUtils;

public class UserUploadListSearchTask extends AccountAuthenticatedTask<BookItemResult> {
  @Inject
  BookService remoteBookService;

  private String keyword;

  private int pageIndex;

  public UserUploadListSearchTask(Context context, String keyword, int pageIndex) {
    super(context);
    this.keyword = keyword;
    this.pageIndex = pageIndex;
  }  

  @Override
  protected BookItemResult run(Account account) throws Exception {
    return searchBooks(account);
  }

  protected BookItemResult searchBooks(Account account) throws Exception {
    String mUserName = account.name;
    if (StringUtils.isEmpty(mUserName)) {
    	 // Unlike a null return, this exception makes the task fail when the account has no name.
    	 throw new Exception("userID is null" );
    }
    return remoteBookService.searchUserUploads(keyword, pageIndex);
  }

 
  public int getPageIndex() {
    return pageIndex;
  }
  

  @Override
  public LoginLevel getCheckLoginLevel() {
    return LoginLevel.NORMAL;
  }

}
