/*
 * Holds one read-only flag, false by default; with no setter or constructor it changes only
 * through deserialization.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** Whether the user finished a task of the task centre. */
public class UserTaskStatus implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private boolean finishedByTask;

    public boolean isFinishedByTask() {
        return finishedByTask;
    }
}
