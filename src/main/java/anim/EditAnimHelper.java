/*
 * Runs both bar animations together for one fixed time and calls back once, when the incoming one
 * ends; enterEdit and exitEdit differ only in which bar leaves. The outgoing bar is left where its
 * animation ends rather than hidden, so the caller sets the final visibilities in animEnd.
 */
package anim;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * Animates the switch between a screen's normal top bar and its edit bar: the bar that leaves
 * slides up and fades out while the bar that comes in slides down into place and fades in.
 */
public class EditAnimHelper {

    /** Length of one switch in milliseconds. */
    public static final long DURATION = 250;

    /**
     * Only static methods; no instance is made.
     */
    private EditAnimHelper() {
    }

    /** Switches from the normal bar to the edit bar. */
    public static void enterEdit(View normalView, View editView, AnimListener listener) {
        swap(normalView, editView, listener);
    }

    /** Switches from the edit bar back to the normal bar. */
    public static void exitEdit(View editView, View normalView, AnimListener listener) {
        swap(editView, normalView, listener);
    }

    /**
     * Runs both animations; the listener is told once, when the incoming bar's animation ends.
     * The caller then sets the final visibilities.
     */
    private static void swap(View outView, View inView, final AnimListener listener) {
        AnimationSet out = new AnimationSet(true);
        // Measured in its own height, the outgoing bar moves from 0 to -1, up by one full height,
        // while fading from opaque to clear.
        out.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1));
        out.addAnimation(new AlphaAnimation(1f, 0f));
        out.setDuration(DURATION);
        // Fill-after keeps the end state, so the bar stays shifted and transparent after the
        // animation instead of jumping back.
        out.setFillAfter(true);

        AnimationSet in = new AnimationSet(true);
        // The incoming bar starts one height above its place and moves down to 0 while it fades
        // in.
        in.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0));
        in.addAnimation(new AlphaAnimation(0f, 1f));
        in.setDuration(DURATION);
        in.setFillAfter(true);
        // Only the incoming animation has a listener; both share one duration, so its end marks
        // the end of the switch.
        in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.animEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The incoming bar is made visible before its animation starts so that it is drawn; the
        // outgoing bar's visibility is not touched here.
        inView.setVisibility(View.VISIBLE);
        outView.startAnimation(out);
        inView.startAnimation(in);
    }
}
