/*
 * Shows one suggestion line whose data is a TitleItem, coloring the last search keyword inside its
 * string with the main theme color. Bind and refresh both go through bindText, and onDestroy drops
 * the text view reference.
 */
package app.holder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.yq.R;
import com.yq.activity.BookSearchActivity;
import com.yq.ah.BaseHolder;
import com.app.model.AppContast;
import com.app.model.TitleItem;
import com.app.util.SpannableStringUtil;

public class BookSearchLenovoHolder extends BaseHolder {
    TextView lenovoText;
    public BookSearchLenovoHolder(View itemView,Context context) {
        super(itemView,context);
    }
    @Override
    protected void onInitViews(View view)  {
        lenovoText = (TextView) find(R.id.item_book_search_lenovo_tv);
    }
    @Override
    protected void onBindItem() {
        bindText();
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
        lenovoText = null;
    }
    private void bindText(){
        Object itemData = getItem().getData();
        // Null data returns early and other data classes are ignored, so the view keeps its
        // previous text and visibility.
        if(itemData == null ){
            return;
        }else if(itemData instanceof TitleItem){
            lenovoText.setVisibility(View.VISIBLE);
            SpannableStringBuilder result = SpannableStringUtil.setTvSpanTextColor(((TitleItem)itemData).getStr(),
                    BookSearchActivity .getLastKeyword(), AppContast.MAIN_THEME_COLOR);
            lenovoText.setText(result);
        }
    }

}
