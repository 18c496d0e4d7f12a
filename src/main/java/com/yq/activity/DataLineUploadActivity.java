/*
 * Shows a step-by-step tutorial for copying files from a computer onto the phone, picking the font
 * steps or the book steps from the launching intent's action. onCreate creates the adapter and
 * attaches it to the injected list before initAdapterByAction fills it, since that method adds
 * rows straight into the adapter. Rows are added in step order, each a DataLineItem of an image, a
 * step label and instruction text. onDestroy tears the adapter down.
 */
package com.yq.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.core.log.ActionBarMenu;
import com.yq.R;
import com.yq.adapter.DataLineImportAdapter;
import com.yq.base.SupperActivity;
import com.app.model.DataLineItem;

import roboguice.inject.InjectView;

public class DataLineUploadActivity extends SupperActivity{

    @InjectView(R.id.act_data_line_import_list)
    ListView list;
    private DataLineImportAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.act_data_line_upload;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        return new ActionBarMenu("导入教程");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new DataLineImportAdapter(this);
        list.setAdapter(adapter);
        initAdapterByAction();
    }

    /**
     * 根据启动action 来区别 是书籍导入还是字体导入.
     */
    private void initAdapterByAction() {

        // A null intent or the font action gives the three font steps; any other action, including
        // none, gives the five book-import steps.
        if (getIntent() == null
                || "ACTION_IMPORT_FONT".equals(getIntent().getAction())) {

            adapter.addItem(new DataLineItem(R.drawable.data_line_upload_1,
                    "第一步:", "使用手机连接电脑，并打开“我的计算机”，找到手机文件夹"),null);
            adapter.addItem(new DataLineItem(R.drawable.data_line_upload_2,
                    "第二步:", "找到对应文件夹。" + "文件路径：/Android/data/" + getResources().getString(R.string.cur_package_name) + "/files/fonts"),null);

            adapter.addItem(new DataLineItem(R.drawable.data_line_upload_3,
                    "第三步:", "添加格式为TTF、OTF、TTC的文件到“fonts”文件夹。"),null);

        } else {
            adapter.addItem(new DataLineItem(R.drawable.data_line_upload_1,
                    "第一步:", "使用手机连接电脑，并打开“我的计算机”，找到手机文件夹。"),null);
            adapter.addItem(new DataLineItem(R.drawable.data_line_upload_b2,
                    "第二步:", "进入手机文件夹,"
                    + "添加格式为TXT、UMD、PDF、EPUB、EBK2、MOBI的书籍，放入手机文件夹中。"),null);
            adapter.addItem(new DataLineItem(R.drawable.data_line_upload_b3,
                    "第三步:", "打开" + getResources().getString(R.string.act_name) + "App,进入书架点击右上角菜单,选择导入书籍。"),null);
            adapter.addItem(new DataLineItem(R.drawable.data_line_upload_b4,
                    "第四步:", "点击最底部,导入本机书籍"),null);
            adapter.addItem(new DataLineItem(R.drawable.data_line_upload_b5,
                    "第五步:", "进入书籍筛选界面，选择需要导入的书籍，点击导入书架即可。"),null);
        }
        // Called once after all rows are added, so the list redraws a single time.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the adapter is destroyed last.
        adapter.destroy();
    }
}
