/*
 * Removes one note record through PageInfoPositionRecordDao. The constructor flag decides whether
 * the row is deleted or only has its op state changed.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

import com.zalratec.db.PageInfoPositionRecordDao;

public class DelNoteTask extends BaseRoboAsyncTask<Boolean> {
    Boolean deleteFlag;
    String noteId;
    @Inject
    PageInfoPositionRecordDao noteDao;

    public DelNoteTask(Context context, String noteIds, boolean deleteBook) {
        super(context);
        this.noteId = noteIds;
        this.deleteFlag = deleteBook;
    }

    @Override
    protected Boolean run() throws Exception {
        return deleteNote();
    }

    protected Boolean deleteNote() throws Exception {
       if(deleteFlag)
           noteDao.deleteById(noteId);
        else
            noteDao.updateOpState(noteId);
        // Reports true whenever the DAO call returns; DAO exceptions propagate out of run.
        return true;
    }

    @Override
    protected boolean isOpened() {
        return false;
    }
}
