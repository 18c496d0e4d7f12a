/*
 * Decides which push channels the app turns on. Each channel has its own bit, and usePush tests a
 * bit against a fixed mask. The per-vendor checks join that test with a device-maker check from
 * NotchUtil; Huawei also needs an EMUI level read through reflection. getPushDescByPushFlag runs
 * every check in a fixed order and joins the passing names with "+".
 */
package com.app.model;

import app.notch.NotchUtil;

import java.io.Serializable;
import java.lang.reflect.Method;

public class PushFlag implements Serializable {


	private static final long serialVersionUID = 1L;

	/**
	 * Each channel is a distinct single bit, so channels can be combined in one int mask.
	 */
	public static final int UMENG = 2;
	public static final int HUA_WEI = 4;
	public static final int XIAO_MI = 8;
	public static final int OPPO = 16;
	public static final int VIVO = 32;
	public static final int MEI_ZU = 64;


	
	// Only the channels contained in the enabled mask (currently UMENG) are used
	public static boolean usePush(int flag){
		// True only when flag has no bit outside 2. For example, usePush(2) gives 2&2 == 2, which
		// is true; usePush(4) gives 0 != 4, which is false; usePush(0) is also true.
		return (flag&2) == flag;
	}
	
	
	/**
	 * 华为推送：需为华为设备且EMUI API level不低于9
	 */
	public static boolean useHuaWei(){
		
		// The && short-circuits, so while usePush(HUA_WEI) is false neither the device check nor
		// the reflective property read runs.
		return usePush(HUA_WEI) && NotchUtil.isHuawei() && pushOfflineEmuiApiSupport();
	}
	
	public static boolean useXiaoMi(){
		
		return usePush(XIAO_MI) && NotchUtil.isXiaomi();
	}
	
	public static boolean useOppo(){
		
		return usePush(OPPO) && NotchUtil.isOppo();
	}

	public static boolean useVivo(){
		
		return usePush(VIVO) && NotchUtil.isVivo();
	}
	
	public static boolean useMeiZu(){
		
		return usePush(MEI_ZU) && NotchUtil.isMeizu();
	}
	
	public static boolean useUmeng(){
	
		return usePush(UMENG);
	}
	
	
	public static String getPushDescByPushFlag(){
		// Names are appended in the order umeng, huawei, xiaomi, oppo, vivo, meizu. A "+" goes
		// only between names, and the result is an empty string when no check passes.
		StringBuilder sb = new StringBuilder();
		if( useUmeng() ) sb.append("umeng");
		if( useHuaWei() ) {
			if (sb.length()>0) sb.append("+");
			sb.append("huawei");
		}
		if( useXiaoMi() ) {
			if (sb.length()>0) sb.append("+");
			sb.append("xiaomi");
		}
		if( useOppo() ) {
			if (sb.length()>0) sb.append("+");
			sb.append("oppo");
		}
		if( useVivo() ) {
			if (sb.length()>0) sb.append("+");
			sb.append("vivo");
		}
		if( useMeiZu() ) {
			if (sb.length()>0) sb.append("+");
			sb.append("meizu");
		}
		return sb.toString();
	}
	
	/**
	 * 检测ro.build.hw_emui_api_level，据此获取EMUI version，判断离线SDK是否可用
	 */
	public static boolean pushOfflineEmuiApiSupport(){
		boolean mEmuiApiEnable = true;
		int mCurEmuiVersion = 0;
		try {
			Class<?> osSystemClazz = Class.forName("android.os.SystemProperties");
			Method method = osSystemClazz.getDeclaredMethod("get", String.class);
			// SystemProperties.get is static, so the receiver passed to invoke is ignored. A
			// missing class or method, or text that is not a number, throws and is caught below.
			mCurEmuiVersion = Integer.parseInt((String)method.invoke(osSystemClazz, "ro.build.hw_emui_api_level"));
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		//获得的emui api level >= 9为true（SDK启用），小于9为false（SDK不启用）
		if(mCurEmuiVersion < 9){
			mEmuiApiEnable = false;
		}

		return mEmuiApiEnable;
	}
	 
}
