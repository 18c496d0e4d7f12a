/*
 * Builds a plain-text export of the given note items and writes it to a fixed file under the app
 * root directory. run calls exportNotes, which fills emailContent through loadEmailContent and
 * then saves it. The saved file's path is the task result, and getEmailContent exposes the same
 * text once the task has run.
 */
package com.zalratec.task;

import android.content.Context;

import com.yq.ah.NewAdapterItem;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.PageInfoPositionRecord;

import com.app.util.PathUtil;
import text.FileUtils2;
import text.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExportNotesTask extends BaseRoboAsyncTask<String> {
    private List<NewAdapterItem> notes;

    /**
     * Holds null until exportNotes runs, and is then replaced on each run.
     */
    private String emailContent;

    @Override
    protected String run() throws Exception {
        return exportNotes();
    }

    public ExportNotesTask(Context context, List<NewAdapterItem> notes) {
        super(context);
        this.notes = notes;
    }

    public String getEmailContent() {
        return emailContent;
    }

    protected String exportNotes() throws Exception {
        emailContent = loadEmailContent();
        String savePath = getNotesEmailContentSavePath();
        // Empty content, for example from an empty notes list, skips the write but still returns
        // the path. That file may then be absent or still hold an earlier export.
        if (StringUtils.isNotEmpty(emailContent)) {
            FileUtils2.saveTextToFilePath(savePath, emailContent);
        }
        return savePath;
    }

    private String getNotesEmailContentSavePath() {
        return PathUtil.getRootDir() + "notes_email_content" +
                ".txt";
    }

    private String loadEmailContent() {
        // Used as a set of rids already written; the values are ignored. Only the first item per
        // rid is exported, and later items with the same rid are skipped even if their texts
        // differ.
        Map<String, String> rids = new HashMap<String, String>();
        StringBuilder contentStringBuilder = new StringBuilder();
        for (NewAdapterItem adapterItem: notes) {
            // Assumes every item's data is a PageInfoPositionRecord; any other type throws
            // ClassCastException and fails the whole export.
            PageInfoPositionRecord pageInfoPositionRecord = (PageInfoPositionRecord) adapterItem.getData();
            if (!rids.containsKey(pageInfoPositionRecord.getRid())) {
                contentStringBuilder.append(pageInfoPositionRecord.getChapterTitle());
                contentStringBuilder.append("\n");
                contentStringBuilder.append("原文:").append(pageInfoPositionRecord.getOriginalText()).append("\n");
                // Only action type 1 adds the remarks line. Both branches end the block with an
                // empty line, so blocks stay separated.
                if (pageInfoPositionRecord.getActionType() == 1) {
                    contentStringBuilder.append("笔记:").append(pageInfoPositionRecord.getRemarksText()).append("\n");
                    contentStringBuilder.append("\n");
                } else {
                    contentStringBuilder.append("\n");
                }
                rids.put(pageInfoPositionRecord.getRid(), "");
            }
        }
        return contentStringBuilder.toString();
    }

}
