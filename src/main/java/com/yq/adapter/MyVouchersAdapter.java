/*
 * Lists the user's reading vouchers: onInitViewType registers VouchersInfo with the
 * item_my_vouchers layout, and onCreateViewHolder wraps each inflated row in a MyVouchersHolder.
 * Each override first reports a method-execution join point, made from a static part built when
 * the class loads, to TestReader's before advice.
 */
package com.yq.adapter;

import android.content.Context;
import android.view.View;

import app.holder.MyVouchersHolder;

import app.holder.base.AbstractItemHolder;

import com.core.sk.ui.adapter.MyBaseAdapter;
import com.youloft.TestReader;
import com.yq.R;
import com.app.model.VouchersInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 我的读书券列表适配器
 */
public class MyVouchersAdapter extends MyBaseAdapter<VouchersInfo, Void> {
	/**
	 * Filled by the static initializer before any instance exists, so the overrides never see them
	 * null.
	 */
	private static JoinPoint.StaticPart onInitViewTypePart = null;
	private static JoinPoint.StaticPart onCreateViewHolderPart = null;
	private static JoinPoint.StaticPart onDestoryPart = null;

	static {
		initStaticParts();
	}

	// join points reported to the TestReader aspect before each method runs
	private static void initStaticParts() {
		Factory factory = new Factory("MyVouchersAdapter.java", MyVouchersAdapter.class);
		onInitViewTypePart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.MyVouchersAdapter", "", "", "", "void"),
				20);
		onCreateViewHolderPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.MyVouchersAdapter",
				"android.view.View:android.content.Context", "view:act", "", "com.core.sk.ui.holder.BaseViewHolder"),
				25);
		onDestoryPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onDestory", "com.yq.adapter.MyVouchersAdapter", "", "", "", "void"), 31);
	}

	public MyVouchersAdapter(Context context) {
		super(context);
	}

	@Override
	protected void onInitViewType() {
		// This adapter is both the executing object and the target of the join point.
		JoinPoint point = Factory.makeJP(onInitViewTypePart, this, this);
		TestReader.aspectOf().before(point);
		addViewType(VouchersInfo.class, R.layout.item_my_vouchers);
	}

	@Override
	protected AbstractItemHolder<VouchersInfo, Void> onCreateViewHolder(View view, Context act) {
		JoinPoint point = Factory.makeJP(onCreateViewHolderPart, this, this, view, act);
		TestReader.aspectOf().before(point);
		// Each row gets a MyVouchersHolder, since VouchersInfo is the only registered type.
		return new MyVouchersHolder(view, act);
	}

	@Override
	protected void onDestory() {
		JoinPoint point = Factory.makeJP(onDestoryPart, this, this);
		// Only the report runs, and nothing is released.
		TestReader.aspectOf().before(point);
	}
}
