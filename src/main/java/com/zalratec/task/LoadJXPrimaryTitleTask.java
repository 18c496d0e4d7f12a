/*
 * Loads a channel's primary titles from the injected BookService and removes a title named "vip"
 * before returning the list. A missing or empty title list makes run() throw, so the task fails
 * instead of returning nothing.
 */
package com.zalratec.task;

import android.content.Context;

import app.net.BookService;
import com.app.model.PrimaryTitleHolder;
import com.app.model.Title;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

import java.util.List;

/**
 * <p>
 * The class <b>LoadJXPrimaryTitleTask</b>
 * used to get Primary Title of model.
 */
public class LoadJXPrimaryTitleTask extends BaseRoboAsyncTask<List<Title>> {

	private static final String TAG = LoadJXPrimaryTitleTask.class.getSimpleName();
	private final String channelId;
	@Inject
	BookService modelService;

	public LoadJXPrimaryTitleTask(Context context, String id) {
		super(context);
		this.channelId = id;
	}

	@Override
	protected List<Title> run() throws Exception {
		PrimaryTitleHolder holder = modelService.getPrimaryTitle(channelId);
		if (holder == null || holder.getPrimaryTitle() == null || holder.getPrimaryTitle().size() == 0) {
			throw new Exception("loadPrimayTitle() result is empty");
		}

		List<Title> lst = holder.getPrimaryTitle();

		try {
			if (lst != null && lst.size() > 0) {
				// The linear scan stops at the first title whose name equals "vip", ignoring case,
				// and removes only that one. Later titles with the same name stay in the list.
				int pos = -1;
				int i = 0;
				for (; i < lst.size(); i++) {
					Title t = lst.get(i);
					if ("vip".equalsIgnoreCase(t.getName())) {
						pos = i;
						break;
					}
				}

				if (pos != -1) {// 删除"vip"
					lst.remove(pos);
				}
			}
		} catch (Exception e) {
			// A failure during the scan or removal is printed, and the list is returned as it
			// stands.
			e.printStackTrace();
		}

		return lst;
	}

}
