/*
 * Wraps remote calls for book series, specials, rewards, VIP levels, tags and sign-in, and turns
 * each response into a model object or an exception. Two request styles are used. The first builds
 * a string map, resolves the URL with generateUrl, posts it and parses the raw text with Gson into
 * Result, where a status of "1" means success. The second takes a RequestParam from
 * RequestParamManager and passes an Object map and a Gson Type to the inherited autoStart, which
 * yields a ResponseModel whose status is checked against 200 or handed to checkResult. The class
 * declares no fields of its own, so each method runs on its own and the calls need no order.
 */
package app.net;

import af.loading.SeriesFilter;

import app.error.ApiException;

import app.resp.RespVipLevelWrapper;

import app.resp2.RespSignInfo;

import com.google.gson.reflect.TypeToken;
import com.app.model.BookRewards;
import com.app.model.BookSeries;
import com.app.model.Exs;
import com.app.model.RequestParam;
import com.app.model.RequestParamManager;
import com.app.model.ResponseModel;
import com.app.model.Result;
import com.app.model.Special;
import com.app.model.SpecialSeries;
import com.app.model.BookTag2;
import com.app.model.TagResult;
import com.app.model.VipRechargeItem;

import java.io.File;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import text.GsonHolder;
import text.StringUtils;

import app.resp.RespSignFixedModelWrapper;

/**
 * Relies on BaseService for generateUrl, both post overloads, autoStart and checkResult; the
 * methods here only build parameters and check results.
 */
public class BookSeriesService extends BaseService {
    /**
     * Returns true only on success; every failure path throws, so a caller never sees false.
     */
    public boolean createBookSeries(String seriesName, String seriesDesc, String bookInfo, String userID, File bookCoverFile) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("seriesName", seriesName);
        params.put("seriesDesc", seriesDesc);
        params.put("bookInfo", bookInfo);
        params.put("userID", userID);
        String API_URL = generateUrl("CreateBookSeries");
        Map<String, File> fileMap = null;
        // File.length() is 0 for an empty or nonexistent file, so in those cases no part named
        // uploadimagefile is sent and post gets a null file map.
        if (bookCoverFile != null && bookCoverFile.length() > 0) {
            fileMap = new HashMap<>();
            fileMap.put("uploadimagefile", bookCoverFile);
        }
        // The label used in every ApiException is the text after the last '/'; for a URL ending in
        // "/api/CreateBookSeries" it is "CreateBookSeries", and with no slash lastIndexOf gives -1
        // so the whole URL is used.
        String apiName = API_URL.substring(API_URL.lastIndexOf("/") + 1);
        Result<String> result = null;
        String respStr;
        try {
            // Transport or post errors are wrapped with the API label, so callers can tell which
            // endpoint failed.
            respStr = post(fileMap, API_URL, params, String.class);
        } catch (Exception e) {
            throw new ApiException(apiName, e);
        }
        // An empty body is rejected before Gson sees it.
        if (StringUtils.isEmpty(respStr))
            throw new ApiException(apiName, "respStr is empty");
        try {
            // The anonymous TypeToken subclass keeps the generic argument String in Result, which
            // erasure would otherwise lose for Gson.
            result = GsonHolder.getGson().fromJson(respStr, new TypeToken<Result<String>>() {
            }.getType());
        } catch (Exception e) {
            // a malformed response is reported by the null check below
        }
        // The null check covers both a parse exception swallowed above and a body that
        // deserializes to null, such as the JSON literal null.
        if (result == null) {
            throw new ApiException(apiName, "data convert exception");
        }
        // Status is a string run through StringUtils.replaceTrim_R_N and compared with "1"; any
        // other value throws with the server's message.
        if (!"1".equals(StringUtils.replaceTrim_R_N(result.getStatus()))) //直接返回错误代码的，转换为异常抛出去
        {
            throw new ApiException(apiName, result.getMessage());
        }
        return true;
    }

    /**
     * Marks a series as a favourite for the user with the same post, parse and status-"1" steps as
     * createBookSeries, minus the file part.
     */
    public boolean collectBookSeries(String seriesID, String userID) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("seriesID", seriesID);
        params.put("userID", userID);
        String API_URL = generateUrl("FavouritedSeries");
        String apiName = API_URL.substring(API_URL.lastIndexOf("/") + 1);
        String respStr;
        try {
            respStr = post(API_URL, params, String.class);
        } catch (Exception e) {
            throw new ApiException(apiName, e);
        }
        if (StringUtils.isEmpty(respStr))
            throw new ApiException(apiName, "respStr is empty");
        Result<String>
                result = null;
        try {
            result = GsonHolder.getGson().fromJson(respStr, new TypeToken<Result<String>>() {
            }.getType());
        } catch (Exception e) {
            // a malformed response is reported by the null check below
        }
        if (result == null) {
            throw new ApiException(apiName, "data convert exception");
        }

        if (!"1".equals(StringUtils.replaceTrim_R_N(result.getStatus()))) //直接返回错误代码的，转换为异常抛出去
        {
            throw new ApiException(apiName, result.getMessage());
        }
        return true;
    }

    /**
     * On status "1" the returnJSON map is handed back as parsed, so its keys and values are
     * whatever the server sent; an absent field gives null.
     */
    public Map<String, String> checkFileExistsByMD5(String MD5, String userID) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("MD5", MD5);
        params.put("userID", userID);
        String apiURL = generateUrl("BookCheckByMD5");
        String apiName = apiURL.substring(apiURL.lastIndexOf("/") + 1);
        String respStr;
        try {
            respStr = post(apiURL, params, String.class);
        } catch (Exception e) {
            throw new ApiException(apiName, e);
        }
        if (StringUtils.isEmpty(respStr))
            throw new ApiException(apiName, "respStr is empty");
        Result<Map<String, String>> result = null;
        try {
            result = GsonHolder.getGson().fromJson(respStr, new TypeToken<Result<Map<String, String>>>() {
            }.getType());
        } catch (Exception e) {
            // a malformed response is reported by the null check below
        }
        if (result == null) {
            throw new ApiException(apiName, "data convert exception");
        }
        if (!"1".equals(StringUtils.replaceTrim_R_N(result.getStatus()))) {
            throw new ApiException(apiName, result.getMessage());
        }

        return result.getReturnJSON();
    }

    /**
     * The type and userID fields are sent only when non-empty, while pageNumber is always sent as
     * a decimal string.
     */
    public List<Special> getSpecialBookList(int pageNumber, String type, String userID) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("pageNumber", String.valueOf(pageNumber));
        if (StringUtils.isNotEmpty(type)) {
            params.put("type", type);
        }
        if (StringUtils.isNotEmpty(userID)) {
            params.put("userID", userID);
        }
        String apiUrl = generateUrl("getSeries");
        String apiName = apiUrl.substring(apiUrl.lastIndexOf("/") + 1);
        String respStr;
        try {
            respStr = post(apiUrl, params, String.class);
        } catch (Exception e) {
            throw new ApiException(apiName, e);
        }
        if (StringUtils.isEmpty(respStr)) {
            throw new ApiException(apiName, "respStr is empty");
        }
        // Unlike the calls around it, this one does not check the status field: any body that
        // parses yields its returnJSON list, which may be null.
        Result<List<Special>> result = null;
        try {
            result = GsonHolder.getGson().fromJson(respStr, new TypeToken<Result<List<Special>>>() {
            }.getType());
        } catch (Exception e) {
            // a malformed response is reported by the null check below
        }
        if (result == null) {
            throw new ApiException(apiName, "data convert exception");
        }
        return result.getReturnJSON();
    }

    /**
     * goldNum is always sent, including 0 or negative values, while seriesID and fromUserID are
     * left out when empty; success returns true, other statuses throw.
     */
    public Boolean grant(int goldNum, String seriesID, String fromUserID) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("goldNum", String.valueOf(goldNum));
        if (StringUtils.isNotEmpty(seriesID)) {
            params.put("seriesID", seriesID);
        }
        if (StringUtils.isNotEmpty(fromUserID)) {
            params.put("fromUserID", fromUserID);
        }
        String apiUrl = generateUrl("ExceptionalSeries");
        String apiName = apiUrl.substring(apiUrl.lastIndexOf("/") + 1);
        String respStr;
        try {
            respStr = post(apiUrl, params, String.class);
        } catch (Exception e) {
            throw new ApiException(apiName, e);
        }
        if (StringUtils.isEmpty(respStr)) {
            throw new ApiException(apiName, "respStr is empty");
        }
        Result<String> result = null;
        try {
            result = GsonHolder.getGson().fromJson(respStr, new TypeToken<Result<String>>() {
            }.getType());
        } catch (Exception e) {
            // a malformed response is reported by the null check below
        }
        if (result == null) {
            throw new ApiException(apiName, "data convert exception");
        }
        if (!"1".equals(StringUtils.replaceTrim_R_N(result.getStatus()))) //直接返回错误代码的，转换为异常抛出去
        {
            throw new ApiException(apiName, result.getMessage());
        }
        return true;
    }

    /**
     * Rejects an empty id before any network work; page size is fixed at 20, and both numbers go
     * into the map as strings.
     */
    public BookRewards getGrantedList(String bookId, int pageNumber) throws Exception {
        if (StringUtils.isEmpty(bookId))
            throw new IllegalArgumentException("Book id is null.");
        RequestParam requestParam = RequestParamManager.GET_BOOK_GRANT_LIST();
        Map<String, Object> map = new HashMap<>();
        map.put("ID", bookId);
        map.put("PageIndex", String.valueOf(pageNumber));
        map.put("PageSize", String.valueOf(20));
        String apiUrl = requestParam.getUrl();
        String apiName = apiUrl.substring(apiUrl.lastIndexOf("/") + 1);
        ResponseModel<BookRewards> result;
        try {
            result = this.autoStart(requestParam, (Map) map, new TypeToken<ResponseModel<BookRewards>>() {
            }.getType());
        } catch (Exception e) {
            throw new ApiException(apiName, e);
        }
        if (result == null) {
            throw new ApiException(apiName, "data convert exception");
        }
        // ResponseModel carries an int status, and only 200 counts as success; any other value
        // throws with the server's msg text.
        if (200 != result.getStatus()) //直接返回错误代码的，转换为异常抛出去
        {
            throw new ApiException(apiName, result.getMsg());
        }
        return result.getData();
    }

    /**
     * Tips a book's uploader; a non-"1" status gives false instead of throwing, while transport,
     * empty-body and parse failures still throw ApiException.
     */
    public boolean grantUploadPerson(String bookID, String fromUserID, int goldNum) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("bookID", bookID);
        params.put("fromUserID", fromUserID);
        params.put("goldNum", String.valueOf(goldNum));
        String apiUrl = generateUrl("ExceptionalBook");
        String apiName = apiUrl.substring(apiUrl.lastIndexOf("/") + 1);
        String respStr;
        try {
            respStr = post(apiUrl, params, String.class);
        } catch (Exception e) {
            throw new ApiException(apiName, e);
        }
        if (StringUtils.isEmpty(respStr)) {
            throw new ApiException(apiName, "respStr is empty");
        }
        Result<String> result = null;
        try {
            result = GsonHolder.getGson().fromJson(respStr, new TypeToken<Result<String>>() {
            }.getType());
        } catch (Exception e) {
            // a malformed response is reported by the null check below
        }
        if (result == null) {
            throw new ApiException(apiName, "data convert exception");
        }

        // The status is compared with "1" without the replaceTrim_R_N step the other string-status
        // calls use.
        return "1".equals(result.getStatus());
    }

    /**
     * Always requests page 1 with up to 100 entries; these values go in as Integer objects, not
     * strings as in getGrantedList.
     */
    public SpecialSeries getSpecialSeries(String specialId) throws Exception {
        if (StringUtils.isEmpty(specialId)) {
            throw new Exception("getSpecialSeries params specialId is null");
        }
        RequestParam requestParam = RequestParamManager.GET_BOOK_SERIES_C();
        String API_URL = requestParam.getUrl();
        Map<String, Object> params = new HashMap<>();
        params.put("ID", specialId);
        params.put("PageIndex", 1);
        params.put("PageSize", 100);
        String apiName = API_URL.substring(API_URL.lastIndexOf("/") + 1);
        Type result = new TypeToken<ResponseModel<SpecialSeries>>() {
        }.getType();
        ResponseModel<SpecialSeries> responseModel;
        try {
            // The catch rethrows unchanged, so errors from autoStart reach the caller unwrapped
            // rather than as ApiException.
            responseModel = this.autoStart(requestParam, (Map) params, result);
        } catch (Exception e) {
            throw e;
        }
        // The label and text are joined without a space, giving messages such as "Xresult is null"
        // for an API label X.
        if (responseModel == null)
            throw new Exception(apiName + "result is null");
        // A non-200 status is thrown with only its number as the message, for example "404".
        if (responseModel.getStatus() != HttpURLConnection.HTTP_OK)
            throw new Exception(responseModel.getStatus() + "");
        SpecialSeries specialSeries = responseModel.getData();
        // Null data is also an error, so a successful return is never null.
        if (specialSeries == null)
            throw new Exception(apiName + "data is null");
        return specialSeries;
    }

    /**
     * Same checks as getSpecialSeries, but with a page size of 40 and a page index chosen by the
     * caller.
     */
    public Exs getSpecialGrants(String specialId, int pageIndex) throws Exception {
        if (StringUtils.isEmpty(specialId)) {
            throw new Exception("getSpecialGrants params specialId is null");
        }
        RequestParam requestParam = RequestParamManager.GET_EXCETIONAL_SERIES();
        String API_URL = requestParam.getUrl();
        Map<String, Object> params = new HashMap<>();
        params.put("ID", specialId);
        params.put("PageSize", 40);
        params.put("PageIndex", pageIndex);
        String apiName = API_URL.substring(API_URL.lastIndexOf("/") + 1);
        Type result = new TypeToken<ResponseModel<Exs>>() {
        }.getType();
        ResponseModel<Exs> responseModel;
        try {
            responseModel = this.autoStart(requestParam, (Map) params, result);
        } catch (Exception e) {
            throw e;
        }
        if (responseModel == null)
            throw new Exception(apiName + "result is null");
        if (responseModel.getStatus() != HttpURLConnection.HTTP_OK)
            throw new Exception(responseModel.getStatus() + "");
        Exs exs = responseModel.getData();
        if (exs == null)
            throw new Exception(apiName + "data is null");
        return exs;
    }

    /**
     * sourceFilter.value is read while building the map, so a null filter fails with
     * NullPointerException before any request is made.
     */
    public BookSeries getBookSeries(int pageIndex, SeriesFilter sourceFilter) throws Exception {
        RequestParam requestParam = RequestParamManager.GET_SERIES_LIST();
        String API_URL = requestParam.getUrl();
        Map<String, Object> params = new HashMap<>();
        params.put("PageIndex", pageIndex);
        params.put("PageSize", 20);
        params.put("SourceType", sourceFilter.value);
        String apiName = API_URL.substring(API_URL.lastIndexOf("/") + 1);
        Type result = new TypeToken<ResponseModel<BookSeries>>() {
        }.getType();
        ResponseModel<BookSeries> responseModel;
        try {
            responseModel = this.autoStart(requestParam, (Map) params, result);
        } catch (Exception e) {
            throw e;
        }
        if (responseModel == null)
            throw new Exception(apiName + "result is null");
        if (responseModel.getStatus() != HttpURLConnection.HTTP_OK)
            throw new Exception(responseModel.getStatus() + "");
        BookSeries bookSeries = responseModel.getData();
        if (bookSeries == null)
            throw new Exception(apiName + "data is null");
        return bookSeries;
    }

    /**
     * Same flow as getBookSeries, scoped to one user by UserId, with type.value sent as SourceType
     * and a page size of 20.
     */
    public BookSeries getUserSeries(String userId, SeriesFilter type, int pageIndex) throws Exception {
        RequestParam requestParam = RequestParamManager.GET_BOOK_SERIES_U();
        String API_URL = requestParam.getUrl();
        Map<String, Object> params = new HashMap<>();
        params.put("UserId", userId);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", 20);
        params.put("SourceType", type.value);
        String apiName = API_URL.substring(API_URL.lastIndexOf("/") + 1);
        Type result = new TypeToken<ResponseModel<BookSeries>>() {
        }.getType();
        ResponseModel<BookSeries> responseModel;
        try {
            responseModel = this.autoStart(requestParam, (Map) params, result);
        } catch (Exception e) {
            throw e;
        }
        if (responseModel == null)
            throw new Exception(apiName + "result is null");
        if (responseModel.getStatus() != HttpURLConnection.HTTP_OK)
            throw new Exception(responseModel.getStatus() + "");
        BookSeries bookSeries = responseModel.getData();
        if (bookSeries == null)
            throw new Exception(apiName + "data is null");
        return bookSeries;
    }

    /**
     * 签到固定入口
     */
    public List<Object> getSignFixedModels() throws Exception {
        // Sends no parameters (null map); checkResult gets both the response and the request
        // before the wrapper's list is read.
        RequestParam re = RequestParamManager.GET_SIGN_FIXED_ENTRANCE();
        Type type = new TypeToken<ResponseModel<RespSignFixedModelWrapper>>() {
        }.getType();
        ResponseModel<RespSignFixedModelWrapper> response;
        try {
            response = autoStart(re, null, type);
        } catch (Exception e) {
            throw e;
        }
        checkResult(response, re);
        return response.getData().getSignFixedEntrance();
    }


    /**
     * 获取Vip 充值梯度
     */
    public List<VipRechargeItem> getVipLevels() throws Exception {
        // Same shape as getSignFixedModels: no parameters, then checkResult, then the list from
        // the wrapper.
        RequestParam re = RequestParamManager.GET_VIP_LEVEL();
        Type type = new TypeToken<ResponseModel<RespVipLevelWrapper>>() {
        }.getType();
        ResponseModel<RespVipLevelWrapper> response;
        try {
            response = autoStart(re, null, type);
        } catch (Exception e) {
            throw e;
        }
        checkResult(response, re);
        return response.getData().getVipLevelItems();
    }

    /**
     * 获得标签
     */
    public List<BookTag2> getTagsByPage(String showPage) throws Exception {
        // showPage is sent unchanged as ShowPage, and the tag list is read from the TagResult
        // after checkResult.
        RequestParam re = RequestParamManager.GET_TAGS_BY_PAGE();
        Type type = new TypeToken<ResponseModel<TagResult>>() {
        }.getType();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ShowPage", showPage);

        ResponseModel<TagResult> response;
        try {
            response = autoStart(re, paramsMap, type);
        } catch (Exception e) {
            throw e;
        }
        checkResult(response, re);
        return response.getData().getTags();
    }

    /**
     * 通过标签获得书单
     */
    public BookSeries getSpecialBooks(int order, String tagId, int pageIndex) throws Exception {
        // Order, TagId, PageIndex and PageSize (fixed at 20) are all sent as given; the data is
        // returned straight after checkResult, with no separate null check as in getBookSeries.
        RequestParam re = RequestParamManager.GET_SERIES_LIST2();
        Type type = new TypeToken<ResponseModel<BookSeries>>() {
        }.getType();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("Order", order);
        paramsMap.put("TagId", tagId);
        paramsMap.put("PageIndex", pageIndex);
        paramsMap.put("PageSize", 20);
        ResponseModel<BookSeries> response;
        try {
            response = autoStart(re, paramsMap, type);
        } catch (Exception e) {
            throw e;
        }
        checkResult(response, re);
        return response.getData();
    }

    /**
     * 签到详情
     */
    public RespSignInfo getSignDetailInfo(int pageIndex) throws Exception {
        // The keys here are pageIndex and pageSize in lower camel case, unlike the capitalised
        // keys of the other autoStart calls; both are sent as given, with page size fixed at 20.
        RequestParam re = RequestParamManager.GET_SIGN_DETAIL_NEW();
        Type type = new TypeToken<ResponseModel<RespSignInfo>>() {
        }.getType();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("pageIndex", pageIndex);
        paramsMap.put("pageSize", 20);
        ResponseModel<RespSignInfo> response;
        try {
            response = autoStart(re, paramsMap, type);
        } catch (Exception e) {
            throw e;
        }
        checkResult(response, re);
        return response.getData();
    }

}
