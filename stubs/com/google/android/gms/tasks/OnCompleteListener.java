// Stand-in for Google Play services' OnCompleteListener: hears that a Task ended.
package com.google.android.gms.tasks;

/** Called once the task has ended, successfully or not. */
public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
