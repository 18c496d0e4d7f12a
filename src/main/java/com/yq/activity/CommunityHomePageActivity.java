/*
 * Community home screen that only supplies its layout; createIntent builds a plain intent with no
 * extras to open it.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;

import com.yq.R;
import com.yq.base.SupperActivity;

/** 
 * 社区首页
 */
public class CommunityHomePageActivity extends SupperActivity {

	/**
	 * 打开社区首页
	 */
	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, CommunityHomePageActivity.class);
		return intent;
	}

	@Override
	protected int getContentView() {
		return R.layout.act_community_hp;
	}
}
