/*
 * Models a discussion thread as one HeaderEntity for the opening post, a list of ListEntity
 * replies, and an end flag for paging. The two nested classes keep dates in opposite forms: the
 * header stores text in DATE_FORMAT, while each reply stores milliseconds. Each offers two setDate
 * overloads so callers can pass either form, and the shared pattern keeps both conversions
 * matched.
 */
package com.app.model;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import bookdetail.BookItem;

/** A discussion thread: the post at its head and a page of replies. */
public class DiscussResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Shared by both nested classes, so text written by HeaderEntity.setDate(long) can be read
     * back by ListEntity.setDate(String); changing it changes both.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private HeaderEntity headerEntity;
    /**
     * The getter returns this same list, so changes made through it change this result.
     */
    private List<ListEntity> listEntity;
    private boolean end;

    /** The post that opens the thread; date is text as yyyy-MM-dd HH:mm:ss. */
    public static class HeaderEntity implements Serializable {

        private static final long serialVersionUID = 1L;

        private String userId;
        private String nick;
        private String icon;
        private String date;
        private String content;
        private String intro;
        /**
         * An int star count; this class doesn't check its range.
         */
        private int stars;
        private int praiseCount;
        private int commentCount;
        private BookItem book;
        /** Who praised it. */
        private List<UserItem> users;

        /** Sets the date from milliseconds. */
        public void setDate(long millis) {
            // A new SimpleDateFormat is built per call because that class isn't thread-safe; it
            // uses the device's default time zone, so the same millis give different text in
            // different zones.
            this.date = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(new Date(millis));
        }

        /**
         * Stores the text as given, without checking that it follows DATE_FORMAT.
         */
        public void setDate(String date) {
            this.date = date;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        /**
         * Returns text, not milliseconds; null until one of the setDate overloads runs.
         */
        public String getDate() {
            return date;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public int getStars() {
            return stars;
        }

        public void setStars(int stars) {
            this.stars = stars;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public BookItem getBook() {
            return book;
        }

        public void setBook(BookItem book) {
            this.book = book;
        }

        public List<UserItem> getUsers() {
            return users;
        }

        /**
         * Stores the list itself, so later changes to the caller's list show here.
         */
        public void setUsers(List<UserItem> users) {
            this.users = users;
        }
    }

    /** One reply: who wrote it and whom it answers (followUser). */
    public static class ListEntity implements Serializable {

        private static final long serialVersionUID = 1L;

        private String id;
        private String content;
        /**
         * Zero means unset or unreadable, since setDate(String) writes zero when parsing fails.
         */
        private long dateMills;
        private UserItem replyUser;
        /**
         * The user this reply answers; unlike CommentReply.getFloorUser, the getter returns null
         * when none is set.
         */
        private UserItem followUser;

        /**
         * Stores the milliseconds as given, with no conversion.
         */
        public void setDate(long millis) {
            this.dateMills = millis;
        }

        /** Sets the date from yyyy-MM-dd HH:mm:ss text; unreadable text gives 0. */
        public void setDate(String date) {
            try {
                // Built per call because SimpleDateFormat isn't thread-safe; parsing uses the
                // default time zone, matching HeaderEntity.setDate(long).
                SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
                // DateFormat.parse reads from the start of the text and ignores anything after a
                // valid date, so trailing text still parses.
                this.dateMills = format.parse(date).getTime();
            } catch (ParseException | NullPointerException e) {
                this.dateMills = 0;
            }
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getDateMills() {
            return dateMills;
        }

        public UserItem getReplyUser() {
            return replyUser;
        }

        public void setReplyUser(UserItem replyUser) {
            this.replyUser = replyUser;
        }

        public UserItem getFollowUser() {
            return followUser;
        }

        public void setFollowUser(UserItem followUser) {
            this.followUser = followUser;
        }
    }

    public HeaderEntity getHeaderEntity() {
        return headerEntity;
    }

    public void setHeaderEntity(HeaderEntity headerEntity) {
        this.headerEntity = headerEntity;
    }

    public List<ListEntity> getListEntity() {
        return listEntity;
    }

    public void setListEntity(List<ListEntity> listEntity) {
        this.listEntity = listEntity;
    }

    /**
     * Defaults to false, so a result is treated as having more pages until setEnd(true) runs or
     * the flag is filled.
     */
    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }
}
