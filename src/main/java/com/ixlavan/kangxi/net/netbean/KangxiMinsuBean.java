/*
 * Mutable holder of five independent string fields, each with a plain getter and setter. No field
 * is checked or derived from another, and each reads null until its setter is called.
 */
package com.ixlavan.kangxi.net.netbean;

public class KangxiMinsuBean {
    private String zi;
    private String changyong;
    private String jixiong;
    private String wuxing;
    private String xingmingxue;

    public String getZi() {
        return zi;
    }

    public String getChangyong() {
        return changyong;
    }

    public String getJixiong() {
        return jixiong;
    }

    public String getWuxing() {
        return wuxing;
    }

    public String getXingmingxue() {
        return xingmingxue;
    }

    /**
     * Setters store the given value as is, including null or empty strings.
     */
    public void setZi(String zi) {
        this.zi = zi;
    }

    public void setChangyong(String changyong) {
        this.changyong = changyong;
    }

    public void setJixiong(String jixiong) {
        this.jixiong = jixiong;
    }

    public void setWuxing(String wuxing) {
        this.wuxing = wuxing;
    }

    public void setXingmingxue(String xingmingxue) {
        this.xingmingxue = xingmingxue;
    }
}
