// Stand-in for the Facebook SDK's FacebookCallback: hears how a Facebook operation ended.
package com.facebook;

/** Success with the result, cancel, or error. */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
