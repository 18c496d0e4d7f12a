/*
 * Builds a serializable record of where a book-related user action came from, with method code,
 * source, timestamp and extra parameters as a JSON string. Public createBy*3 factories turn a map
 * into JSON with the shared Gson instance and hand it to private createBy*2 methods. Those call
 * createBy* to set the id, method code and current time, then store the JSON. No factory sets
 * money or gold, so both stay zero.
 */
package app.stat;

import com.app.model.Book2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import text.DateUtils;
import text.GsonHolder;

public class TempUserSourceParam implements Serializable {

    private static final long serialVersionUID = 1L;

    //书籍ID
    private String bookId;

    //方式 1:订阅   2:充值	3:vip
    private int method;

    //源自
    private String source;

    //源自时间
    private String sourceDate;

    //金额
    private float money;

    //游币
    private int gold;

    //扩展参数,map json
    private String mapStr;

    /**
     * The chain works only because setSource returns this; sourceDate records the moment the
     * factory runs, formatted as yyyy-MM-dd HH:mm:ss.
     */
    private static TempUserSourceParam createByRecharge(String bookId,String source){
        TempUserSourceParam param = new TempUserSourceParam();
        param.setBookId(bookId);
        param.setMethod(2);
        param.setSource(source)
                .setSourceDate(DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        return param;
    }

    private static TempUserSourceParam createByVip(String bookId,String source){
        TempUserSourceParam param = new TempUserSourceParam();
        param.setBookId(bookId);
        param.setMethod(3);
        param.setSource(source)
                .setSourceDate(DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        return param;
    }

    private static TempUserSourceParam createByBuy(String bookId,String source){
        TempUserSourceParam param = new TempUserSourceParam();
        param.setBookId(bookId);
        param.setMethod(1);
        param.setSource(source)
                .setSourceDate(DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        return param;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public String getSource() {
        return source;
    }

    /**
     * Returns this so calls can be chained, as the factories do with setSourceDate; setBookId,
     * setMethod and setMapStr return void and cannot be chained.
     */
    public TempUserSourceParam setSource(String source) {
        this.source = source;
        return this;
    }

    public String getSourceDate() {
        return sourceDate;
    }

    public TempUserSourceParam setSourceDate(String sourceDate) {
        this.sourceDate = sourceDate;
        return this;
    }

    public float getMoney() {
        return money;
    }

    public TempUserSourceParam setMoney(float money) {
        this.money = money;
        return this;
    }

    public int getGold() {
        return gold;
    }

    public TempUserSourceParam setGold(int gold) {
        this.gold = gold;
        return this;
    }

    public String getMapStr() {
        return mapStr;
    }

    public void setMapStr(String mapStr) {
        this.mapStr = mapStr;
    }

    /**
     * Adds mapStr on top of createByRecharge; the Vip2 and Buy2 variants below do the same for
     * their own method codes.
     */
    private static TempUserSourceParam createByRecharge2(String bookId,String source,String mapStr){
        TempUserSourceParam param = createByRecharge(bookId,source);
        param.setMapStr(mapStr);
        return param;
    }

    private static TempUserSourceParam createByVip2(String bookId,String source,String mapStr){
        TempUserSourceParam param = createByVip(bookId,source);
        param.setMapStr(mapStr);
        return param;
    }

    private static TempUserSourceParam createByBuy2(String bookId,String source,String mapStr){
        TempUserSourceParam param = createByBuy(bookId,source);
        param.setMapStr(mapStr);
        return param;
    }

    public static TempUserSourceParam createByRecharge3(String bookId, String source, Map<String, String> map) {
        // A null map leaves mapStr null rather than producing the JSON of an empty map.
        return createByRecharge2(bookId, source, map == null?null:GsonHolder.getGson().toJson(map));
    }

    public static TempUserSourceParam createByRecharge3(Book2 book, Map<String, String> extMap) {
        // A null book yields null, so callers must check the result before using it.
        if(book==null) return null;
        Map<String, String> map = book.getFromMap();
        // Falling back to an empty HashMap means the merge and toJson below always get a map, so
        // unlike the other overload mapStr is never null.
        if(map==null)map=new HashMap<String,String>();

        // Entries in extMap overwrite keys already in the book's map; a book map {a=1} merged with
        // extMap {a=2, b=3} serializes as {"a":"2","b":"3"}.
        if(extMap!=null&&extMap.size()>0)map.putAll(extMap);
        return createByRecharge2(book.getBookID(), book.getFromSource(), GsonHolder.getGson().toJson(map));
    }

    public static TempUserSourceParam createByVip3(String bookId, String source, Map<String, String> map) {
        return createByVip2(bookId, source, map == null?null:GsonHolder.getGson().toJson(map));
    }

    public static TempUserSourceParam createByBuy3(String bookId, String source, Map<String, String> map) {
        return createByBuy2(bookId, source, map == null?null:GsonHolder.getGson().toJson(map));
    }

}
