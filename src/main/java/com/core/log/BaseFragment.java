/*
 * Registers the fragment with the running application in onCreate and removes it in onDestroy;
 * between the two it receives events addressed to its class name. Events go out through the
 * application's bus, while messages to itself go through a SelfMessages object owned by the
 * fragment, which is cleared on destroy. The layout comes from getContentView, and its root is the
 * default parent of the empty and error views. Those views are built in code and kept one at a
 * time in emptyView. The progress dialog belongs to the hosting BaseActivity.
 */
package com.core.log;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import roboguice.fragment.RoboFragment;

/**
 * The base of the app's fragments, on RoboGuice's support fragment: @Inject fields are filled in
 * onCreate and @InjectView fields once the view exists. It inflates getContentView(), takes part in
 * the application's event bus like BaseActivity, and shows the progress dialog and the empty view.
 */
public abstract class BaseFragment extends RoboFragment implements TtListener, LoadCallback {

    /**
     * Simple name of the runtime subclass, fixed at construction.
     */
    protected final String tag = getClass().getSimpleName();

    /**
     * Holds the inflated layout only when getContentView is not 0; otherwise it stays null and
     * getGlobalView falls back to getView.
     */
    private View globalView;
    private final SelfMessages messages = new SelfMessages(this) {
        @Override
        boolean ownerAlive() {
            // Tells the message helper whether the fragment still has a host: false once it is
            // detached or has no activity.
            return !isDetached() && getActivity() != null;
        }
    };
    private View emptyView;
    private Dialog ownProgressDialog;

    /** The layout of the fragment, or 0 if it makes its view itself. */
    protected int getContentView() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers only when the application is a BaseApplication; in any other app the fragment
        // gets no events.
        if (getActivity() != null && getActivity().getApplication() instanceof BaseApplication) {
            ((BaseApplication) getActivity().getApplication()).registerTtListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getContentView() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        globalView = inflater.inflate(getContentView(), container, false);
        return globalView;
    }

    @Override
    public void onDestroy() {
        // Clears pending self messages and closes any dialog, then leaves the bus, all before the
        // superclass tears down.
        messages.clear();
        closeProgressDialog();
        if (getActivity() != null && getActivity().getApplication() instanceof BaseApplication) {
            ((BaseApplication) getActivity().getApplication()).unRegisterTtListener(this);
        }
        super.onDestroy();
    }

    /** The fragment's root view. */
    public View getGlobalView() {
        return globalView != null ? globalView : getView();
    }

    // ------------------------------------------------------------------ events and messages

    @Override
    public AppInfo getLocation() {
        // Builds a new AppInfo on each call from the runtime class name, so two instances of the
        // same fragment class give the same name.
        return new AppInfo(getClass().getName());
    }

    /**
     * Lets a sender address an event to a fragment class without an instance, since it builds the
     * same name that getLocation does.
     */
    public static AppInfo findLocation(Class<?> clazz) {
        return new AppInfo(clazz.getName());
    }

    @Override
    public void executeEvent(BaseEvent evt) {
    }

    @Override
    public void executeMessage(Message msg) {
    }

    @Override
    public void sendEvent(BaseEvent event) {
        if (event.getFrom() == null) {
            // Stamps the fragment's place only when no sender was given.
            event.setFrom(getLocation());
        }
        BaseApplication app = BaseApplication.getBaseInstance();
        // Before the application's onCreate has run, the event is dropped without notice.
        if (app != null) {
            app.sendEvent(event);
        }
    }

    @Override
    public void sendMessage(Message message) {
        // Goes through the fragment's own helper rather than the application bus, and a delay of 0
        // asks for delivery as soon as possible.
        messages.sendCopy(message, 0);
    }

    @Override
    public void sendEmptyMessage(int what) {
        messages.handler().sendEmptyMessage(what);
    }

    @Override
    public void sendMessageDelayed(Message message, long delayMillis) {
        messages.sendCopy(message, delayMillis);
    }

    @Override
    public void sendEmptyMessageDelayed(int what, long delayMillis) {
        messages.handler().sendEmptyMessageDelayed(what, delayMillis);
    }

    public void postRunOnUi(UITask task) {
        messages.handler().post(task);
    }

    /** Drops the messages with this what that are still waiting to be executed. */
    public void removeMessage(int what) {
        messages.handler().removeMessages(what);
    }

    /** The view with this id in the fragment's layout. */
    protected View find(int id) {
        // Searches whichever root getGlobalView returns, so call it only after the view exists;
        // with no view yet there is nothing to search.
        return getGlobalView().findViewById(id);
    }

    // ------------------------------------------------------------------ dialogs and states

    /** Shows the loading dialog of the hosting screen. */
    public void showProgressDialog(String message) {
        // Does nothing when the hosting screen is not a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog(message);
        }
    }

    public void closeProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).closeProgressDialog();
        }
        // A dialog held by the fragment itself is dismissed as well and then forgotten.
        if (ownProgressDialog != null) {
            ownProgressDialog.dismiss();
            ownProgressDialog = null;
        }
    }

    public int getStatusBarHeight() {
        // getIdentifier returns 0 when the system has no such dimension, and that gives a height
        // of 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /** Shows the empty view (icon 0 for none) over the fragment's root. */
    public void showEmptyView(int icon, String title, String desc, boolean showButton) {
        View root = getGlobalView();
        if (root instanceof ViewGroup) {
            showEmptyView((ViewGroup) root, icon, title, desc, showButton);
        }
    }

    /** Shows the plain empty view in the container. */
    public void showEmptyView(ViewGroup container) {
        // Defaults: no icon, the fixed no-data title, no description and no retry button.
        showEmptyView(container, 0, "暂无数据", "", false);
    }

    private void showEmptyView(ViewGroup container, int icon, String title, String desc, boolean showButton) {
        // Removes any earlier empty view first, so at most one is shown; it is removed even when
        // this call then returns early.
        hideEmptyView();
        if (getActivity() == null || container == null) {
            return;
        }
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // An opaque white background hides the content beneath it in the container.
        layout.setBackgroundColor(0xFFFFFFFF);
        if (icon != 0) {
            ImageView iv = new ImageView(getActivity());
            iv.setImageResource(icon);
            layout.addView(iv);
        }
        TextView tv = new TextView(getActivity());
        tv.setText(title);
        tv.setTextColor(0xFF666666);
        layout.addView(tv);
        // A null or empty description adds no line.
        if (desc != null && desc.length() > 0) {
            TextView dv = new TextView(getActivity());
            dv.setText(desc);
            dv.setTextColor(0xFF999999);
            layout.addView(dv);
        }
        if (showButton) {
            Button b = new Button(getActivity());
            b.setText("重试");
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view is removed before the retry hook runs, so the hook can show a new
                    // empty or error view.
                    hideEmptyView();
                    onRetryButtonClick();
                }
            });
            layout.addView(b);
        }
        // A FrameLayout gets its own params type so the view fills the frame; other containers get
        // plain match-parent params.
        ViewGroup.LayoutParams lp = container instanceof FrameLayout
                ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(layout, lp);
        emptyView = layout;
    }

    /** Moves the empty view that showEmptyView shows into the given container. */
    public void addEmptyView(ViewGroup container) {
        // Does nothing when no empty view is held or it already sits in this container; otherwise
        // it detaches the view from its old parent first, because a view can have only one parent.
        if (emptyView != null && container != null && emptyView.getParent() != container) {
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            container.addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Shows the error's message with a retry button (onRetryButtonClick) in the container. */
    public void showErrorView(ViewGroup container, Exception e) {
        // Falls back to a fixed failure title when there is no exception or the exception has no
        // message.
        showEmptyView(container, 0, e == null || e.getMessage() == null ? "加载失败" : e.getMessage(), "", true);
    }

    /** Shows the error's message with a retry button over the fragment's root. */
    public void showErrorView(Exception e) {
        View root = getGlobalView();
        if (root instanceof ViewGroup) {
            showErrorView((ViewGroup) root, e);
        }
    }

    /** A load shows the progress dialog only while the fragment is on a screen that is not closing. */
    protected boolean shouldShowProgress() {
        // False once the fragment is detached or its screen is finishing, so callers do not open a
        // dialog on a closing window.
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    public void hideEmptyView() {
        if (emptyView != null && emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        // Cleared even when the view had no parent, so the next showEmptyView starts fresh.
        emptyView = null;
    }

    /** The button of the empty view was clicked; the fragment loads again. */
    protected void onRetryButtonClick() {
    }
}
