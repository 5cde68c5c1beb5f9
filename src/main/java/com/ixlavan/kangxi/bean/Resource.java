/*
 * Mutable holder that view models fill and screens read; its fields are public, and any field left
 * unset keeps its default.
 */
package com.ixlavan.kangxi.bean;

/**
 * One load result for the screens. status says whether an answer arrived; code and message are
 * the server's, and data is set only for code 200.
 */
public class Resource<T> {
    public Status status;
    /**
     * Stays 0 for FAILED results.
     */
    public int code;
    public String message;
    public T data;

    public String getMessage() {
        return message;
    }
}
