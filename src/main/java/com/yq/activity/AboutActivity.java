package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.log.ActionBarMenu;
import com.yq.R;
import com.yq.base.SupperActivity;
import com.yq.base.SupperApplication;
import com.yq.service.SettingService;

import java.util.HashMap;
import java.util.Map;

import roboguice.inject.InjectView;

import text.StringUtils;

public class AboutActivity extends SupperActivity implements View.OnLongClickListener {
    @InjectView(R.id.act_about_icon_iv)
    ImageView iconView;
    @InjectView(R.id.act_about_app_version_name_and_code)
    TextView versionView;
    @InjectView(R.id.textView)
    TextView copyrightView;
    @InjectView(R.id.act_about_local_machine_id)
    TextView localMachineIdView;
    /**
     * Acts as a set of channel codes: only the keys are read, through containsKey, and the values
     * are never used.
     */
    private Map<String, String> changeCompanyNameMap = new HashMap<>();

    public static Intent createIntent(Context ctx) {
        return new Intent(ctx, AboutActivity.class);

    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        return new ActionBarMenu("关于");
    }

    @Override
    protected int getContentView() {
        return R.layout.act_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initChangeCompanyNameMap();
        try {
            Resources resources = getResources();
            // Builds three lines: app name, slogan, then " v " followed by the version name from
            // SettingService.
            String versionString = resources.getString(R.string.act_name)
                    + "\n" + resources.getString(R.string.app_slogan)
                    + "\n" + " v " + SettingService.getVersionName();
            versionView.setText(versionString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            iconView.setImageResource(R.drawable.app_icon_shuxiang);
            // The activity is its own listener; see onLongClick.
            iconView.setOnLongClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String machineId = SettingService.getDeviceId();
            localMachineIdView.setText("本机ID:" + machineId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            int where = SettingService.getWhere();
            String cCode = SupperApplication.getChannel();
            // Listed channels of this build show a different copyright holder
            if (where == 25 && StringUtils.isNotEmpty(cCode)) {
                if (changeCompanyNameMap.containsKey(cCode)) {
                    copyrightView.setText("示例出版社保留所有权利");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initChangeCompanyNameMap() {
        changeCompanyNameMap.put("xsmfdq_txt_aireader_360", "");
        changeCompanyNameMap.put("xsmfdq_txt_aireader_huawei", "");
        changeCompanyNameMap.put("xsmfdq_txt_aireader_oppo", "");
        changeCompanyNameMap.put("xsmfdq_txt_aireader_sougou", "");
        changeCompanyNameMap.put("xsmfdq_txt_aireader_anzhi", "");
        changeCompanyNameMap.put("xsmfdq_txt_aireader_lenovo", "");
        changeCompanyNameMap.put("xsmfdq_txt_aireader_samang", "");
    }

    @Override
    public boolean onLongClick(View v) {
        if (v == iconView) {
            startActivity(SelfCheckActivity.createIntent(this));
        }
        // Returns true for every view, so the long press is consumed. Only the icon starts an
        // activity.
        return true;
    }
}
