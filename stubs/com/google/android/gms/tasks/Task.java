// Stand-in for Google Play services' Task: an already finished operation of the Firebase stand-ins.
package com.google.android.gms.tasks;

/**
 * The outcome of an operation: a result or the exception it failed with. The Firebase stand-ins
 * finish their tasks at once, so a listener added is called right away.
 */
public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    private Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> forFailure(Exception e) {
        return new Task<>(null, e);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public TResult getResult() {
        // Null when the task failed; Play services' Task throws RuntimeExecutionException instead.
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
