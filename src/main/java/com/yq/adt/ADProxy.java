/*
 * Attaches a callback to an ADRunnable and, when one is given, starts its load. getInstance builds
 * a new ADProxy on every call, so no instance or state is shared between callers.
 */
package com.yq.adt;

import com.youloft.TestReader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ADProxy {
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;

	static {
		ajc$preClinit();
	}

	// Join point descriptors reported to the TestReader aspect
	private static void ajc$preClinit() {
		Factory factory = new Factory("ADProxy.java", ADProxy.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "bind", "com.yq.adt.ADProxy", "com.yq.adt.ADRunnable:com.yq.adt.ADCallback",
				"tar:cb", "", "com.yq.adt.ADRunnable"), 9);
		ajc$tjp_1 = factory.makeSJP("method-execution",
				factory.makeMethodSig("9", "getInstance", "com.yq.adt.ADProxy", "", "", "", "com.yq.adt.ADProxy"), 17);
	}

	public ADRunnable bind(ADRunnable tar, ADCallback cb) {
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, tar, cb);
		TestReader.aspectOf().before(point);

		// The callback is set even when null, and load runs only for a non-null callback, so
		// bind(tar, null) attaches nothing and loads nothing; tar itself must be non-null.
		tar.setCallback(cb);

		if (cb != null) {
			tar.load();
		}

		return tar;
	}

	public static ADProxy getInstance() {
		JoinPoint point = Factory.makeJP(ajc$tjp_1, null, null);
		TestReader.aspectOf().before(point);
		return new ADProxy();
	}
}
