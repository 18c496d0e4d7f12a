/*
 * Two-tab screen for the user's own book reviews, built on the act_book_club_special layout. After
 * creation, a ViewPager gets its pages from FragmentBookClubMyCommentAdapter, and a
 * ViewPagerIndicator labels them with two titles and starts on the first tab. BfdUtil is told when
 * the page starts on resume and when it ends on pause.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.core.log.ActionBarMenu;
import com.yq.R;
import com.yq.adapter.FragmentBookClubMyCommentAdapter;
import com.yq.base.SupperActivity;
import com.app.util.BfdUtil;
import com.yq.widget.ViewPagerIndicator;

import java.util.Arrays;
import java.util.List;

import roboguice.inject.InjectView;

public class BookClubMyCommentActivity extends SupperActivity {

    @InjectView(R.id.act_book_club_special_viewPager)
    ViewPager viewPager;

    @InjectView(R.id.act_act_book_club_special_indicator)
    ViewPagerIndicator indicator;

    public static Intent createIntent(Context ctx) {
        return new Intent(ctx, BookClubMyCommentActivity.class);
    }

    @Override
    protected int getContentView() {
        return R.layout.act_book_club_special;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        return new ActionBarMenu("我的书评");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPagerAdapter();
    }


    @Override
    protected void onResume() {
        super.onResume();
        BfdUtil.onResumeAndPageStart(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResumeAndPageStart call in onResume, so each visible period is opened
        // and closed once.
        BfdUtil.onPauseAndPageEnd(this);
    }

    private void setPagerAdapter() {

        // Titles are given in the same order as the tabs they label, so reordering them here also
        // changes which label goes with which page.
        List<String> data = Arrays.asList("发布的书评","回复的书评");

        // The adapter is set before the indicator is bound, so the indicator attaches to a pager
        // that already has pages.
        viewPager.setAdapter(new FragmentBookClubMyCommentAdapter(getSupportFragmentManager()));
        indicator.setTabTitles(data);
        indicator.setViewPager(viewPager,0);
    }
}
