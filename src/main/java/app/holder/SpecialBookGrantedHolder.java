/*
 * Binds one reward record, given either as an ExcetionalSeries or as a Grant, to a row showing an
 * avatar, a name and a gold amount prefixed with "+". onBindItem and onRefreshView both run
 * bindText, which fills the two text views and then calls bindImage. bindImage reads the same item
 * data again to pick the avatar URL and the user id that an avatar click opens. The click starts
 * the person home page only when the user config's A2 value is 1 and an id was found.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.model.ExcetionalSeries;
import com.app.model.Grant;
import com.app.util.ImageLoaderUtil;
import com.app.util.UserManager;
import com.core.sk.ui.imageview.CircleImageView;
import com.yq.R;
import com.yq.activity.PersonHomePageActivityNew;
import com.yq.ah.BaseHolder;
import app.net.CdnUrlUtil;
import text.StringUtils;

/**
 * 专题打赏记录Holder
 *
 */
public class SpecialBookGrantedHolder extends BaseHolder {

    /**
     * 用户头像View
     */
    private CircleImageView avatarView;

    /**
     * 用户昵称View
     */
    private TextView nameView;

    /**
     * 金币数量View
     */
    private TextView goldNumView;

    public SpecialBookGrantedHolder(View view, Context context) {
        super(view, context);
    }

    @Override
    protected void onInitViews(View view) {
        // The find results are cast directly, so the layout must supply a CircleImageView and two
        // TextViews under these ids.
        avatarView = (CircleImageView) find(R.id.item_special_appreciate_words);
        nameView = (TextView) find(R.id.item_special_appreciate_name);
        goldNumView = (TextView) find(R.id.item_special_appreciate_goldNum);
    }

    @Override
    protected void onBindItem() {
        bindText();
    }

    @Override
    protected void onRecycleItem() {
    }

    /**
     * 绑定文本信息
     */
    private void bindText() {
        Object object = getItem().getData();
        if (object instanceof ExcetionalSeries) {
            ExcetionalSeries excetionalSeries = (ExcetionalSeries) object;
            nameView.setText(excetionalSeries.getName());
            // A num of 5 shows as "+5". Data of any other type leaves both text views as they
            // were.
            goldNumView.setText("+" + excetionalSeries.getNum());
        } else if (object instanceof Grant) {
            Grant grant = (Grant) object;
            nameView.setText(grant.getNickName());
            goldNumView.setText("+" + grant.getGoldNum());
        }
        bindImage();
    }

    /**
     * 绑定图片数据
     */
    private void bindImage() {
        // Both values start empty, so data of neither type gets the default avatar and a listener
        // that opens nothing.
        String url = "";
        String clickUserId = "";
        Object object = getItem().getData();
        if (object instanceof ExcetionalSeries){
            ExcetionalSeries excetionalSeries = (ExcetionalSeries) object;
            url = excetionalSeries.getIcon();
            clickUserId = excetionalSeries.getId();
        }else if (object instanceof Grant){
            Grant grant = (Grant) object;
            url = grant.getUserIconUrl();
            clickUserId = grant.getUserID();
        }
        if (StringUtils.isNotEmpty(url)) {
            // Any exception from building the CDN URL or starting the load puts the default avatar
            // in place instead.
            try {
                String cdn = CdnUrlUtil.appendUrlForCDN(url);
                ImageLoaderUtil.loadImage(cdn, cdn, avatarView, R.drawable.ic_user_default);
            } catch (Exception e) {
                avatarView.setImageResource(R.drawable.ic_user_default);
            }
        } else {
            avatarView.setImageResource(R.drawable.ic_user_default);
        }
        // Each bind replaces the previous listener with a new one that captures this item's id in
        // a final copy.
        final String finalClickUserId = clickUserId;
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getConfig().getA2() != 1) {
                    return;
                }
                if (StringUtils.isNotEmpty(finalClickUserId)) {
                    getMyContext().startActivity(PersonHomePageActivityNew.createIntent(getMyContext(), finalClickUserId));
                }
            }
        });
    }

    @Override
    protected void onRefreshView() {
        bindText();
    }


    @Override
    protected void onDestroy() {

    }
}
