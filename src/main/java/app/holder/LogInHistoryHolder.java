/*
 * Shows one recently logged-in account, with avatar, nickname and gold balance taken from a
 * UserInfo; it keeps no per-item state, hence Void. Views are looked up in onInitViews and filled
 * in onBindItem, and the other lifecycle hooks do nothing.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.net.CdnUrlUtil;
import app.holder.base.AbstractItemHolder;

import com.app.model.UserInfo;
import com.app.util.ImageLoaderUtil;
import com.core.sk.ui.imageview.CircleImageView;
import com.yq.R;

import text.StringUtils;

/**
 * 最近登录
 */
public class LogInHistoryHolder extends AbstractItemHolder<UserInfo, Void> {
    private CircleImageView avatarImage;
    private TextView nameText;
    private TextView moneyText;

    public LogInHistoryHolder(View rootView, Context context) {
        super(rootView, context);
    }

    @Override
    protected void onInitViews(View rootView) {
        avatarImage = find(R.id.item_login_history_icon);
        nameText = find(R.id.item_login_history_userName);
        moneyText = find(R.id.item_login_history_money);
    }

    @Override
    protected void onBindItem() {
        UserInfo user = getItem().getData();
        nameText.setText(user.getNickName());
        // The balance is cast to int before the suffix is added, so a fractional value such as
        // 12.9 shows as "12金币".
        moneyText.setText((int)user.getAndroidGoldNum() + "金币");
        // With no icon URL, no image is loaded and the avatar view keeps its current image;
        // otherwise the URL first passes through CdnUrlUtil.appendUrlForCDN.
        if (StringUtils.isNotEmpty(user.getUserIconURL())) {
            ImageLoaderUtil.loadImage(CdnUrlUtil.appendUrlForCDN(user.getUserIconURL()),
                    user, avatarImage);
        }
    }

    @Override
    protected void onResetViews() {
    }

    @Override
    protected void onRecycleItem() {
    }

    @Override
    protected void onRefreshView() {
    }

    @Override
    protected void onDestroy() {
    }
}
