/*
 * Tells whether a load got any server answer at all.
 */
package com.ixlavan.kangxi.bean;

/**
 * SUCCESS: the server answered (whatever its status); FAILED: no answer (network or parse error).
 */
public enum Status {
    SUCCESS,
    FAILED
}
