/*
 * Hosts a BookHotFragmentCopy in a full-screen layout and passes it hobby ids taken from the
 * intent. createIntent stores the hobby_id and hobby_title extras. onCreate turns hobby_id, plus
 * an optional channel-name extra, into the fragment's two id arguments. setStatusBarShowOrHidden
 * switches the status bar between a transparent look and the theme look based on a count.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.yq.R;
import com.yq.base.SupperActivity;
import com.yq.fragment.BookHotFragmentCopy;
import com.app.util.Analytics;
import com.app.util.SkinThemeUtil;

public class HotActivity extends SupperActivity {


    public static Intent createIntent(Context ctx, int hobbyId, String title) {
        Intent intent = new Intent(ctx, HotActivity.class);
        intent.putExtra("hobby_id", hobbyId);
        intent.putExtra("hobby_title", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        BookHotFragmentCopy frag = new BookHotFragmentCopy();
        Bundle args = new Bundle();
        // The fragment is told which class opened it under WHERE_ARE_YOU_FROM.
        args.putString("WHERE_ARE_YOU_FROM", getClass().getName());
        try {
            int curHobbyId = getIntent().getIntExtra("hobby_id", 0);
            int checkHobbyId = 2;
            // A missing or zero hobby_id falls back to 2.
            if (curHobbyId == 0){
                curHobbyId = 2;
            }
            String city = getIntent().getStringExtra("get_city_by_channel_name");
            // The channel-name extra overrides the checked id: "男频" gives 1, "女频" 2, "出版" 22,
            // anything else copies the current id. With no extras both values end up 2.
            if ( "男频".equals(city)) {
                checkHobbyId = 1;
            } else if ("女频".equals(city)) {
                checkHobbyId = 2;
            } else if ("出版".equals(city)) {
                checkHobbyId = 22;
            } else {
                checkHobbyId = curHobbyId;
            }
            args.putInt("CHECK_BOX_HOBBY_ID", checkHobbyId);
            args.putInt("CURRENT_BOOK_HOBBY_ID", curHobbyId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        frag.setArguments(args);
        transaction.add(R.id.act_hot_root_layout, frag);
        transaction.commit();
        // Runs the add now rather than later, so the fragment is attached when onCreate returns.
        fm.executePendingTransactions();
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.act_hot;
    }

    public void setStatusBarShowOrHidden(int advCount){
        if (Analytics.supportsStatusBarColor()){
            View rootView = getGlobalView();
            // A positive count drops the top padding and makes root and status bar transparent
            // (color 0). Zero or less pads the root by the status bar height and uses the theme
            // colors. Nothing changes where supportsStatusBarColor is false.
            if (advCount > 0){
                rootView.setPadding(0,0,0,0);
                rootView.setBackgroundColor(0);
                getWindow().setStatusBarColor(0);
            } else {
                rootView.setPadding(0,getStatusBarHeight(),0,0);
                rootView.setBackgroundColor(SkinThemeUtil.getActionBarBgColor());
                getWindow().setStatusBarColor(Analytics.getStatusBarColor(true));
            }
        }
    }

}
