/*
 * Background task that fetches one page of special book lists for the signed-in account through
 * BookSeriesService, using the list type's enum name as the type argument. run hands the account
 * to loadSpecialBooks, which keeps the account name from its first use. For the create and
 * favourited types, a service exception reaches the caller directly, and a non-empty favourited
 * page also records each series id through CollectSpecialBookTask. For any other type, the
 * exception is caught and rethrown because the list stays null. The task asks for the NORMAL login
 * level and reports isOpened as false.
 */
package com.yq.task.specialbook;

import af.loading.BookListType;
import android.accounts.Account;
import android.content.Context;

import app.net.BookSeriesService;

import com.app.model.Special;
import com.google.inject.Inject;
import com.youloft.TestReader;
import com.yq.account.AccountAuthenticatedTask;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import text.StringUtils;

public class LoadSpecialBookListTask extends AccountAuthenticatedTask<List<Special>> {

    static {
        Factory factory = new Factory("LoadSpecialBookListTask.java", LoadSpecialBookListTask.class);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.yq.task.specialbook.LoadSpecialBookListTask", "android.accounts.Account", "account", "java.lang.Exception", "java.util.List"), 40);
        checkLoginLevelPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCheckLoginLevel", "com.yq.task.specialbook.LoadSpecialBookListTask", "", "", "", "com.yq.account.AccountAuthenticatedTask$LoginLevel"), 90);
        pageNumberPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPageNumber", "com.yq.task.specialbook.LoadSpecialBookListTask", "", "", "", "int"), 94);
        typePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getType", "com.yq.task.specialbook.LoadSpecialBookListTask", "", "", "", "com.yq.enums.Special_Book_Load_Type"), 98);
        isOpenedPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "isOpened", "com.yq.task.specialbook.LoadSpecialBookListTask", "", "", "", "boolean"), 103);
    }

    private static JoinPoint.StaticPart checkLoginLevelPoint;
    private static JoinPoint.StaticPart isOpenedPoint;
    private static JoinPoint.StaticPart pageNumberPoint;
    private static JoinPoint.StaticPart runPoint;
    private static JoinPoint.StaticPart typePoint;
    /**
     * Filled by injection rather than by the constructor; it must be set before run, or the fetch
     * throws.
     */
    @Inject
    BookSeriesService bookService;
    /**
     * Cached from the first Account passed in; later runs keep that name and ignore a different
     * account unless the cached name is empty.
     */
    private String accountName;
    private final BookListType loadType;
    private final int pageNumber;

    @Override
    public List<Special> run(Account account) throws Exception {
        // Delegates unchanged, so the account caching and the JoinPoint call live in one method.
        return loadSpecialBooks(account);
    }

    public LoadSpecialBookListTask(Context context, int pageNumber, BookListType loadType) {
        super(context);
        this.pageNumber = pageNumber;
        this.loadType = loadType;
    }

    public List<Special> loadSpecialBooks(Account account) throws Exception {
        JoinPoint makeJP = Factory.makeJP(runPoint, this, this, account);
        TestReader.aspectOf().before(makeJP);
        if (StringUtils.isEmpty(this.accountName)) {
            this.accountName = account.name;
        }
        // These two types are fetched without a catch, so a service error propagates before the
        // collected map is touched.
        if (this.loadType == BookListType.create || loadType == BookListType.favourited) {
            List<Special> bookList = this.bookService.getSpecialBookList(this.pageNumber, this.loadType.name(), this.accountName);
            // The negated condition lets only a non-empty favourited list update the collected
            // map; create lists and empty results skip it.
            if (!(bookList == null || bookList.size() <= 0 || loadType != BookListType.favourited)) {
                for (Special book_Entity : bookList) {
                    CollectSpecialBookTask.addSpecialBookIdToCollectedMap(book_Entity.getSeriesID());
                }
            }
            return bookList;
        }
        List<Special> bookList2 = null;
        Exception e = null;
        try {
            bookList2 = this.bookService.getSpecialBookList(this.pageNumber, this.loadType.name(), this.accountName);
        } catch (Exception ex) {
            e = ex;
        }
        if (bookList2 != null && bookList2.size() > 0) {
            return bookList2;
        }
        // A thrown call never assigns bookList2, so every caught service error is rethrown here.
        // Without an error, a null or empty result is returned as is.
        if ((bookList2 == null || bookList2.size() == 0) && e != null) {
            throw e;
        }
        return bookList2;
    }


    @Override
    public LoginLevel getCheckLoginLevel() {
        JoinPoint makeJP = Factory.makeJP(checkLoginLevelPoint, this, this);
        TestReader.aspectOf().before(makeJP);
        // The same level is returned for every instance, whatever the load type or page.
        return LoginLevel.NORMAL;
    }

    public int getPageNumber() {
        JoinPoint makeJP = Factory.makeJP(pageNumberPoint, this, this);
        TestReader.aspectOf().before(makeJP);
        return this.pageNumber;
    }

    /**
     * Returns false for every load type; the empty if below has no effect on the result.
     */
    @Override
    protected boolean isOpened() {
        JoinPoint makeJP = Factory.makeJP(isOpenedPoint, this, this);
        TestReader.aspectOf().before(makeJP);
        if (this.loadType != BookListType.create && this.loadType == BookListType.favourited) {
        }
        return false;
    }
}
