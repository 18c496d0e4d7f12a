/*
 * Fetches a user's experience data from the shelf service: the category list, then the read-time
 * list, then the summary info. The summary is the task's result. The two lists are kept in fields
 * and read through their getters after run finishes; until then they are null. An empty user ID
 * throws before any call.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.ExperienceCategoryInfo;
import com.app.model.ExperienceInfo;
import com.app.model.ExperienceReadTimeInfo;

import java.util.List;

import text.StringUtils;

public class UserExperienceTask extends BaseRoboAsyncTask {

	@Inject
	app.net.ApiService bookShelfService;

	private List<ExperienceCategoryInfo> categoryInfos = null;

	private List<ExperienceReadTimeInfo> readTimeInfos = null;

	private String userId;

	public UserExperienceTask(Context context, String userId) {
		super(context);
		this.userId = userId;
	}

	protected ExperienceInfo collectExperience() throws Exception {
		if (StringUtils.isEmpty(userId)) {
			throw new Exception("userID is null");
		}
		// An exception from any call stops the later ones, so an earlier list may be set while
		// later ones stay null.
		categoryInfos = bookShelfService.getExperienceCategories(userId);
		readTimeInfos = bookShelfService.getExperienceReadTimes(userId);
		ExperienceInfo experienceInfo = bookShelfService.getExperienceInfo(userId);
		return experienceInfo;
	}

	public List<ExperienceReadTimeInfo> getReadTimeInfoList() {
		return readTimeInfos;
	}

	public List<ExperienceCategoryInfo> getCategoryInfoList() {
		return categoryInfos;
	}
	
	private final String categoryKey = "experience_category";
	private final String readTimeKey = "experience_readTime";
	private final String infoKey = "experience_info";

	@Override
	protected Object run() throws Exception {
		return collectExperience();
	}
}
