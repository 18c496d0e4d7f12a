/*
 * Fetches the master invitation-code result for one invitation code: the constructor stores the
 * code, and run() delegates to loadMasterInvitationCodeResult(), which passes it to the injected
 * ApiService and returns the reply unchanged.
 */
package com.zalratec.task;

import android.content.Context;

import com.yq.base.BaseRoboAsyncTask;
import com.app.model.MasterInvitationCodeResult;

import javax.inject.Inject;

import app.net.ApiService;

public class LoadMasterWorkerInvitationRewardTask extends BaseRoboAsyncTask {

	@Inject
	ApiService service;
	
	private String invitationCode;
	
	@Override
	protected MasterInvitationCodeResult run() throws Exception {
		return loadMasterInvitationCodeResult();
	}
	
	public LoadMasterWorkerInvitationRewardTask(Context context, String invitationCode) {
		super(context);
		
		this.invitationCode = invitationCode;
	}
	
	protected MasterInvitationCodeResult loadMasterInvitationCodeResult() throws Exception {
		return service.getMasterInvitationCode(invitationCode);
	}
}
