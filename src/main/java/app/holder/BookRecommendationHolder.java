/*
 * Shows the title of a BookTailRecommendFoot in its one text view.
 */
package app.holder;

import android.view.View;
import android.widget.TextView;

import com.yq.R;
import com.app.model.BookTailRecommendFoot;

public class BookRecommendationHolder extends BaseRecommendHolder<BookTailRecommendFoot> {
    private TextView titleText;

    public BookRecommendationHolder() {
    }

    @Override
    public void onInitViews(View view) {
        titleText = (TextView) view.findViewById(R.id.item_br_end_bottom_more_title);
    }

    @Override
    public boolean dataChanged(BookTailRecommendFoot bookTailRecommendFoot) {
        // Always reports a change, so any data handed in is treated as new.
        return true;
    }

    @Override
    public void onBindItem() {
        titleText.setText(getData().getTitle());
    }

    @Override
    public void onRecycleItem() {

    }
}
