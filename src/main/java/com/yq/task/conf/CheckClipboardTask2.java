/*
 * Reads a given text and, if it holds the invitation marker followed by one colon-separated code,
 * records that code as a view action in the local stat database for later upload; anything else is
 * only logged or ignored.
 */
package com.yq.task.conf;

import app.stat.StatUploadHelper;
import app.stat2.ActionType;
import app.stat2.StatRecord;

import com.core.log.Logger;

import text.StringUtils;

/**
 * 检查剪贴板的信息，是否是拜师邀请码，如果是就上报，否则不处理
 */
public class CheckClipboardTask2 implements Runnable {

	private final String TAG = CheckClipboardTask2.class.getSimpleName();

	private final String text;

	public CheckClipboardTask2(String text) {
		this.text = text;
	}

	@Override
	public void run() {

		try {
			if (StringUtils.isEmpty(text)) {
				Logger.e(TAG, "text is empty");
				return;
			}

			Logger.e(TAG, "text=" + text);

			if (!text.contains("拜师邀请码"))
				return;

			// Full-width and ASCII colons both become '#' before splitting, so "拜师邀请码：AB12" yields
			// ["拜师邀请码", "AB12"]; a second colon or a '#' in the text gives more than two parts and
			// the text is dropped.
			String n = text.replace("：", "#");
			String n2 = n.replace(":", "#");
			String[] arr = n2.split("#");
			if (arr.length != 2)
				return;

			String invitationCode = arr[1];
			//冒号后面那一串字符就是拜师邀请码

			invitationCode = StringUtils.replaceTrim_R_N(invitationCode);

			//拼接参数上报
			StatRecord statRecord = StatRecord.getNewInstance();
			statRecord.setPage("APP激活（师徒系统）");

			statRecord.setTarget("安装激活");
			statRecord.setAction(ActionType.view.name());
			statRecord.addParamForAction("invitationCode", invitationCode);
			StatUploadHelper.addToDB(statRecord);

			Logger.e(TAG, "run completed()=");
		} catch (Exception e){
			e.printStackTrace();
		}
	}
}
