/*
 * Abstract base for tabbed pagers that keep fragment state, passing its FragmentManager straight
 * to FragmentStatePagerAdapter.
 */
package com.yq.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class NewBaseTabStatePagerAdapter extends FragmentStatePagerAdapter{
	private static JoinPoint.StaticPart getTextColorStateListPart = null;

	static {
		initStaticParts();
	}

	// join point registered for the TestReader aspect
	private static void initStaticParts() {
		Factory factory;
		// The factory is assigned inside the expression, so one instance builds both the method
		// signature and the static join point.
		getTextColorStateListPart = (factory = new Factory("NewBaseTabStatePagerAdapter.java", NewBaseTabStatePagerAdapter.class))
				.makeSJP("method-execution",
				factory.makeMethodSig("1", "getTextColorStateList", "com.yq.adapter.NewBaseTabStatePagerAdapter", "",
				"", "", "android.content.res.ColorStateList"), 18);
	}

	public NewBaseTabStatePagerAdapter(FragmentManager fm) {
		super(fm);
	}

}
