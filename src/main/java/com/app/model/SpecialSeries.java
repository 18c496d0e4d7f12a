/*
 * Pairs a Summary with the BookItem list it describes. Summary is a static nested class, so it
 * serializes without an enclosing SpecialSeries and declares its own serialVersionUID.
 */
package com.app.model;

import java.io.Serializable;
import java.util.List;

import bookdetail.BookItem;

/** One book list (书单) with its books, as the special-series page loads it. */
public class SpecialSeries implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until deserialized, since no setter or constructor assigns it.
     */
    private Summary summary;
    /**
     * Replaced wholesale by setItems; the getter hands out this same list, so changes made through
     * it affect this object.
     */
    private List<BookItem> items;

    /** The list's head: name, text, picture, maker and how often it was collected. */
    public static class Summary implements Serializable {

        private static final long serialVersionUID = 1L;

        private String name;
        private String desc;
        private String img;
        /**
         * Stored as a string; nothing here parses it or checks its format.
         */
        private String createDate;
        /**
         * The only Summary field without a setter; it can be read through getUserID but not
         * assigned from here.
         */
        private String userID;
        private String nickName;
        private String icon;
        /**
         * Plain int count, 0 until set; setNum stores whatever value it is given.
         */
        private int num;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getUserID() {
            return userID;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

    public Summary getSummary() {
        return summary;
    }

    public List<BookItem> getItems() {
        return items;
    }

    public void setItems(List<BookItem> items) {
        this.items = items;
    }
}
