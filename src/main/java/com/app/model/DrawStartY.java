/*
 * Keeps a running y coordinate that increment and decrement move, and records the tag and amount
 * of the latest increment so checkLastIsDuan can report whether that increment was tagged "duan".
 */
package com.app.model;

import text.StringUtils;

/**
 * 
 * @description 绘制y轴坐标
 *
 */

public class DrawStartY {
	private float sy;//起始y坐标
	private String lastFrom;//最终从哪里获取数据更新了sy
	private float lastValue;

	public float getSy() {
		return sy;
	}

	public void setSy(float sy) {
		this.sy = sy;
	}
	
	public void reset(float newValue){		
		sy = newValue;
	}
	
	/**
	 * Only the first tag is kept; passing none records "unknown".
	 */
	public void increment(float value,String... froms){
		if(froms!=null&&froms.length>0){
			lastFrom = froms[0];
		}else{
			lastFrom = "unknown";
		}
		
		lastValue = value;
		sy = sy + value;
	}

	public boolean checkLastIsDuan() {
		 return StringUtils.isNotEmpty(lastFrom) && lastFrom.equals("duan");
	}
	
	public float getLastValue() {
		return lastValue;
	}

	public void decrement(float value) {
		sy = sy - value;
	}
}
