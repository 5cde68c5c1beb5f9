/*
 * Gson fills the fields by name. An absent field keeps its default, so a missing status reads as
 * 0, which is none of the listed codes.
 */
package com.ixlavan.kangxi.net.netbean;

/**
 * Every answer of the dictionary server: {"status": int, "message": str, "data": ...}.
 * status 200 = found, -200 = not in the dictionary, anything else an error told by message.
 */
public class ConvertBasicBean<T> {
    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
