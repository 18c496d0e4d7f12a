/*
 * Supplies VIP recharge tiers: run fetches the list from the injected BookSeriesService in the
 * background, while two static methods build fixed fallback lists without any service call. Each
 * method first builds a JoinPoint from a static descriptor and passes it to TestReader's aspect
 * before doing its own work. The descriptors must therefore exist before any call, and the static
 * initializer fills them when the class loads.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.youloft.TestReader;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.VipRechargeItem;
import app.net.BookSeriesService;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GetVipLevelTask extends BaseRoboAsyncTask {

	/**
	 * Descriptors shared by every instance; each stays null only until the static block below runs
	 * initJoinPoints.
	 */
	private static JoinPoint.StaticPart runJoinPoint = null;
	private static JoinPoint.StaticPart defaultItemsJoinPoint = null;
	private static JoinPoint.StaticPart ggDefaultItemsJoinPoint = null;

	@Inject
	BookSeriesService vipService;

	static {
		initJoinPoints();
	}

	// Method signatures reported to the TestReader aspect
	private static void initJoinPoints() {
		Factory factory = new Factory("GetVipLevelTask.java", GetVipLevelTask.class);
		runJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "run", "com.yq.task.GetVipLevelTask", "", "", "java.lang.Exception",
						"java.util.List"), 28);
		defaultItemsJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("9", "getDefaultItems", "com.yq.task.GetVipLevelTask", "", "", "",
						"java.util.List"), 32);
		ggDefaultItemsJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("9", "getGGDefaultItems", "com.yq.task.GetVipLevelTask", "", "", "",
						"java.util.List"), 41);
	}

	public GetVipLevelTask(Context context) {
		super(context);
	}

	@Override
	protected List<VipRechargeItem> run() throws Exception {
		// Delegates, so the run descriptor is reported from loadVipItems; calling loadVipItems
		// directly also reports it as run.
		return loadVipItems();
	}
	
	protected List<VipRechargeItem> loadVipItems() throws Exception {
		JoinPoint point = Factory.makeJP(runJoinPoint, this, this);
		TestReader.aspectOf().before(point);
		return vipService.getVipLevels();
	}
	
	/**
	 * Static fallback of four tiers whose code strings vip30, vip90, vip180 and vip360 match the
	 * first number passed to each constructor. A new list is built on every call, so callers may
	 * change it.
	 */
	public static List<VipRechargeItem> getDefaultItems(){
		JoinPoint point = Factory.makeJP(defaultItemsJoinPoint, null, null);
		TestReader.aspectOf().before(point);
		List<VipRechargeItem> result = new ArrayList<VipRechargeItem>();
		result.add(new VipRechargeItem("vip30", 30,1200, 12,50));
		result.add(new VipRechargeItem("vip90",90,2500,25,150));
		result.add(new VipRechargeItem("vip180", 180,5000,50,300));
		result.add(new VipRechargeItem("vip360",360,9800,98,600));
		return result;
	}

	/**
	 * Single-tier fallback with the same vip360 code and first two numbers as the last tier of
	 * getDefaultItems, but different final two values.
	 */
	public static List<VipRechargeItem> getGGDefaultItems(){
		JoinPoint point = Factory.makeJP(ggDefaultItemsJoinPoint, null, null);
		TestReader.aspectOf().before(point);
		List<VipRechargeItem> result = new ArrayList<VipRechargeItem>();
		result.add(new VipRechargeItem("vip360",360,9800,120,740));
		return result;
	}
}
