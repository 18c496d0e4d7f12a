/*
 * Holds one item's fields as a serializable bean, and Lombok generates a getter and setter for
 * each field. Category data and extra link data sit in two nested serializable beans that the
 * item's fields reference.
 */
package app.essay;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ItemRealData implements Serializable {

        private String bigPicUrl;
        private CatInfoBean catInfo;
        private String clickDc;
        /**
         * Both timestamps are kept as raw strings, and nothing here parses or validates them.
         */
        private String createTime;
        private String detailUrl;
        private ExtBean ext;
        private String id;
        private int ifImageNews;
        private int isTop;
        private int readCounts;
        private String readDc;
        private int recommend;
        private String showDc;
        private String source;
        private String title;
        private String updateTime;
        /**
         * The element type is left as Object, so callers must cast whatever the list holds.
         */
        private List<Object> dislikeReasons;
        private List<String> images;
        private List<Object> tags;
        private boolean hasRead;

        // Named with "get" rather than Lombok's "is" prefix for booleans
        public boolean getHasRead() {
            return hasRead;
        }

        @Getter
        @Setter
        public static class CatInfoBean implements Serializable{

            private int id;
            private String name;
        }

        @Getter
        @Setter
        public static class ExtBean implements Serializable {

            private String outid;
            private String wapUrl;
        }
}
