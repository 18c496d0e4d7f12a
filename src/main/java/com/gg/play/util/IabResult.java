/*
 * Pairs a store response code with a log message. Success depends on the code alone, so a result
 * built with a friendly message but a nonzero code still counts as a failure.
 */
package com.gg.play.util;

/**
 * The outcome of a billing operation: the store's response code and a message for the log.
 * Code 0 ({@link IabHelper#BILLING_RESPONSE_RESULT_OK}) is success.
 */
public class IabResult {
    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        // A null message becomes the description IabHelper gives for the code. Otherwise the
        // caller's message is kept and that description is added in parentheses after it, so the
        // log always shows what the code means.
        mMessage = message == null ? IabHelper.getResponseDesc(response)
                : message + " (response: " + IabHelper.getResponseDesc(response) + ")";
    }

    public int getResponse() {
        return mResponse;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + mMessage;
    }
}
