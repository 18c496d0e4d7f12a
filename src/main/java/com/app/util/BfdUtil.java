package com.app.util;

import android.content.Context;

import java.util.Map;

/**
 * 用户分析工具类，各方法均为空实现
 */

public class BfdUtil {
    /**
     * The argument is never read, so any context, including null, is accepted with no side effect
     * and no exception.
     */
    public static void onResumeAndPageStart(Context context) {
    }

    /**
     * Nothing is recorded, so calls need not pair with onResumeAndPageStart.
     */
    public static void onPauseAndPageEnd(Context context) {
    }

    /**
     * 报事件
     *
     * @param ctx        应用上下文
     * @param eventName  事件名称
     * @param objectMap  事件数据
     */
    public static void onEvent(Context ctx, String eventName, Map<String, Object> objectMap) {
    }

    /**
     * 报事件
     *
     * @param ctx        应用上下文
     * @param eventName  事件名称
     * @param eventId    事件ID
     * @param objectMap  事件数据
     */
    public static void onEvent(Context ctx, String eventName, String eventId, Map<String, Object> objectMap) {
    }

    /**
     * 把【商品】相关的事件进行收集。
     *
     * @param ctx       应用上下文
     * @param itemId    商品ID
     * @param map       商品属性
     */
    public static void onAddItem(Context ctx, String itemId, Map<String, Object> map) {
    }

    /**
     * 访问商品
     * @param ctx       应用上下文
     * @param itemId    商品ID
     */
    public static void onVisit(Context ctx, String itemId) {
    }

    /**
     * 添加商品至购物车
     */
    public static void onAddCart(Context ctx,String itemId,double price,int quantity){
    }

    /**
     * 从购物车删除商品
     */
    public static void onRmCart(Context ctx,String itemId){
    }

}
