/*
 * Records reading progress sent by broadcast. On the RECORDCHANGE action, it passes the book id,
 * current page and page count to SettingService.updateReadRecord.
 */
package com.yq.receiver;

import android.content.Context;
import android.content.Intent;

import com.core.log.BaseReceiver;
import com.yq.service.SettingService;

public class PDFReaderUpdateRecordReciver extends BaseReceiver {
	private String action = "com.yq.RECORDCHANGE";

	@Override
	protected void doReceive(Context context, Intent intent) {
		if (intent.getAction().equals(action)) {
			String bookId = intent.getStringExtra("bookId");
			// If the extras are missing, the current page defaults to 1 and the page count to 0.
			int pageNow = intent.getIntExtra("pageNow", 1);
			int pageNum = intent.getIntExtra("pageNum", 0);
			SettingService.updateReadRecord(bookId, pageNow, pageNum);
		}
	}

}
