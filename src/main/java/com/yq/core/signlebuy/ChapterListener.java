/*
 * Single callback that hands over the chapter the user selected.
 */
package com.yq.core.signlebuy;

import com.app.model.OnlineChapterInfo;

public interface ChapterListener {

    void onChapterSelected(OnlineChapterInfo chapterInfo);
}
