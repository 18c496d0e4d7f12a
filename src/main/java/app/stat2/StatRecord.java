/*
 * A record is built by chaining setters that return the record itself, starting from
 * getNewInstance(). setupParams() then turns the collected maps into the JSON strings that both
 * the table columns and Gson output use. Each field serves two mappings: @DatabaseField names the
 * column and @SerializedName the JSON key. The Temp accessors expose the id, creation time and
 * upload bookkeeping to the upload code.
 */
package app.stat2;

import com.app.model.UserInfo;
import com.app.util.UserManager;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import text.GsonHolder;

/**
 * One statistics event: on which page (and from which page), what was acted on, how, with its
 * parameters. It is kept in the table tj_stat_record until StatUploadHelper has uploaded it; the
 * status, upload count and upload time columns drive the retries. Parameters are gathered in maps
 * and written as JSON by {@link #setupParams()} before the record is stored.
 */
@DatabaseTable(tableName = "tj_stat_record")
public class StatRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A random UUID from getNewInstance; as the table's id column, it keeps one row per rid.
     */
    @DatabaseField(id = true, columnName = "rid")
    @SerializedName("rid")
    private String rid;
    /**
     * status, upload_count and upload_time are transient, so Gson with default settings and Java
     * serialization skip them. They describe local upload state, not the event.
     */
    @DatabaseField(columnName = "status")
    private transient int status;
    @DatabaseField(columnName = "upload_count")
    private transient int uploadCount;
    @DatabaseField(columnName = "upload_time")
    private transient long uploadTime;
    @DatabaseField(columnName = "create_time")
    @SerializedName("create_time")
    private long createTime;
    @DatabaseField(columnName = "user_id")
    @SerializedName("user_id")
    private String userId;
    @DatabaseField(columnName = "page")
    private String page;
    @DatabaseField(columnName = "parent_page")
    @SerializedName("parent_page")
    private String parentPage;
    @DatabaseField(columnName = "target")
    private String target;
    @DatabaseField(columnName = "action")
    private String action;
    @DatabaseField(columnName = "action_params")
    @SerializedName("action_params")
    private String actionParams;
    @DatabaseField(columnName = "page_params")
    @SerializedName("page_params")
    private String pageParams;
    /**
     * Its column is named parentPageParams while its JSON key is parent_page_params.
     */
    @DatabaseField(columnName = "parentPageParams")
    @SerializedName("parent_page_params")
    private String parentPageParams;

    /**
     * The maps are transient and have no column, so parameters added one by one are kept only if
     * setupParams runs before the record is stored or sent.
     */
    private transient Map<String, Object> actionMap;
    private transient Map<String, Object> pageMap;
    /**
     * Starts true, so a record counts as usable until setTempValid(false).
     */
    private transient boolean tempValid = true;

    /** A new record with its own id, stamped now and with the signed-in user. */
    public static StatRecord getNewInstance() {
        StatRecord sr = new StatRecord();
        sr.rid = UUID.randomUUID().toString();
        sr.createTime = System.currentTimeMillis();
        // A failure while reading the current user leaves the record without a user instead of
        // losing the record.
        try {
            UserInfo user = UserManager.getCurrentUser();
            sr.userId = user == null ? null : user.getUserID();
        } catch (Exception e) {
            sr.userId = null;
        }
        return sr;
    }

    public StatRecord setPage(String page) {
        this.page = page;
        return this;
    }

    public String getPage() {
        return page;
    }

    public StatRecord setParentPage(String parentPage) {
        this.parentPage = parentPage;
        return this;
    }

    public StatRecord setTarget(String target) {
        this.target = target;
        return this;
    }

    public String getTarget() {
        return target;
    }

    public StatRecord setAction(String action) {
        this.action = action;
        return this;
    }

    public String getAction() {
        return action;
    }

    public StatRecord setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /** The action's parameters as JSON (replacing those added one by one). */
    public StatRecord setActionParams(String json) {
        // Dropping the map keeps setupParams from overwriting this JSON with parameters added
        // earlier. A later addParamForAction starts a new map, which setupParams then writes in
        // place of this JSON: setActionParams of {"a":1} followed by addParamForAction("b", 2)
        // ends as {"b":2}.
        this.actionParams = json;
        this.actionMap = null;
        return this;
    }

    /** The page's parameters as JSON (replacing those added one by one). */
    public StatRecord setPageParams(String json) {
        this.pageParams = json;
        this.pageMap = null;
        return this;
    }

    public StatRecord addParamForAction(String key, Object value) {
        if (actionMap == null) {
            actionMap = new LinkedHashMap<>();
        }
        // An existing key gets its value replaced; LinkedHashMap keeps the JSON keys in the order
        // they were first added.
        actionMap.put(key, value);
        return this;
    }

    public StatRecord addParamForAction(Map<String, ?> params) {
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                // Null values are stored as well; a null map adds nothing.
                addParamForAction(e.getKey(), e.getValue());
            }
        }
        return this;
    }

    public StatRecord addParamForPage(String key, Object value) {
        if (pageMap == null) {
            pageMap = new LinkedHashMap<>();
        }
        pageMap.put(key, value);
        return this;
    }

    public StatRecord addParamForPage(Map<String, ?> params) {
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                addParamForPage(e.getKey(), e.getValue());
            }
        }
        return this;
    }

    /** Records where the page was opened from (the trail SupperActivity.getPageHistoryMap gives). */
    public StatRecord addPageHistoryMap(Map<String, String> history) {
        if (history != null && !history.isEmpty()) {
            // The whole history becomes parentPageParams, replacing any earlier value.
            this.parentPageParams = GsonHolder.getGson().toJson(history);
            String from = history.get("_s_from_m_address_e_");
            // A parent page set before wins; the history only fills it while it is still null.
            if (parentPage == null && from != null) {
                parentPage = from;
            }
        }
        return this;
    }

    /** A parameter added with addParamForAction, or null. */
    public Object getActionParamValue(String key) {
        // Reads the map only, so parameters given as JSON through setActionParams, or loaded from
        // the table, are not seen.
        return actionMap == null ? null : actionMap.get(key);
    }

    /** Writes the gathered parameters into their JSON columns (before storing or sending). */
    public void setupParams() {
        // Null or empty maps leave the current JSON untouched; running this again writes the same
        // content.
        if (actionMap != null && !actionMap.isEmpty()) {
            actionParams = GsonHolder.getGson().toJson(actionMap);
        }
        if (pageMap != null && !pageMap.isEmpty()) {
            pageParams = GsonHolder.getGson().toJson(pageMap);
        }
    }

    /** False for a record that must not be stored or sent. */
    public boolean isTempValid() {
        return tempValid;
    }

    public void setTempValid(boolean tempValid) {
        this.tempValid = tempValid;
    }

    public long getTempCreateTime() {
        return createTime;
    }

    public void setTempCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTempRid() {
        return rid;
    }

    /** How many times the record has been sent without success. */
    public int getTempSubmitCount() {
        // Nothing in this class changes the count or the time after construction.
        return uploadCount;
    }

    /** When the record was last sent. */
    public long getTempSubmitTime() {
        return uploadTime;
    }
}
