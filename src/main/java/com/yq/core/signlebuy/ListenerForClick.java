/*
 * Callbacks through which a buy panel reports user actions; CartoonBuyView calls onBuyClick with
 * the auto-buy flag under "is_checked", onAutoBuyChanged, onVipBatchClick and onBatchDownload.
 */
package com.yq.core.signlebuy;

import android.os.Bundle;
import android.view.View;

import com.app.model.OnlineChapterInfo;
import com.app.model.BatchBuyItem;

public interface ListenerForClick {
    /**
     * 购买本章
     */
    void onBuyClick(View view, OnlineChapterInfo chapterInfo, Bundle bundle);

    void onOptionClick(View view, BatchBuyItem batchBuyItem);

    void onVipBatchClick(OnlineChapterInfo chapterInfo);

    void onAutoBuyChanged(boolean isChecked);

    void onSecondaryBuyClick(View view, OnlineChapterInfo info, Bundle bundle);

    void onBatchDownload(OnlineChapterInfo chapterInfo);

    void onCouponCountChanged(int count);
}
