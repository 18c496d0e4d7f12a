/*
 * Receives Firebase Cloud Messaging callbacks and only logs them, except a new registration token,
 * which is also passed to FirebaseInitTask.setToken2. Each override calls the superclass method
 * first, then writes a debug or error log line tagged with the class's simple name.
 */
package com.yq.service;

import com.core.log.Logger;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.yq.task.conf.FirebaseInitTask;

import java.util.Map;

import text.GsonHolder;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
	private final String logTag = MyFirebaseMessagingService.class.getSimpleName();

	/**
	 * 收到新消息 (Notification)
	 */
	@Override
	public void onMessageReceived(RemoteMessage rm) {
		super.onMessageReceived(rm);
		// A null message is logged rather than dereferenced; for a real one the id, any non-empty
		// data payload as JSON and the notification body are logged.
		if (rm != null) {
			String msgId = rm.getMessageId();
			Logger.d(logTag, "onMessageReceived()" + ",msgId=" + msgId);
			Map<String, String> mp = rm.getData();
			if (mp != null && mp.size() > 0) {
				Logger.d(logTag, "mp=" + GsonHolder.getGson().toJson(mp));
			}
			RemoteMessage.Notification nf = rm.getNotification();
			if (nf != null) {
				Logger.d(logTag, "nf.body=" + nf.getBody());
			}
		} else {
			Logger.d(logTag, "onMessageReceived()" + ",rm is null");
		}
	}

	@Override
	public void onDeletedMessages() {
		super.onDeletedMessages();
		Logger.d(logTag, "onDeletedMessages()");
	}

	/**
	 * 获取 token
	 */
	@Override
	public void onNewToken(String s) {
		super.onNewToken(s);
		Logger.d(logTag, "onNewToken(),token=" + s);
		FirebaseInitTask.setToken2(s, logTag);
	}

	@Override
	public void onMessageSent(String s) {
		super.onMessageSent(s);
		Logger.d(logTag, "onMessageSent(),s=" + s);
	}

	@Override
	public void onSendError(String s, Exception e) {
		super.onSendError(s, e);
		Logger.e(logTag, "onSendError(),s=" + s);
	}
}
