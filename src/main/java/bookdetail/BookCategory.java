package bookdetail;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A book list (书单) of the special-series pages: its name, text, tag, the covers it shows and
 * whether the user made or collected it.
 */
@Getter
@Setter
public class BookCategory implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String desc;
    private String tag;
    private String orderDesc;
    /** Cover addresses of the first books. */
    private List<String> urls;
    private String num;
    private int order;
    private boolean collected;
    private boolean myPublish;
}
