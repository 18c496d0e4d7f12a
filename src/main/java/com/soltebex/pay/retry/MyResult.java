/*
 * The code is fixed at construction. msg is null until setMsg is called. Only the values 1 and 2
 * have a meaning of their own; every other code is a failure.
 */
package com.soltebex.pay.retry;

/**
 * The outcome of one retried task: code 1 success, 2 unknown (the answer comes later through a
 * callback), anything else failure; msg holds an error text.
 */
public class MyResult {
    private final int code;
    private String msg;

    public MyResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
