/*
 * Calls onInitView once the view exists, then runs onLazyLoad at most once per view, as soon as
 * the view has been created and the fragment is marked visible to the user, whichever of the two
 * happens last.
 */
package com.yq.fragment;

import android.os.Bundle;
import android.view.View;

import com.yq.base.SuperFragment;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Fragment懒加载<br>
 * <br>
 * implement=>onInitView()和onLazyLoad()<br>
 * onViewCreated==>onInitView()==>canLoad==>onLazyLoad()<br>
 * setUserVisibleHint==>canLoad==>onLazyLoad()
 * */
public abstract class LazyFragment extends SuperFragment {

	private final AtomicBoolean viewCreated = new AtomicBoolean(false);
	private final AtomicBoolean userVisible = new AtomicBoolean(false);
	/**
	 * Counts loads since the view was created; canLoad needs zero, so this works as a once-only
	 * guard.
	 */
	private final AtomicInteger pendingLoads = new AtomicInteger(0);

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewCreated.set(true);
		onInitView();
		if (canLoad()) {
			pendingLoads.incrementAndGet();
			onLazyLoad();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		viewCreated.set(false);
		userVisible.set(false);
		// Clearing all three lets a recreated view load again, but visibility must then be
		// reported anew through setUserVisibleHint.
		pendingLoads.set(0);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		userVisible.set(isVisibleToUser);
		if (canLoad()) {
			pendingLoads.incrementAndGet();
			onLazyLoad();
		}
	}

	private boolean canLoad() {
		return viewCreated.get() && userVisible.get() && pendingLoads.get() == 0;
	}


	/**
	 * 设置UI等
	 */
	protected abstract void onInitView();

	/**
	 * 懒加载
	 */
	protected abstract void onLazyLoad();
}
