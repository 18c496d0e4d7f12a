/*
 * Imports a list of files as books, one at a time. A .mobi file is converted through a conversion
 * task, and any other file is built with the BookImportTask helpers. Each book is saved through
 * BookDao while successes and errors are counted, and progress messages are posted to the handler.
 */
package com.zalratec.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.Book2;
import app.mobi2.ConvertMobiToTxtTask;
import com.app.util.PathUtil;
import com.zalratec.db.BookDao;
import text.FileUtils3;
import text.StringUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

public class BookImportTaskNew extends BaseRoboAsyncTask{

	@Inject BookDao bookDao;
	List<File> files = null;
	private Handler handler = null;
	private boolean isWifiUpload= false;
	public BookImportTaskNew(Context context ,List<File> files,Handler handler) {
		super(context);
		this.files = files;
		this.handler = handler;
	}
	@Override
	protected Void run()throws Exception{
		if(files == null || files.size() == 0 ){
			return null;
		}
		// The counters are reset at the start of every run, so the progress reported covers this
		// run only.
		errorCount = 0;
		successCount = 0;
		// Maps book ids already in the database to their URL info; it decides below whether a book
		// keeps its URL.
		Map<String,BookDao.BookUrlInfo> _tmpImportBookPathMapBooks = bookDao.getBookUrlMapFromDB();
		FileUtils3.mkDir(PathUtil.getImportDir());
        int fileCount = files.size();
        int i=0;
        for (File  f : files) {
            String tmpPath = StringUtils.toLowerCase(f.getAbsolutePath()).trim();

            Book2 book = null;
            // If .mobi conversion fails, book stays null and the file is not saved, counting as
            // an error.
            if (tmpPath.endsWith(".mobi")) {
                try {
                	book = new ConvertMobiToTxtTask(getContext(),f.getAbsolutePath())
                	.convertToBook();
                	book.setEbookCoverURL(f.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
               book = BookImportTask.convertFileToBook(f);
             	// The absolute path is passed as the file name used to pick the format, and the
             	// file's name becomes the title.
             	BookImportTask.setBookInfo(book.getTmpImportFilePath(),f.getName(),book);
            }
            if(book == null ){
            	errorCount++;
            } else {
            // A book whose id has no database entry yet is saved with its URL cleared.
            if(!_tmpImportBookPathMapBooks.containsKey(book.getBookID())){
            	book.setBookURL(null);
            }
            try {
            	if(isWifiUpload ){
            		book.setBookFrom(4);
            	}
				bookDao.saveBook(book);
				successCount++;
			} catch (Exception e) {
				errorCount++;
				e.printStackTrace();
			}
            }
            // i is the number of files handled so far, failed ones included.
            i = successCount+errorCount;
            // A message goes out after the last file, or after every file when the total is a
            // multiple of 4: with 8 files that is 8 messages, with 5 files only the final one.
            if(handler != null && (i == fileCount || fileCount%4 ==0) ){
            	Message msg = new Message();
            	msg.what = 1;
            	// The percentage is rounded, so 1 of 3 files gives 33.
            	int x = Math.round(i * 100.f/fileCount);
            	StringBuffer sb = new StringBuffer("完成进度:"+x+"%" +"(总共"+fileCount+"本)，"+"成功"+i+"本");
                if(errorCount>0){
                	sb.append(",失败"+errorCount+"本");
                }
            	// The text, then '#', then the ID of the book just handled (empty if none); arg1 is
            	// the total, arg2 the successes.
            	msg.obj =sb.toString()+"#"+(book == null ? "" : book.getBookID());
            	msg.arg1 = fileCount;
            	msg.arg2 = successCount;
            	handler.sendMessage(msg);
            }
        }
		return null;
	}
	
	private int errorCount = 0;
	private int successCount = 0;
	
}
