package com.sytaZo.gLL.bean;

/**
 * The server's answer envelope: code 200 is success, any other code carries the reason in msg.
 */
public class HttpData<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isRequestSuccess() {
        return code == 200;
    }
}
