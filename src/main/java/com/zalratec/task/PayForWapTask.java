/*
 * Creates a web payment order for the given amount and pay type through
 * ApiService.createWapPayOrder. It reports the new order id to the recharge statistics and returns
 * the order's html. It returns null when there is no current user and throws when the service
 * returns no order.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;
import com.yq.pay.PAY_TYPE;
import com.app.util.UserManager;
import app.net.ApiService;
import app.recharge.RecDiscount;
import app.stat.RechargeOrderResult;
import app.stat.StatUploadHelper;
import app.stat.TempUserSourceParam;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请网页支付结果
 */
public class PayForWapTask extends AccountAuthenticatedTask {
	@Inject ApiService service;
	private final float money;
	private final PAY_TYPE payMethod ;
	public PayForWapTask(Context context,float money,PAY_TYPE payMethod) {
		super(context);
		this.money = money;
		this.payMethod =payMethod;
	}

	@Override
	protected Object run(Account account) throws Exception {
		return createPayment(account);
	}
	
	/**
	 * 创建付款
	 */
	protected String createPayment(Account account) throws Exception {
	    
	    if(UserManager.getCurrentUser()==null) return null;
	    
		// Falls back to a directly built ApiService when injection has left the field null.
		if(service==null)
			service=new ApiService();
		Map<String, Object> params = new HashMap<String, Object>();
		RecDiscount rec = UserManager.getRecDiscount();
		if(rec!=null){
			// IsDiscount is sent only when a discount object exists, as the string true or false
			// taken from its validity.
			params.put("IsDiscount", String.valueOf(rec.isValid()));
		}
		params.put("bookId", getBook_id());
		params.put("Money",money );
		// Any pay type other than alipay is sent as the WxPayAppWap method.
		if(payMethod == PAY_TYPE.alipay){
		    params.put("PayMethod", "AlipayAppWap");
		}else{
		    params.put("PayMethod", "WxPayAppWap");
		}
		RechargeOrderResult result  = service.createWapPayOrder(params);
		if(result==null){
			throw new Exception("订单创建失败！");
		}
		//充值统计
		Map<String,String> data = new HashMap<String, String>();
		data.put("orderId", result.getOrderId());
		// Statistics are sent only if a parameter object comes back, and the money is set on it
		// before submit.
		TempUserSourceParam par = TempUserSourceParam.createByRecharge3(getMBook(),data);
		if(par!=null){
			par.setMoney(money);
			StatUploadHelper.submit(par);
		}
		return result.getHtml();
	}

	@Override
	public LoginLevel getCheckLoginLevel() {
		return LoginLevel.NORMAL;
	}
	
}
