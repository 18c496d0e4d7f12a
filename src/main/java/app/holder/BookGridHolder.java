/*
 * Shows up to four books in one row, each as a cover, a title and a description, taken from the
 * list returned by getData3. setData attaches click listeners to the covers, onBindItem fills the
 * text and loads the covers, and onRefreshView rewrites only the text. Slots past the end of the
 * list are hidden, and books past the fourth are ignored. A cover click goes through
 * BookClickListener to the hot model's click callback, with the book, the row position, the source
 * type and the stat object. setData reads the cover views, so onInitViews must have run before it.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.Book2;
import com.app.model.HotModel;
import com.app.model.HotStat;
import com.app.util.ImageLoaderUtil;
import com.yq.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 *
 * 四本书列表
 */
public class BookGridHolder extends SecondaryTitle<List<Book2>> {

    /**
     * 第一本书
     */
    ImageView bookCover1;
    TextView title1;
    TextView desc1;
    /**
     * 第2本书
     */
    ImageView bookCover2;
    TextView title2;
    TextView desc2;
    /**
     * 第3本书
     */
    ImageView bookCover3;
    TextView title3;
    TextView desc3;
    /**
     * 第4本书
     */
    ImageView bookCover4;
    TextView title4;
    TextView desc4;

    /**
     * 标注当前列表类型
     */
    private int sourceType;
    private int sourceSubType;

    /**
     * sourceType is handed to each cover's click listener.
     */
    public BookGridHolder(View convertView, Context context,int sourceType,int sourceSubType) {
        super(convertView, context);
        this.sourceType = sourceType;
        this.sourceSubType = sourceSubType;
    }

    @Override
    protected void onInitViews(View view) {

        bookCover1 = (ImageView) view.findViewById(R.id.item_hot_22_iv_1);
        bookCover2 = (ImageView) view.findViewById(R.id.item_hot_22_iv_2);
        bookCover3 = (ImageView) view.findViewById(R.id.item_hot_22_iv_3);
        bookCover4 = (ImageView) view.findViewById(R.id.item_hot_22_iv_4);

        title1 = (TextView) view.findViewById(R.id.item_hot_22_title_1);
        title2 = (TextView) view.findViewById(R.id.item_hot_22_title_2);
        title3 = (TextView) view.findViewById(R.id.item_hot_22_title_3);
        title4 = (TextView) view.findViewById(R.id.item_hot_22_title_4);

        desc1 = (TextView) view.findViewById(R.id.item_hot_22_title_1_desc);
        desc2 = (TextView) view.findViewById(R.id.item_hot_22_title_2_desc);
        desc3 = (TextView) view.findViewById(R.id.item_hot_22_title_3_desc);
        desc4 = (TextView) view.findViewById(R.id.item_hot_22_title_4_desc);

    }


    @Override
    protected void onBindItem() {
        // Text first, then images; both walk the same first four entries of the list.
        initJoinPoints();
        bindImage();
    }

    @Override
    protected void onRecycleItem() {

    }

    @Override
    protected void onRefreshView() {
        // A refresh rewrites titles and descriptions only; covers and their listeners stay as they
        // were bound.
        initJoinPoints();
    }

    @Override
    public void setData(List<Book2> data) {
        super.setData(data);
        // stat stays null when there is no hot model, and the listener passes it on as it is.
        HotStat stat = null;
        if(getHotModel() != null){
            stat = getHotModel().getStat();
        }

        List<Book2> songBookList = getData3();

        ImageView[] imageViews =new ImageView[]{bookCover1, bookCover2,bookCover3,bookCover4} ;

        // With a null or empty list, no listener is set or replaced.
        if(songBookList != null && songBookList.size() > 0){

            // Both bounds apply: a list of 6 gets listeners on all four covers, and a list of 2
            // only on the first two.
            for(int i = 0; i < 4 && i < songBookList.size(); i ++){
                Book2 book2 = songBookList.get(i);
                ImageView currentImgView = imageViews[i];
                //绑定点击事件
                currentImgView.setOnClickListener(new BookClickListener(stat, book2,this.sourceType, getHotModel() != null ? getHotModel().getCcb() : null, getPosition()));
            }


        }

    }

    /**
     * 设置文字
     */
    private void initJoinPoints() {
        List<Book2> songBookList = getData3();
        TextView[] titleViews = new TextView[]{title1,  title2, title3,title4};
        TextView[] descViews = new TextView[]{desc1,  desc2, desc3,desc4};
        // A null or empty list changes no view, so the visibility set by an earlier binding stays.
        if(songBookList != null && songBookList.size() > 0){

            // Always visits four slots. With 3 books, slots 0 to 2 are shown and filled, and the
            // title and description of slot 3 are hidden.
            for(int i = 0; i < 4; i ++){
                if (i >= songBookList.size()) {
                    titleViews[i].setVisibility(View.GONE);
                    descViews[i].setVisibility(View.GONE);
                    continue;
                }
                Book2 book = songBookList.get(i);
                TextView currentTitleView = titleViews[i];
                //设置书名
                currentTitleView.setVisibility(View.VISIBLE);
                currentTitleView.setText(book.getBookTitle());
                TextView currentDescView = descViews[i];
                currentDescView.setVisibility(View.VISIBLE);
                //设置书描述
                currentDescView.setText(book.getSpecialDesc());
            }

        }
    }

    /**
     * 加载图片
     */
    private void bindImage() {
        List<Book2> songBookList = getData3();
        ImageView[] imageViews =new ImageView[]{bookCover1, bookCover2,bookCover3,bookCover4} ;
        if(songBookList != null && songBookList.size() > 0){

            for(int i = 0; i < 4; i ++){
                if (i >= songBookList.size()) {
                    imageViews[i].setVisibility(View.GONE);
                    continue;
                }
                Book2 book2 = songBookList.get(i);
                ImageView currentImgView = imageViews[i];
                //设置图片
                currentImgView.setVisibility(View.VISIBLE);
                // The placeholder is set before any load, so a reused view never shows the
                // previous book's cover. It stays in place when the cover URL is null or blank.
                currentImgView.setImageResource(R.drawable.ic_book_default);
                if (book2.getBookCoverURL() == null || book2.getBookCoverURL().trim().length() == 0)
                    continue;

                // If getGenericBookCoverURL throws, the error is printed and the load goes ahead
                // with a null URL.
                String genericBookCoverURL = null;
                try {
                    genericBookCoverURL = book2.getGenericBookCoverURL();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ImageLoaderUtil.loadImage(genericBookCoverURL, book2, currentImgView);

            }

        }
    }

    /**
     * 书籍点击监听器
     */
    public static class BookClickListener implements View.OnClickListener {
        private Book2 book;
        private final int sourceType;
        /**  当前holder所在的位置 */
        int position;

        /**
         * Held weakly, so the listener does not keep the callback reachable. Once it is cleared,
         * clicks do nothing.
         */
        WeakReference<HotModel.ClickCallBack> callbackRef;

        /** 当前书籍对应的埋点对象 */
        private HotStat stat ;

        public BookClickListener(HotStat stat, Book2 book,int sourceType, HotModel.ClickCallBack callback, int position) {
            this.stat = stat;
            this.book = book;
            this.sourceType = sourceType;
            this.callbackRef = new WeakReference<>(callback);
            this.position = position;

        }

        @Override
        public void onClick(View v) {
            if (callbackRef.get() != null) {
                // Exceptions from the callback are printed and not passed on to the click
                // dispatch.
                try {
                    callbackRef.get().callback(book, position, sourceType, stat);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
