/*
 * Single-bit long flags meant to be OR-ed together; FLAG_ALL, 255, sets all eight low bits.
 */
package com.ixlavan.kangxi.bean;

public class ShuowenZiciFlag {
    public static final long FLAG_SWJZ = 1;   //说文解字原文
    public static final long FLAG_SWJZZHU = 2;   //说文解字注
    public static final long FLAG_SWJZXIZHUAN = 4;   //洗传
    public static final long FLAG_SWJZBAIHUA = 8;  //白话注释
    public static final long FLAG_ALL = 255;
}
