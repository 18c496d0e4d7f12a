package com.yq.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.stat2.ActionType;
import app.stat2.StatRecord;
import text.StringUtils;

/**
 * Holds one web statistics event; toStatRecord needs a valid ActionType name and a non-empty
 * pageName.
 */
public class WebStatisticsInfo implements Serializable {
	
	/**
	 * Kept fixed so the stream identity does not change when the class is edited or recompiled.
	 */
	private static final long serialVersionUID = 1L;
	
	private String actionType;
	private String pageName;
	private String target;
	private String parentPage;
	private List<String> pageFrom;
	private Map<String, Object> actionParams;
	private Map<String, Object> pageParams;

	
	/**
	 * @return the actionType
	 */
	public String getActionType() {
		return actionType;
	}
	/**
	 * @param actionType the actionType to set
	 */
	public void setActionType(String actionType) {
		this.actionType = actionType;
	}
	/**
	 * @return the pageName
	 */
	public String getPageName() {
		return pageName;
	}
	/**
	 * @param pageName the pageName to set
	 */
	public void setPageName(String pageName) {
		this.pageName = pageName;
	}
	/**
	 * @return the target
	 */
	public String getTarget() {
		return target;
	}
	/**
	 * @param target the target to set
	 */
	public void setTarget(String target) {
		this.target = target;
	}
	/**
	 * @return the parentPage
	 */
	public String getParentPage() {
		return parentPage;
	}
	/**
	 * @param parentPage the parentPage to set
	 */
	public void setParentPage(String parentPage) {
		this.parentPage = parentPage;
	}
	/**
	 * @return the pageFrom
	 */
	public List<String> getPageFrom() {
		return pageFrom;
	}
	/**
	 * @param pageFrom the pageFrom to set
	 */
	public void setPageFrom(List<String> pageFrom) {
		this.pageFrom = pageFrom;
	}
	/**
	 * @return the actionParams
	 */
	public Map<String, Object> getActionParams() {
		return actionParams;
	}
	/**
	 * @param actionParams the actionParams to set
	 */
	public void setActionParams(Map<String, Object> actionParams) {
		this.actionParams = actionParams;
	}
	/**
	 * @return the pageParams
	 */
	public Map<String, Object> getPageParams() {
		return pageParams;
	}
	/**
	 * @param pageParams the pageParams to set
	 */
	public void setPageParams(Map<String, Object> pageParams) {
		this.pageParams = pageParams;
	}
	
	/**
	 * Convert to StatRecord object
	 * @return the record, or null if the action type or page name is missing
	 */
	public StatRecord toStatRecord(){
		StatRecord r = StatRecord.getNewInstance();
		
		String at = "";
		try {
			// valueOf throws for a null or unrecognised name; at then stays empty and the next
			// check returns null.
			at = ActionType.valueOf(actionType).name();
		} catch (Exception e) {
            e.printStackTrace();
		}

		if(StringUtils.isEmpty(at) || StringUtils.isEmpty(pageName)){
			return null;
		}

		// A null or empty pageFrom is replaced on this object by a one-item list holding pageName,
		// so the change persists after the call.
		if (pageFrom == null || pageFrom.size() == 0) {
			pageFrom = new ArrayList<>();
			pageFrom.add(pageName);
		}

		r.setAction(at);
		r.setPage(pageName);
		r.setTarget(target);
		// An empty parentPage is skipped, leaving the record's own value untouched.
		if(StringUtils.isNotEmpty(parentPage)){
			r.setParentPage(parentPage);
		}
		if(this.actionParams != null){
			r.addParamForAction(actionParams);
		}
		if(pageParams != null){
			r.addParamForPage(pageParams);
		}
		
		return r;
	}
	
}
