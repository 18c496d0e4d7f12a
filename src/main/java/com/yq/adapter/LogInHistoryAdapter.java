/*
 * Shows saved logins as a list of UserInfo rows: onInitViewType ties UserInfo to the
 * item_login_history_list layout, and onCreateViewHolder wraps each inflated row view in a
 * LogInHistoryHolder. Every override first reports a join point to TestReader's before advice, and
 * onDestory does nothing beyond that.
 */
package com.yq.adapter;

import android.content.Context;
import android.view.View;

import app.holder.LogInHistoryHolder;

import app.holder.base.AbstractItemHolder;

import com.core.sk.ui.adapter.MyBaseAdapter;
import com.youloft.TestReader;
import com.yq.R;
import com.app.model.UserInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 登录历史记录adapter
 */
public class LogInHistoryAdapter extends MyBaseAdapter<UserInfo, Void> {
	/**
	 * Built once in the static initializer. The modifier string 4 in their signatures is the
	 * java.lang.reflect.Modifier value for protected, matching the overrides.
	 */
	private static JoinPoint.StaticPart onInitViewTypePart = null;
	private static JoinPoint.StaticPart onCreateViewHolderPart = null;
	private static JoinPoint.StaticPart onDestoryPart = null;

	static {
		initStaticParts();
	}

	// join points reported to the TestReader aspect before each method runs
	private static void initStaticParts() {
		Factory factory = new Factory("LogInHistoryAdapter.java", LogInHistoryAdapter.class);
		onInitViewTypePart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onInitViewType", "com.yq.adapter.LogInHistoryAdapter", "", "", "", "void"),
				23);
		onCreateViewHolderPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreateViewHolder", "com.yq.adapter.LogInHistoryAdapter",
				"android.view.View:android.content.Context", "view:act", "", "com.core.sk.ui.holder.BaseViewHolder"),
				28);
		onDestoryPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onDestory", "com.yq.adapter.LogInHistoryAdapter", "", "", "", "void"), 34);
	}

	public LogInHistoryAdapter(Context context) {
		super(context);
	}

	@Override
	protected void onInitViewType() {
		JoinPoint point = Factory.makeJP(onInitViewTypePart, this, this);
		TestReader.aspectOf().before(point);
		addViewType(UserInfo.class, R.layout.item_login_history_list);
	}

	@Override
	protected AbstractItemHolder<UserInfo, Void> onCreateViewHolder(View view, Context act) {
		JoinPoint point = Factory.makeJP(onCreateViewHolderPart, this, this, view, act);
		TestReader.aspectOf().before(point);
		// Every row gets the same holder type, since UserInfo is the only registered view type.
		return new LogInHistoryHolder(view,act);
	}

	@Override
	protected void onDestory() {
		JoinPoint point = Factory.makeJP(onDestoryPart, this, this);
		// Apart from the report, there is no cleanup.
		TestReader.aspectOf().before(point);
	}
}
