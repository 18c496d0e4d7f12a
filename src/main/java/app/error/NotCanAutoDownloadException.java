/*
 * Unchecked exception built from a status code, the chapter's info and its index. Its constructor
 * passes no message to the superclass, so getMessage builds one from those fields.
 */
package app.error;

import com.app.model.OnlineChapterInfo;
import com.yq.task.online.TaskStatus;
import text.StringUtils;

public class NotCanAutoDownloadException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	/**
	 * The constructor always overwrites this default with the code it is given.
	 */
	private int errCode = TaskStatus.STATUS_OK;
	private OnlineChapterInfo onLineChapterInfo = null;
	private int curChapterIndex = -1;

	public NotCanAutoDownloadException(int errCode, OnlineChapterInfo onLineChapterInfo, int curChapterIndex) {
		this.errCode = errCode;
		this.onLineChapterInfo = onLineChapterInfo;
		this.curChapterIndex = curChapterIndex;
	}

	public OnlineChapterInfo getOnLineChapterInfo() {
		return onLineChapterInfo;
	}

	public int getCurChapterIndex() {
		return curChapterIndex;
	}
	
	@Override
	public String getMessage() {
		String message = super.getMessage();
		
		// Builds the text from the stored fields, e.g. code 3, index 12, a chapter named X costing
		// 50 coins gives "...code=3,index=12,title=X,price=50".
		if (StringUtils.isEmpty(message)) {
			String chapterName = "";
			int price = 0;
			// Without chapter info the title stays empty and the price 0, so the message still
			// builds.
			if (onLineChapterInfo != null) {
				chapterName = onLineChapterInfo.getName();
				price = onLineChapterInfo.getCoin();
			}
			message = "不能自动购买,code="+errCode+",index="+curChapterIndex+",title="+chapterName+",price="+price;
		}
		
		return message;
	}
}
