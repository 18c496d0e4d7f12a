package app.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import af.loading.AccountType;
import app.error.ApiException;
import app.recharge.RecBanner;
import app.recharge.RecConfig;
import app.recharge.RewardItem;
import app.resp2.AdvPosResult;
import app.resp2.AppWidgetDataInfo;
import app.resp2.ExchangeResult;
import app.resp2.FoundConfig;
import app.resp2.UserCloudCategoryResult;
import app.stat.RechargeOrderResult;
import app.stat.TempToken;
import app.stat.TempUserSourceParam;
import app.stat2.StatRecord;
import com.app.model.ActionRequest;
import com.app.model.BaiduFeedConfig;
import com.app.model.Book2;
import com.app.model.BookAuthorResult;
import com.app.model.BookItemResult;
import com.app.model.BookSearchWithoutResult;
import com.app.model.BookTailRecommendResult;
import com.app.model.ChapterDiscussData;
import com.app.model.ChapterThread;
import com.app.model.CommunityHomePageInfo;
import com.app.model.CommunityHomePagePostResult;
import com.app.model.ConfigRequest;
import com.app.model.Coupon;
import com.app.model.ExperienceCategoryInfo;
import com.app.model.ExperienceInfo;
import com.app.model.ExperienceReadTimeInfo;
import com.app.model.GlobalBannerConfig;
import com.app.model.GlobalServerConfig;
import com.app.model.GoldBeanInfo;
import com.app.model.HuoDongModel;
import com.app.model.InstallAppItem;
import com.app.model.JXImageItem;
import com.app.model.JwtRequest;
import com.app.model.MasterInvitationCodeResult;
import com.app.model.MsgItem;
import com.app.model.NewWelfareCardResult;
import com.app.model.NewWelfareItem;
import com.app.model.NewWelfareResult;
import com.app.model.OperateAd;
import com.app.model.PageType;
import com.app.model.PersonHomePageListResult;
import com.app.model.PersonHomePageResult;
import com.app.model.PersonHomePageUserInfo;
import com.app.model.Prize;
import com.app.model.PromoItem;
import com.app.model.PunchPrize;
import com.app.model.PunchWeek;
import com.app.model.ReadFontItem;
import com.app.model.ReceiveNewWelfGlodBeanResult;
import com.app.model.RecommendBookResult;
import com.app.model.RequestParam;
import com.app.model.RequestParamImplW1;
import com.app.model.RequestParamImplW2;
import com.app.model.RequestParamImplW3;
import com.app.model.RequestParamImplW;
import com.app.model.RequestParamManager;
import com.app.model.Result;
import com.app.model.ScreenInfo;
import com.app.model.SearchDefaultResult;
import com.app.model.SearchFragmentConfigResult;
import com.app.model.SearchHotWordsItem;
import com.app.model.SearchLenovoResult;
import com.app.model.SxPassCodeItem;
import com.app.model.TakeWelfareResult;
import com.app.model.TecentLocationResult;
import com.app.model.TimeExchangeCouponResult;
import com.app.model.UpdateProgressParam;
import com.app.model.UpdateUserNotesInfo;
import com.app.model.UploadListSaveInfo;
import com.app.model.UrlBean;
import com.app.model.UserAssets;
import com.app.model.UserExtraInfo;
import com.app.model.UserInfo;
import com.app.model.UserNotesALLBookInfo;
import com.app.model.UserRequest;
import com.app.model.UserWeekReadTimeResult;
import com.app.model.VouchersDetailInfo;
import com.app.util.PickUpGoldInfo;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import text.GsonHolder;
import text.HttpClient;
import text.HttpUtil;

/**
 * The server client for accounts, the cloud shelf, search, community, welfare, recharge,
 * preferences, notes, configuration and statistics. Each method sends one request, built by the
 * RequestParamManager factory whose name fits it (or a request of the same scheme where none
 * does), and returns the answer's data in the type its callers use; failures are ApiException.
 */
public class ApiService extends BaseService {

    private static volatile ApiService instance;

    /** The shared instance for callers that do not get one injected. */
    public static ApiService getInstance() {
        if (instance == null) {
            synchronized (ApiService.class) {
                if (instance == null) {
                    instance = new ApiService();
                }
            }
        }
        return instance;
    }

    /** The answer of querySxPassCode: the pass-code item it found. */
    public static class SxPassCode {
        private SxPassCodeItem item;

        public SxPassCodeItem getItem() {
            return item;
        }
    }

    // ---- account ----

    /** Creates a temporary user for this device. */
    public UserInfo createUser(String name, String pwd, String platform, String extra, String source) throws Exception {
        return call(new RequestParamImplW("CreateUser"), p("userName", name, "pwd", pwd, "platform", platform, "extra", extra, "source", source), UserInfo.class);
    }

    /** Signs a user in with name and password (lgaxy) and returns the user's data. */
    public UserInfo fetchUser(String userName, String lgaxy, String platform, String extra, String source) throws Exception {
        return call(RequestParamManager.USER_LOGIN(), p("userName", userName, "pwd", lgaxy, "platform", platform, "extra", extra, "source", source), UserInfo.class);
    }

    public UserExtraInfo fetchUserExtraInfo(String userId, AccountType type) throws Exception {
        return call(new UserRequest("GetUserExtraInfo"), p("userID", userId, "accountType", type == null ? null : type.name()), UserExtraInfo.class);
    }

    public List<String> fetchCustomCategories(String userId) throws Exception {
        return call(RequestParamManager.GET_USER_FAV_CATES(), p("userID", userId), listOf(String.class));
    }

    /** Signs in through another platform's account and returns the app user bound to it. */
    public UserInfo getOtherPlatformUser(String loginName, String platformId, String platform, String extra, String source) throws Exception {
        return call(new RequestParamImplW("OtherPlatformLogin"), p("userName", loginName, "platformId", platformId, "platform", platform, "extra", extra, "source", source), UserInfo.class);
    }

    /** Signs in with a platform token; returns the server's answer text (the user's JSON). */
    public String otherPlatformLogin(String loginName, String pwd, String token) throws Exception {
        Object data = call(RequestParamManager.USER_LOGIN_2(), p("userName", loginName, "pwd", pwd, "token", token), Object.class);
        return data == null ? null : GsonHolder.getGson().toJson(data);
    }

    public Boolean register(String userName, String pwd, String email, String nickName, String extra) throws Exception {
        return call(new RequestParamImplW("Register"), p("userName", userName, "pwd", pwd, "email", email, "nickName", nickName, "extra", extra), Boolean.class);
    }

    public Boolean registerByPhone(String phone, String pwd, String code) throws Exception {
        return call(new RequestParamImplW2("api/User/RegisterByPhone"), p("phone", phone, "pwd", pwd, "code", code), Boolean.class);
    }

    /**
     * Writes the password of a phone account, after registering (Register) or to replace it (Set);
     * the server writes it only when the code is the one it sent to the phone.
     */
    public Boolean setPassword(String phone, String pwd, String operateType, String code) throws Exception {
        return call(new RequestParamImplW2("api/User/SetPassword"), p("phone", phone, "pwd", pwd, "operateType", operateType, "code", code), Boolean.class);
    }

    /** Asks the server to send a verification code to the phone. */
    public Boolean sendAuthCode(String userId, String phone) throws Exception {
        return call(RequestParamManager.GET_VERIFY_CODE_POST(), p("userID", userId, "phone", phone), Boolean.class);
    }

    /** The picture of the current verification code. */
    public Bitmap getAuthCodeBitmap() throws Exception {
        String url = generateUrl("GetAuthCodeImage");
        Response response = HttpClient.execute(HttpClient.buildRequest(url, HttpUtil.HttpMethod.GET, getGenericParams(), getHeaders(null)), null);
        try {
            if (!response.isSuccessful() || response.body() == null) {
                throw new ApiException("GetAuthCodeImage", "HTTP " + response.code());
            }
            return BitmapFactory.decodeStream(response.body().byteStream());
        } finally {
            response.close();
        }
    }

    /** The users that have signed in on this device. */
    public List<UserInfo> getLoginedUsers() throws Exception {
        return call(new UserRequest("GetLoginedUsers"), null, listOf(UserInfo.class));
    }

    /** Confirms a login shown as a QR code on another screen; the URL is the one the code holds. */
    public Boolean scanCodeLogin(String url, String sign, String code) throws Exception {
        return call(new RequestParamImplW3(url), p("sign", sign, "code", code), Boolean.class);
    }

    /** Changes the user's nick name, gender and introduction, and the avatar when one is given. */
    public boolean updateUserData(String userName, String nickName, String gender, String intro, File avatar) throws Exception {
        Map<String, File> files = null;
        if (avatar != null && avatar.length() > 0) {
            files = new HashMap<>();
            files.put("avatar", avatar);
        }
        Map<String, Object> params = new HashMap<>(getGenericParams());
        params.putAll(p("userName", userName, "nickName", nickName, "gender", gender, "intro", intro));
        String url = generateUrl("UpdateUserData");
        Result<Object> result;
        try {
            result = post(files, url, params, new TypeToken<Result<Object>>() {
            }.getType());
        } catch (Exception e) {
            throw new ApiException("UpdateUserData", e);
        }
        if (result == null || !"1".equals(result.getStatus())) {
            throw new ApiException("UpdateUserData", result == null ? "data convert exception" : result.getMessage());
        }
        return true;
    }

    /** The signed-in user's gold, beans and VIP state. */
    public UserAssets getUserAssets() throws Exception {
        return call(RequestParamManager.GET_BALANCE_POST(), null, UserAssets.class);
    }

    public TempToken getTempToken(String userId) throws Exception {
        return call(RequestParamManager.GET_TOKEN_FOR_UID(), p("userID", userId), TempToken.class);
    }

    /** The URL with the server's signature added, for pages that check who opens them. */
    public String signUrl(String url) throws Exception {
        return call(new ActionRequest("SignUrl"), p("url", url), String.class);
    }

    public boolean isWechatCouponOpened() throws Exception {
        Boolean opened = call(RequestParamManager.GET_WECHAT_PUBLIC(), null, Boolean.class);
        return opened != null && opened;
    }

    // ---- cloud shelf and progress ----

    public List<UpdateProgressParam> getBookShelf(String userName, String pwd) throws Exception {
        return call(RequestParamManager.SYNC_CLOUD_BOOKS(), p("userName", userName, "pwd", pwd), listOf(UpdateProgressParam.class));
    }

    public List<UpdateProgressParam> getCategoryBookShelf(String userName, String pwd, String categoryId, String page) throws Exception {
        return call(new UserRequest("GetCategoryBookShelf"), p("userName", userName, "pwd", pwd, "categoryId", categoryId, "page", page), listOf(UpdateProgressParam.class));
    }

    public List<UpdateProgressParam> searchBookShelf(String userName, String keyword) throws Exception {
        return call(new UserRequest("SearchBookShelf"), p("userName", userName, "keyword", keyword), listOf(UpdateProgressParam.class));
    }

    /** The reading progress the server holds for the user's books. */
    public List<UpdateProgressParam> downloadProgress(String userName, String pwd) throws Exception {
        return call(RequestParamManager.GET_BOOK_PROGRESS_LIST(), p("userName", userName, "pwd", pwd), listOf(UpdateProgressParam.class));
    }

    public List<UpdateProgressParam> getProgressUpdates(String userName, String pwd) throws Exception {
        return call(RequestParamManager.GET_BOOK_PROGRESS_LIST(), p("userName", userName, "pwd", pwd), listOf(UpdateProgressParam.class));
    }

    /** Sends the reading progress of local books to the cloud shelf. */
    public boolean uploadProgress(List<UpdateProgressParam> progress) throws Exception {
        call(new RequestParamImplW("UploadProgress"), p("progress", GsonHolder.getGson().toJson(progress)), Object.class);
        return true;
    }

    public UserCloudCategoryResult getCategories() throws Exception {
        return call(RequestParamManager.GET_CATEGORY(), null, UserCloudCategoryResult.class);
    }

    public Boolean deleteBookShelfBook(String userId, String bookId) throws Exception {
        return call(new RequestParamImplW("DeleteShelfBook"), p("userID", userId, "bookId", bookId), Boolean.class);
    }

    public BookItemResult getUserBookShelf(String userId, int page) throws Exception {
        return call(new UserRequest("GetUserBookShelf"), p("userID", userId, "page", page), BookItemResult.class);
    }

    public List<Book2> getShelfList(String userId, String page) throws Exception {
        return call(new UserRequest("GetShelfList"), p("userID", userId, "page", page), listOf(Book2.class));
    }

    public RecommendBookResult getBookShelfRecommend(String date) throws Exception {
        return call(RequestParamManager.GET_REC_BOOKS_BY_DATE(), p("date", date), RecommendBookResult.class);
    }

    public List<HuoDongModel> getHuoDongList(String userId, String channelId) throws Exception {
        return call(RequestParamManager.GET_DIALOG_ACTIVITY(), p("userID", userId, "channelId", channelId), listOf(HuoDongModel.class));
    }

    public GlobalBannerConfig getBannerConfig(PageType pageType) throws Exception {
        return call(RequestParamManager.LOAD_GLOBAL_BANNER(), p("pageType", pageType == null ? null : pageType.name()), GlobalBannerConfig.class);
    }

    // ---- search, content, community ----

    public List<SearchHotWordsItem> getHotKeys(int hobbyId) throws Exception {
        return call(RequestParamManager.GET_SEARCH_HOT_WORDS(), p("hobbyId", hobbyId), listOf(SearchHotWordsItem.class));
    }

    /** Titles and authors that start the way the user's keyword does. */
    public SearchLenovoResult getKeyWordLenovoList(String keyword) throws Exception {
        return call(RequestParamManager.GET_SEARCH_LENOVO(), p("keyword", keyword), SearchLenovoResult.class);
    }

    public SearchDefaultResult getSearchDefault() throws Exception {
        return call(RequestParamManager.GET_SEARCH_DEFAULT_WORDS(), null, SearchDefaultResult.class);
    }

    public BookSearchWithoutResult searchWithoutData(int page) throws Exception {
        return call(RequestParamManager.BOOK_SEARCH_WITHOUT_DATA(), p("page", page), BookSearchWithoutResult.class);
    }

    public SearchFragmentConfigResult getSearchConfig() throws Exception {
        return call(RequestParamManager.GET_SEARCH_TAGS(), null, SearchFragmentConfigResult.class);
    }

    public BookItemResult getTagBooks(String tagId, int page) throws Exception {
        return call(RequestParamManager.SEARCH_TAG_BOOKS(), p("tagId", tagId, "page", page), BookItemResult.class);
    }

    public BookTailRecommendResult getBookTailRecommend(int pageSize, int page) throws Exception {
        return call(RequestParamManager.GET_BOOK_TAIL_RECOMMEND(), p("pageSize", pageSize, "page", page), BookTailRecommendResult.class);
    }

    /** Posts a discussion of a chapter. */
    public Boolean addChapterDiscuss(String chapterId, String content) throws Exception {
        return call(RequestParamManager.CREATE_DISCUSS(), p("chapterId", chapterId, "content", content), Boolean.class);
    }

    /** The script the H5 cartoon reader runs for the book. */
    public String getCartoonH5JsFile(String bookId) throws Exception {
        return call(RequestParamManager.GET_BOOK_JS(), p("bookId", bookId), String.class);
    }

    public ChapterDiscussData getChapterDiscussList(String chapterId, int page, int pageSize) throws Exception {
        return call(RequestParamManager.GET_CHAPTER_DISCUSS(), p("chapterId", chapterId, "page", page, "pageSize", pageSize), ChapterDiscussData.class);
    }

    /** One chapter discussion with a page of its replies. */
    public ChapterThread getChapterThread(String discussId, int page, int pageSize) throws Exception {
        return call(RequestParamManager.GET_CHAPTER_DISCUSS_REPLY(), p("discussId", discussId, "page", page, "pageSize", pageSize), ChapterThread.class);
    }

    public Boolean praiseChapter(String discussId) throws Exception {
        return call(RequestParamManager.PRAISE_DISCUSS(), p("discussId", discussId), Boolean.class);
    }

    public boolean replyChapter(String discussId, String targetId, String content) throws Exception {
        Boolean ok = call(RequestParamManager.CREATE_DISCUSS_REPLY(), p("discussId", discussId, "targetId", targetId, "content", content), Boolean.class);
        return ok != null && ok;
    }

    public CommunityHomePageInfo getCommunityHomePageInfo() throws Exception {
        return call(RequestParamManager.GET_COMMUNITY_HP_TOP(), null, CommunityHomePageInfo.class);
    }

    public CommunityHomePagePostResult getCommunityHomePagePosts(int page, int communityId, int sort, String date) throws Exception {
        return call(RequestParamManager.GET_COMMUNITY_HP_POST(), p("page", page, "communityId", communityId, "sort", sort, "date", date), CommunityHomePagePostResult.class);
    }

    public PersonHomePageResult getPersonHomePage(String userId) throws Exception {
        return call(RequestParamManager.GET_USER_HOME_PAGE(), p("userID", userId), PersonHomePageResult.class);
    }

    public PersonHomePageUserInfo getPersonHomePageUserInfo(String userId) throws Exception {
        return call(RequestParamManager.GET_USER_HOME_PAGE_EXTEND(), p("userID", userId), PersonHomePageUserInfo.class);
    }

    public PersonHomePageListResult getUserDynamicList(String userId, int page) throws Exception {
        return call(RequestParamManager.GET_USER_DYNAMICS(), p("userID", userId, "page", page), PersonHomePageListResult.class);
    }

    public BookItemResult getStoreBooks(int page, String userId) throws Exception {
        return call(RequestParamManager.GET_COLLECTED_BOOK(), p("page", page, "userID", userId), BookItemResult.class);
    }

    /** A page of the author's books; the book the author page opened from stays marked (masterBookId). */
    public BookAuthorResult getBookAuthorInfo(String author, int page, String masterBookId) throws Exception {
        return call(RequestParamManager.GET_BOOK_AUTHOR_INFO(), p("author", author, "page", page, "masterBookId", masterBookId), BookAuthorResult.class);
    }

    /** The messages for this device. */
    public List<MsgItem> fetchMessages(String udid) throws Exception {
        return call(RequestParamManager.GET_MESSAGE_LIST_C(), p("udid", udid), listOf(MsgItem.class));
    }

    /** The messages addressed to the signed-in user. */
    public List<MsgItem> fetchLinkedMessages(String udid) throws Exception {
        return call(RequestParamManager.GET_MESSAGE_LIST_U(), p("udid", udid), listOf(MsgItem.class));
    }

    // ---- welfare, sign-in, coupons, rewards ----

    public List<NewWelfareItem> getWelfares(String welfareId) throws Exception {
        return call(RequestParamManager.GET_BEANS_WELFARES(), p("welfareId", welfareId), listOf(NewWelfareItem.class));
    }

    public List<NewWelfareItem> getWelfareItems(String welfareId) throws Exception {
        return call(RequestParamManager.GET_WELFARE_CONFIGS(), p("welfareId", welfareId), listOf(NewWelfareItem.class));
    }

    public NewWelfareResult getNewWelfare() throws Exception {
        return call(new JwtRequest("api/User/GetNewWelfare").setUseJWT(true), null, NewWelfareResult.class);
    }

    public NewWelfareCardResult getNewWelfareCards() throws Exception {
        return call(RequestParamManager.GET_WELFARE_CARDS(), null, NewWelfareCardResult.class);
    }

    public GoldBeanInfo getGoldBean() throws Exception {
        return call(RequestParamManager.GET_GOLD_BEAN(), null, GoldBeanInfo.class);
    }

    public TakeWelfareResult takeNewcomerWelfare(int welfare) throws Exception {
        return call(RequestParamManager.TAKE_NEW_USER_FREE(), p("welfare", welfare), TakeWelfareResult.class);
    }

    public ReceiveNewWelfGlodBeanResult getNewUserReceiveBean() throws Exception {
        return call(RequestParamManager.RECEIVE_GOLD_BEAN(), null, ReceiveNewWelfGlodBeanResult.class);
    }

    public boolean canReceiveNewWelfareGoldBean() throws Exception {
        Boolean can = call(RequestParamManager.IS_RECEIVE(), null, Boolean.class);
        return can != null && can;
    }

    /** This week's sign-in days, as the whole Result so callers can read its status. */
    public Result<PunchWeek> getPunchWeekInfo(String userId) throws Exception {
        return legacyResult(generateUrl("GetPunchWeek"), p("userID", userId), PunchWeek.class);
    }

    public PunchPrize getPunchPrize(String userId) throws Exception {
        return legacy(generateUrl("GetPunchPrize"), p("userID", userId), PunchPrize.class);
    }

    /** Signs the user in for today and returns the coupon it earns. */
    public Coupon getPunchCoupon(String userId) throws Exception {
        return legacy(generateUrl("PunchToday"), p("userID", userId), Coupon.class);
    }

    /** Makes up a missed sign-in day with a coupon. */
    public Coupon postPunchRepair(String userId, String couponType, boolean vip) throws Exception {
        return legacy(generateUrl("PunchRepair"), p("userID", userId, "couponType", couponType, "isVip", vip), Coupon.class);
    }

    public List<Prize> getLuckyUsers() throws Exception {
        return legacy(generateUrl("GetLuckyUsers"), null, listOf(Prize.class));
    }

    public PickUpGoldInfo getPickUpGoldInfo() throws Exception {
        return legacy(generateUrl("GetPickUpGoldInfo"), null, PickUpGoldInfo.class);
    }

    public UrlBean getGoldBeansShareUrl() throws Exception {
        return call(RequestParamManager.GET_GOLD_BEAN_SHARE_URL(), null, UrlBean.class);
    }

    public PromoItem getInviteInfo() throws Exception {
        return call(RequestParamManager.INVITATION_CONFIG(), null, PromoItem.class);
    }

    public MasterInvitationCodeResult getMasterInvitationCode(String code) throws Exception {
        return call(RequestParamManager.APPRENTICE(), p("code", code), MasterInvitationCodeResult.class);
    }

    public TimeExchangeCouponResult getTimeExchangeCoupon() throws Exception {
        return call(RequestParamManager.GET_TIME_EXCHANGE_COUPON(), null, TimeExchangeCouponResult.class);
    }

    public UserWeekReadTimeResult getUserWeekReadTimes() throws Exception {
        return call(RequestParamManager.GET_USER_WEEK_READ_TIMES(), null, UserWeekReadTimeResult.class);
    }

    /** The user's coupons as the server's Result JSON text, which the caller parses. */
    public String getCouponJson(String userName) throws Exception {
        Map<String, Object> params = new HashMap<>(getGenericParams());
        params.put("userName", userName);
        try {
            return post(generateUrl("GetUserCoupons"), params, String.class);
        } catch (Exception e) {
            throw new ApiException("GetUserCoupons", e);
        }
    }

    public List<VouchersDetailInfo> getUserCouponDetails(String userName, String key) throws Exception {
        return legacy(generateUrl("GetUserCouponDetails"), p("userName", userName, "key", key), listOf(VouchersDetailInfo.class));
    }

    public ExperienceInfo getExperienceInfo(String userId) throws Exception {
        return call(new UserRequest("GetExperienceInfo"), p("userID", userId), ExperienceInfo.class);
    }

    public List<ExperienceCategoryInfo> getExperienceCategories(String userId) throws Exception {
        return call(new UserRequest("GetExperienceCategories"), p("userID", userId), listOf(ExperienceCategoryInfo.class));
    }

    public List<ExperienceReadTimeInfo> getExperienceReadTimes(String userId) throws Exception {
        return call(new UserRequest("GetExperienceReadTimes"), p("userID", userId), listOf(ExperienceReadTimeInfo.class));
    }

    public RewardItem receiveReward(Map<String, Object> params) throws Exception {
        return call(RequestParamManager.RECEIVE_REWARD(), params, RewardItem.class);
    }

    /** Exchanges a code for the book or gold it stands for. */
    public ExchangeResult exchange(String code) throws Exception {
        return call(RequestParamManager.EXCHANGE(), p("code", code), ExchangeResult.class);
    }

    // ---- recharge ----

    public RechargeOrderResult createWapPayOrder(Map<String, Object> params) throws Exception {
        return call(RequestParamManager.CREATE_APP_WAP_ORDER(), params, RechargeOrderResult.class);
    }

    /** The state of a PayPal order as the server has verified it. */
    public String verifyPaypalPayment(String orderId, String userId, float money, int gold) throws Exception {
        return call(new RequestParamImplW1("api/Order/VerifyPaypalPayment"), p("orderId", orderId, "userID", userId, "money", money, "gold", gold), String.class);
    }

    public RecConfig getRecConfig(String userId) throws Exception {
        return call(RequestParamManager.GET_RECHARGE_CONFIG(), p("userID", userId), RecConfig.class);
    }

    public RecBanner getRechargeBanner(String userId) throws Exception {
        return call(RequestParamManager.GET_RECHARGE_BANNER(), p("userID", userId), RecBanner.class);
    }

    public String getRechargeHelpData() throws Exception {
        return call(RequestParamManager.GET_RECHARGE_HELP(), null, String.class);
    }

    public JXImageItem getRechargeHuoDong() throws Exception {
        return call(RequestParamManager.GET_ACTIVITY_CONFIG(), null, JXImageItem.class);
    }

    public String getRechargeGoldStatus(String userId) throws Exception {
        return call(new ActionRequest("GetRechargeGoldStatus"), p("userID", userId), String.class);
    }

    public Map<?, ?> rechargeByQQWallet(Map<String, String> params, String signKey) throws Exception {
        Map<String, Object> all = new HashMap<String, Object>(params);
        all.put("signKey", signKey);
        return call(new RequestParamImplW1("api/Order/QQWalletPay"), all, Map.class);
    }

    public Map<?, ?> rechargeByUnionCredit(Map<String, String> params, String orderNo) throws Exception {
        Map<String, Object> all = new HashMap<String, Object>(params);
        all.put("orderNo", orderNo);
        return call(new RequestParamImplW1("api/Order/UnionCreditPay"), all, Map.class);
    }

    // ---- preferences ----

    public void uploadHobby(String userId, int hobbyId) throws Exception {
        call(RequestParamManager.UPDATE_PERF_ID(), p("userID", userId, "hobbyId", hobbyId), Object.class);
    }

    public void uploadUserCates(String cates) throws Exception {
        call(RequestParamManager.SET_USER_FAV_CATES(), p("cates", cates), Object.class);
    }

    public List<String> getUserCategories(String userId) throws Exception {
        return call(RequestParamManager.GET_USER_FAV_CATES(), p("userID", userId), listOf(String.class));
    }

    public Boolean saveUserCategory(String userId, String category) throws Exception {
        call(RequestParamManager.SET_USER_FAV_CATES(), p("userID", userId, "cates", category), Object.class);
        return true;
    }

    public List<Book2> getUserCategoryBooks(String userId) throws Exception {
        return call(new UserRequest("GetUserCategoryBooks"), p("userID", userId), listOf(Book2.class));
    }

    public int getNewHobbyCount() throws Exception {
        Integer count = call(RequestParamManager.GET_RECOMMEND_STATUS(), null, Integer.class);
        return count == null ? 0 : count;
    }

    // ---- notes ----

    public List<UpdateUserNotesInfo> getUserNotes(String user, String bookId) throws Exception {
        return call(new UserRequest("GetUserNotes"), p("userName", user, "bookId", bookId), listOf(UpdateUserNotesInfo.class));
    }

    public List<UserNotesALLBookInfo> getUserNoteBooks(String userName) throws Exception {
        return call(new UserRequest("GetUserNoteBooks"), p("userName", userName), listOf(UserNotesALLBookInfo.class));
    }

    public boolean uploadUserNotes(String userId, String notesJson) throws Exception {
        call(new RequestParamImplW("UploadUserNotes"), p("userID", userId, "notes", notesJson), Object.class);
        return true;
    }

    // ---- configuration and ads ----

    public GlobalServerConfig fetchGlobalServerConfig() throws Exception {
        return call(RequestParamManager.GET_GLOBAL_SERVER_CONFIG(), null, GlobalServerConfig.class);
    }

    /** Where the device is, as the location service tells it. */
    public TecentLocationResult fetchTecentLocation(String key, String secret) throws Exception {
        return call(new ConfigRequest("api/Location/GetLocation"), p("key", key, "secret", secret), TecentLocationResult.class);
    }

    public AdvPosResult fetchAdvPos() throws Exception {
        return call(RequestParamManager.GET_SHOW_ADVERT_CONFIGS(), null, AdvPosResult.class);
    }

    public List<OperateAd> getAdverts(String key) throws Exception {
        return call(RequestParamManager.GET_CONTENT_ADVERT_SELF(), p("key", key), listOf(OperateAd.class));
    }

    public List<OperateAd> getOperateAdList(String position) throws Exception {
        return call(RequestParamManager.GET_CONTENT_ADVERT_SELF(), p("key", position), listOf(OperateAd.class));
    }

    public Boolean checkNeedUpload(String adId, int scene) throws Exception {
        return call(RequestParamManager.IS_UPLOAD_FB(), p("adId", adId, "scene", scene), Boolean.class);
    }

    public BaiduFeedConfig getFeedConfig() throws Exception {
        return call(RequestParamManager.GET_BAIDU_AD_INFO(), null, BaiduFeedConfig.class);
    }

    public FoundConfig getFoundConfig() throws Exception {
        return call(RequestParamManager.GET_FOUND_CONFIGS(), null, FoundConfig.class);
    }

    public AppWidgetDataInfo getWidgetDataInfo() throws Exception {
        return call(RequestParamManager.GET_APP_WIDGET_CONFIG_INFO(), null, AppWidgetDataInfo.class);
    }

    public List<ReadFontItem> getReadFontList() throws Exception {
        return call(RequestParamManager.GET_FONT_LIST(), null, listOf(ReadFontItem.class));
    }

    public List<ScreenInfo> getScreenInfoList() throws Exception {
        return call(RequestParamManager.GET_OPEN_SCREEN_INFO(), null, listOf(ScreenInfo.class));
    }

    public List<InstallAppItem> getInstallAppList() throws Exception {
        return call(new ActionRequest("GetInstallApps"), null, listOf(InstallAppItem.class));
    }

    public String sendUserDownloadApp(int appId, String imei, String userId) throws Exception {
        return call(RequestParamManager.UPLOAD_DG_MESSAGE(), p("appId", appId, "imei", imei, "userID", userId), String.class);
    }

    /** A share code for the user, which a friend's clipboard check turns back into a book. */
    public String getShareCode() throws Exception {
        return call(new ActionRequest("GetShareCode"), null, String.class);
    }

    public SxPassCode querySxPassCode(String code, int type) throws Exception {
        return call(RequestParamManager.GET_SX_PASS_CODE(), p("code", code, "type", type), SxPassCode.class);
    }

    public List<UploadListSaveInfo> getUploadListInfos(String userId) throws Exception {
        return call(RequestParamManager.GET_UPLOAD_BOOK(), p("userID", userId), listOf(UploadListSaveInfo.class));
    }

    // ---- statistics ----

    public boolean uploadStatRecords(List<StatRecord> records) throws Exception {
        call(new RequestParamImplW("UploadStatRecords"), p("records", GsonHolder.getGson().toJson(records)), Object.class);
        return true;
    }

    public void uploadTempUserSource(TempUserSourceParam param) throws Exception {
        call(RequestParamManager.CREATE_USER_SOURCE(), p("source", GsonHolder.getGson().toJson(param)), Object.class);
    }

    /** Reports a failed request and what went wrong. */
    public void uploadErrMsg(RequestParam failed, String msg) throws Exception {
        call(new RequestParamImplW("UploadErrMsg"), p("url", failed == null ? null : failed.getUrl(), "msg", msg), Object.class);
    }
}
