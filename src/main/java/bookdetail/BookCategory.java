/*
 * Plain data for one book list row in an adapter, which can also be passed on serialized. Every
 * field has a setter except orderDesc and urls, which keep whatever the object was filled with.
 */
package bookdetail;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;
import java.util.List;

/**
 * A book list (书单) of the special-series pages: its name, text, tag, the covers it shows and
 * whether the user made or collected it.
 */
public class BookCategory implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String desc;
    private String tag;
    private String orderDesc;
    /** Cover addresses of the first books. */
    private List<String> urls;
    /**
     * The count is kept as text; nothing here parses it.
     */
    private String num;
    /**
     * order is a number while orderDesc is text; nothing here ties the two together.
     */
    private int order;
    /**
     * Both flags read false until set.
     */
    private boolean collected;
    private boolean myPublish;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    /**
     * Returns the stored list itself, which may be null.
     */
    public List<String> getUrls() {
        return urls;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public boolean isMyPublish() {
        return myPublish;
    }

    public void setMyPublish(boolean myPublish) {
        this.myPublish = myPublish;
    }
}
