/*
 * Lets a placement report back to its caller; AdvProxyByChapterPageV2 passes on present, click and
 * dismiss reports, and sends a failure only once every configured network has failed.
 */
package com.yq.adt;

import com.yq.adt.impl.ClickModel;
import com.yq.adt.impl.DismissModel;
import com.yq.adt.impl.FailModel;
import com.yq.adt.impl.PresentModel;

/**
 * Hears what became of an ad request: shown, failed ("no ad"), clicked or closed.
 */
public interface ADCallback {

    void onAdPresent(PresentModel model);

    void onAdFailed(FailModel model);

    void onAdClick(ClickModel model);

    void onAdDismissed(DismissModel model);
}
