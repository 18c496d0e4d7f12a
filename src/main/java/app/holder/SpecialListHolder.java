/*
 * Fills a row of the book collection list from a Special: the series name goes into the title, and
 * the image area shows either one large cover or up to three small covers of the collection's
 * books. The large image area is given a fixed size once in onInitViews, and bindImage picks
 * between the two layouts by whether getImageUrl() is empty. onRefreshView rebinds only the title,
 * and onDestroy drops the references to the large cover and the title view.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yq.R;
import com.app.util.ImageLoaderUtil;
import com.app.model.Book2;
import com.app.model.Special;
import app.holder.base.AbstractItemHolder;
import text.StringUtils;

import java.util.List;
import text.DensityUtil;
import text.LayoutUtil;

public class SpecialListHolder extends AbstractItemHolder<Special, Void> {

    ImageView coverView;
    TextView titleView;
    ImageView cover1View;
    ImageView cover2View;
    ImageView cover3View;
    //书籍合集的大图区域
    LinearLayout contentLayout;
    //书籍合集含有子书的区域
    LinearLayout childLayout;

    public SpecialListHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    protected void onInitViews(View view) {
        coverView = find(R.id.item_book_list_iv);
        titleView = find(R.id.item_book_list_title);
        cover1View = find(R.id.item_book_list_iv_1);
        cover2View = find(R.id.item_book_list_iv_2);
        cover3View = find(R.id.item_book_list_iv_3);
        contentLayout = find(R.id.item_book_special_list_content_layout);
        childLayout = find(R.id.item_book_special_list_content_layout_child);
        // The area spans the screen width minus 10dp on each side and is 3/7 as tall: on a 1080px
        // screen where 10dp is 30px it is 1080 - 60 = 1020 wide and 1020*3/7 = 437 high, the
        // integer division rounding down.
        int width = DensityUtil.getDisplay(getMyContext()).getWidth() - DensityUtil.dip2px(getMyContext(), 10F)*2;
        int height = width*3/7;
        LayoutUtil.setLayoutParamsByPX(contentLayout, width, height);
    }

    @Override
    protected void onBindItem() {
        bindText();
        bindImage();
    }

    @Override
    protected void onResetViews() {

    }

    @Override
    protected void onRecycleItem() {

    }

    @Override
    protected void onRefreshView() {
        bindText();
    }

    @Override
    protected void onDestroy() {
        onRecycleItem();
        coverView = null;
        titleView = null;
    }

    private void bindText() {
        Special item = getItem().getData();
        titleView.setText(item.getSeriesName());
    }

    private void bindImage() {
        Special special = getItem().getData();

        // The large cover is loaded from getGenericImageURL(1), while the choice of layout checks
        // getImageUrl().
        String bookCover = special.getGenericImageURL(1);
        if(StringUtils.isEmpty(special.getImageUrl())){
            coverView.setVisibility(View.GONE);
            childLayout.setVisibility(View.VISIBLE);
            // Clearing all three small covers first keeps images from a previously bound
            // collection out of slots this one leaves empty.
            cover1View.setImageDrawable(null);
            cover2View.setImageDrawable(null);
            cover3View.setImageDrawable(null);
            //在此布局中添加子书的封面图
            List<Book2> bookInfos = special.getBookInfos();
            if(bookInfos!=null&&bookInfos.size()>0){
                int bookIndex = 0;
                ImageView[] iv = new ImageView[]{cover1View,cover2View,cover3View};
                for(Book2 book:bookInfos){
                    String img = book.getGenericBookCoverURL();
                    // Books without a cover URL are skipped and take no slot, so the three slots
                    // get the first three books that have one, and the loop stops after the third.
                    if(StringUtils.isEmpty(img)){
                        continue;
                    }
                    if(bookIndex<3){
                        ImageLoaderUtil.loadImage(img,book,iv[bookIndex]);
                    }
                    bookIndex++;
                    if(bookIndex>=3){
                        break;
                    }
                }
            }
        }else{
            coverView.setVisibility(View.VISIBLE);
            childLayout.setVisibility(View.GONE);
            // In this branch the small-cover area is hidden, so its old images are not cleared.
            ImageLoaderUtil.loadImage(bookCover,special,coverView);
        }

    }
}
