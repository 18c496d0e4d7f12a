/*
 * Shows a reward sheet for one book. On creation it reads the book id, name and cover URL from the
 * launching intent, fetches award info once to fill both the header (ranking, coin total, tipper
 * avatars) and the gift list, and fades in a dimmed background after half a second. Tapping a gift
 * stores it in giftItem and sends a reward request if the cached gold balance covers the price;
 * otherwise it opens the recharge flow. A recharge-success event syncs the balance and then
 * retries the stored gift. A successful reward fetches award info again, but this time refreshes
 * only the header.
 */
package com.yq.activity;

import app.net.CdnUrlUtil;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resp2.AwardInfo;

import app.error.GeneralException;

import app.stat.SF;
import app.stat.StatUploadHelper;
import app.stat.TempUserSourceParam;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.core.log.BaseEvent;
import com.core.log.UITask;
import com.core.sk.ui.imageview.CircleImageView;
import com.yq.R;
import com.yq.adapter.BookReadingRewardAdapter;
import com.yq.ah.NewAdapterItem;
import com.app.model.Tips;
import com.app.model.GiftItem;
import com.app.model.UserInfo;
import com.yq.service.SettingService;
import com.zalratec.task.BookReadingRewardTask;
import com.zalratec.task.AwardInfoTask;
import com.zalratec.task.SyncUserGoldNumTask;
import com.app.util.ImageLoaderUtil;
import com.app.util.Analytics;
import com.app.util.UserManager;

import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

import text.NetworkUtil;
import text.DensityUtil;
import text.StringUtils;
import text.ToastUtil;

/**
 * Implements OnClickListener so that taps on the dimmed root close the sheet and taps on the
 * tipper summary open the record screen.
 */
public class BookReadingRewardActivity extends R2aActivity implements View.OnClickListener {
    @InjectView(R.id.act_br_reward_root_view)
    View rootView;

    @InjectView(R.id.header_br_reward_bk_root_layout)
    View bkRootLayout;

    @InjectView(R.id.act_br_reward_list)
    FamiliarRecyclerView rewardList;

    @InjectView(R.id.header_br_reward_book_cover)
    ImageView bookCover;

    @InjectView(R.id.header_br_reward_ranking_tv)
    private TextView rankingText;

    @InjectView(R.id.header_br_reward_total_tv)
    private TextView totalText;

    @InjectView(R.id.header_br_reward_total_user_tv)
    private TextView totalUserText;

    @InjectView(R.id.header_br_reward_icon_layout)
    RelativeLayout iconLayout;

    @InjectView(R.id.header_reward_without_data)
    TextView emptyView;

    @InjectView(R.id.header_reward_has_data)
    LinearLayout dataLayout;

    private BookReadingRewardAdapter adapter;

    /**
     * Last gift the user tapped. It is kept on the activity so the recharge-success handler can
     * retry the same reward after the balance sync.
     */
    private GiftItem giftItem;

    private String bookId;
    private String bookName;
    /**
     * True from the reward task's onPreExecute until its onFinally. handReward returns early while
     * it is set, so repeated taps cannot start a second request.
     */
    private boolean isRewarding;

    @Override
    protected int getContentView() {
        return R.layout.act_br_reward_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHeaderHeight(DensityUtil.dip2px(this, 401) + 1);
        rootView.setOnClickListener(this);
        dataLayout.setOnClickListener(this);
        // getStringExtra returns null when an extra is absent; these values are passed on
        // unchanged to the tasks and the record screen.
        bookId = getIntent().getStringExtra("bookId");
        bookName = getIntent().getStringExtra("bookName");

        adapter = new BookReadingRewardAdapter(this);
        rewardList.setAdapter(adapter);

        loadBookCover();
        // false marks the first load, which shows a progress dialog and also fills the gift list;
        // later refreshes pass true.
        loadAwardInfo(bookId, false);

        rewardList.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
                // 点击礼物进行打赏
                NewAdapterItem item = adapter.getItem(position);
                // Only rows whose data is a GiftItem start a reward; other row types are ignored.
                if (item.getData() instanceof GiftItem) {
                    GiftItem giftItem = (GiftItem) item.getData();
                    // Stored on the activity rather than only in the local, so executeEvent can
                    // retry this gift after a recharge.
                    BookReadingRewardActivity.this.giftItem = giftItem;
                    int needPayCoin = giftItem.getCoinNum();
                    handReward(needPayCoin, giftItem.getId(), giftItem.getName());

                    Analytics.onEvent("Reward_Gift_Click", giftItem.getName());
                }
            }
        });

        // After 500 ms both layers get the half-transparent black background and fade alpha from 0
        // to 1 over 300 ms; finish resets them to transparent.
        rootView.postDelayed(new Runnable() {
            public void run() {
                rootView.setBackgroundColor(getResources().getColor(R.color.trans_black_50));
                bkRootLayout.setBackgroundColor(getResources().getColor(R.color.trans_black_50));

                ObjectAnimator animator = ObjectAnimator.ofFloat(rootView, "alpha", 0, 1);
                animator.setDuration(300);
                animator.start();

                ObjectAnimator animator1 = ObjectAnimator.ofFloat(bkRootLayout, "alpha", 0, 1);

                animator1.setDuration(300);
                animator1.start();
            }
        }, 500);

        setDisableSwipe();
    }

    private void handReward(final int needPayCoin, final String configId, final String giftName) {
        // The network check comes first, so with no connection the balance check and the recharge
        // prompt are both skipped.
        if (!NetworkUtil.isAvailable(this)) {
            showNetWorkDialog("提示", "网络已断开,请设置网络");
            return;
        }

        if (isRewarding) {
            return;
        }

        // 账号余额是否大于等于打赏礼物所需要的金币
        int freeCoin = getCurrentUserFreeCoin();
        // The balance comes from the locally cached user, not the server. For example, a cached 50
        // gold against a 100-coin gift goes straight to the recharge branch without any request.
        if (freeCoin >= needPayCoin) {
            new BookReadingRewardTask(this, bookId, configId) {
                @Override
                protected void onPreExecute() throws Exception {
                    super.onPreExecute();
                    showProgressDialog("请稍后...");
                    isRewarding = true;
                }

                @Override
                protected void onSuccess(Boolean aBoolean) throws Exception {
                    super.onSuccess(aBoolean);
                    if (null != aBoolean && aBoolean) {
                        handRewardSuccess(giftName);
                    } else {
                        ToastUtil.show(getContext(), "网络异常,请金主稍后再试!");
                    }
                }

                @Override
                protected void onException(Exception e) throws RuntimeException {
                    super.onException(e);
                    // Only a GeneralException leads to the recharge prompt, the same path as a
                    // too-low local balance; other exceptions are left to the superclass handler.
                    if (e instanceof GeneralException) {
                        // 弹窗提示进行充值
                        showRechargeDialog(needPayCoin, 4);
                        rechargeThenReward(bookName, needPayCoin, giftName);
                    }
                }

                @Override
                protected void onFinally() throws RuntimeException {
                    super.onFinally();
                    closeProgressDialog();
                    // Cleared in onFinally so the lock is released on success, on a false result
                    // and on an exception alike.
                    isRewarding = false;
                }

            }.execute();
        } else {
            showRechargeDialog(needPayCoin, 4);
            rechargeThenReward(bookName, needPayCoin, giftName);
        }
    }

    private int getCurrentUserFreeCoin() {
        UserInfo userInfo = UserManager.getCurrentUser();
        // A missing user counts as zero coins, so any gift costing more than zero goes to the
        // recharge path. The gold number is cast to int.
        if (null != userInfo) {
            return (int) userInfo.getAndroidGoldNum();
        } else {
            return 0;
        }
    }

    private void handRewardSuccess(String giftName) {
        Tips.makeTips(this, 3000).show(String.format("成功打赏一个%s", giftName));
        Analytics.onEvent("Reward_Gift_Done", giftName);
        // 单独获取奖励信息刷新数据
        loadAwardInfo(bookId, true);
    }

    @Override
    public void onClick(View v) {
        // Taps on the dimmed root close the sheet, and a tap on the tipper summary opens this
        // book's record list. super.onClick still runs for every view.
        if (v == rootView) {
            finish();
        } else if (v == dataLayout) {
            startActivity(BookReadingRewardRecordActivity.createIntent(this, bookId));
            Analytics.onEvent("Reward_Head_Click");
        }

        super.onClick(v);
    }

    @Override
    public void executeEvent(BaseEvent evt) {
        super.executeEvent(evt);
        // Only recharge-success events are handled here; any other event goes to the superclass
        // alone.
        if (evt.getWhat() == SettingService.EVENT_RECHARGE_SUCCESS) {
            postRunOnUi(new UITask(this, evt) {

                @Override
                public void run() {
                    // The stat upload is wrapped so that a missing _money_ value or a non-numeric
                    // amount only prints a trace, and the balance sync below still runs.
                    try {
                        // The event was handed to the UITask as its data, so it is read back here.
                        BaseEvent event = (BaseEvent) getData();
                        if (event != null) {
                            Map<String, String> details = event.getExtra();
                            if (details != null && details.containsKey("_gold_")) {
                                SF sf = getSfByIntent();
                                if (sf != null) {
                                    TempUserSourceParam param = TempUserSourceParam.createByRecharge3(bookId, sf.getCode(), sf.getMap());
                                    param.setGold(Integer.parseInt(details.get("_gold_")));
                                    param.setMoney(Float.parseFloat(details.get("_money_")));
                                    StatUploadHelper.submit(param);//充值
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    UserInfo info = UserManager.getCurrentUser();
                    if (null != info) {
                        new SyncUserGoldNumTask(BookReadingRewardActivity.this, info.getUserID(), tag) {
                            @Override
                            protected void onPreExecute() throws Exception {
                                super.onPreExecute();
                                showProgressDialog("");
                            }

                            @Override
                            protected void onFinally() throws RuntimeException {
                                super.onFinally();
                                closeProgressDialog();
                                // Runs whether the sync succeeded or failed. handReward's own
                                // checks then choose between a reward request and another recharge
                                // prompt.
                                if (null != giftItem) {
                                    handReward(giftItem.getCoinNum(), giftItem.getId(), giftItem.getName());
                                }
                            }
                        }.execute();
                    }
                }
            });
        }
    }

    private void loadBookCover() {
        String url = getIntent().getStringExtra("bookCover");
        // Without a cover extra the image view keeps whatever the layout gave it.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        ImageLoaderUtil.loadImage(CdnUrlUtil.appendUrlForCDN(url), bookCover, R.drawable.ic_book_default);
    }

    private void loadAwardInfo(String bookId, final boolean isUpdate) {
        new AwardInfoTask(this, bookId) {
            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                // Silent refreshes after a reward skip the dialog; closeProgressDialog still runs
                // in onFinally either way.
                if (!isUpdate) {
                    showProgressDialog("请稍后...");
                }
            }

            @Override
            protected void onSuccess(AwardInfo awardInfo) throws Exception {
                super.onSuccess(awardInfo);
                updateHeaderView(awardInfo);
                // Gifts are appended only on the first load. bindGiftData only adds rows, so
                // binding on each refresh would duplicate the list.
                if (!isUpdate) {
                    bindGiftData(awardInfo);
                }
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                closeProgressDialog();
            }
        }.execute();
    }

    private void updateHeaderView(AwardInfo info) {
        // A null result shows the empty hint and hides the tipper summary, leaving the ranking and
        // total texts as they were.
        if (info == null) {
            emptyView.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
            return;
        }

        String rankingTxt;
        // A rank of 0 or above 1000 shows as not ranked. For example, 1000 prints as "1000" and
        // 1001 as not ranked.
        if (info.getRanking() == 0 || info.getRanking() > 1000) {
            rankingTxt = "未上榜";
        } else {
            rankingTxt = String.format("%d", info.getRanking());
        }
        rankingText.setText(rankingTxt);
        String totalTxt;
        if (info.getAwardCoinTotal() < 10000) {
            totalTxt = String.format("%d", info.getAwardCoinTotal());
        } else {
            // Totals of 10000 or more are shown in units of 10000, rounded to one decimal. For
            // example, 123456 gives 12.3456, times 10 is 123.456, which rounds to 123 and divides
            // back to 12.3, shown as "12.3万". 99999 rounds up to "10.0万".
            float total = Math.round(((float) info.getAwardCoinTotal() / 10000) * 10) / (float) 10;
            totalTxt = String.format("%.1f万", total);
        }
        totalText.setText(totalTxt);
        if (info.getAwardUserTotal() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);
            totalUserText.setText(String.format("等%d人打赏", info.getAwardUserTotal()));
            List<String> userIcons = info.getAwardUserIcons();
            if (userIcons != null && userIcons.size() != 0) {
                // Old avatars are removed first so a refresh does not stack icons. If the new list
                // is null or empty, the previous avatars stay.
                iconLayout.removeAllViews();
                int iconSizePx = DensityUtil.dip2px(this, 35);
                int interval = DensityUtil.dip2px(this, 10);
                for (int i = 0; i < userIcons.size(); i++) {
                    String userIcon = userIcons.get(i);
                    CircleImageView iconImg = new CircleImageView(this);
                    iconImg.setBorderWidth(DensityUtil.dip2px(this, 1));
                    iconImg.setBorderColor(Color.WHITE);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iconSizePx, iconSizePx);
                    // The left margin in pixels is i times (35dp minus 10dp), so neighbouring
                    // icons overlap by 10dp. For example, the third icon (i = 2) starts about 50dp
                    // from the left.
                    params.leftMargin = iconSizePx * i - interval * i;
                    iconImg.setLayoutParams(params);
                    // Later children draw above earlier ones in a RelativeLayout, so each icon
                    // overlaps the one to its left.
                    iconLayout.addView(iconImg);
                    ImageLoaderUtil.loadImage(userIcon, iconImg);
                }
            }
        }
    }

    private void bindGiftData(AwardInfo awardInfo) {
        if (awardInfo != null && awardInfo.getGifts() != null) {
            for (int i = 0; i < awardInfo.getGifts().size(); i++) {
                GiftItem giftItem = awardInfo.getGifts().get(i);
                NewAdapterItem adapterItem = new NewAdapterItem(giftItem, null);
                adapter.addItem(adapterItem);
            }
            // A single full refresh is made after all gifts are added, instead of one per item.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // The null check covers an onCreate that ended before the adapter was created.
            adapter.destroy();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The backgrounds are made transparent after super.finish, and the custom slide animation
        // replaces the default exit transition.
        rootView.setBackgroundColor(getResources().getColor(R.color.transparent));
        bkRootLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        overridePendingTransition(R.anim.slide_bottom_to_top_enter_reward, R.anim.slide_bottom_to_top_exit_reward);
    }

    @Override
    protected void onRechargeViewLayoutClosed() {
        if (rechargeView != null) {
            // 只隐藏充值视图，不调用父类实现
            rechargeView.setVisibility(View.GONE);
        }
    }

}
