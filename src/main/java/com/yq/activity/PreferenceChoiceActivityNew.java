/*
 * Shows a two-option preference screen in which tapping the male or female view subscribes to that
 * gender's topic and records statistics. A known choice then plays an 800 ms animation and submits
 * the choice through BookHobbySelectAddTask. The screen leaves through onProcessSuccess, which may
 * open MainActivity and then finishes with RESULT_OK. The caller location, passed in the
 * "from_loc" extra by createIntent, decides whether the task inserts and whether MainActivity is
 * started. The animating flag is set when a selection starts and cleared only in the task's
 * onFinally, so a second selection cannot start until the request is done.
 */
package com.yq.activity;

import af.loading.Gender;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.stat.StatUploadHelper;

import app.stat2.ActionType;
import app.stat2.StatPage;
import app.stat2.StatRecord;

import app.notch.NotchUtil;

import com.core.log.AppInfo;
import com.core.log.BaseEvent;
import com.app.model.AppContast;
import com.app.model.ValidateParam;
import com.app.model.ValidateToken;
import com.yq.R;
import com.yq.base.SupperActivity;
import com.yq.base.SupperApplication;
import com.yq.service.SettingService;
import com.zalratec.task.BookHobbySelectAddTask;
import com.yq.widget.TripleBackGroundView;
import text.DensityUtil;
import text.GsonHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 偏好选择页面
 */
public class PreferenceChoiceActivityNew extends SupperActivity implements View.OnClickListener {
    TripleBackGroundView maleView;
    TripleBackGroundView femaleView;
    FrameLayout          contentView;
    AnimatorSet          animatorSet;
    /**
     * Caller URI read in onCreate and compared case-insensitively with the login and guide
     * activity URIs; if the extra is absent it is null and those comparisons are simply false.
     */
    private volatile String fromLoc = "";
    /**
     * Re-entry guard for processHobbySelect2. onClick still subscribes and records statistics on
     * every tap, even while this is true.
     */
    boolean animating = false;

    /**
     * Stores the location's URI under "from_loc", the key onCreate reads back into fromLoc.
     */
    public static Intent createIntent(Context ctx, AppInfo location) {
        Intent intent = new Intent(ctx, PreferenceChoiceActivityNew.class);
        intent.putExtra("from_loc", location.getUri());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception here is recorded as a statistic instead of crashing, and the remaining
        // steps in the block are skipped.
        try {
            maleView = (TripleBackGroundView) findViewById(R.id.male);
            femaleView = (TripleBackGroundView) findViewById(R.id.female);
            contentView = (FrameLayout) findViewById(R.id.contentView);
            // Registers a fresh ValidateParam under this page's key in the ValidateToken
            // singleton.
            ValidateToken.getInstance().put(StatPage.pian_hao_xuan_zhe, ValidateParam.getNewInstance());

            SupperApplication.recordStat(StatPage.pian_hao_xuan_zhe.name(), AppContast.STAT("偏好选择_进入"));
            StatUploadHelper.addToDB2(getMySR(ActionType.view, StatPage.page_self.name(), null));
            NotchUtil.enableNotchScreen(this);//全面屏兼容设置
            setDisableSwipe();//禁用左滑右滑
            fromLoc = this.getIntent().getStringExtra("from_loc");
            maleView.setOnClickListener(this);
            femaleView.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            SupperApplication.recordStat(StatPage.pian_hao_xuan_zhe.name(), AppContast.STAT("偏好选择_onCreate()_出错,msg=" + e.getMessage()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SupperApplication.recordStat(StatPage.pian_hao_xuan_zhe.name(), AppContast.STAT("偏好选择_退出"));
        // Separate try blocks, so a failure while cancelling the animation does not stop the
        // progress dialog from being closed.
        try {
            if (null != animatorSet && animatorSet.isRunning()) {
                animatorSet.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
            SupperApplication.recordStat(StatPage.pian_hao_xuan_zhe.name(), AppContast.STAT("偏好选择_onDestroy()_出错_A,msg=" + e.getMessage()));
        }
        try {
            closeProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
            SupperApplication.recordStat(StatPage.pian_hao_xuan_zhe.name(), AppContast.STAT("偏好选择_onDestroy()_出错_B,msg=" + e.getMessage()));
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.act_preference_choice_new;
    }

    /**
     * RESULT_OK lets the starting activity know the screen ended through a choice rather than
     * through the back key.
     */
    private void finishAct() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        // -1 means the clicked view was neither option.
        int hobbyId = -1;//1=男生 2=女生
        Gender gender = null;
        if (v == maleView) {
            hobbyId = 1;
            gender = Gender.man;
        } else if (v == femaleView) {
            hobbyId = 2;
            gender = Gender.woman;
        }
        // Topic subscription only happens for a recognised option.
        if (null != gender) {
            MainActivity.subscribeTopic(gender);
        }
        SupperApplication.recordStat(StatPage.pian_hao_xuan_zhe.name(), AppContast.STAT("偏好选择_onClick(),hobbyId=" + hobbyId));
        try {
            // A recognised choice goes through the animation and the request; anything else leaves
            // the screen straight away.
            if (hobbyId > -1) {
                processHobbySelect2(hobbyId);
            } else {
                onProcessSuccess("onClick()");
            }
            // Runs for every click. Any id other than 1, including -1, is labelled with the female
            // text.
            processAddStatistic(hobbyId);
        } catch (Exception e) {
            e.printStackTrace();
            SupperApplication.recordStat(StatPage.pian_hao_xuan_zhe.name(), AppContast.STAT("偏好选择_onClick()_出错,msg=" + e.getMessage()));
        }
    }

    private void processAddStatistic(int hobbyId) {
        try {
            Map<Object, Object> params = new HashMap<>();
            params.put("Preference", hobbyId == 1 ? "我是男生" : "我是女生");
            StatRecord sr = this.getMySR(ActionType.click, "偏好_item", params);
            StatUploadHelper.addToDB2(sr);
        } catch (Exception e) {
            e.printStackTrace();
            SupperApplication.recordStat(StatPage.pian_hao_xuan_zhe.name(), AppContast.STAT("偏好选择_processAddStatistic()_出错,msg=" + e.getMessage()));
        }
    }

    //处理偏好请求选择结果
    private void processHobbySelect2(final int hobbyId) {
        // Ignores taps while an earlier animation or request is still in progress.
        if (animating) {
            return;
        }
        animating = true;
        // Atomic holder so the anonymous task can read it later. It is set when the animation
        // throws; then no end listener will navigate, and onFinally must call onProcessSuccess
        // instead.
        final AtomicBoolean failed = new AtomicBoolean(false);
        try {
            if (hobbyId == 2) {
                animation(femaleView, maleView);
            } else if (hobbyId == 1) {
                animation(maleView, femaleView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            failed.set(true);
            SupperApplication.recordStat(StatPage.pian_hao_xuan_zhe.name(), AppContast.STAT("偏好选择_processHobbySelect()_动画出错,msg=" + e.getMessage()));
        }
        try {
            // Anonymous subclass: on success it broadcasts EVENT_HOBBY_SELECTED carrying the hobby
            // id, and on completion it closes the dialog, navigates if needed and releases the
            // guard.
            BookHobbySelectAddTask task = new BookHobbySelectAddTask(this, hobbyId) {
                @Override
                protected void onSuccess(Boolean aBoolean) throws Exception {
                    super.onSuccess(aBoolean);
                    try {
                        final BaseEvent event = new BaseEvent(AppInfo.any, SettingService.EVENT_HOBBY_SELECTED);
                        event.setData(hobbyId);
                        PreferenceChoiceActivityNew.this.sendEvent(event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onFinally() throws RuntimeException {
                    super.onFinally();
                    PreferenceChoiceActivityNew.this.closeProgressDialog();
                    if (failed.get()) {
                        onProcessSuccess("processHobbySelect()");
                    }
                    // Cleared whether the request succeeded or failed, since onFinally runs in
                    // both cases.
                    PreferenceChoiceActivityNew.this.animating = false;
                }
            };
            String loginActUrl = new AppInfo(LoginActivityNew.class.getName()).getUri();
            String guideActUrl = new AppInfo(GuideActivity.class.getName()).getUri();
            // Insert mode is used only when the screen was opened from the login or guide
            // activity.
            boolean needInsert = loginActUrl.equalsIgnoreCase(fromLoc) || guideActUrl.equalsIgnoreCase(fromLoc);
            task.setNeedInsert(needInsert);
            task.execute();
        } catch (Exception e) {
            e.printStackTrace();
            SupperApplication.recordStat(StatPage.pian_hao_xuan_zhe.name(), AppContast.STAT("偏好选择_processHobbySelect()_任务出错,msg=" + e.getMessage()));
        }
    }

    private void animation(final TripleBackGroundView selectView, TripleBackGroundView unSelectView) {
        contentView.setBackgroundColor(Color.WHITE);
        List<Animator> animators = new ArrayList<>();
        // ObjectAnimator drives these by property name, so TripleBackGroundView must expose
        // setters for outRadius and middleRadius. The rings grow to 123 dp and 97 dp.
        ObjectAnimator outAnimator = ObjectAnimator.ofFloat(selectView, "outRadius", DensityUtil.dip2px(PreferenceChoiceActivityNew.this, 123f));
        ObjectAnimator innerAnimator = ObjectAnimator.ofFloat(selectView, "middleRadius", DensityUtil.dip2px(PreferenceChoiceActivityNew.this, 97f));
        animators.add(outAnimator);
        animators.add(innerAnimator);
        // One Rect is reused: it first holds the content view's visible bounds, then the selected
        // view's bounds.
        Rect rect = new Rect();
        contentView.getGlobalVisibleRect(rect);
        int centerX = rect.centerX();
        int centerY = rect.centerY();
        selectView.getGlobalVisibleRect(rect);
        // Example: content center x 540, view center x 270 gives 270. Because that is positive, 43
        // dp is subtracted (129 px at density 3), giving 141, so the view stops 43 dp short of the
        // center. A distance of 0 takes the else branch and gains +43 dp.
        int distanceX = centerX - rect.centerX();
        distanceX += distanceX > 0 ? -DensityUtil.dip2px(PreferenceChoiceActivityNew.this, 43f) : DensityUtil.dip2px(PreferenceChoiceActivityNew.this, 43f);
        int distanceY = centerY - rect.centerY();
        distanceY += distanceY > 0 ? -DensityUtil.dip2px(PreferenceChoiceActivityNew.this, 43f) : DensityUtil.dip2px(PreferenceChoiceActivityNew.this, 43f);
        ObjectAnimator translateXAnimator = ObjectAnimator.ofFloat(selectView, "translationX", distanceX);
        ObjectAnimator translateYAnimator = ObjectAnimator.ofFloat(selectView, "translationY", distanceY);
        animators.add(translateXAnimator);
        animators.add(translateYAnimator);
        // Slides the other option off screen: the female view moves 1000 px up and the male view
        // 1000 px down.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(unSelectView, "translationY", unSelectView == femaleView ? -1000 : 1000);
        animators.add(rotationAnimator);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        // All five animators start together and share the 800 ms duration.
        animatorSet.setDuration(800);
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The normal exit after a successful animation; the request may still be running
                // at this point.
                onProcessSuccess("onAnimationEnd()");
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    private void onProcessSuccess(String from) {
        // MainActivity is opened with argument 1 and the hobby-choice flag when the mode is 9 or
        // the caller was the guide activity. Otherwise the screen only finishes.
        String guideActUrl = new AppInfo(GuideActivity.class.getName()).getUri();
        try {
            if (SettingService.getMode() == 9) {
                Intent intent = MainActivity.createIntent(this, 1);
                intent.putExtra("is_from_hobby_choice", true);
                startActivity(intent);
            } else if (guideActUrl.equalsIgnoreCase(fromLoc)) {
                Intent intent = MainActivity.createIntent(this, 1);
                intent.putExtra("is_from_hobby_choice", true);
                startActivity(intent);
            }
            finishAct();
        } catch (Exception e) {
            e.printStackTrace();
            SupperApplication.recordStat(StatPage.pian_hao_xuan_zhe.name(), AppContast.STAT("偏好选择_onProcessSuccess()_出错,from=" + from + ",msg=" + e.getMessage()));
        }
    }

    /**
     * Builds a statistics record for this page. Non-null params are serialised to JSON with Gson;
     * if serialisation throws, the record is returned without params.
     */
    private StatRecord getMySR(ActionType actionType, String target, Object actionParams) {
        StatRecord sr = StatRecord.getNewInstance();
        sr.setPage(StatPage.pian_hao_xuan_zhe.name());
        sr.setTarget(target);
        sr.setAction(actionType.name());
        if (null != actionParams) {
            try {
                sr.setActionParams(GsonHolder.getGson().toJson(actionParams));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sr;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press (repeat count 0) is recorded. Default back
        // handling still runs through super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            SupperApplication.recordStat(StatPage.pian_hao_xuan_zhe.name(), AppContast.STAT("偏好选择_onKeyDown()_手动点击了返回键"));
        }
        return super.onKeyDown(keyCode, event);
    }

}
