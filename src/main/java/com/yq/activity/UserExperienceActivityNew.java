/*
 * Loads the current user's reading statistics once in onCreate and writes them into six text
 * views. UserExperienceTask returns the main ExperienceInfo as its result and offers the
 * per-period and per-category lists through its own getters. onSuccess reads those getters and
 * passes all three to show. Each section falls back to a placeholder or leaves the layout's text
 * when its data is missing.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.app.model.ExperienceCategoryInfo;
import com.app.model.ExperienceInfo;
import com.app.model.ExperienceReadTimeInfo;
import com.app.model.UserInfo;
import com.app.util.UserManager;
import com.core.log.ActionBarMenu;
import com.yq.R;
import com.yq.base.SupperActivity;
import com.zalratec.task.UserExperienceTask;

import java.util.List;

import roboguice.inject.InjectView;
import text.ToastUtil;

/**
 * 阅历: the signed-in user's reading record from the server: books read, days and minutes of
 * reading and the share of users read less, when in the day the user reads, and the categories
 * read most.
 */
public class UserExperienceActivityNew extends SupperActivity {

    @InjectView(R.id.act_user_experience_books_tv)
    TextView booksView;
    @InjectView(R.id.act_user_experience_time_tv)
    TextView timeView;
    @InjectView(R.id.act_user_experience_days_tv)
    TextView daysView;
    @InjectView(R.id.act_user_experience_rank_tv)
    TextView rankView;
    @InjectView(R.id.act_user_experience_period_tv)
    TextView periodView;
    @InjectView(R.id.act_user_experience_category_tv)
    TextView categoryView;

    public static Intent createIntent(Context ctx) {
        return new Intent(ctx, UserExperienceActivityNew.class);
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        return new ActionBarMenu("我的阅历");
    }

    @Override
    protected int getContentView() {
        return R.layout.act_user_experience_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserInfo user = UserManager.getCurrentUser();
        showProgressDialog("");
        // With no signed-in user, a null id is passed to the task.
        new UserExperienceTask(this, user == null ? null : user.getUserID()) {
            @Override
            protected void onSuccess(Object result) throws Exception {
                super.onSuccess(result);
                // The two lists come from the task's getters rather than from result, read once
                // its work has finished.
                show((ExperienceInfo) result, getReadTimeInfoList(), getCategoryInfoList());
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                ToastUtil.show(UserExperienceActivityNew.this, "加载失败,请稍后重试");
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                closeProgressDialog();
            }
        }.execute();
    }

    private void show(ExperienceInfo info, List<ExperienceReadTimeInfo> times, List<ExperienceCategoryInfo> categories) {
        // Without the main record the four totals keep whatever text the layout holds.
        if (info != null) {
            booksView.setText("已读" + info.getReadedBookCount() + "本书");
            timeView.setText("累计阅读" + info.getReadTimes() + "分钟");
            daysView.setText("坚持阅读" + info.getDays() + "天");
            // The ratio is shown as given followed by %, e.g. 85 reads 超过了85%的书友.
            rankView.setText("超过了" + info.getRankRatio() + "%的书友");
        }
        StringBuilder periods = new StringBuilder();
        if (times != null) {
            for (ExperienceReadTimeInfo t : times) {
                // The newline goes before every entry but the first, so nothing trails the last
                // line. For example, start 8, end 9 and 30 minutes gives "8:00-9:00  30分钟".
                if (periods.length() > 0) {
                    periods.append('\n');
                }
                periods.append(t.getStartHour()).append(":00-").append(t.getEndHour()).append(":00  ")
                        .append(t.getReadTime()).append("分钟");
            }
        }
        // A missing list or one with no entries gives the placeholder text.
        periodView.setText(periods.length() == 0 ? "暂无阅读时段" : periods.toString());
        StringBuilder names = new StringBuilder();
        if (categories != null) {
            for (ExperienceCategoryInfo c : categories) {
                if (names.length() > 0) {
                    // Names are joined by two spaces with none at the ends, e.g. "A  B".
                    names.append("  ");
                }
                names.append(c.getCategoryName());
            }
        }
        categoryView.setText(names.length() == 0 ? "暂无阅读分类" : names.toString());
    }
}
