/*
 * Each book-related endpoint gets its own typed method. The method picks its request (a
 * RequestParamManager factory, or a new ActionRequest, RequestParamImplW or UserRequest carrying
 * an action name), packs its arguments into an ordered map with p, and hands both, with the
 * answer's data type, to the inherited call step, which sends, checks the status and unwraps the
 * data. The class holds no state apart from the lazily made singleton, so the methods can be
 * called in any order. Several methods are aliases of one another, and a few turn a null answer
 * into false, 0 or null.
 */
package app.net;

import android.text.TextUtils;

import af.loading.BookListSourceA;
import af.loading.BookListSourceB;
import af.loading.CategoryInfo;
import af.loading.SortType;
import app.resp.HobbyItem;
import app.resp2.AwardInfo;
import app.resp2.BSAdvertBanner;
import app.resp2.BookList;
import app.resp2.PinterestTagInfo;
import bookdetail.BookInfo;
import bookdetail.BookItem;
import com.app.model.ActionRequest;
import com.app.model.AppVersion;
import com.app.model.AwardRecordResult;
import com.app.model.Book2;
import com.app.model.Book;
import com.app.model.BookFriendRecommendResult;
import com.app.model.BookItemResult;
import com.app.model.BookTag;
import com.app.model.BookTagInfo;
import com.app.model.BookUpdateFlagNew;
import com.app.model.CategoryBooks;
import com.app.model.ChapterContent;
import com.app.model.Comments;
import com.app.model.ConfigInfo;
import com.app.model.HotItem;
import com.app.model.JXCardMoreModel;
import com.app.model.JXImageItem;
import com.app.model.JXModel;
import com.app.model.JxModelBigDataResult;
import com.app.model.KeyWordSearchBooks;
import com.app.model.KeyWordSearchRecommendBooks;
import com.app.model.NewKeyModel;
import com.app.model.OnLineBuyResult;
import com.app.model.OnlineChapterInfo;
import com.app.model.PrepareReadContent;
import com.app.model.PrimaryTitleHolder;
import com.app.model.Rank;
import com.app.model.ReadTimeItem;
import com.app.model.ReceiveFreeBookResult;
import com.app.model.RequestParamImplW;
import com.app.model.RequestParamManager;
import com.app.model.ServerConfigModel;
import com.app.model.TempPageModel;
import com.app.model.TitleWeighted;
import com.app.model.UserRequest;
import com.app.model.VipCard;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import text.GsonHolder;

/**
 * The server client for books: details, chapters and their text, purchases, book files and keys,
 * store pages, lists, ranks, tags and search. Each method sends one request, built by the
 * RequestParamManager factory whose name fits it (or a request of the same scheme where none
 * does), and returns the answer's data in the type its callers use; failures are ApiException.
 */
public class BookService extends BaseService {

    /**
     * The field is volatile so that a thread reading instance outside the lock sees a fully built
     * object; this is what makes the double check below work.
     */
    private static volatile BookService instance;

    /** The shared instance for callers that do not get one injected. */
    public static BookService getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (BookService.class) {
                if (instance == null) {
                    instance = new BookService();
                }
            }
        }
        return instance;
    }

    /** The answer of getBookDetail: the book it describes. */
    public static class BookDetail {
        /**
         * Set from the "book" entry of the answer's data when it is parsed. There is no setter, so
         * it is null when the server leaves that entry out.
         */
        private Book book;

        public Book getBook() {
            return book;
        }
    }

    /**
     * Callers keep server books as Book or as Book2; the answer is parsed into whichever of the two
     * extends the other, so it fits both.
     */
    private static Type bookListType() {
        // Example: if Book extends Book2, Book2.class.isAssignableFrom(Book.class) is true and the
        // list holds Book, which callers can also use as Book2. Otherwise Book2 is used.
        return listOf(Book2.class.isAssignableFrom(Book.class) ? Book.class : Book2.class);
    }

    private static String join(List<String> ids) {
        // Ids go to the server as one comma-separated string. ["12","34"] gives "12,34"; an empty
        // list and a null list both give "".
        return ids == null ? "" : TextUtils.join(",", ids);
    }

    // ---- book info ----

    public BookInfo getBookInfo(String bookId, String source) throws Exception {
        // Uses a request named by action rather than a factory. bookId and source are sent as they
        // are.
        return call(new ActionRequest("GetBookInfo"), p("bookId", bookId, "source", source), BookInfo.class);
    }

    /** The books with the given ids (comma separated), as the shelf stores them. */
    public List<Book2> getBookInfo(String ids) throws Exception {
        // Same endpoint as getBooks, searchBook and getBooksById; only the element type of the
        // parsed answer differs.
        return call(RequestParamManager.GET_BOOK_INFOS(), p("ids", ids), listOf(Book2.class));
    }

    public BookDetail getBookDetail(String ids, String sourceId) throws Exception {
        // The ids argument is sent under the single-book key "bookId".
        return call(RequestParamManager.GET_BOOK_DETAIL(), p("bookId", ids, "source", sourceId), BookDetail.class);
    }

    public List<Book> searchBook(String bookId) throws Exception {
        return call(RequestParamManager.GET_BOOK_INFOS(), p("ids", bookId), listOf(Book.class));
    }

    /** Whether the book can be read free now. */
    public boolean isFreeRead(String bookId) throws Exception {
        // The data is a Boolean that may be null. Null counts as not free, and the null check
        // keeps the unboxing from throwing.
        Boolean free = call(RequestParamManager.GET_BOOK_FREE(), p("bookId", bookId), Boolean.class);
        return free != null && free;
    }

    /** How many chapters of the book are free. */
    public int fetchFreeCount(String bookId) throws Exception {
        Integer count = call(new ActionRequest("GetFreeCount"), p("bookId", bookId), Integer.class);
        // A missing count becomes 0, so a book the server gives no count for reads as having no
        // free chapters.
        return count == null ? 0 : count;
    }

    public int getFreeCount(String bookId) throws Exception {
        // Alias of fetchFreeCount; both send the same request.
        return fetchFreeCount(bookId);
    }

    /** When the book's free period ends, as the server writes it. */
    public String fetchExpireTime(String bookId) throws Exception {
        // Returned as the raw string without parsing, or null when the answer carries no data.
        return call(new ActionRequest("GetFreeExpireTime"), p("bookId", bookId), String.class);
    }

    // ---- chapters ----

    public List<OnlineChapterInfo> getChapterInfoList(String bookId) throws Exception {
        // The whole chapter list arrives in one answer; no paging parameter is sent.
        return call(RequestParamManager.GET_ALL_CHAPTER_INFO_BY_BOOKID(), p("bookId", bookId), listOf(OnlineChapterInfo.class));
    }

    public List<OnlineChapterInfo> getChapterList(String bookId) throws Exception {
        // Alias of getChapterInfoList.
        return getChapterInfoList(bookId);
    }

    /** The chapters added or changed since the given time (milliseconds). */
    public List<OnlineChapterInfo> getUpdatedChapters(String bookId, long since) throws Exception {
        // since is sent unchanged as a long. The answer is parsed into the same OnlineChapterInfo
        // list shape as the full chapter list.
        return call(RequestParamManager.GET_LAST_UPDATE_CHAPTER_LIST(), p("bookId", bookId, "since", since), listOf(OnlineChapterInfo.class));
    }

    /** A chapter's text; a chapter not free and not bought answers with an error. */
    public ChapterContent getChapterContent(String bookId, String userId, String chapterId, String channelId, String format) throws Exception {
        // The user is sent under "userID", spelled the same way as in the generic parameters. A
        // locked chapter comes out as an ApiException from the status check, not as a null result.
        return call(RequestParamManager.GET_ADVERT_USER_CHAPTER_CONTENT(), p("bookId", bookId, "userID", userId, "chapterId", chapterId, "channelId", channelId, "format", format), ChapterContent.class);
    }

    public List<PrepareReadContent> getPrepareContents(List<String> chapterIds) throws Exception {
        // The chapter ids are joined into one "ids" string; a null or empty list sends "".
        return call(RequestParamManager.GET_CHAPTER_PRE_VIEW(), p("ids", join(chapterIds)), listOf(PrepareReadContent.class));
    }

    public List<TempPageModel> getChapterCommentCounts(List<String> chapterIds) throws Exception {
        // Joins the ids the same way as getPrepareContents; each returned item is parsed as a
        // TempPageModel.
        return call(RequestParamManager.GET_CHAPTER_DISCUSS_COUNT(), p("ids", join(chapterIds)), listOf(TempPageModel.class));
    }

    // ---- purchase ----

    /** Buys one chapter with the user's gold and returns its text. */
    public ChapterContent buyChapter(String bookId, String userId, String chapterId, String channelId, String format) throws Exception {
        // Same parameters as getChapterContent, but sent as a RequestParamImplW named BuyChapter.
        // A refused purchase throws ApiException from the status check.
        return call(new RequestParamImplW("BuyChapter"), p("bookId", bookId, "userID", userId, "chapterId", chapterId, "channelId", channelId, "format", format), ChapterContent.class);
    }

    /** Buys the chapters (or, with buyAll, the rest of the book) and returns their texts. */
    public OnLineBuyResult payChapters(Book book, String userId, List<String> ids, String channelId, boolean payFree, boolean buyAll) throws Exception {
        // book must not be null, because its id is read before the request is built. payFree and
        // buyAll are sent as booleans next to the joined ids.
        return call(new RequestParamImplW("BuyChapters"), p("bookId", book.getBookID(), "userID", userId, "ids", join(ids), "channelId", channelId, "payFree", payFree, "buyAll", buyAll), OnLineBuyResult.class);
    }

    public OnLineBuyResult buyChapters(Book2 book, String userId, List<String> ids, String channelId, boolean payFree, boolean buyAll) throws Exception {
        // Same request as payChapters, taking the book as Book2 for callers that keep that type.
        return call(new RequestParamImplW("BuyChapters"), p("bookId", book.getBookID(), "userID", userId, "ids", join(ids), "channelId", channelId, "payFree", payFree, "buyAll", buyAll), OnLineBuyResult.class);
    }

    /** A chapter unlocked by watching an advert. */
    public ChapterContent getAdvChapter(String bookId, String chapterId) throws Exception {
        // Only bookId and chapterId are sent. The unlocked text comes back as a ChapterContent,
        // the same type a bought chapter returns.
        return call(RequestParamManager.UNLOCK_CHAPTER(), p("bookId", bookId, "chapterId", chapterId), ChapterContent.class);
    }

    public List<String> getBoughtChapterIds(String bookId, String userId, int localCount) throws Exception {
        // localCount is sent alongside the user and book. The answer is a plain list of chapter id
        // strings.
        return call(new UserRequest("GetBoughtChapterIds"), p("bookId", bookId, "userID", userId, "localCount", localCount), listOf(String.class));
    }

    public List<String> fetchBuyedList(String bookId, String userName, int localCount) throws Exception {
        // Same action as getBoughtChapterIds, but the user is identified by "userName" instead of
        // "userID".
        return call(new UserRequest("GetBoughtChapterIds"), p("bookId", bookId, "userName", userName, "localCount", localCount), listOf(String.class));
    }

    /** Whether the user has bought anything of the book. */
    public boolean checkBoughtOnServer(String userName, String bookId) throws Exception {
        // Watch the argument order: this method takes (userName, bookId), while fetchBuyedList
        // takes (bookId, userName). localCount is passed as 0.
        List<String> ids = fetchBuyedList(bookId, userName, 0);
        // Null or empty means nothing was bought; a single returned id is enough for true.
        return ids != null && !ids.isEmpty();
    }

    /** Buys the whole book with gold; VIP users get it at their price. */
    public boolean buyBook(String bookId, String userId, String pwd, int gold, boolean vip, String requestId, Book2 book) throws Exception {
        // requestId is passed along with the purchase. A null answer counts as failure, and a
        // non-200 status throws instead of returning false.
        Boolean ok = call(new RequestParamImplW("BuyBook"), p("bookId", bookId, "userID", userId, "pwd", pwd, "gold", gold, "isVip", vip, "requestId", requestId), Boolean.class);
        return ok != null && ok;
    }

    /** Buys an epub book; the answer's data, null when the purchase failed. */
    public Object buyEpubBook(String userId, String bookId) throws Exception {
        // With Object.class the data stays in the parser's generic form (map, list, string, number
        // or boolean), so callers get no typed result.
        return call(new RequestParamImplW("BuyEpubBook"), p("userID", userId, "bookId", bookId), Object.class);
    }

    public ReceiveFreeBookResult receiveFreeBook(String code) throws Exception {
        // Only the code is sent; the ReceiveFreeBookResult describes the outcome of claiming it.
        return call(RequestParamManager.SEARCH_RECEIVE_FREE_BOOKS(), p("code", code), ReceiveFreeBookResult.class);
    }

    // ---- book files ----

    /** The book file's key, encrypted as the server keeps it. */
    public String getBookKey(Book2 book) throws Exception {
        // book must not be null. The key is returned exactly as received; this method does not
        // decrypt it.
        return call(RequestParamManager.GET_BOOK_DOWNLOAD_KEY(), p("bookId", book.getBookID()), String.class);
    }

    public NewKeyModel getKeyByFileName(Book2 book, String fileName) throws Exception {
        // book must not be null; fileName is sent as given next to the book id.
        return call(RequestParamManager.GET_KEY_BY_FILENAME(), p("bookId", book.getBookID(), "fileName", fileName), NewKeyModel.class);
    }

    /** Tells the server how a book download ended. */
    public void reportStatus(String bookId, String userId, String status, String message) throws Exception {
        // The answer's data is thrown away, but call still checks the status, so a rejected report
        // throws.
        call(new ActionRequest("ReportStatus"), p("bookId", bookId, "userID", userId, "status", status, "message", message), Object.class);
    }

    /** The book id a share code stands for. */
    public String decodeShareCode(String code) throws Exception {
        // The data is returned as a plain string, or null when the answer has none.
        return call(new ActionRequest("DecodeShareCode"), p("code", code), String.class);
    }

    /**
     * Tips a book's author one gift, as the tip screen's task passes them (book id, gift config
     * id); the answer's "coin" is the gold the user has left.
     */
    public Map<String, String> sendReadingReward(String bookId, String configId) throws Exception {
        // An anonymous TypeToken subclass captures Map<String, String>, a generic type that a
        // Class literal cannot express.
        return call(RequestParamManager.REWARD(), p("bookId", bookId, "configId", configId), new com.google.gson.reflect.TypeToken<Map<String, String>>() {
        }.getType());
    }

    public AwardInfo getAwardInfo(String key, boolean byBook) throws Exception {
        // Both arguments are sent unchanged, and the answer is parsed into a single AwardInfo.
        return call(RequestParamManager.GET_BOOK_AWARD_INFO(), p("key", key, "byBook", byBook), AwardInfo.class);
    }

    /** A page of the gifts given to a book (its id, as the tip record screens pass it). */
    public AwardRecordResult getAwardRecordList(String bookId, boolean refresh, int page, int pageSize) throws Exception {
        // refresh, page and pageSize are sent as given; no default page size is applied here.
        return call(RequestParamManager.GET_BOOK_AWARD_LIST(), p("bookId", bookId, "refresh", refresh, "page", page, "pageSize", pageSize), AwardRecordResult.class);
    }

    public List<BookItem> getAwardBooks() throws Exception {
        // With null parameters, only what the request itself adds reaches the server.
        return call(new ActionRequest("GetAwardBooks"), null, listOf(BookItem.class));
    }

    /** Sends the reading times recorded under the uuid. */
    public boolean uploadReadLog(String uuid, List<ReadTimeItem> items) throws Exception {
        // The items are sent as one JSON text under "items"; a null list serialises to the text
        // "null".
        call(RequestParamManager.ADD_READ_TIME(), p("uuid", uuid, "items", GsonHolder.getGson().toJson(items)), Object.class);
        // This line is reached only when call did not throw, so true means the status check
        // passed. Any failure comes out as ApiException, never as false.
        return true;
    }

    // ---- books by id, shelf ----

    public List<Book2> getBooks(String ids) throws Exception {
        // Same request as getBookInfo(String); both return Book2.
        return call(RequestParamManager.GET_BOOK_INFOS(), p("ids", ids), listOf(Book2.class));
    }

    /** The books with the given ids, typed as the caller keeps them (Book or Book2). */
    @SuppressWarnings("unchecked")
    public <T> List<T> getBooksByIds(String ids) throws Exception {
        // The cast is unchecked. The elements are whichever class bookListType picked, and a
        // caller expecting the other class gets a ClassCastException when it reads an element, not
        // here.
        return (List<T>) call(RequestParamManager.GET_BOOK_INFOS(), p("ids", ids), bookListType());
    }

    public List<Book> getBooksById(String ids) throws Exception {
        // Same endpoint again, parsed into Book for callers that use that type.
        return call(RequestParamManager.GET_BOOK_INFOS(), p("ids", ids), listOf(Book.class));
    }

    public List<Book2> getBooksByKeys(String keys) throws Exception {
        return call(new ActionRequest("GetBooksByKeys"), p("keys", keys), listOf(Book2.class));
    }

    public BookList getBuiltInList() throws Exception {
        // No parameters are sent. The answer is a BookList wrapper, not a plain List.
        return call(RequestParamManager.GET_BUILT_IN_BOOK(), null, BookList.class);
    }

    public BookList getSeriesBooks(int seriesId) throws Exception {
        // This int overload returns the whole BookList. The String overload below also sends page
        // and flag and unwraps the books.
        return call(new ActionRequest("GetSeriesBooks"), p("seriesId", seriesId), BookList.class);
    }

    public List<Book2> getSeriesBooks(String seriesId, int page, String flag) throws Exception {
        // Same action as the int overload, with the id as a string.
        BookList list = call(new ActionRequest("GetSeriesBooks"), p("seriesId", seriesId, "page", page, "flag", flag), BookList.class);
        // A null answer gives null rather than an empty list, so callers must check for it.
        return list == null ? null : list.getBooks();
    }

    public List<JXImageItem> getShelfBannerList() throws Exception {
        // No parameters are sent; the answer is parsed as a list of JXImageItem.
        return call(RequestParamManager.GET_BANNER_INFO(), null, listOf(JXImageItem.class));
    }

    public BookList getCouponBooks() throws Exception {
        return call(new ActionRequest("GetCouponBooks"), null, BookList.class);
    }

    public BSAdvertBanner getBookShelfBanner() throws Exception {
        // No parameters are sent; getAdvertBanner is an alias of this method.
        return call(RequestParamManager.GET_BOOKSHELF_BANNER(), null, BSAdvertBanner.class);
    }

    public BSAdvertBanner getAdvertBanner() throws Exception {
        return getBookShelfBanner();
    }

    public List<BookUpdateFlagNew> getUpdateFlags(List<String> bookIds) throws Exception {
        // The book ids are joined into one "ids" string, as elsewhere in this class.
        return call(RequestParamManager.GET_UPDATE_FLAG(), p("ids", join(bookIds)), listOf(BookUpdateFlagNew.class));
    }

    public List<Book2> getFavoriteBooks(String userName, String pwd, int page) throws Exception {
        // The password is sent as an ordinary parameter next to the user name and page.
        return call(new UserRequest("GetFavoriteBooks"), p("userName", userName, "pwd", pwd, "page", page), listOf(Book2.class));
    }

    /** Adds (opt 1) or removes (opt 0) a book or list in the user's favourites. */
    public boolean addOrRemoveFavourite(String id, int category, int opt) throws Exception {
        // A null answer counts as failure; a bad status throws.
        Boolean ok = call(RequestParamManager.ADD_OR_REMOVE_MYFAVOURITE(), p("id", id, "category", category, "opt", opt), Boolean.class);
        return ok != null && ok;
    }

    // ---- store pages ----

    public JXModel getJXModel(int channelId, int rt, int size) throws Exception {
        // channelId, rt and size are sent as ints.
        return call(RequestParamManager.GET_RECOMMEND_CONTENT(), p("channelId", channelId, "rt", rt, "size", size), JXModel.class);
    }

    public JXModel getFreeJXModel(int rt, int size) throws Exception {
        // Same endpoint as getJXModel, with "free" set to 1 in place of a channel.
        return call(RequestParamManager.GET_RECOMMEND_CONTENT(), p("free", 1, "rt", rt, "size", size), JXModel.class);
    }

    public JXModel getJXModelNew(String channelId, String type) throws Exception {
        // The channel and type are sent as strings, unlike the int channel of getJXModel.
        return call(RequestParamManager.GET_JINGXUAN_TAG_INFO(), p("channelId", channelId, "type", type), JXModel.class);
    }

    public JxModelBigDataResult getJXModelBig(String channelId, int page) throws Exception {
        // Paged by page number, with the answer parsed into its own result type.
        return call(RequestParamManager.GET_JINGXUAN_TAG_INFO_BIG_DATA(), p("channelId", channelId, "page", page), JxModelBigDataResult.class);
    }

    public PrimaryTitleHolder getPrimaryTitle(String channelId) throws Exception {
        return call(RequestParamManager.GET_PRIMARY_TITLE(), p("channelId", channelId), PrimaryTitleHolder.class);
    }

    // ---- book item lists ----

    public BookItemResult getBookItemsBySourceA(BookListSourceA source, String key, int page) throws Exception {
        // The source is sent by its name(), or as null when none is given.
        return call(RequestParamManager.GET_BOOKS_BY_REQ_TYPE(), p("type", source == null ? null : source.name(), "key", key, "page", page), BookItemResult.class);
    }

    public BookItemResult getBookItemsBySourceB(int page, BookListSourceB source, String key) throws Exception {
        // Unlike getBookItemsBySourceA, the source here is sent as its Gson JSON text, not its
        // name().
        return call(RequestParamManager.GET_BOOKS_BY_BOOK_TAG_By_FREE(), p("page", page, "type", GsonHolder.getGson().toJson(source), "key", key), BookItemResult.class);
    }

    public BookItemResult getBookItemsBySourceC(int page) throws Exception {
        // Only the page is sent.
        return call(RequestParamManager.GET_APP_TYPE_BOOKS(), p("page", page), BookItemResult.class);
    }

    public BookItemResult getRankingBooks(String key, int page) throws Exception {
        // The rank key and page are sent as given.
        return call(RequestParamManager.GET_VIP_ZONE_RANK_LIST(), p("key", key, "page", page), BookItemResult.class);
    }

    /** Finished books of the category named by the key. */
    public BookItemResult getCompletedBooks(String key, int page) throws Exception {
        return call(new ActionRequest("GetCompletedBooks"), p("key", key, "page", page), BookItemResult.class);
    }

    public BookItemResult findBooksByKeywords(String keyword, int page) throws Exception {
        // The keyword is sent as it is, with no trimming.
        return call(new ActionRequest("FindBooksByKeywords"), p("keyword", keyword, "page", page), BookItemResult.class);
    }

    public BookItemResult getVipBooks(int page, BookListSourceB condition, String keyword) throws Exception {
        // Encodes the condition as JSON, the same way getBookItemsBySourceB does, and sends the
        // search text under "keyword".
        return call(RequestParamManager.GET_VIP_BOOKS_BY_CONDITIONS(), p("page", page, "type", GsonHolder.getGson().toJson(condition), "keyword", keyword), BookItemResult.class);
    }

    /** A page of the signed-in user's uploaded books (the upload list passes a book id, "" for all). */
    public BookItemResult getMyUploadBooks(String bookId, int page) throws Exception {
        // An empty bookId is sent as an empty parameter, not left out.
        return call(RequestParamManager.GET_TOP_UPLOAD_BOOKS_LIST(), p("bookId", bookId, "page", page), BookItemResult.class);
    }

    public BookItemResult searchUserUploads(String keyword, int page) throws Exception {
        // The answer has the same BookItemResult shape as the other paged lists.
        return call(RequestParamManager.SEARCH_OTHER_UPLOAD_BOOK(), p("keyword", keyword, "page", page), BookItemResult.class);
    }

    // ---- categories, ranks, tags ----

    public List<VipCard> getVipCards(int cardType) throws Exception {
        return call(new ActionRequest("GetVipCards"), p("cardType", cardType), listOf(VipCard.class));
    }

    /** One page of a category's books: {@code order} is the sort its screen chose (1 热门, 5 收藏, 2 最新, 3 评分). */
    public CategoryBooks getCategoryBooks(String channelId, String sectionId, int page, CategoryInfo category, SortType sort, int order, int status, int words) throws Exception {
        // category and sort are sent by name(), or null when absent. order, status and words are
        // sent as raw ints.
        return call(RequestParamManager.GET_BOOKS_BY_CATEGORY(), p("channelId", channelId, "sectionId", sectionId, "page", page, "category", category == null ? null : category.name(),
                "sort", sort == null ? null : sort.name(), "order", order, "status", status, "words", words), CategoryBooks.class);
    }

    public List<Rank> getRankList() throws Exception {
        return call(new ActionRequest("GetRankList"), null, listOf(Rank.class));
    }

    /** A rank the server computes (by sales, views). */
    public List<Book2> getRankBooksFromServer(String rankId, int page) throws Exception {
        // Same parameters as getRankBooksFromLocal; only the action name differs.
        return call(new ActionRequest("GetRankBooks"), p("rankId", rankId, "page", page), listOf(Book2.class));
    }

    /** A rank kept as an edited list. */
    public List<Book2> getRankBooksFromLocal(String rankId, int page) throws Exception {
        return call(new ActionRequest("GetRankBookList"), p("rankId", rankId, "page", page), listOf(Book2.class));
    }

    public List<BookTag> getHotTags() throws Exception {
        return call(new ActionRequest("GetHotTags"), null, listOf(BookTag.class));
    }

    public List<HotItem> getHotTagList(String userId) throws Exception {
        // Only the user id is sent.
        return call(RequestParamManager.GET_PINT_EREST(), p("userID", userId), listOf(HotItem.class));
    }

    public JXCardMoreModel getHotTagBooks(String tagId, int page) throws Exception {
        // Java picks the overload from the argument type: getHotTagBooks("7", 1) uses this
        // endpoint and returns a JXCardMoreModel, while getHotTagBooks(7, 1) uses the one below.
        return call(RequestParamManager.GET_BOOKS_BY_BOOK_TAG(), p("tagId", tagId, "page", page), JXCardMoreModel.class);
    }

    public List<PinterestTagInfo> getHotTagBooks(int tagId, int page) throws Exception {
        // The int overload returns a list of PinterestTagInfo instead of a JXCardMoreModel.
        return call(RequestParamManager.GET_JINGXUAN_TAG_INFO_S_2(), p("tagId", tagId, "page", page), listOf(PinterestTagInfo.class));
    }

    // ---- other lists ----

    public List<Book2> getBooksByAuthor(String author, int page) throws Exception {
        return call(new ActionRequest("GetBooksByAuthor"), p("author", author, "page", page), listOf(Book2.class));
    }

    public List<Book> getBooksByTag(String tag, int limit) throws Exception {
        // limit is sent under "pageSize". No page number is sent.
        return call(new ActionRequest("GetBooksByTag"), p("tag", tag, "pageSize", limit), listOf(Book.class));
    }

    public List<Book> getBooksByPartnerId(String partnerId, int page) throws Exception {
        return call(new ActionRequest("GetBooksByPartner"), p("partnerId", partnerId, "page", page), listOf(Book.class));
    }

    public List<BookItem> getUserLoveBooks(String userName) throws Exception {
        return call(RequestParamManager.GET_USER_LOVE_BOOKS(), p("userName", userName), listOf(BookItem.class));
    }

    public BookList getPreferenceBooks(int hobbyId) throws Exception {
        // hobbyId is sent as an int, as in getHobbyBooks, but to a different endpoint.
        return call(RequestParamManager.GET_NEW_RECOMMOND_BOOKS(), p("hobbyId", hobbyId), BookList.class);
    }

    public BookList getHobbyBooks(int hobbyId) throws Exception {
        return call(RequestParamManager.GET_HOBBY_RECOMMEND_BOOKS(), p("hobbyId", hobbyId), BookList.class);
    }

    public List<HobbyItem> getHobbyItems() throws Exception {
        return call(new ActionRequest("GetHobbyItems"), null, listOf(HobbyItem.class));
    }

    public List<BookTagInfo> getPreferentialCards(int cardType) throws Exception {
        // cardType is sent as in getVipCards, but the answer is parsed as BookTagInfo.
        return call(RequestParamManager.GET_PREFERENTIAL_CARDS(), p("cardType", cardType), listOf(BookTagInfo.class));
    }

    public TitleWeighted getAdvertTitle(int type) throws Exception {
        return call(RequestParamManager.GET_ADVERT_CONTENT(), p("type", type), TitleWeighted.class);
    }

    public List<Comments> getComments(String bookId, int page) throws Exception {
        return call(new ActionRequest("GetComments"), p("bookId", bookId, "page", page), listOf(Comments.class));
    }

    // ---- search ----

    /** The books whose title or author holds the keyword, a page at a time. */
    public List<Book2> searchBooks(String keyword, int page) throws Exception {
        return call(new ActionRequest("SearchBooks"), p("keyword", keyword, "page", page), listOf(Book2.class));
    }

    public KeyWordSearchBooks searchKeyWordBooks(String keyword, int page, int pageSize) throws Exception {
        // Unlike searchBooks, this sends an explicit pageSize and returns a wrapper type.
        return call(RequestParamManager.GET_BOOKS_BY_KEY_WORDS(), p("keyword", keyword, "page", page, "pageSize", pageSize), KeyWordSearchBooks.class);
    }

    public KeyWordSearchRecommendBooks getRecommendBooks(String keyword) throws Exception {
        // This one-argument overload sends a keyword. The two-argument overload below sends a book
        // id and returns a BookList.
        return call(RequestParamManager.BOOK_SEARCH_RECOMMEND_BOOKD(), p("keyword", keyword), KeyWordSearchRecommendBooks.class);
    }

    /** Books readers of the given book also read. */
    public BookList getRecommendBooks(String bookId, int page) throws Exception {
        return call(RequestParamManager.GET_RECOMMEND_BOOKS(), p("bookId", bookId, "page", page), BookList.class);
    }

    public BookFriendRecommendResult getBookFriendInfo(String keyword) throws Exception {
        return call(new ActionRequest("GetBookFriendInfo"), p("keyword", keyword), BookFriendRecommendResult.class);
    }

    public ArrayList<String> getHotKeys() throws Exception {
        // Another TypeToken, used because ArrayList<String> cannot be written as a Class.
        return call(RequestParamManager.GET_RECOMMEND_HOT_WORDS(), null, new com.google.gson.reflect.TypeToken<ArrayList<String>>() {
        }.getType());
    }

    // ---- configuration ----

    public List<Object> getXPathList() throws Exception {
        // The elements stay in the parser's generic form.
        return call(new ActionRequest("GetXPathList"), null, listOf(Object.class));
    }

    /** The newer app version when there is one. */
    public AppVersion checkUpdate(String versionCode) throws Exception {
        // versionCode is sent as the string the caller passes.
        return call(RequestParamManager.GET_APP_UPDATE(), p("versionCode", versionCode), AppVersion.class);
    }

    public ConfigInfo fetchConfigInfo(int ver) throws Exception {
        return call(RequestParamManager.GET_APP_CONFIGS(), p("ver", ver), ConfigInfo.class);
    }

    public ServerConfigModel getServerConfigModel() throws Exception {
        return call(RequestParamManager.GET_RICH_CONFIG_INFO(), null, ServerConfigModel.class);
    }
}
