/*
 * Carries a book's update status as received in string form (an id, a chapter update time and a
 * last update time) along with a chapter count, and converts it into a BookUpdateFlag whose dates
 * are millisecond values. Gson fills the fields, and chapterCount is bound by an explicit
 * serialized name.
 */
package com.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import text.DateUtils;
import text.StringUtils;

public class BookUpdateFlagNew implements Serializable{

    private static final long serialVersionUID = 1L;
    private String id;
    private String chapterUpdateTime;
    private String lastUpdateTime;

    @SerializedName("chapterCount")
    private int chapterCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChapterUpdateTime() {
        return chapterUpdateTime;
    }

    public void setChapterUpdateTime(String chapterUpdateTime) {
        this.chapterUpdateTime = chapterUpdateTime;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    /**
     * Each time string is parsed with the pattern yyyy-MM-dd HH:mm:ss. When StringUtils.isEmpty
     * reports it empty, the date is set to 0 instead, so an absent time is never parsed. The id
     * and the chapter count are copied unchanged.
     */
    public BookUpdateFlag toOldModel() {
        BookUpdateFlag flag = new BookUpdateFlag();
        flag.setBookId(getId());
        String cutm = getChapterUpdateTime();
        flag.setChapterUpdateDate(StringUtils.isEmpty(cutm) ? 0 : DateUtils.getMillonsByDateStr(cutm, "yyyy-MM-dd HH:mm:ss"));
        String letm = getLastUpdateTime();
        flag.setLastUpdateDate(StringUtils.isEmpty(letm) ? 0 : DateUtils.getMillonsByDateStr(letm, "yyyy-MM-dd HH:mm:ss"));
        flag.setLastChapterCount(chapterCount);
        return flag;
    }
}
