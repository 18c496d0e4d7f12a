/*
 * Adds hooks for the video's life; the proxies pass them on only when the caller's callback
 * implements this interface, and otherwise drop them.
 */
package com.yq.adt;

import com.yq.adt.impl.PresentModel;

/**
 * An ADCallback for reward videos: also hears the video load, start and end, and whether the
 * reward was earned.
 */
public interface VideoADCallback extends ADCallback {

    void onPreLoad();

    void onVideoStartPlay(PresentModel model);

    void onVideoPlayComplete(PresentModel model);

    void onRewardVerify(boolean rewardVerify, PresentModel model);
}
