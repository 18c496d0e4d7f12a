/*
 * Lists message-center entries, each an AdvertLocationItem: onInitViewType maps that class to the
 * item_msg_center_list layout, and onCreateViewHolder wraps every inflated row in a
 * MessageCenterListHolder. Each override first builds a join point from a static part prepared
 * when the class loads and passes it to TestReader's before advice.
 */
package com.yq.adapter;

import android.content.Context;
import android.view.View;

import app.holder.MessageCenterListHolder;

import app.holder.base.AbstractItemHolder;

import com.core.sk.ui.adapter.MyBaseAdapter;
import com.youloft.TestReader;
import com.yq.R;
import com.app.model.AdvertLocationItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 消息中心列表适配器
 */
public class MessageCenterListAdapter extends MyBaseAdapter<AdvertLocationItem, Void> {
	/**
	 * Prepared once by initStaticParts, so each call only supplies its own this and arguments.
	 */
	private static JoinPoint.StaticPart onInitViewTypePart = null;
	private static JoinPoint.StaticPart onCreateViewHolderPart = null;
	private static JoinPoint.StaticPart onDestoryPart = null;

	static {
		initStaticParts();
	}

	// join points reported to the TestReader aspect before each method runs
	private static void initStaticParts() {
		Factory factory = new Factory("MessageCenterListAdapter.java", MessageCenterListAdapter.class);
		onInitViewTypePart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.MessageCenterListAdapter", "", "", "",
				"void"), 22);
		onCreateViewHolderPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.MessageCenterListAdapter",
				"android.view.View:android.content.Context", "view:act", "", "com.core.sk.ui.holder.BaseViewHolder"),
				27);
		onDestoryPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onDestory", "com.yq.adapter.MessageCenterListAdapter", "", "", "", "void"),
				31);
	}

	public MessageCenterListAdapter(Context context) {
		super(context);
	}

	@Override
	protected void onInitViewType() {
		JoinPoint point = Factory.makeJP(onInitViewTypePart, this, this);
		TestReader.aspectOf().before(point);
		addViewType(AdvertLocationItem.class, R.layout.item_msg_center_list);
	}

	@Override
	protected AbstractItemHolder<AdvertLocationItem, Void> onCreateViewHolder(View view, Context act) {
		// The view and context are passed as the join point's two arguments, in parameter order.
		JoinPoint point = Factory.makeJP(onCreateViewHolderPart, this, this, view, act);
		TestReader.aspectOf().before(point);
		// One holder type serves all rows, because only one view type is registered.
		return new MessageCenterListHolder(view, act);
	}

	@Override
	protected void onDestory() {
		JoinPoint point = Factory.makeJP(onDestoryPart, this, this);
		// No cleanup follows the report.
		TestReader.aspectOf().before(point);
	}
}
