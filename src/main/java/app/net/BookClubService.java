/*
 * Wraps the server endpoints for book-club posts, book comments, categories and the unread-message
 * count: it adds, replies to and praises posts and comments, and pages through their lists.
 * Requests go one of two ways. Some methods build a URL from apiPrefix, call the inherited get or
 * post, and parse the body with Gson into a Result. The rest take a RequestParam from
 * RequestParamManager, send it with autoStart and a Gson Type for the expected ResponseModel, then
 * pass the response to checkResult before reading its data. Apart from the static prefix, the only
 * fields are immutable Type values, so calls share no mutable state.
 */
package app.net;

import af.loading.Indexed;

import app.error.ApiException;

import app.resp2.VIPCategory;

import com.google.gson.reflect.TypeToken;
import com.app.model.BookItemResult;
import com.app.model.BookPost;
import com.app.model.BookPostReply;
import com.app.model.BookCategory;
import com.app.model.BookStackCategoryResult;
import com.app.model.BookUserReply;
import com.app.model.CategoryResult;
import com.app.model.CommentReplyNew;
import com.app.model.RequestParam;
import com.app.model.RequestParamManager;
import com.app.model.ResponseModel;
import com.app.model.Result;
import com.app.model.SmallCategory;
import com.app.model.BigCategory;
import com.app.model.BookClub;
import com.app.model.BookCommentItem;
import com.app.model.BookCommentNew;

import tracker.BookTracker;
import af.loading.CommentType;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import text.GsonHolder;
import text.StringUtils;

public class BookClubService extends SourceLocation {

    /**
     * Every hand-built URL in this class starts from this prefix, for example the base URL
     * followed by "/Api/Comment/TotalCount".
     */
    private final static String apiPrefix = SourceLocation.getBaseUrl() + "/Api/";
    private final Type userListType = new TypeToken<Result<List<BookClub>>>() {
    }.getType();


    private final Type categoryListType = new TypeToken<Result<List<BookCommentItem>>>() {
    }.getType();

    /**
     * Fetches a map of named counts with a plain GET and returns the map held in the Result's
     * returnJSON. A transport error, an empty body and an unparseable body each end in an
     * ApiException.
     */
    public HashMap<String, Integer> getFancyAndSeekCount() throws Exception {
        String url = apiPrefix + "Comment/TotalCount";
        // Keeps only the text after the last slash, so ".../Api/Comment/TotalCount" gives
        // "TotalCount"; this short name labels every ApiException thrown below.
        String apiName = url.substring(url.lastIndexOf("/") + 1);
        String respStr = null;
        try {

            // No query parameters are passed; the body is requested as a raw String so this method
            // can parse it with its own Type.
            respStr = get(url, null, String.class);
        } catch (Exception e) {
            throw new ApiException(apiName, e);
        }
        if (StringUtils.isEmpty(respStr)) {
            throw new ApiException(apiName, "respStr is empty");
        }
        Result<HashMap<String, Integer>> result = null;
        Type type = new TypeToken<Result<HashMap<String, Integer>>>() {
        }.getType();
        // A Gson failure is caught here and leaves result null, so the null check below reports it
        // as "data convert exception" and not as the Gson error.
        try {
            result = GsonHolder.getGson().fromJson(respStr, type);
        } catch (Exception e) {
        }

        if (result == null) {
            throw new ApiException(apiName, "data convert exception");
        }

        return result.getReturnJSON();
    }

    /**
     * Either returns true or throws, so callers only learn of failure through the exception.
     */
    public boolean addSeekBook(String intro) throws Exception {
        final RequestParam requestParam = RequestParamManager.POST_ADD_POST();

        Map<String, Object> params = new HashMap<>();
        params.put("Intro", intro);

        String url = requestParam.getUrl();
        String apiName = url.substring(url.lastIndexOf("/") + 1);
        ResponseModel<String> responseModel;
        try {
            Type type = new TypeToken<ResponseModel<String>>() {
            }.getType();
            // autoStart returns an untyped value; the raw cast relies on the Type passed in
            // matching the declared ResponseModel<String>.
            responseModel = (ResponseModel) autoStart(requestParam, params, type);
        } catch (Exception e) {
            throw new ApiException(apiName, e);
        }

        // checkResult runs before the method reports success, so a response it rejects never
        // reaches the return below.
        checkResult(responseModel, requestParam);

        return true;
    }

    /**
     * Same flow as addSeekBook, with the post and the reply it answers sent alongside the text.
     */
    public boolean replySeekBook(String postId, String replyId, String intro) throws Exception {
        final RequestParam requestParam = RequestParamManager.POST_ADD_POST_REPLY();

        Map<String, Object> params = new HashMap<>();
        params.put("PostId", postId);
        params.put("ReplyId", replyId);
        params.put("Intro", intro);

        String url = requestParam.getUrl();
        String apiName = url.substring(url.lastIndexOf("/") + 1);
        ResponseModel<String> responseModel;
        try {
            Type type = new TypeToken<ResponseModel<String>>() {
            }.getType();
            responseModel = (ResponseModel) autoStart(requestParam, params, type);
        } catch (Exception e) {
            throw new ApiException(apiName, e);
        }

        checkResult(responseModel, requestParam);

        return true;
    }

    /**
     * Unlike the RequestParam methods, this one builds its own form from getGenericParams and
     * POSTs it directly, so it does its own status check as well.
     */
    public boolean praiseSeekBook(String userId, String postId) throws Exception {

        Map<String, String> params = getGenericParams();
        params.put("UserId", userId);
        params.put("PostId", postId);

        String url = apiPrefix + "Forum/PraisePost";
        String apiName = url.substring(url.lastIndexOf("/") + 1);
        String respStr = null;
        try {

            respStr = post(url, params, String.class);
        } catch (Exception e) {
            throw new ApiException(apiName, e);
        }
        if (StringUtils.isEmpty(respStr)) {
            throw new ApiException(apiName, "respStr is empty");
        }
        Result<String> result = null;
        Type type = new TypeToken<Result<String>>() {
        }.getType();
        try {
            result = GsonHolder.getGson().fromJson(respStr, type);
        } catch (Exception e) {
        }

        if (result == null) {
            throw new ApiException(apiName, "data convert exception");
        }
        // Success requires the status to equal "1" once passed through replaceTrim_R_N; any other
        // value, including null, throws with the server's message.
        if (!"1".equals(StringUtils.replaceTrim_R_N(result.getStatus()))) {
            throw new ApiException(apiName, result.getMessage());
        }

        return true;
    }


    /**
     * Mirrors praiseSeekBook step for step, but targets Comment/PraiseComment and sends a
     * CommentId in place of a PostId.
     */
    public boolean praiseBookComment(String userId, String commentId) throws Exception {

        Map<String, String> params = getGenericParams();
        params.put("UserId", userId);
        params.put("CommentId", commentId);
        String url = apiPrefix + "Comment/PraiseComment";
        String apiName = url.substring(url.lastIndexOf("/") + 1);
        String respStr = null;

        try {
            respStr = post(url, params, String.class);
        } catch (Exception e) {
            throw new ApiException(apiName, e);
        }
        if (StringUtils.isEmpty(respStr)) {
            throw new ApiException(apiName, "respStr is empty");
        }
        Result<String> result = null;
        Type type = new TypeToken<Result<String>>() {
        }.getType();
        try {
            result = GsonHolder.getGson().fromJson(respStr, type);
        } catch (Exception e) {
        }

        if (result == null) {
            throw new ApiException(apiName, "data convert exception");
        }
        if (!"1".equals(StringUtils.replaceTrim_R_N(result.getStatus()))) {
            throw new ApiException(apiName, result.getMessage());
        }

        return true;
    }

    /**
     * 用户对评论的回复
     */

    public boolean replyBookComment(String commentId, String replyId, String intro) throws Exception {
        // Sends the comment, the reply being answered and the text; it returns true or throws, as
        // the post-reply method does.
        final RequestParam requestParam = RequestParamManager.POST_ADD_POST_COMMENT_REPLY();

        Map<String, Object> params = new HashMap<>();
        params.put("CommentId", commentId);
        params.put("ReplyId", replyId);
        params.put("Intro", intro);
        String url = requestParam.getUrl();
        String apiName = url.substring(url.lastIndexOf("/") + 1);
        ResponseModel<String> responseModel;
        try {
            Type type = new TypeToken<ResponseModel<String>>() {
            }.getType();
            responseModel = (ResponseModel) autoStart(requestParam, params, type);
        } catch (Exception e) {
            throw new ApiException(apiName, e);
        }

        checkResult(responseModel, requestParam);

        return true;
    }

    /**
     * Returns the server-assigned id of the new comment, or null when the data map or its "id"
     * entry cannot be read.
     */
    public String addBookComment(String bookId, String title, String intro, int point) throws Exception {
        // The tracking call runs before the request, so it happens even when the request then
        // fails.
        BookTracker.track(bookId, CommentType.Comment, null);
        final RequestParam requestParam = RequestParamManager.POST_ADD_BOOK_COMMENT();

        Map<String, Object> params = new HashMap<>();
        params.put("BookId", bookId);
        params.put("Title", title);

        params.put("Intro", intro);
        params.put("Point", point);
        String url = requestParam.getUrl();
        // Without the +1 the name keeps its slash, so a URL ending in "/AddComment" yields
        // "/AddComment".
        String apiName = url.substring(url.lastIndexOf("/"));
        ResponseModel<Map<String, String>> responseModel;
        try {
            Type type = new TypeToken<ResponseModel<Map<String, String>>>() {
            }.getType();
            responseModel = (ResponseModel) autoStart(requestParam, params, type);
        } catch (Exception e) {
            throw new ApiException(apiName, e);
        }
        // Catches a null response before checkResult and reports it as a conversion failure.
        if (responseModel == null) {
            throw new ApiException(apiName, "data convert exception");
        }

        checkResult(responseModel, requestParam);
        String id = null;
        // Any exception while reading the id, such as null data, is swallowed and leaves id null.
        try {
            id = responseModel.getData().get("id");
        } catch (Exception e) {

        }
        return id;
    }

    /**
     * Requests one page of 40 posts, ordered by the index of the given Indexed value.
     */
    public BookPost getBookPostResult(Indexed type, int page) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("OrderType", type.getIndex());
        params.put("PageIndex", page);
        params.put("PageSize", 40);
        final RequestParam requestParam = RequestParamManager.GET_BOOK_POST();
        ResponseModel<BookPost> responseModel;
        // The anonymous TypeToken subclass keeps the full generic type at runtime, which Gson
        // needs because type erasure would otherwise lose BookPost.
        final Type dataType = new TypeToken<ResponseModel<BookPost>>() {
        }.getType();
        try {
            responseModel = (ResponseModel<BookPost>) autoStart(requestParam, params, dataType);
        } catch (Exception e) {
            throw e;
        }
        checkResult(responseModel, requestParam);
        return responseModel.getData();
    }

    /**
     * Pages the replies to one post, 40 per page, and rejects a null response with a plain
     * Exception before checkResult.
     */
    public BookPostReply getBookPostReplyResult(String postId, int page) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("PostId", postId);
        params.put("PageIndex", page);
        params.put("PageSize", 40);
        final RequestParam requestParam = RequestParamManager.GET_POST_REPLY();
        final String url = requestParam.getUrl();
        ResponseModel<BookPostReply> responseModel;
        final Type dataType = new TypeToken<ResponseModel<BookPostReply>>() {
        }.getType();
        String apiName = url.substring(url.lastIndexOf("/") + 1);
        try {
            responseModel = (ResponseModel<BookPostReply>) autoStart(requestParam, params, dataType);
        } catch (Exception e) {
            throw e;
        }
        if (responseModel == null) {
            // The message is the short API name with "result is null" attached directly, with no
            // space between them.
            throw new Exception(apiName + "result is null");
        }
        checkResult(responseModel, requestParam);
        return responseModel.getData();
    }


    /**
     * Loads one page of 40 entries from the good-comment list; it takes no book id, unlike
     * getBookCommentNew.
     */
    public BookCommentNew getGoodBookCommentNew(int pageIndex) throws Exception {


        HashMap<String, Object> params = new HashMap<>();
        params.put("PageIndex", pageIndex);
        params.put("PageSize", 40);
        final RequestParam requestParam = RequestParamManager.GET_GOOD_COMMENT_LIST();
        ResponseModel<BookCommentNew> responseModel;
        final Type dataType = new TypeToken<ResponseModel<BookCommentNew>>() {
        }.getType();
        try {
            responseModel = (ResponseModel<BookCommentNew>) autoStart(requestParam, params, dataType);
        } catch (Exception e) {
            throw e;
        }
        checkResult(responseModel, requestParam);

        return responseModel.getData();
    }


    public BookCommentNew getBookCommentNew(String bookId, Indexed indexed, int pageIndex) throws Exception {


        HashMap<String, Object> params = new HashMap<>();
        params.put("BookId", bookId);
        // The sort order is sent as the numeric index of the Indexed value, not as its name.
        params.put("Order", indexed.getIndex());
        params.put("PageIndex", pageIndex);
        params.put("PageSize", 40);
        final RequestParam requestParam = RequestParamManager.GET_BOOK_COMMENT_LIST();
        ResponseModel<BookCommentNew> responseModel;
        final Type dataType = new TypeToken<ResponseModel<BookCommentNew>>() {
        }.getType();
        try {
            responseModel = (ResponseModel<BookCommentNew>) autoStart(requestParam, params, dataType);
        } catch (Exception e) {
            throw e;
        }
        checkResult(responseModel, requestParam);

        return responseModel.getData();
    }


    /**
     * Pages the replies under one comment, 40 per page, returning the data without a null check.
     */
    public CommentReplyNew getBookCommentReplyNew(String commentId, int pageIndex) throws Exception {


        HashMap<String, Object> params = new HashMap<>();
        params.put("CommentId", commentId);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", 40);
        final RequestParam requestParam = RequestParamManager.GET_BOOK_COMMENT_REPLY_LIST();
        final String url = requestParam.getUrl();
        ResponseModel<CommentReplyNew> responseModel;
        final Type dataType = new TypeToken<ResponseModel<CommentReplyNew>>() {
        }.getType();
        try {
            responseModel = (ResponseModel<CommentReplyNew>) autoStart(requestParam, params, dataType);
        } catch (Exception e) {
            throw e;
        }
        checkResult(responseModel, requestParam);

        return responseModel.getData();
    }


    /**
     * Sends no parameters and returns the top-level category list from the result wrapper.
     */
    public List<BigCategory> getBookCategory() throws Exception {
        final RequestParam requestParam = RequestParamManager.GET_CATEGORYS();
        final String url = requestParam.getUrl();
        ResponseModel<CategoryResult> responseModel;
        final Type dataType = new TypeToken<ResponseModel<CategoryResult>>() {
        }.getType();
        String apiName = url.substring(url.lastIndexOf("/") + 1);

        try {
            responseModel = (ResponseModel<CategoryResult>) autoStart(requestParam, null, dataType);
        } catch (Exception e) {
            throw e;
        }
        checkResult(responseModel, requestParam);
        CategoryResult categoryResult = responseModel.getData();
        // A response without data is turned into an Exception instead of a NullPointerException on
        // getResults.
        if (categoryResult == null) {
            throw new Exception(apiName + "data is null");
        }
        return categoryResult.getResults();
    }

    /**
     * Same pattern as getBookCategory, but unwraps the book-stack category list and uses a fixed
     * message naming this method.
     */
    public List<BookCategory> getBookStackCategories() throws Exception {

        final RequestParam requestParam = RequestParamManager.GET_BOOK_STACK_CATEGORY();
        ResponseModel<BookStackCategoryResult> responseModel;
        final Type dataType = new TypeToken<ResponseModel<BookStackCategoryResult>>() {
        }.getType();

        try {
            responseModel = (ResponseModel<BookStackCategoryResult>) autoStart(requestParam, null, dataType);
        } catch (Exception e) {
            throw e;
        }
        checkResult(responseModel, requestParam);
        BookStackCategoryResult categoryResult = responseModel.getData();
        if (categoryResult == null) {
            throw new Exception("getBookStackCategories data is null");
        }
        return categoryResult.getBookStackCategories();
    }

    /**
     * Fetches the categories under one top-level tag type.
     */
    public List<SmallCategory> getVipBookCategory(int bigType) throws Exception {
        final RequestParam requestParam = RequestParamManager.GET_VIP_CATEGORYS();
        Map<String, Object> params = new HashMap<>();
        params.put("BigTagType", bigType);
        ResponseModel<VIPCategory> responseModel;
        final Type dataType = new TypeToken<ResponseModel<VIPCategory>>() {
        }.getType();
        try {
            responseModel = (ResponseModel<VIPCategory>) autoStart(requestParam, params, dataType);
        } catch (Exception e) {
            throw e;
        }
        checkResult(responseModel, requestParam);
        // The raw List cast is unchecked, so Java does not verify at runtime that the elements are
        // SmallCategory; a null data object would throw here.
        return (List) responseModel.getData().getCategroys();
    }


    /**
     * Pages the current user's own comments, 40 per page; only the page is sent, so the user must
     * be implied by the request setup.
     */
    public BookCommentNew getMyIssueBookCommentNew(int pageIndex) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("PageIndex", pageIndex);
        params.put("PageSize", 40);
        final RequestParam requestParam = RequestParamManager.GET_MY_ISSUE_BOOK_COMMENT();
        final String url = requestParam.getUrl();
        ResponseModel<BookCommentNew> responseModel;
        final Type dataType = new TypeToken<ResponseModel<BookCommentNew>>() {
        }.getType();
        try {
            responseModel = (ResponseModel<BookCommentNew>) autoStart(requestParam, params, dataType);
        } catch (Exception e) {
            throw e;
        }
        checkResult(responseModel, requestParam);

        return responseModel.getData();
    }

    /**
     * Reads the user's replies as BookUserReply and repackages them as BookCommentNew so callers
     * can treat them like a comment page.
     */
    public BookCommentNew getMyReplyBookCommentNew(int pageIndex) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("PageIndex", pageIndex);
        params.put("PageSize", 40);
        final RequestParam requestParam = RequestParamManager.GET_MY_REPLY_BOOK_COMMENT();
        final String url = requestParam.getUrl();
        ResponseModel<BookUserReply> responseModel;
        final Type dataType = new TypeToken<ResponseModel<BookUserReply>>() {
        }.getType();
        // The short name is used only in the null-data message below.
        String apiName = getShortUrl(url);
        try {
            responseModel = (ResponseModel<BookUserReply>) autoStart(requestParam, params, dataType);
        } catch (Exception e) {
            throw e;
        }
        checkResult(responseModel, requestParam);
        BookUserReply reply = responseModel.getData();
        if (reply == null) {
            throw new Exception(apiName + "data is null");
        }
        // Only the end flag and the reply list are copied; no other field of the reply result
        // reaches the caller.
        BookCommentNew commentNew = new BookCommentNew();
        commentNew.setEnd(reply.isEnd());
        commentNew.setComments(reply.getReplies());
        return commentNew;
    }


    /**
     * Parameter names match the request keys they fill; page size is fixed at 50, sent as a
     * string.
     */
    public BookItemResult getVipCategoryBookList(String CategoryId, int WritingStatus, int Order,
                                                 int BigTagType, int PageIndex) throws Exception {
        final RequestParam requestParam = RequestParamManager.GET_VIP_CATEGORY_BOOK_LIST();
        Map<String, Object> params = new HashMap<>();
        params.put("CategoryId", CategoryId);
        params.put("WritingStatus", WritingStatus);
        params.put("Order", Order);
        params.put("BigTagType", BigTagType);
        params.put("PageIndex", PageIndex);
        params.put("PageSize", "50");
        ResponseModel<BookItemResult> responseModel;
        final Type dataType = new TypeToken<ResponseModel<BookItemResult>>() {
        }.getType();
        try {
            responseModel = (ResponseModel<BookItemResult>) autoStart(requestParam, params, dataType);
        } catch (Exception e) {
            throw e;
        }
        checkResult(responseModel, requestParam);
        return responseModel.getData();
    }

    /**
     * Sends no parameters and reads the single "count" entry from the returned map.
     */
    public int getUserUnReadMsgCount() throws Exception {
        final RequestParam requestParam = RequestParamManager.GET_USER_UN_READ_MSG_COUNT();
        ResponseModel<Map<String, Integer>> responseModel;
        final Type dataType = new TypeToken<ResponseModel<Map<String, Integer>>>() {
        }.getType();
        try {
            responseModel = (ResponseModel<Map<String, Integer>>) autoStart(requestParam, null, dataType);
        } catch (Exception e) {
            throw e;
        }
        checkResult(responseModel, requestParam);

        // The Integer is unboxed into int, so a missing "count" key or a null data map throws
        // NullPointerException.
        return responseModel.getData().get("count");
    }

}
