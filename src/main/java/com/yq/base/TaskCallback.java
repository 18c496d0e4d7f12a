package com.yq.base;

/**
 * Task lifecycle hooks: onStart and onSuccess may throw checked exceptions, while onError and
 * onFinish throw only unchecked ones.
 */
public interface TaskCallback<T> {

    public void onStart() throws Exception;

    public void onSuccess(T result) throws Exception;

    public void onError(Exception exception) throws RuntimeException;

    public void onFinish() throws RuntimeException;


}
