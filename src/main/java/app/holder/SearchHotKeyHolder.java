/*
 * Shows one ranked hot-search word: its rank number on a small rounded badge and the word beside
 * it. Binding only acts when the item data is a SearchHotWordsItem. The badge colour comes from
 * the rank. A refresh simply runs the full bind again.
 */
package app.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.app.model.SearchHotWordsItem;
import com.yq.ah.BaseHolder;
import com.yq.R;
import text.DensityUtil;

public class SearchHotKeyHolder extends BaseHolder {

    private TextView indexText;
    private TextView wordsText;

    public SearchHotKeyHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    protected void onInitViews(View view) {
        indexText=(TextView)find(R.id.item_book_search_hot_key_index);
        wordsText=(TextView)find(R.id.item_book_search_hot_key_name);
    }

    @Override
    protected void onBindItem() {
        // Data of any other type leaves both views as they were, showing the previous row's
        // content.
        if(getItem().getData() instanceof SearchHotWordsItem){
            SearchHotWordsItem wordsItem=(SearchHotWordsItem)getItem().getData();
            wordsText.setText(wordsItem.getWords());
            // Appending "" turns the int into a String. TextView.setText(int) would instead treat
            // the number as a string resource id.
            indexText.setText(wordsItem.getIndex()+"");
            // A new drawable is built on every bind, so badges never share colour state between
            // rows.
            indexText.setBackgroundDrawable(getIndexColorByPos(wordsItem.getIndex()));
        }
    }

    // the top three ranks get their own colours, the rest are grey
    private Drawable getIndexColorByPos(int pos) {
        GradientDrawable gradientDrawable=new GradientDrawable();
        // Ranks 1, 2 and 3 each pick their own colour. Any other value, such as 0, 4 or a negative
        // rank, falls through to the last one.
        gradientDrawable.setColor(pos == 1 ? Color.parseColor("#e8554d"):
                (pos == 2 ? Color.parseColor("#f0841b") :
                (pos == 3 ?Color.parseColor("#f0ad39") :Color.parseColor("#cccccc"))));
        // A 1 dp radius is converted to pixels for the screen's density, so the rounding looks the
        // same across devices.
        gradientDrawable.setCornerRadius(DensityUtil.dip2px(getMyContext(),1.0F));
        return gradientDrawable;
    }

    @Override
    protected void onRecycleItem() {

        }

    @Override
    protected void onRefreshView() {
        // Refreshing repeats the whole bind, including the badge drawable.
        onBindItem();
    }

    @Override
    protected void onDestroy() {

    }
}
