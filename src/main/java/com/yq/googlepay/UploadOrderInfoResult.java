/*
 * status has no setter, so code here cannot change it; an unset status reads 0, not 200.
 */
package com.yq.googlepay;

/**
 * The server's answer to an uploaded order record (GGService.uploadOrderInfo): status 200 means
 * the record was taken.
 */
public class UploadOrderInfoResult {

    private int status;

    public int getStatus() {
        return status;
    }
}
