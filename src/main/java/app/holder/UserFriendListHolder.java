/*
 * Shows one friend row: the three views are looked up once, and each bind or refresh copies the
 * FriendInfo item's nickname and signature into the two text views.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.FriendInfo;
import com.yq.R;

import app.holder.base.AbstractItemHolder;

public class UserFriendListHolder extends AbstractItemHolder<FriendInfo, Void> {
	private final String tag=UserFriendListHolder.class.getSimpleName();
	
	ImageView icon;
	TextView userNameView;
	TextView signatureView;

	public UserFriendListHolder(View view, Context context) {
		super(view, context);
	}

	@Override
	protected void onInitViews(View view) {
		icon = (ImageView) find(R.id.iv_item_uf_list_icon);
		userNameView = (TextView) find(R.id.tv_item_uf_list_user_name);
		signatureView = (TextView) find(R.id.tv_item_uf_list_signature);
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

	/**
	 * A refresh only rewrites the two texts and leaves the icon as it is.
	 */
	@Override
	protected void onRefreshView() {
		bindText();
	}

	@Override
	protected void onDestroy() {
		// Teardown reuses the recycle step, so any cleanup added there also runs on destroy.
		onRecycleItem();
	}

	/**
	 * Assumes the item and its data are non-null, since neither is checked before the text is
	 * read.
	 */
	private void bindText() {
		userNameView.setText(getItem().getData().getUserNickName());
		signatureView.setText(getItem().getData().getUserSignature());
	}

	private void bindImage() {

	}
}
