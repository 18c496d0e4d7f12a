/*
 * Loads the stored books whose ids are in a given list on a background task and returns them in a
 * map keyed by book id. run queries the injected BookDao with the ids from the constructor, and
 * the result is null rather than an empty map when nothing matches. Each method first passes a
 * join point to the TestReader aspect's before advice, with static parts built in the static
 * initializer.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.youloft.TestReader;
import com.yq.base.BaseRoboAsyncTask;
import com.zalratec.db.BookDao;
import com.app.model.Book;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

//在数据库中 查询指定bookIds 对应的书籍
public class CheckBookIsExistByBookId extends BaseRoboAsyncTask< Map<String,Book> > {


	private List<String> bookIds=null;
	public CheckBookIsExistByBookId(Context context,
			List<String> bookIds) {
		super(context);
		this.bookIds = bookIds;
	}
    private static JoinPoint.StaticPart runPoint = null;
   
	@SuppressWarnings("unchecked")
	@Override
    protected  Map<String,Book>  run() throws Exception {
        JoinPoint joinPoint = Factory.makeJP(CheckBookIsExistByBookId.runPoint, this, this);
        TestReader.aspectOf().before(joinPoint);
        // bookDao must have been injected before the task runs.
        List<Book> lis =bookDao.getBookListByIds(bookIds);
        // The caller must handle a null result, which stands for no matches or a null list.
        if (lis==null || lis.size()==0)return null;
        Map<String, Book> rs = new HashMap<String, Book>();
        for (Book b : lis) {
            // Keyed by the id each book reports; if two books share an id, the later one in the
            // list replaces the earlier.
            rs.put(b.getBookID(), b);
        }
        return rs;
    }

    @Inject
	BookDao bookDao;

    private static JoinPoint.StaticPart getBookIdsPoint = null;

    public List<String> getBookIds() {
        JoinPoint joinPoint = Factory.makeJP(CheckBookIsExistByBookId.getBookIdsPoint, this, this);
        TestReader.aspectOf().before(joinPoint);
        return bookIds;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CheckBookIsExistByBookId.java", CheckBookIsExistByBookId.class);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "run", "com.yq.task.CheckBookIsExistByBookId", "", "", "java.lang.Exception", "java.util.Map"), 29);
        getBookIdsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getBookIds", "com.yq.task.CheckBookIsExistByBookId", "", "", "", "java.util.List"), 43);
    }

    static {
        // Builds the static parts at class load, before run or getBookIds can make a join point.
        initJoinPoints();
    }
}
