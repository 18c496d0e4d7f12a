/*
 * Binds one share option row. The card's image resource and its label are pushed into an icon and
 * a text view, which are looked up when the holder's views are initialised. Refreshing simply runs
 * the bind again.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.holder.base.AbstractItemHolder;

import com.yq.R;
import com.app.model.ShareCard;

/**
 * 友盟分享holder
 *
 *
 */
public class UmengShareHolder extends AbstractItemHolder<ShareCard, Void> {

    ImageView shareIcon;

    TextView shareText;
    public UmengShareHolder(View rootView, Context context) {
        super(rootView, context);
    }

    @Override
    protected void onInitViews(View rootView) {
        shareIcon = (ImageView) find(R.id.item_share_iv);
        shareText=  (TextView)find(R.id.item_share_tv);
    }

    @Override
    protected void onBindItem() {
        // The card is read directly with no null check, so binding expects every item to carry a
        // non-null card.
        ShareCard data = getItem().getData();
        shareIcon.setImageResource(data.getImgId());
        shareText.setText(data.getText());
    }


    @Override
    protected void onResetViews() {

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
        shareText = null;
    }
}
