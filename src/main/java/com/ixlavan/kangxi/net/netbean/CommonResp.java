/*
 * Gson fills both fields by name; absent fields stay 0 and null.
 */
package com.ixlavan.kangxi.net.netbean;

/**
 * A server answer without data: {"status": int, "message": str}.
 */
public class CommonResp {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
