/*
 * Holds the settings of one social entry: a local label, a page address, selected and normal image
 * addresses from the server, and integer enable and open-type values. getPageUrl returns the page
 * address with a protocol from CdnUrlUtil added when it lacks one. The two save-path methods turn
 * each image address into a local cache file path through its MD5, so the same address always
 * yields the same file. getDefault builds a ready instance with fixed values.
 */
package com.app.model;

import java.io.Serializable;

import app.net.CdnUrlUtil;
import com.app.util.PathUtil;
import text.Md5Util;
import text.StringUtils;

@SuppressWarnings("serial")
public class SocialConfig implements Serializable{
	
	private static final long serialVersionUID = 1L;

	/**
	 * Starts at 1, the same value getDefault assigns, so an instance built without setEnable
	 * matches the default.
	 */
	private int enable=1;
	
	/**社交文本（本地文字）*/
	private String itemText;
	
	/**社交页面地址*/
	private String pageUrl;
	
	/**服务端默认图片（选中）*/
	private String itemSelectUrl;
	
	/**服务端默认图片（普通）*/
	private String itemNormalUrl;
	
	private int openType;
	
	public String getItemText() {
		return itemText;
	}
	public void setItemText(String itemText) {
		this.itemText = itemText;
	}
	public String getPageUrl() {
		
        // An empty address gives "" instead of the stored value.
        if(StringUtils.isEmpty(pageUrl)){
            return "";
        }else{
            String pageUrlLower = pageUrl.trim().toLowerCase();
            if (pageUrlLower.startsWith("http://") || pageUrlLower.startsWith("https://")){
                return pageUrl;
            }else{
                return CdnUrlUtil.getProtocol() + pageUrl;
            }
        }
	}
	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}
	public int getEnable() {
		return enable;
	}
	public void setEnable(int enable) {
		this.enable = enable;
	}
	
	/**服务端默认图片（选中）*/
	public String getItemSelectUrl() {
		return itemSelectUrl;
	}
	/**服务端默认图片（选中）*/
	public void setItemSelectUrl(String itemSelectUrl) {
		this.itemSelectUrl = itemSelectUrl;
	}
	
	/**服务端默认图片（普通）*/
	public String getItemNormalUrl() {
		return itemNormalUrl;
	}
	/**服务端默认图片（普通）*/
	public void setItemNormalUrl(String itemNormalUrl) {
		this.itemNormalUrl = itemNormalUrl;
	}
	
	public String getSavePathByNoramlUrl(){
		// Returns null when there is no address, so callers must check before using the path.
		if(StringUtils.isEmpty(itemNormalUrl)){
			return null;
		}
		// Path is the cache directory, then "fg_sc_", then the MD5 of the address, then "jpgx"; a
		// changed address gives a new file name.
		return PathUtil.getCacheDir()+ "fg_sc_"+Md5Util.toMd5(itemNormalUrl)+"jpgx";
	}
	public String getSavePathBySelectedUrl(){
		if(StringUtils.isEmpty(itemSelectUrl)){
			return null;
		}
		return PathUtil.getCacheDir()+"fg_sc_"+Md5Util.toMd5(itemSelectUrl)+"jpgx";
	}
	
	/**
	 * Both image addresses are set to "", so both save-path methods return null for this instance.
	 */
	public static SocialConfig getDefault(){
		SocialConfig sc = new SocialConfig();
		sc.enable = 1;
		sc.itemText="社交";
		sc.itemNormalUrl="";
		sc.itemSelectUrl="";
		sc.pageUrl="https://m.community.example/client/new-community/YOUR_COMMUNITY_ID/home";
		sc.openType=2;
		return sc;
	}
	public int getOpenType() {
		return openType;
	}
	public void setOpenType(int openType) {
		this.openType = openType;
	}
	
}
