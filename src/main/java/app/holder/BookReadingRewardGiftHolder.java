/*
 * Shows one gift-reward record: the gift icon, the gift name, the giver's nickname followed by 打赏,
 * and a time label. onBindItem fills both text and image, while onRefreshView redoes only the text
 * so a refresh does not reload the icon. Both steps act only when the item's data is an
 * AwardRecordItem.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.core.sk.ui.imageview.CircleImageView;
import com.yq.R;
import com.yq.ah.BaseHolder;
import com.app.util.ImageLoaderUtil;
import com.app.util.TimeUtil;
import com.app.model.AwardRecordItem;
import text.DateUtils;

/**
 * 描述：赏赠后的礼物信息
 */
public class BookReadingRewardGiftHolder extends BaseHolder {

    private CircleImageView giftIcon;
    private TextView giftName;
    private TextView giftDesc;
    private TextView giftTime;
    private TextView divider;

    public BookReadingRewardGiftHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    protected void onInitViews(View itemView) {
        giftIcon = (CircleImageView) find(R.id.item_award_gift_icon);
        giftName = (TextView) find(R.id.item_award_gift_name);
        giftDesc = (TextView) find(R.id.item_award_gift_desc);
        giftTime = (TextView) find(R.id.item_award_gift_time);
        divider = (TextView) find(R.id.item_award_gift_divider);
    }

    @Override
    protected void onBindItem() {
        bindText();
        bindImage();
    }

    private void bindText(){
        // Runs before the type check, so the divider is hidden on every text bind whatever the
        // data is.
        divider.setVisibility(View.GONE);
        Object data = getItem().getData();
        if(data instanceof AwardRecordItem){
            AwardRecordItem item = (AwardRecordItem) data;
            giftName.setText(item.getGiftName());
            giftDesc.setText(item.getNickName() + " " + "打赏");
            // The award time string is read with the pattern yyyy-MM-dd HH:mm:ss into
            // milliseconds, and that value is passed to TimeUtil to build the displayed label.
            giftTime.setText(TimeUtil.getStandardDate(DateUtils.getMillonsByDateStr(item.getAwardTime(), "yyyy-MM-dd HH:mm:ss")));
        }
    }

    private void bindImage(){
        Object data = getItem().getData();
        if(data instanceof AwardRecordItem){
            AwardRecordItem item = (AwardRecordItem) data;
            ImageLoaderUtil.loadImage(item.getGiftIcon(), giftIcon);
        }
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

    }
}
