/*
 * Lists voucher detail records of type VouchersDetailInfo: onInitViewType ties that class to the
 * item_my_vouchers_detail layout, and onCreateViewHolder builds a MyVouchersDetailHolder around
 * each inflated row. Every override first hands a join point, built from a static part set up when
 * the class loads, to TestReader's before advice before doing its own work.
 */
package com.yq.adapter;

import android.content.Context;
import android.view.View;

import app.holder.MyVouchersDetailHolder;

import app.holder.base.AbstractItemHolder;

import com.core.sk.ui.adapter.MyBaseAdapter;
import com.youloft.TestReader;
import com.yq.R;
import com.app.model.VouchersDetailInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 我的读书券明细列表适配器
 */
public class MyVouchersDetailAdapter extends MyBaseAdapter<VouchersDetailInfo, Void> {
	/**
	 * One descriptor per reported method, shared by all instances and set once in the static
	 * block.
	 */
	private static JoinPoint.StaticPart onInitViewTypePart = null;
	private static JoinPoint.StaticPart onCreateViewHolderPart = null;
	private static JoinPoint.StaticPart onDestoryPart = null;

	static {
		initStaticParts();
	}

	// join points reported to the TestReader aspect before each method runs
	private static void initStaticParts() {
		// The factory records the source file name and the class that the descriptors belong to.
		Factory factory = new Factory("MyVouchersDetailAdapter.java", MyVouchersDetailAdapter.class);
		onInitViewTypePart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.MyVouchersDetailAdapter", "", "", "",
				"void"), 20);
		onCreateViewHolderPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.MyVouchersDetailAdapter",
				"android.view.View:android.content.Context", "view:act", "", "com.core.sk.ui.holder.BaseViewHolder"),
				25);
		onDestoryPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onDestory", "com.yq.adapter.MyVouchersDetailAdapter", "", "", "", "void"),
				31);
	}

	public MyVouchersDetailAdapter(Context context) {
		super(context);
	}

	@Override
	protected void onInitViewType() {
		JoinPoint point = Factory.makeJP(onInitViewTypePart, this, this);
		TestReader.aspectOf().before(point);
		addViewType(VouchersDetailInfo.class, R.layout.item_my_vouchers_detail);
	}

	@Override
	protected AbstractItemHolder<VouchersDetailInfo, Void> onCreateViewHolder(View view, Context act) {
		JoinPoint point = Factory.makeJP(onCreateViewHolderPart, this, this, view, act);
		TestReader.aspectOf().before(point);
		// All rows share one holder type, because only one data class is registered.
		return new MyVouchersDetailHolder(view, act);
	}

	@Override
	protected void onDestory() {
		JoinPoint point = Factory.makeJP(onDestoryPart, this, this);
		// The report is the method's whole body.
		TestReader.aspectOf().before(point);
	}
}
