/*
 * Turns message-center items into rows using one of two layouts, picking the image variant when an
 * item has an image. Both layouts are registered under MsgItem and share one holder type, so the
 * layout choice is the only thing that differs between rows.
 */
package com.yq.adapter;

import app.holder.NoticeListHolderNew;

import android.content.Context;
import android.view.View;

import com.app.model.MsgItem;
import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.ah.NewBaseViewAdapter;
import text.StringUtils;

import java.util.Set;

/**
 * 消息中心
 */
public class NoticeListAdapterNew extends NewBaseViewAdapter {


	public NoticeListAdapterNew(Context context) {
		super(context);
	}


	@Override
	protected void onInitViewType() {

		addViewType(MsgItem.class, R.layout.item_msg_center_list_new);
		addViewType(MsgItem.class, R.layout.item_msg_center_list_new_img);
	}

	@Override
	protected BaseHolder onCreateViewHolder(View view, Context act, int posIndex, Object data) {
		return new NoticeListHolderNew(view,act);
	}

	@Override
	protected void onDestroy() {

	}

	@Override
	protected int choseLayoutIdFromList(Object data, Set<Integer> set) {

		if (data instanceof MsgItem){
			MsgItem msgItem = (MsgItem) data;
			// A non-empty image value picks the image layout. An empty image, or data that is not
			// a MsgItem, gets the plain layout.
			if (StringUtils.isNotEmpty(msgItem.getImg())){
				return R.layout.item_msg_center_list_new_img;
			}
		}

		return R.layout.item_msg_center_list_new;
	}

}
