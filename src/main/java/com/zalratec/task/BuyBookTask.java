/*
 * Buys a whole book for the signed-in account and mirrors the purchase locally.
 * AccountAuthenticatedTask supplies the Account to run(), which calls buyBook(). buyBook() loads
 * the stored user and returns early if a purchase record already exists; otherwise it buys through
 * BookService, using either the EPUB/PDFV2 call or the gold-based call. On success it reports to
 * BFD and Analytics, lowers the cached gold balance by payGoldNum, and saves a purchase record
 * keyed by book id and account name, the same pair isBuyed is asked about. The getters expose the
 * book, the price and the loaded user, and each one notifies TestReader first.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.google.inject.Inject;
import com.youloft.TestReader;
import com.yq.account.AccountAuthenticatedTask;
import com.yq.base.SupperApplication;
import com.app.model.BfdParams;
import com.app.model.Book2;
import com.app.model.BookExtraInfoBuyRecord;
import com.app.model.UserInfo;
import com.app.model.VipInfo;
import com.app.util.Analytics;
import com.app.util.BfdUtil;
import com.app.util.UserManager;
import com.zalratec.db.BookExtraInfoBuyRecordDao;
import com.zalratec.db.UserDao;
import app.net.BookService;
import text.StringUtils;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BuyBookTask extends AccountAuthenticatedTask<Boolean> {

    /**
     * Static join-point descriptors for run and the public getters; they stay null until
     * initJoinPoints runs from the static block below.
     */
    @SuppressWarnings("unused")
    private static JoinPoint.StaticPart runPoint = null;
    @SuppressWarnings("unused")
    private static JoinPoint.StaticPart getUserPoint = null;
    @SuppressWarnings("unused")
    private static JoinPoint.StaticPart getBookIdPoint = null;
    @SuppressWarnings("unused")
    private static JoinPoint.StaticPart getCurrentBookPoint = null;
    @SuppressWarnings("unused")
    private static JoinPoint.StaticPart getPayGoldNumPoint = null;
    @SuppressWarnings("unused")
    private static JoinPoint.StaticPart getCheckLoginLevelPoint = null;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BuyBookTask.java", BuyBookTask.class);
        runPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "4",
                        "run",
                        "com.yq.task.BuyBookTask",
                        "android.accounts.Account",
                        "account",
                        "java.lang.Exception",
                        "java.lang.Boolean"), 52);
        getUserPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "getUser",
                        "com.yq.task.BuyBookTask",
                        "",
                        "",
                        "",
                        "com.yq.model.User"), 120);
        getBookIdPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "getBookId",
                        "com.yq.task.BuyBookTask",
                        "",
                        "",
                        "",
                        "java.lang.String"), 124);
        getCurrentBookPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "getmCurrentBook",
                        "com.yq.task.BuyBookTask",
                        "",
                        "",
                        "",
                        "com.yq.model.Book"), 128);
        getPayGoldNumPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "getPayGoldNum",
                        "com.yq.task.BuyBookTask",
                        "",
                        "",
                        "",
                        "int"), 132);
        getCheckLoginLevelPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "getCheckLoginLevel",
                        "com.yq.task.BuyBookTask",
                        "",
                        "",
                        "",
                        "com.yq.account.AccountAuthenticatedTask$LoginLevel"), 137);
    }

    @Inject
    BookService bookService;
    @Inject
    UserDao userDao;
    @Inject
    BookExtraInfoBuyRecordDao buyRecordDao;

    /**
     * Null until buyBook has loaded the user from UserDao.
     */
    public UserInfo getUser() {
        TestReader.aspectOf().before(Factory.makeJP(getUserPoint, this, this));
        return user;
    }

    private UserInfo user = null;

    /**
     * Reads the id from mCurrentBook, so a non-null book must have been passed to the constructor.
     */
    public String getBookId() {
        TestReader.aspectOf().before(Factory.makeJP(getBookIdPoint, this, this));
        return mCurrentBook.getBookID();
    }

    private Book2 mCurrentBook;

    public Book2 getCurrentBook() {
        TestReader.aspectOf().before(Factory.makeJP(getCurrentBookPoint, this, this));
        return mCurrentBook;
    }

    private int payGoldNum = 0;

    public int getPayGoldNum() {
        TestReader.aspectOf().before(Factory.makeJP(getPayGoldNumPoint, this, this));
        return payGoldNum;
    }

    @Override
    public LoginLevel getCheckLoginLevel() {
        TestReader.aspectOf().before(Factory.makeJP(getCheckLoginLevelPoint, this, this));
        return LoginLevel.NORMAL;
    }

    @Override
    protected Boolean run(Account account) throws Exception {
        return buyBook(account);
    }

    /**
     * payGoldNum is the gold price sent with the purchase and later subtracted from the cached
     * balance.
     */
    public BuyBookTask(Context context, Book2 book,  int payGoldNum) {
        super(context);
        this.mCurrentBook = book;
        this.payGoldNum = payGoldNum;
    }

    protected Boolean buyBook(Account account) throws Exception {

        // Notifies the TestReader aspect, passing the account as the join-point argument.
        TestReader.aspectOf().before(Factory.makeJP(runPoint, this, this, account));
        boolean result = true;
        // The account name serves as the user id for the DAO lookup, the purchase check and the
        // saved record.
        String userId = account.name;
        user = userDao.getUser(userId);
        // The balance is read before buying and truncated to int by the cast; it is the base for
        // the balance computed after a successful purchase.
        int androidGoldNum = (int) user.getAndroidGoldNum();
        String password = getLoginPwd();
        String bookId = mCurrentBook.getBookID();
        // If the book is already bought, the method returns true without contacting the server,
        // changing the balance or sending any event.
        boolean b = buyRecordDao.isBuyed(bookId, userId);
        if(b){
            return true;
        }
        VipInfo vipInfo = UserManager.getVipInfo();
        // The user counts as VIP only when VIP info exists and its free time is positive; the flag
        // goes only to the gold-based purchase call.
        boolean isvip = vipInfo != null && vipInfo.getVipFreeTime() > 0;
        // EPUB and PDFV2 books use a separate call keyed by the stored user's id. A null response
        // throws; any other response leaves result at its initial true.
        if (mCurrentBook.getBookType() == Book2.BookType.EPUB || mCurrentBook.getBookType() == Book2.BookType.PDFV2) {
            if (bookService.buyEpubBook(user.getUserID(), mCurrentBook.getBookID()) == null){
                throw new Exception("购买失败");
            }
        } else {
            // All other book types use the gold-based call with the login password, price, VIP
            // flag and request id. Its boolean becomes the task result, so false skips every step
            // below and is returned unchanged.
            result = bookService.buyBook(bookId, userId, password,
                    payGoldNum,isvip,mCurrentBook.getRequestId(),mCurrentBook);
        }

        // 购买成功
        if (result) {

            Map<String, String> params = BfdParams.getBfdDefaultParamMap();
            params.put("uid", StringUtils.toLowerCase(account.name));
            params.put("pay_gold_num", androidGoldNum + "");
            if (mCurrentBook != null) {
                params.put("book_id", mCurrentBook.getBookID());
                params.put("book_title", mCurrentBook.getBookTitle());
            }

            BfdUtil.onEvent(SupperApplication.getInstance(), "书籍购买", "BFD_BOOK_BUY_INFO", new java.util.HashMap<String, Object>(params));
            // 修改本地记录
            user.setAndroidGoldNum(androidGoldNum - payGoldNum);
            userDao.saveOrUpdateUser(user);
        }

        if (result) {
            Analytics.onEvent("Purchase_Succeed", "整本购买" + Analytics.getBookInfo(mCurrentBook));
            // The purchase has already succeeded at this point, so a failure to save the local
            // record is printed and does not change the result.
            try{
                BookExtraInfoBuyRecord  record = new BookExtraInfoBuyRecord();
                record.setBookId(bookId);
                record.setUserId(account.name);
                buyRecordDao.saveOrUpdate(record);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return result;
    }
}
