/*
 * Background task that creates a recharge order on the server for one RecItem and turns the
 * returned order ID into a GoogleOrderInfo for the purchase flow. run picks the account type from
 * the current user, asks GGService for the order, and fails if no order ID comes back. When
 * ad-click data is stored, it also queues an upload of that order ID tagged as a recharge.
 */
package com.yq.googlepay;

import af.loading.AccountType;

import android.content.Context;

import com.soltebex.pay.RecItem;
import com.soltebex.pay.order.GoogleOrderInfo;
import com.yq.base.ConfigManager;
import com.app.model.AdClickInfo;
import com.app.model.UserInfo;
import com.zalratec.task.DeepLinkParamUploadTask;
import com.app.util.UserManager;
import text.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class GGCreateOrderTask extends com.yq.base.BaseRoboAsyncTask<GoogleOrderInfo> {
	
	/**
	 * Optional. It stays null unless setBookId is called before the task runs, and it is passed
	 * through to the order request.
	 */
	private String bookId;
	
	public GGCreateOrderTask setBookId(String bookId) {
		this.bookId = bookId;
		return this;
	}

	private final RecItem recItem;
	
	public GGCreateOrderTask(Context context, RecItem recItem) {
		super(context);
		this.recItem = recItem;
	}
	
	@Override
	protected GoogleOrderInfo run() throws Exception {
		GGService ggService = new GGService();
		UserInfo user = UserManager.getCurrentUser();
		AccountType accountType2 = null;
		// A missing user counts as temp, the same as a temp user.
		if (user != null && !user.isTempUser()) {
			accountType2 = AccountType.bind;
        } else {
        	accountType2 = AccountType.temp;
        }
		
		String orderId = (String) ggService.getGGRechargeOrder(recItem.getProductId(), accountType2, bookId).get("orderId");
		// Throwing here makes the task fail instead of returning an order with no payload.
		if (StringUtils.isEmpty(orderId)) {
			throw new IllegalArgumentException("order id is null.");
		}
		GoogleOrderInfo info = new GoogleOrderInfo();
		info.setPayload(orderId);
		info.setVip(false);
		info.setProductId(recItem.getProductId());
		// The money is truncated to int, so a price of 6.99 becomes 6.
		info.setPayMoney((int) recItem.getMoney());
		
		//广告统计
		final Map<String, String> map = new HashMap<>();
		final AdClickInfo mAdClickInfo = UserManager.getAdClickInfo();
		map.put("orderID", orderId);
		if (mAdClickInfo != null) {
			// Only queued when ad-click info exists; the map carries just the new order ID.
			ConfigManager.addCallable(new DeepLinkParamUploadTask(mAdClickInfo, "recharge", map));
		}
		return info;
	}
	
	public RecItem getRecItem() {
		return recItem;
	}

}
