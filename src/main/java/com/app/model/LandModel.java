/*
 * Holds a type code, up to three string parameters and a parameter count, read from JSON by Gson,
 * whose SerializedName alternates accept both lowerCamel and capitalized keys. The type is kept as
 * text and only turned into an int when read. The fields from, sf and tempIntentData carry extra
 * context that is set in code.
 */
package com.app.model;

import com.google.gson.annotations.SerializedName;

import app.stat.SF;

import java.io.Serializable;
import java.util.Map;

public class LandModel implements Serializable{
    public static final int FROM_NOTIFICATION = 0x01;
    public static final int FROM_GUIDE = 0x02;

	/**
	 * Gson reads either "landType" or "LandType". The value stays a String, so non-numeric input
	 * still deserializes.
	 */
	@SerializedName(value  = "landType" , alternate = "LandType")
	private String landType;
	@SerializedName( value = "param1" , alternate = "Param1")
	private String param1;
	@SerializedName( value = "param2" , alternate = "Param2")
	private String param2;
	@SerializedName( value = "param3" , alternate = "Param3")
	private String param3;
	@SerializedName(value = "paramCount" , alternate = "ParamCount")
	private int paramCount;
	/**
	 * This field has no SerializedName, so by default Gson maps it only from the key
	 * "landType_help".
	 */
	private String landType_help;

	private static final long serialVersionUID = 1L;

	private int from;
	private SF sf;
	private Map<String, String> tempIntentData;

	// landType 不是数字时返回 -1
	public int getLandType() {
		try{
			// For example, "12" gives 12, while "abc", null or "99999999999" throw
			// NumberFormatException and fall through to -1, the same result as a stored "-1".
			return Integer.parseInt(landType);
		}catch (Exception e) {

		}
		return -1;
	}
	public void setLandType(int landType) {
		// The int is stored as text, so 7 becomes "7" and getLandType returns 7 again.
		this.landType = String.valueOf(landType);
	}
	public String getParam1() {
		return param1;
	}
	public void setParam1(String param1) {
		this.param1 = param1;
	}
	public int getParamCount() {
		return paramCount;
	}
	public void setParamCount(int paramCount) {
		this.paramCount = paramCount;
	}
	public String getParam2() {
		return param2;
	}
	public void setParam2(String param2) {
		this.param2 = param2;
	}
    public String getLandType_help() {
        return landType_help;
    }
    public void setLandType_help(String landType_help) {
        this.landType_help = landType_help;
    }
	public String getParam3() {
		return param3;
	}
	public void setParam3(String param3) {
		this.param3 = param3;
	}
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public int getFrom() {
		return from;
	}

	public void setFrom(int from) {
		this.from = from;
	}

    public SF getSf() {
        return sf;
    }

    /**
     * Returns this, so the call can be chained.
     */
    public LandModel setSf(SF sf) {
        this.sf = sf;
        return this;
    }

	public Map<String, String> getTempIntentData() {
		return tempIntentData;
	}

	public void setTempIntentData(Map<String, String> tempIntentData) {
		this.tempIntentData = tempIntentData;
	}
}
