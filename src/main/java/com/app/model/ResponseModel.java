/*
 * Generic envelope whose payload type T is chosen by the caller; status, message and data have
 * setters, while sign has only a getter.
 */
package com.app.model;

/**
 * The answer envelope of the RequestParam endpoints: a numeric status (200 success, 304 the data
 * has not changed since the client's copy), the server's message, the payload and its signature.
 */
public class ResponseModel<T> {

    /**
     * Compared as an int, for example 200 or 304, unlike Result's string status.
     */
    private int status;
    private String msg;
    private T data;
    private String sign;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getSign() {
        return sign;
    }
}
