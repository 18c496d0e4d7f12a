package com.yq.googlepay;

/**
 * Custom event names. The order names are Chinese text and the visit names are ASCII. The string
 * itself is the name that gets reported.
 */
public class FaceBookEvents {

	/**@desc 订单：创建，成功 */
	public static final String ORDER_CREATE_SUC = "订单_创建_成功";
	
	/**@desc 订单：创建，失败 */
	public static final String ORDER_CREATE_FAIL = "订单_创建_失败";

	/**@desc 订单：支付，成功*/
	public static final String ORDER_PAY_SUC = "订单_支付_成功";
	
	/**@desc 订单：支付，失败*/
	public static final String ORDER_PAY_FAIL = "订单_支付_失败";

	/**@desc 访问Main页 */
	public static final String ACT_COMING_MAIN = "visit_main";
	
	/**@desc 访问详情页 */
	public static final String ACT_COMING_DETAIL = "visit_detail";
	
	/**@desc 访问阅读器 */
	public static final String ACT_COMING_READING = "visit_reading";
	
	/**@desc 访问充值页 */
	public static final String ACT_COMING_RECHARGE = "visit_recharge";
}
