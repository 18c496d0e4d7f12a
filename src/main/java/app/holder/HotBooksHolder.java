/*
 * Shows up to three books from a List<Book2> side by side, each with a cover image, a title and
 * two optional text rows, and makes each cover clickable. initView resolves twelve views into
 * fixed slots; setData stores the list, reads it back through getData3 and attaches click
 * listeners; onBindItem then fills text through initJoinPoints and covers through bindImage. Slot
 * i of every view array matches books.get(i), and when the list is non-empty, slots past its size
 * are hidden. Each method first reports a join point built from its static part to the TestReader
 * aspect's before advice.
 */
package app.holder;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youloft.TestReader;
import com.yq.R;
import com.app.model.Book2;
import com.app.model.HotModel;
import com.app.model.HotStat;
import com.app.util.ImageLoaderUtil;
import com.app.util.UserManager;

import java.lang.ref.WeakReference;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import text.StringUtils;

public class HotBooksHolder extends HotRecyclerViewHolderBase<List<Book2>> {
    /**
     * Created once in initStaticParts when the class loads; each method passes its own part to
     * Factory.makeJP together with this and its arguments.
     */
    private static JoinPoint.StaticPart onInitViewsPart;
    private static JoinPoint.StaticPart onBindItemPart;
    private static JoinPoint.StaticPart onRecycleItemPart;
    private static JoinPoint.StaticPart onRefreshViewPart;
    private static JoinPoint.StaticPart resetViewsPart;
    private static JoinPoint.StaticPart initViewPart;
    private static JoinPoint.StaticPart setDataPart;
    private static JoinPoint.StaticPart bindTextPart;
    private static JoinPoint.StaticPart setTextOrHidePart;
    private static JoinPoint.StaticPart bindImagePart;

    /**
     * Slot 1 views; rowA shows getTempRow1 and row1 shows getTempRow2. Slots 2 and 3 follow the
     * same layout and are indexed together as arrays in the bind methods.
     */
    ImageView coverImage1;
    TextView title1;
    TextView rowA;
    TextView row1;

    ImageView coverImage2;
    TextView title2;
    TextView rowB;
    TextView row2;

    ImageView coverImage3;
    TextView title3;
    TextView rowC;
    TextView row3;

    static {
        initStaticParts();
    }

    // Join point descriptions reported to the TestReader aspect before each method runs
    private static void initStaticParts() {
        Factory factory = new Factory("HotHolder0R.java", HotBooksHolder.class);
        onInitViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViews", "com.yq.holder.HotHolder0R", "android.view.View", "view", "",
                "void"), 42);
        onBindItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onBindItem", "com.yq.holder.HotHolder0R", "", "", "", "void"), 47);
        onRecycleItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.HotHolder0R", "", "", "", "void"), 54);
        onRefreshViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.HotHolder0R", "", "", "", "void"), 59);
        resetViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "resetViews", "com.yq.holder.HotHolder0R", "", "", "", "void"), 64);
        initViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "initView", "com.yq.holder.HotHolder0R", "android.view.View", "view", "",
                "void"), 72);
        setDataPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setData", "com.yq.holder.HotHolder0R", "java.util.List", "data", "", "void"),
                107);
        bindTextPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bindText", "com.yq.holder.HotHolder0R", "", "", "", "void"), 152);
        setTextOrHidePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "hh", "com.yq.holder.HotHolder0R",
                "android.widget.TextView:java.lang.String", "tvTitle:val", "", "void"), 188);
        bindImagePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bindImage", "com.yq.holder.HotHolder0R", "", "", "", "void"), 198);
    }

    public HotBooksHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    protected void onInitViews(View itemView) {
        JoinPoint point = Factory.makeJP(onInitViewsPart, this, this, itemView);
        TestReader.aspectOf().before(point);
        initView(itemView);
    }

    @Override
    protected void onBindItem() {
        JoinPoint point = Factory.makeJP(onBindItemPart, this, this);
        TestReader.aspectOf().before(point);
        initJoinPoints();
        bindImage();
    }

    @Override
    protected void onRecycleItem() {
        JoinPoint point = Factory.makeJP(onRecycleItemPart, this, this);
        TestReader.aspectOf().before(point);
    }

    @Override
    protected void onRefreshView() {
        JoinPoint point = Factory.makeJP(onRefreshViewPart, this, this);
        TestReader.aspectOf().before(point);
    }

    /**
     * Must run before setData or any bind, because those methods put these fields into arrays and
     * call them; an id missing from the layout leaves its field null.
     */
    public void initView(View root) {
        JoinPoint point = Factory.makeJP(initViewPart, this, this, root);
        TestReader.aspectOf().before(point);
        coverImage1 = (ImageView) root.findViewById(R.id.item_hot_0_iv_1);
        coverImage2 = (ImageView) root.findViewById(R.id.item_hot_0_iv_2);
        coverImage3 = (ImageView) root.findViewById(R.id.item_hot_0_iv_3);

        title1 = (TextView) root.findViewById(R.id.item_hot_0_title_1);
        title2 = (TextView) root.findViewById(R.id.item_hot_0_title_2);
        title3 = (TextView) root.findViewById(R.id.item_hot_0_title_3);

        rowA = (TextView) root.findViewById(R.id.item_hot_0_row_a);
        rowB = (TextView) root.findViewById(R.id.item_hot_0_row_b);
        rowC = (TextView) root.findViewById(R.id.item_hot_0_row_c);

        row1 = (TextView) root.findViewById(R.id.item_hot_0_row_1);
        row2 = (TextView) root.findViewById(R.id.item_hot_0_row_2);
        row3 = (TextView) root.findViewById(R.id.item_hot_0_row_3);
    }

    @Override
    public void setData(List<Book2> data) {
        JoinPoint point = Factory.makeJP(setDataPart, this, this, data);
        TestReader.aspectOf().before(point);
        // The base class stores the list first and getData3 below reads it back, so the listeners
        // are built from what the base kept.
        super.setData(data);
        HotStat stat = null;
        HotModel mode = getHotModel();
        if (mode != null) {
            stat = mode.getStat();
        }
        List<Book2> books = getData3();
        ImageView[] imageViews = new ImageView[]{coverImage1, coverImage2, coverImage3};
        int db = UserManager.getCurrentState();
        // Listeners are attached only when there is at least one book and the model supplies a
        // stat; otherwise the covers keep any listeners set earlier. A non-null stat also means
        // mode is non-null for getCcb below.
        if (books != null && books.size() > 0 && stat != null) {
            // Stops at the smaller of 3 and the list size: with 5 books only covers 1 to 3 get
            // listeners, with 2 books only covers 1 and 2.
            for (int i = 0; i < 3 && i < books.size(); i++) {
                // Each listener captures its own book, the current user state, the model's
                // callback and this holder's position at the time setData runs.
                imageViews[i].setOnClickListener(new BookClickListener(stat, books.get(i), db, mode.getCcb(), getPosition()));
            }
        }
    }

    /**
     * Fills titles and both text rows for slots 0 to 2. With a null or empty list nothing is
     * touched, so the views keep their previous contents.
     */
    private void initJoinPoints() {
        JoinPoint point = Factory.makeJP(bindTextPart, this, this);
        TestReader.aspectOf().before(point);
        final List<Book2> books = getData3();
        TextView[] titleViews = new TextView[]{title1, title2, title3};
        TextView[] tvRowsA = new TextView[]{rowA, rowB, rowC};
        TextView[] tvRowsB = new TextView[]{row1, row2, row3};
        HotModel mModel = getHotModel();
        // "0" hides the discount rows
        boolean hideRows = false;
        if (mModel != null) {
            hideRows = "0".equals(mModel.get("KEY_SHOW_OR_HIDDEN_DISCOUNT_BOOK"));
        }
        if (books != null && books.size() > 0) {
            String str;
            // Slots past the list size are hidden as a group: with 2 books, title3, rowC and row3
            // all become GONE.
            for (int i = 0; i < 3; i++) {
                if (i >= books.size()) {
                    titleViews[i].setVisibility(View.GONE);
                    tvRowsA[i].setVisibility(View.GONE);
                    tvRowsB[i].setVisibility(View.GONE);
                    continue;
                }
                final Book2 book = books.get(i);
                titleViews[i].setVisibility(View.VISIBLE);
                titleViews[i].setText(book.getBookTitle());
                TextView textViewA = tvRowsA[i];
                TextView textViewB = tvRowsB[i];
                // When the model flag hides rows, both rows of every shown slot go GONE whatever
                // the book's row values are.
                if (hideRows) {
                    textViewA.setVisibility(View.GONE);
                    textViewB.setVisibility(View.GONE);
                } else {
                    str = book.getTempRow1();
                    // Row A text and visibility come from setTextOrHide; the paint flag below
                    // changes only when that text is non-empty, so a hidden row keeps its last
                    // paint flags.
                    setTextOrHide(textViewA, book.getTempRow1());
                    if (StringUtils.isNotEmpty(str)) {
                        // Tag 6 clears the strike-through bit with AND NOT, any other tag sets it
                        // with OR, and all other paint flags stay as they were; the same TextView
                        // is bound again for other books, so the bit is set or cleared on every
                        // bind.
                        if (book.getBookTag() == 6) {
                            textViewA.getPaint().setFlags(textViewA.getPaint().getFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                        } else {
                            textViewA.getPaint().setFlags(textViewA.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                    }
                    setTextOrHide(textViewB, book.getTempRow2());
                }
            }
        }
    }

    /**
     * Shows val and makes tv visible when val is non-empty; a null or empty val hides tv without
     * changing its text.
     */
    private void setTextOrHide(TextView tv, String val) {
        JoinPoint point = Factory.makeJP(setTextOrHidePart, this, this, tv, val);
        TestReader.aspectOf().before(point);
        if (StringUtils.isNotEmpty(val)) {
            tv.setText(val);
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the three covers in the same slot order as the text; a null or empty list leaves
     * every cover as it was.
     */
    private void bindImage() {
        JoinPoint point = Factory.makeJP(bindImagePart, this, this);
        TestReader.aspectOf().before(point);
        List<Book2> books = getData3();
        ImageView[] imageViews = new ImageView[]{coverImage1, coverImage2, coverImage3};
        if (books != null && books.size() > 0) {
            for (int i = 0; i < 3; i++) {
                if (i >= books.size()) {
                    imageViews[i].setVisibility(View.GONE);
                    continue;
                }
                final Book2 book = books.get(i);
                imageViews[i].setVisibility(View.VISIBLE);
                // The default drawable goes in before any load, so a book with a blank cover URL
                // shows it instead of an earlier book's cover.
                imageViews[i].setImageResource(R.drawable.ic_book_default);
                // Null, empty or whitespace-only URLs skip loading; for example "  " trims to
                // length 0 and the slot stays on the default drawable.
                if (book.getBookCoverURL() == null || book.getBookCoverURL().trim().length() == 0) {
                    continue;
                }
                String url = null;
                // If getGenericBookCoverURL throws, the trace is printed, url stays null, and that
                // null is still passed to loadImage.
                try {
                    url = book.getGenericBookCoverURL();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ImageLoaderUtil.loadImage(url, book, imageViews[i]);
            }
        }
    }


    /**
     * Click handler for one cover that forwards its book, position, extra value and stat to the
     * model's callback.
     */
    public static class BookClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart onClickPart;
        private Book2 book;
        private HotStat stat;
        private final int extraValue;
        /**
         * Held weakly, so this listener does not keep the callback reachable; once it has been
         * collected, clicks do nothing.
         */
        WeakReference<HotModel.ClickCallBack> callbackRef;
        int position;

        static {
            initStaticParts();
        }

        private static void initStaticParts() {
            Factory factory = new Factory("HotHolder0R.java", BookClickListener.class);
            onClickPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.yq.holder.HotHolder0R$MyHotClickListener",
                    "android.view.View", "v", "", "void"), 141);
        }

        public BookClickListener(HotStat stat, Book2 book, int db, HotModel.ClickCallBack callBack, int position) {
            this.stat = stat;
            this.book = book;
            this.extraValue = db;
            callbackRef = new WeakReference<HotModel.ClickCallBack>(callBack);
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            JoinPoint point = Factory.makeJP(onClickPart, this, this, v);
            TestReader.aspectOf().before(point);
            // Any exception from the callback is printed and swallowed, so it does not propagate
            // out of the click.
            if (callbackRef.get() != null) {
                try {
                    callbackRef.get().callback(book, position, extraValue, stat);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
