/*
 * Shows a row of up to three hot books, each with a cover, a title and two optional text rows.
 * setData stores the list through the base holder and attaches a listener to each cover that
 * passes the book and its stats to the HotModel's click callback. onBindItem fills the titles and
 * text rows, and onRecycleItem loads the cover images. Both of those read getData(), and
 * onBindItem dereferences hotModel, so setHotModel and setData must come first. A null or empty
 * list leaves every view untouched.
 */
package app.holder;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yq.R;
import com.app.model.Book2;
import com.app.model.HotModel;
import com.app.model.HotStat;
import com.app.util.ImageLoaderUtil;

import text.StringUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class HotHolder0 extends HotHolderBase {

    ImageView cover1;
    TextView title1;
    TextView row1Text1;
    TextView row2Text1;

    ImageView cover2;
    TextView title2;
    TextView row1Text2;
    TextView row2Text2;

    ImageView cover3;
    TextView title3;
    TextView row1Text3;
    TextView row2Text3;
    
    /**
     * Passed to each click listener as its position argument.
     */
    private int position2;
    private int pageType;

    @Override
    public void setData(Object data) {
        // Casts the untyped data to a List and runs the typed overload, so both entry points
        // register the cover listeners.
        setData((List)data);
    }

    public HotHolder0(int position, int pageType) {
        position2 = position;
        this.pageType = pageType;
    }

    @Override
    public void onInitViews(View view) {

        cover1 = (ImageView) view.findViewById(R.id.item_hot_0_iv_1);
        cover2 = (ImageView) view.findViewById(R.id.item_hot_0_iv_2);
        cover3 = (ImageView) view.findViewById(R.id.item_hot_0_iv_3);

        title1 = (TextView) view.findViewById(R.id.item_hot_0_title_1);
        title2 = (TextView) view.findViewById(R.id.item_hot_0_title_2);
        title3 = (TextView) view.findViewById(R.id.item_hot_0_title_3);

        row1Text1 = (TextView) view.findViewById(R.id.item_hot_0_row_a);
        row1Text2 = (TextView) view.findViewById(R.id.item_hot_0_row_b);
        row1Text3 = (TextView) view.findViewById(R.id.item_hot_0_row_c);

        row2Text1 = (TextView) view.findViewById(R.id.item_hot_0_row_1);
        row2Text2 = (TextView) view.findViewById(R.id.item_hot_0_row_2);
        row2Text3 = (TextView) view.findViewById(R.id.item_hot_0_row_3);
    }

    public void setData(List<Book2> da1) {
        super.setData(da1);
        // statInfo is null when no hotModel is set.
        HotStat statInfo = hotModel!=null ? hotModel.getStat() : null;
        List<Book2> da = (List<Book2>) getData();
        ImageView[] imgs = new ImageView[3];
        imgs[0] = cover1;
        imgs[1] = cover2;
        imgs[2] = cover3;
        if (da != null && da.size() > 0) {
            int len = 3;
            // Bounded by both the three cover views and the list size: five books wire only three
            // covers, and one book wires only cover1.
            for (int i = 0; i < len && i < da.size(); i++) {
                ImageView img = imgs[i];
                img.setOnClickListener(new MyHotClickListener(statInfo, da.get(i), position2, hotModel.getCcb(), getPosition()));
            }
        }
    }

    @Override
    public void setHotModel(HotModel hotModel) {
        this.hotModel = hotModel;
    }

    @Override
    public void onBindItem() {
        List<Book2> da = (List<Book2>) getData();

        TextView[] title = new TextView[3];
        title[0] = title1;
        title[1] = title2;
        title[2] = title3;

        TextView[] row1 = new TextView[3];
        row1[0] = row1Text1;
        row1[1] = row1Text2;
        row1[2] = row1Text3;

        TextView[] row2 = new TextView[3];
        row2[0] = row2Text1;
        row2[1] = row2Text2;
        row2[2] = row2Text3;

        // A stored value of "0" hides both text rows in every slot. Any other value, including a
        // missing one, shows them.
        boolean hideDiscount = "0".equals(hotModel.get("KEY_SHOW_OR_HIDDEN_DISCOUNT_BOOK"));
        if (da != null && da.size() > 0) {

            Book2 book;
            int len = 3;

            for (int i =0; i<len; i++) {
                // Slots past the end of the list are hidden; with two books, slot 2's title and
                // rows are set GONE.
                if (i >= da.size()) {
                    title[i].setVisibility(View.GONE);
                    row1[i].setVisibility(View.GONE);
                    row2[i].setVisibility(View.GONE);
                    continue;
                }
                book = da.get(i);
                title[i].setVisibility(View.VISIBLE);
                title[i].setText(book.getBookTitle());
                if(hideDiscount) {
                    row1[i].setVisibility(View.GONE);
                    row2[i].setVisibility(View.GONE);
                }else {
                    String tempRow1 = book.getTempRow1();
                    setTextOrHide(row1[i], book.getTempRow1());
                    // The strike-through flag is set or cleared on every bind because paint flags
                    // persist on a reused view. Tag 6 shows the first row plainly and any other
                    // tag strikes it through. The flag is only touched when the row has text.
                    if (StringUtils.isNotEmpty(tempRow1)) {
                        if (book.getBookTag() == 6) {
                            row1[i].getPaint().setFlags(row1[i].getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                        } else {
                            row1[i].getPaint().setFlags(row1[i].getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                    }
                    setTextOrHide(row2[i], book.getTempRow2());
                }
            }
        }
    }

    /**
     * Null or empty text hides the view instead of leaving a blank row.
     */
    private void setTextOrHide(TextView tvTitle, String val) {
        if (StringUtils.isNotEmpty(val)) {
            tvTitle.setText(val);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRecycleItem() {

        List<Book2> da = (List<Book2>) getData();

        ImageView[] img = new ImageView[3];

        img[0] = cover1;
        img[1] = cover2;
        img[2] = cover3;

        if (da != null && da.size() > 0) {
            Book2 book;
            int len = 3;

            for (int i = 0; i < len; i++) {
                if (i >= da.size()) {
                    img[i].setVisibility(View.GONE);
                    continue;
                }
                book = da.get(i);
                img[i].setVisibility(View.VISIBLE);
                // The default cover is set first, so a reused view does not keep the previous
                // book's image while loading or when the book has no cover URL.
                img[i].setImageResource(R.drawable.ic_book_default);
                if (book.getBookCoverURL() == null || book.getBookCoverURL().trim().length() == 0) {
                    continue;
                }
                String iconUrl = null;
                try {
                    // If the lookup throws, iconUrl stays null and is still handed to the loader.
                    iconUrl = book.getGenericBookCoverURL();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ImageLoaderUtil.loadImage(iconUrl, book, img[i]);
            }
        }
    }

    /**
     * Click handler for one cover. The callback is held through a WeakReference, so the listener
     * does not keep it alive, and once the callback has been collected, clicks do nothing.
     */
    public static class MyHotClickListener implements View.OnClickListener {
        private final int position;
        private Book2 book;
        private HotStat statInfo;
        WeakReference<HotModel.ClickCallBack> callbackRef;
        int pageType;

        public MyHotClickListener(HotStat statInfo, Book2 book, int position,
                                  HotModel.ClickCallBack hotClickCallBack, int pageType) {
            this.statInfo = statInfo;
            this.book = book;
            this.position = position;
            callbackRef = new WeakReference<>(hotClickCallBack);
            this.pageType = pageType;
        }

        @Override
        public void onClick(View v) {
            if (callbackRef.get() != null) {
                try {
                    // The callback receives pageType in the second slot and position in the third.
                    // Anything it throws is printed and swallowed, so exceptions do not leave
                    // onClick.
                    callbackRef.get().callback(book, pageType, position, statInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
