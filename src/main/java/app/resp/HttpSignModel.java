/*
 * Serializable holder of five sign-related strings and a URL, filled all at once through the
 * six-argument constructor or one by one through setters, and read back through the matching
 * getters. It does no validation or computation.
 */
package app.resp;

import java.io.Serializable;

public class HttpSignModel implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * The five sign fields have package access and start as null, so classes in app.resp can read
	 * or write them directly without the setters; only url is private.
	 */
	String signKey = null;
	
	String signValue = null;
	
	String signValuePath = null;
	
	String signData = null;
	
	String signDataPath = null;
	
	private String url;
	
	public HttpSignModel () {
		
	}
	
	/**
	 * Arguments are assigned to fields in declaration order with url last; any of them may be
	 * null.
	 */
	public HttpSignModel (String signKey,String signValue,String signValuePath,String signData,
			String signDataPath,String url) {
		this.signKey = signKey;
		this.signValue = signValue;
		this.signValuePath = signValuePath;
		this.signData = signData;
		this.signDataPath = signDataPath;
		this.url = url;
	}
	
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getSignKey() {
		return signKey;
	}

	public void setSignKey(String signKey) {
		this.signKey = signKey;
	}

	public String getSignValue() {
		return signValue;
	}

	public void setSignValue(String signValue) {
		this.signValue = signValue;
	}

	public String getSignValuePath() {
		return signValuePath;
	}

	public void setSignValuePath(String signValuePath) {
		this.signValuePath = signValuePath;
	}

	public String getSignData() {
		return signData;
	}

	public void setSignData(String signData) {
		this.signData = signData;
	}

	public String getSignDataPath() {
		return signDataPath;
	}

	public void setSignDataPath(String signDataPath) {
		this.signDataPath = signDataPath;
	}


    public String getUrl() {
        return url;
    }


    public void setUrl(String url) {
        this.url = url;
    }
	
}
