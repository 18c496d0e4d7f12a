/*
 * Adapter group of OnlineChapterInfo children with BatchDownloadChildStatus, carrying start and
 * end index and title bounds plus an allDownloaded flag, all with Lombok accessors.
 */
package com.app.model;

import app.holder.BatchDownloadChildStatus;

import com.core.sk.ui.adapter.AdapterGroup;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BatchDownloadGroup extends AdapterGroup<OnlineChapterInfo, BatchDownloadChildStatus> {
    private int startIndex;
    private int endIndex;
    private String startTitle;
    private String endTitle;
    private boolean allDownloaded;
}
