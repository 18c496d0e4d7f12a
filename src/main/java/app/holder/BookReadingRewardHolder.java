/*
 * Shows one gift that can be given: its icon, name and coin price. Binding sets text and image, a
 * refresh updates only the text, and recycling clears the icon bitmap so a reused row does not
 * show the old image before the next load.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yq.R;
import com.yq.holder.BaseHolder2;
import com.app.util.ImageLoaderUtil;
import com.app.model.GiftItem;

/**
 * 描述：阅读赏赠礼物的列表
 */
public class BookReadingRewardHolder extends BaseHolder2 {
    private ImageView rewardIcon;
    private TextView rewardName;
    private TextView coinNum;

    public BookReadingRewardHolder(View view, Context context) {
        super(view, context);
    }

    @Override
    protected void onInitViews(View view) {
        rewardIcon = (ImageView) find(R.id.item_br_award_icon);
        rewardName = (TextView) find(R.id.item_br_award_name);
        coinNum = (TextView) find(R.id.item_br_award_coin_num);
    }

    @Override
    protected void onBindItem() {
        bindText();
        bindImage();
    }

    @Override
    protected void onRecycleItem() {
        // Any exception while clearing is printed and swallowed, so recycling never fails.
        try {
            rewardIcon.setImageBitmap(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRefreshView() {
        bindText();
    }

    private void bindText() {
        if (getItem().getData() instanceof GiftItem) {
            GiftItem item = (GiftItem) getItem().getData();
            rewardName.setText(item.getName());
            // The coin count gets the suffix 金币, e.g. 50 becomes 50金币; %d needs getCoinNum to
            // return an integral type.
            coinNum.setText(String.format("%d金币", item.getCoinNum()));
        }
    }

    private void bindImage() {
        if (getItem().getData() instanceof GiftItem) {
            GiftItem item = (GiftItem) getItem().getData();
            ImageLoaderUtil.loadImage(item.getIcon(), this.rewardIcon);
        }
    }

    @Override
    protected void onDestroy() {

    }
}
