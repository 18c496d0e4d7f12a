/*
 * Binds one search-suggestion row. When the item's data is a SearchLenovoItem, its name is shown
 * with the activity's last search keyword colored in the main theme color, and a second text view
 * shows a fixed label picked by the item type. onInitViews must run first because it looks up both
 * text views that binding writes to; onRefreshView simply repeats the bind.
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
import com.app.model.SearchLenovoItem;
import com.app.util.SpannableStringUtil;

public class BookSearchActHolder extends BaseHolder {
    private TextView actTitleView;
    private TextView actTagView;
    public BookSearchActHolder(View itemView, Context context) {
        super(itemView,context);
    }
    @Override
    protected void onInitViews(View view)  {
        actTitleView = (TextView) find(R.id.item_book_search_lenovo_act_title);
        actTagView = (TextView) find(R.id.item_book_search_lenovo_act_tag);
    }

    @Override
    protected void onBindItem() {
        // Data of any other class leaves both views untouched.
        if(getItem().getData() instanceof SearchLenovoItem){
            SearchLenovoItem data = (SearchLenovoItem) getItem().getData();
            SpannableStringBuilder result = SpannableStringUtil.setTvSpanTextColor(data.getName(),BookSearchActivity .getLastKeyword(), AppContast.MAIN_THEME_COLOR);
            actTitleView.setText(result);
            // 0: author, 1: category, 2: tag
            int itemType = data.getItemType();
            // Types outside 0 to 2 match no branch, so the label keeps whatever text it already
            // had.
            if(itemType==0){
                actTagView.setText("作者");
            }else if(itemType==1){
                actTagView.setText("分类");
            }else if(itemType==2){
                actTagView.setText("标签");
            }

        }
    }
    @Override
    protected void onRecycleItem() {
    }
    @Override
    protected void onRefreshView() {
        onBindItem();
    }
    @Override
    protected void onDestroy() {

    }
}
