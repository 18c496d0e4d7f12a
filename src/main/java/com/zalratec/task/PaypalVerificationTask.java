/*
 * Records a Paypal payment locally, asks the server to verify it, and stores the mapped notice
 * status on the same record. The record is first saved with notice status 0, so a row exists even
 * if verification fails, and an error in that save is only printed. An unknown status throws after
 * that first save, so the stored record stays at 0.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;
import com.app.model.RechargeRecord;
import com.zalratec.db.RechargeRecordDao;
import app.net.ApiService;

/**
 * paypal 支付结果
 */
public class PaypalVerificationTask extends AccountAuthenticatedTask {
	@Inject ApiService service;
	@Inject RechargeRecordDao orderDao;
	
	private final String orderId;
	private final String userId;
	private final float payMoney;
	private final int goldNum;
	
	/**
	 * Empty until processPayment runs. After that, getOrderStatus returns the raw status string
	 * from the server.
	 */
	String orderStatus = "";
	public PaypalVerificationTask(Context context,String orderId,String userId,float payMoney,int goldNum) {
		super(context);
		this.orderId = orderId;
		this.userId = userId;
		this.payMoney = payMoney;
		this.goldNum = goldNum;
	}

	@Override
	protected Object run(Account account) throws Exception {
		return processPayment(account);
	}
	
	/**
	 * 处理支付
	 */
	protected String processPayment(Account account) throws Exception {
		//优先保证记录生成
		RechargeRecord record = new RechargeRecord();
		try {
			record.setCreateTime(System.currentTimeMillis());
			record.setGoldNum(goldNum);
			record.setNoticeStatus(0);
			record.setOrderId(orderId);
			record.setPrice(payMoney);
			record.setUserId(userId);
			record.setPayChannel(9);
			orderDao.saveOrUpdate(record);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		orderStatus = service.verifyPaypalPayment(orderId, userId, payMoney, goldNum);
		int noticeStatus = getNoticeStatusByPaypalStatusStr(orderStatus);
		if(noticeStatus<0){
			throw new Exception("订单处理失败,orderStatus=" + orderStatus);
		}
		record.setNoticeStatus(noticeStatus);
		orderDao.saveOrUpdate(record);
		
		return orderStatus ;
	}

	public String getOrderStatus(){
		return this.orderStatus;
	}
	
	/**
	 * Matching ignores case: created, pending or in_progress give 0, approved gives 1, failed
	 * gives 2, and canceled or expired give 3. Null, blank or anything else gives -1, which
	 * processPayment treats as failure. Surrounding spaces are not stripped before matching, so
	 * APPROVED gives 1 but " approved" gives -1.
	 */
	public static int getNoticeStatusByPaypalStatusStr(String status){
		int result = -1;
		if(status==null || status.trim().length()==0) return result;
		status = status.toLowerCase();
		if(status.equals("created") || status.equals("pending") || status.equals("in_progress")){
			result = 0 ;
		}else if(status.equals("approved")){
			result = 1 ;
		}else if(status.equals("failed") ){
			result = 2 ;
		}else if(status.equals("canceled") || status.equals("expired") ){
			result = 3 ;
		}else
			result = -1 ;
		return result;
	}
	
	/**
	 * 与orderId等值
	 */
	public String getPaymentID(){
		return this.orderId;
	}
	
	public float getPayMoney(){
		return this.payMoney;
	}
	
	public int getGoldNum(){
		return this.goldNum;
	}

	@Override
	public LoginLevel getCheckLoginLevel() {
		return LoginLevel.NORMAL;
	}

}
