/*
 * Records a user's chosen reading preference, optionally pulls the matching books onto the local
 * shelf, and sends analytics, all inside a BaseRoboAsyncTask. run() delegates to addUserCates(),
 * which saves the category string locally and uploads the hobby id under either the signed-in user
 * id or the default id from SettingService. When fetchBooks is set, it then fetches the hobby
 * books and stores each one through the injected BookDao. The static join-point parts are built
 * once at class load and handed to TestReader before run, getRetryCount and isOpened execute.
 * Failures while fetching books, saving one book or sending analytics are printed and swallowed,
 * while exceptions from the uploads propagate out of run().
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.umeng.analytics.MobclickAgent;
import com.youloft.TestReader;
import com.yq.base.BaseRoboAsyncTask;
import com.yq.base.SupperApplication;
import com.app.model.AppContast;
import com.app.model.Book2;
import com.app.model.UserInfo;
import com.app.util.UserManager;
import com.app.util.ValidateUtil;
import com.zalratec.db.BookDao;
import com.yq.service.SettingService;
import app.net.ApiService;
import app.net.BookService;
import app.stat.SF;
import app.stat2.StatPage;
import text.StringUtils;

import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AddUserCatesTask extends BaseRoboAsyncTask<Boolean> {

    /**
     * AspectJ static join-point descriptors, one per advised method; they stay null until the
     * static block fills them in.
     */
    private static JoinPoint.StaticPart runPoint;
    private static JoinPoint.StaticPart getRetryCountPoint;
    private static JoinPoint.StaticPart isOpenedPoint;

    @Override
    protected Boolean run() throws Exception {
        return addUserCates();
    }
    /**
     * Builds each descriptor from a method signature (modifier flags, name, declaring type,
     * parameter types and names, thrown types, return type) through the AspectJ Factory.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("AddUserCatesTask.java", AddUserCatesTask.class);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "run", "com.yq.task.AddUserCatesTask", "", "", "java.lang.Exception", "java.lang.Boolean"), 54);
        getRetryCountPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "getRetryCount", "com.yq.task.AddUserCatesTask", "", "", "", "int"), 105);
        isOpenedPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "isOpened", "com.yq.task.AddUserCatesTask", "", "", "", "boolean"), 110);
    }

    static {
        initJoinPoints();
    }
    @Inject
    BookService bookService;

    @Inject
    BookDao bookDao;

    @Inject
    ApiService apiService;



    private String cate;
    private int hobbyId;
    private boolean fetchBooks;

    /**
     * cate is the category string to save and upload, hobbyId is the numeric preference id, and
     * fetchBooks decides whether hobby books are downloaded into the local database.
     */
    public AddUserCatesTask(Context context, String cate, int hobbyId,
            boolean fetchBooks) {
        super(context);
        this.cate = cate;
        this.hobbyId = hobbyId;
        this.fetchBooks = fetchBooks;
    }

    protected Boolean addUserCates() throws Exception {

        // Notifies the TestReader aspect before any work, passing this task as both this and
        // target.
        TestReader.aspectOf().before(Factory.makeJP(runPoint, this, this));

        UserInfo user = UserManager.getCurrentUser();
        UserManager.saveUserCates(user, cate);
        // A null user, or one with an empty user id, is treated as not yet created: the hobby goes
        // up under the default id, a stat is recorded, and the category string is not uploaded on
        // this path.
        if (user == null || !StringUtils.isNotEmpty(user.getUserID())) {
            ApiService.getInstance().uploadHobby(SettingService.getDefaultUserId(), hobbyId);
            SupperApplication.recordStat(
                    StatPage.pian_hao_xuan_zhe.name(),
                    AppContast.STAT("偏好上传_用户未创建_A"));
        } else {
            ApiService.getInstance().uploadHobby(user.getUserID(), hobbyId);
            // The category string is uploaded only when ValidateUtil accepts it; the hobby upload
            // above happens either way.
            if (ValidateUtil.isValidate(cate)) {
                apiService.uploadUserCates(cate);
            }
        }

        if (fetchBooks) {
            // Stays null if the request throws, and the check below treats that the same as an
            // empty list.
            List<Book2> book2s = null;

            try {
                book2s = bookService.getHobbyBooks(hobbyId).getBooks();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null or empty result records a failure stat and skips both saving and the
            // shelf-change notification.
            if (book2s == null || book2s.size() == 0) {
                SupperApplication.recordStat(
                        StatPage.pian_hao_xuan_zhe.name(),
                        AppContast.STAT("偏好书籍获取失败"));
            } else {
                // All saved books share one SF instance and one download timestamp and are marked
                // with primary category "1"; if one save fails, the error is printed and the loop
                // moves on to the next book.
                SF sf = SF.create("006");
                long time = System.currentTimeMillis();
                for (Book2 b : book2s) {
                    try {
                        b.setPrimaryCategory("1");
                        b.setBookSF(sf);
                        b.setDownloadTime(time);
                        bookDao.saveBook(b);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Fired once after the loop, even if some saves failed.
                UserManager.notifyBooksChanged();
            }

        }

        try {
            SupperApplication application = SupperApplication.getInstance();
            HashMap<String,String> pars = new HashMap<>();
            // The first event is sent with an empty parameter map under a per-hobby event id;
            // hobby_id is added only afterwards, for the generic user_hobby event.
            MobclickAgent.onEventValue(application,UserManager.getHobbyEventId(hobbyId),pars,1);
            pars.put("hobby_id",String.valueOf(hobbyId));
            MobclickAgent.onEventValue(application,"user_hobby",pars,1);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Reaching this point always yields true, so failures show up only as exceptions.
        return true;
    }

    @Override
    protected int getRetryCount() {
        TestReader.aspectOf().before(Factory.makeJP(getRetryCountPoint, this, this));
        return 1;
    }

    @Override
    protected boolean isOpened() {
        TestReader.aspectOf().before(Factory.makeJP(isOpenedPoint, this, this));
        return false;
    }
}
