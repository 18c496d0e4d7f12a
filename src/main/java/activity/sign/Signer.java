/*
 * Keeps one loaded week as shared state: every getter works out counts, cost and the button status
 * from it, and the views read those getters when refreshViews or the award path passes them the
 * Signer. Loading starts in the constructor, before any listener can be set. Each later action
 * ends by reloading the week: a sign-in reloads and then opens the reward overlay, and a make-up
 * closes the overlays and reloads quietly. Task callbacks update the week first, then the views,
 * then the listener. A failure keeps the old week and is reported with the ESource of its request.
 */
package activity.sign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.app.model.Coupon;
import com.app.model.Punch;
import com.app.model.PunchWeek;
import com.app.model.Result;
import com.app.model.UserInfo;
import com.app.util.UserManager;
import com.yq.base.SupperActivity;
import com.yq.base.SupperApplication;
import com.zalratec.task.LoadPunchWeekInfoTask;
import com.zalratec.task.PostPunchRepairTask;
import com.zalratec.task.PostPunchTodayTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.net.BookService;
import app.net.CdnUrlUtil;
import app.stat2.ActionType;
import app.stat2.StatRecord;
import bookdetail.BookItem;
import com.yq.base.BaseRoboAsyncTask;
import text.StringUtils;

/**
 * The weekly sign-in (签到) of the welfare centre: loads this week's days from the server, works
 * out the state the button shows (sign today, signed, make up missed days, draw the week's prize,
 * share it), signs in and makes up days, and drives its three views: the header (SignView), the
 * make-up overlay (RepairView) and the reward overlay with recommended books (AwardView). What the
 * user asks for goes to the SignListener as a ClickEvent; the screen acts on it.
 */
public class Signer {

    /** The state of this week's sign-in; {@code value} is the tag SignView keeps on its button. */
    public enum SignStatus {
        /**
         * The numbers equal each constant's declaration position, 0 to 4, so value and ordinal()
         * agree for every status.
         */
        SIGNING(0), SIGNED(1), REPAIR(2), DRAWER(3), SHARE(4);

        public final int value;

        SignStatus(int value) {
            this.value = value;
        }
    }

    /** Where the sign-in is shown. */
    public enum WelfareCenterType {
        WELFARE_CENTER
    }

    /** Gold one made-up day costs (VIP users make up for free). */
    static final int REPAIR_GOLD_PER_DAY = 20;

    private final Activity activity;
    /**
     * Starts as WELFARE_CENTER, the only constant WelfareCenterType declares.
     */
    private WelfareCenterType type = WelfareCenterType.WELFARE_CENTER;
    /**
     * May be null; every callback checks it first, so results and events that arrive before
     * setSignListener are dropped rather than queued.
     */
    private SignListener listener;

    private final SignView signView;
    private final RepairView repairView;
    private final AwardView awardView;
    /**
     * Wraps the header view's root so the list can show it, which is why it is built after
     * signView.
     */
    private final HeaderHolder headerHolder;
    /**
     * Wraps the award view's root, the reward overlay that opens after a sign-in.
     */
    private final Overlay signOverlay;
    /**
     * Wraps the make-up view's root; the constructor hides it at first.
     */
    private final Overlay repairOverlay;

    /**
     * The last week the server returned; null until the first load succeeds and never set back to
     * null, because a load that brings no week keeps the old one, so every getter checks it for
     * null.
     */
    private PunchWeek week;
    /**
     * Replaced on each successful sign-in or make-up, even by null.
     */
    private Coupon lastCoupon;
    /**
     * Null until the constructor's background load succeeds; it stays null if that load fails.
     */
    private List<BookItem> recommendBooks;

    /**
     * The constructor is private, so this is the only way to get a Signer, and it already starts
     * two network loads.
     */
    public static Signer create(Activity activity) {
        return new Signer(activity);
    }

    private Signer(Activity activity) {
        this.activity = activity;
        signView = SignView.create(activity);
        repairView = RepairView.create(activity);
        awardView = AwardView.create(activity);
        headerHolder = new HeaderHolder(activity, signView.getRootView());
        signOverlay = new Overlay(awardView.getRootView());
        repairOverlay = new Overlay(repairView.getRootView());
        // Hidden at first; showOverlays is the only place here that makes it visible, and only
        // while the status is REPAIR.
        repairOverlay.getView().setVisibility(View.GONE);
        signView.loadingView();
        // Both loads run asynchronously and finish after create has returned; the header shows its
        // loading state until the week arrives.
        reload(false);
        loadRecommendBooks();
    }

    // ------------------------------------------------------------------ wiring

    public void setType(WelfareCenterType type) {
        this.type = type;
    }

    public WelfareCenterType getType() {
        return type;
    }

    public void setSignListener(SignListener listener) {
        this.listener = listener;
    }

    public HeaderHolder getHeaderHolder() {
        return headerHolder;
    }

    /** The reward overlay shown after signing in. */
    public Overlay getSignOverlay() {
        return signOverlay;
    }

    /** The overlay that makes up missed days. */
    public Overlay getRepairOverlay() {
        return repairOverlay;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    /** Width and height of the screen in pixels. */
    public int[] getScreenSize() {
        return new int[]{SupperApplication.getScreenWidth(), SupperApplication.getScreenHeight()};
    }

    // ------------------------------------------------------------------ the week's state

    private static boolean signed(Punch p) {
        // A day counts as signed when the server filled in a user id on it; a null day or an empty
        // id counts as unsigned.
        return p != null && StringUtils.isNotEmpty(p.getUserID());
    }

    /**
     * Prefers the server's date so counting follows the server's calendar, and uses the device
     * clock only when no week or no date is loaded; both are yyyy-MM-dd, a fixed-width form that
     * sorts as plain strings in date order.
     */
    private String today() {
        if (week != null && StringUtils.isNotEmpty(week.getTodayDate())) {
            return week.getTodayDate();
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** Days of this week signed in so far. */
    public int getSignDays() {
        int n = 0;
        if (week != null && week.getSignDetails() != null) {
            for (Punch p : week.getSignDetails()) {
                if (signed(p)) {
                    n++;
                }
            }
        }
        return n;
    }

    /** Days of this week before today that were missed and may be made up. */
    public int getRepairableDays() {
        int n = 0;
        if (week != null && week.getSignDetails() != null) {
            String today = today();
            for (Punch p : week.getSignDetails()) {
                // A day can be made up only if it is not marked future, not signed, has a date,
                // and that date sorts before today's, so today itself is never counted. Example:
                // today is the fourth day and the first and third are unsigned, giving 2.
                if (!p.isFuture() && !signed(p) && p.getSignDate() != null && p.getSignDate().compareTo(today) < 0) {
                    n++;
                }
            }
        }
        return n;
    }

    /** The days the make-up button offers (all that are missed). */
    public int getRepairDays() {
        return getRepairableDays();
    }

    /** Whether signing today and making up every missed day fills the week (7 days): the prize is won. */
    public boolean canWinWeekPrize() {
        // Today adds one day only while it is unsigned, because a signed today is already in
        // getSignDays. Example: 4 signed, 2 missed and today unsigned gives 4 + 2 + 1 = 7, so the
        // week can be filled; with no week loaded the 1 is still added.
        int today = week != null && week.isSignToday() ? 0 : 1;
        return getSignDays() + getRepairableDays() + today >= 7;
    }

    /** Gold the make-up costs: free for VIP users, else {@link #REPAIR_GOLD_PER_DAY} a day. */
    public int getRepairTotalGold() {
        // Example: 3 missed days cost 60 gold for a user who is not VIP and 0 for a VIP user.
        return UserManager.isNotVip() ? REPAIR_GOLD_PER_DAY * getRepairableDays() : 0;
    }

    public SignStatus getStatus() {
        // Checked in order: not loaded or not signed today gives SIGNING; all 7 days signed gives
        // DRAWER while the week offers a draw, else SHARE; otherwise REPAIR when a past day is
        // missing, else SIGNED. Example: today signed, 5 days signed and 1 missed gives REPAIR.
        if (week == null || !week.isSignToday()) {
            return SignStatus.SIGNING;
        }
        if (getSignDays() >= 7) {
            return week.isHasSignLuckDraw() ? SignStatus.DRAWER : SignStatus.SHARE;
        }
        return getRepairableDays() > 0 ? SignStatus.REPAIR : SignStatus.SIGNED;
    }

    /** The prize of the week's draw. */
    public String getPrize() {
        return week == null ? "" : week.getPrizeName();
    }

    /** Vouchers the last sign-in earned. */
    public int getCouponNumber() {
        return lastCoupon == null ? 0 : lastCoupon.getCoupon();
    }

    /** Gold (阅币) today's sign-in earned. */
    public int getBeanNumber() {
        if (week != null && week.getSignDetails() != null) {
            String today = today();
            for (Punch p : week.getSignDetails()) {
                // Matches today's date against each day and takes the gold only from a signed day,
                // so the result is 0 before today's sign-in or before the week loads.
                if (today.equals(p.getSignDate()) && signed(p)) {
                    return p.getGoldNum();
                }
            }
        }
        return 0;
    }

    public List<BookItem> getRecommendBooks() {
        return recommendBooks;
    }

    /** The draw's page on the activity site. */
    public String getLotteryUrl() {
        UserInfo user = UserManager.getCurrentUser();
        // The current user's id goes in as the uid query parameter, left empty when nobody is
        // signed in; CdnUrlUtil turns the path into the full page address.
        return CdnUrlUtil.getH5Url("/WebResource/page/spa/lottery.html?uid=" + (user == null ? "" : user.getUserID()));
    }

    // ------------------------------------------------------------------ loading and acting

    /** Loads the week again; with {@code quiet} the header keeps showing the old state meanwhile. */
    public void reload(boolean quiet) {
        // A quiet reload skips the loading state, so a refresh after an action does not blank the
        // header.
        if (!quiet) {
            signView.loadingView();
        }
        new LoadPunchWeekInfoTask(activity) {
            @Override
            protected void onSuccess(Object result) throws Exception {
                super.onSuccess(result);
                // The week and views are updated before the listener hears, so the listener reads
                // the new state through the getters.
                showLoadedWeek(result);
                if (listener != null) {
                    listener.onStatusChanged(week, quiet);
                }
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                // The kept week stays as it was; only the header switches to its failure view, and
                // the listener gets the REFRESH source.
                signView.loadFailView(Signer.this, e);
                if (listener != null) {
                    listener.onFailure(ESource.REFRESH, e);
                }
            }
        }.execute();
    }

    /** Tries loading again after a failure. */
    public void retry() {
        reload(false);
    }

    /** Keeps the week a LoadPunchWeekInfoTask loaded (the old one if it brought none) and shows it. */
    @SuppressWarnings("unchecked")
    private void showLoadedWeek(Object result) {
        // Anything other than a Result, or a Result with no week, keeps the old week; the views
        // are refreshed either way, which also replaces a loading header.
        PunchWeek loaded = result instanceof Result ? ((Result<PunchWeek>) result).getReturnJSON() : null;
        if (loaded != null) {
            week = loaded;
        }
        refreshViews();
    }

    /** Keeps the coupon a sign-in or make-up earned and hands it to the listener. */
    private void keepCoupon(Object coupon) {
        // The task's result is taken as a Coupon; a null result clears the previous one, so
        // getCouponNumber then gives 0.
        lastCoupon = (Coupon) coupon;
        if (listener != null) {
            listener.onDataLoaded(lastCoupon);
        }
    }

    private void refreshViews() {
        // Only the header and the make-up view follow every load; the award view is updated only
        // on the sign-in path, just before it opens.
        signView.updateSigner(this);
        repairView.updateSigner(this);
    }

    private void loadRecommendBooks() {
        new BaseRoboAsyncTask<List<BookItem>>(activity) {
            @Override
            protected List<BookItem> run() throws Exception {
                // Fetched in the task's run step; if it fails nothing is stored and recommendBooks
                // keeps its old value.
                return BookService.getInstance().getAwardBooks();
            }

            @Override
            protected void onSuccess(List<BookItem> books) throws Exception {
                super.onSuccess(books);
                recommendBooks = books;
            }
        }.execute();
    }

    /** Signs in for today; the reward overlay then shows what it earned. */
    public void sign() {
        new PostPunchTodayTask(activity) {
            @Override
            protected void onSuccess(Object coupon) throws Exception {
                super.onSuccess(coupon);
                // The coupon is kept first, so the award view, updated after the reload, shows
                // both the new week and what this sign-in earned.
                keepCoupon(coupon);
                reloadThenAward();
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                // A failed sign-in closes any open overlay before the listener hears of it.
                hideOverlays();
                if (listener != null) {
                    listener.onFailure(ESource.SIGN, e);
                }
            }
        }.execute();
    }

    /** Makes up the missed days with gold. */
    public void repair() {
        new PostPunchRepairTask(activity, "repair") {
            @Override
            protected void onSuccess(Object coupon) throws Exception {
                super.onSuccess(coupon);
                keepCoupon(coupon);
                // On success the make-up overlay closes at once and the week reloads quietly, so
                // the header keeps its old state until the new days arrive; on failure the overlay
                // stays open.
                hideOverlays();
                reload(true);
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                if (listener != null) {
                    listener.onFailure(ESource.REPAIR, e);
                }
            }
        }.execute();
    }

    private void reloadThenAward() {
        // A load separate from reload: it updates the week, header and make-up view, then fills
        // and opens the award view, but tells the listener nothing and shows no loading state.
        new LoadPunchWeekInfoTask(activity) {
            @Override
            protected void onSuccess(Object result) throws Exception {
                super.onSuccess(result);
                showLoadedWeek(result);
                awardView.updateSigner(Signer.this);
                awardView.show();
            }
        }.execute();
    }

    /** Shows the overlays added to the window. */
    public void showOverlays() {
        // Only the make-up overlay is handled, and only when its view has a parent and the status
        // still calls for a make-up; otherwise its visibility stays as it was.
        if (repairOverlay.getView().getParent() != null && getStatus() == SignStatus.REPAIR) {
            repairOverlay.getView().setVisibility(View.VISIBLE);
        }
    }

    /** Hides the overlays and takes them off the window. */
    public void hideOverlays() {
        // Each view is hidden before it is taken off the window; both overlays go, whichever one
        // is open.
        repairView.hide();
        repairView.removeSelf();
        awardView.hide();
        awardView.removeSelf();
    }

    /** The reward overlay's close button. */
    public void dismiss() {
        hideOverlays();
    }

    /** A tap beside the make-up overlay's content closes it. */
    public void onOutsideClick() {
        hideOverlays();
    }

    /** A view asks for something: the listener acts on it. */
    public void sendEvent(ClickEvent event) {
        // Events are dropped when no listener is set.
        if (listener != null) {
            listener.onEvent(event);
        }
    }

    /** Same as {@link #sendEvent}, the name RepairView uses. */
    public void onEvent(ClickEvent event) {
        sendEvent(event);
    }

    public void onResume() {
        // Only the award view takes part in the resume.
        awardView.onResume();
    }

    /** Back from login, recharge or the draw: the state may have changed. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code, result code and data are ignored, so any return triggers a quiet
        // reload of the week.
        reload(true);
    }

    // ------------------------------------------------------------------ statistics

    /** A record of this sign-in page: the action, its target, the page it came from and parameters. */
    public StatRecord createStatRecord(ActionType action, String target, String parentPage, Object params) {
        // The page is always the sign-in page, and the action is the enum constant's name.
        StatRecord record = StatRecord.getNewInstance().setPage("签到").setParentPage(parentPage)
                .setTarget(target).setAction(action.name());
        if (params != null) {
            // Parameters go in under the key params only when given, so the three-argument form
            // adds none.
            record.addParamForAction("params", params);
        }
        return record;
    }

    public StatRecord createStatRecord(ActionType action, String target, String parentPage) {
        return createStatRecord(action, target, parentPage, null);
    }

    /** A click record whose parameters are already JSON. */
    public StatRecord createEvent(ActionType action, String target, String parentPage, String json) {
        // Instead of a params entry, the ready JSON is set as the whole of the action parameters.
        return createStatRecord(action, target, parentPage).setActionParams(json);
    }

    // ------------------------------------------------------------------ view holders

    /** The header the welfare list shows: the sign-in view inside a frame. */
    public static class HeaderHolder {
        private final FrameLayout view;
        private final View contentView;

        HeaderHolder(Context ctx, View content) {
            view = new FrameLayout(ctx);
            // The frame fills the width and is as tall as its content.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            contentView = content;
            // The LinearLayout constants are the ones inherited from ViewGroup.LayoutParams, so
            // the content fills the frame's width and wraps its height.
            view.addView(content, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        public View getView() {
            return view;
        }

        public View getContentView() {
            return contentView;
        }
    }

    /** An overlay added over the whole window. */
    public static class Overlay {
        private final View view;

        Overlay(View view) {
            this.view = view;
        }

        public View getView() {
            return view;
        }

        public boolean isShowing() {
            // Both conditions must hold: a view that is attached but GONE or INVISIBLE, or visible
            // but detached, counts as not showing.
            return view.getParent() != null && view.getVisibility() == View.VISIBLE;
        }
    }
}
