/*
 * Mutable record with three int fields and twenty string fields, each exposed only through its own
 * plain getter and setter. No setter checks, trims or derives anything, and setting one field
 * never changes another. A freshly built object returns null for every string and 0 for every int.
 */
package com.ixlavan.kangxi.net.netbean;

public class ShuowenZiciBean {
    /**
     * Being a primitive, id reads 0 until setId is called, so an unset object cannot be told apart
     * from one whose id really is 0.
     */
    private int id;
    private String zi;
    /**
     * py and the later pinyin field are separate. Neither setter touches the other, so the two can
     * hold different values.
     */
    private String py;
    /**
     * The seven swjz-prefixed strings are set one by one, so any subset may be null while others
     * are filled. A reader must null-check each one it uses.
     */
    private String swjz;
    private String swjzzhu;
    private String swjzyizheng;
    private String swjzbaihua;
    private String swjzjizhuan;
    private String swjzjudu;
    private String swjztongxun;
    private String pinyin;
    private String zhuyin;
    private String bushou;
    /**
     * buwaibihua and zongbihua are primitives too, so an absent value reads as 0, and negative
     * numbers are stored unchanged.
     */
    private int buwaibihua;
    private int zongbihua;
    private String wubi;
    private String jianti;
    private String fanti;
    private String kangxi;
    private String shiyi;
    private String jiegou;
    private String sijiao;
    private String style;

    /**
     * Getters return the stored value directly with no fallback, so unset strings come back as
     * null rather than empty.
     */
    public int getId() {
        return id;
    }

    public String getZi() {
        return zi;
    }

    public String getPy() {
        return py;
    }

    public String getSwjz() {
        return swjz;
    }

    public String getSwjzzhu() {
        return swjzzhu;
    }

    public String getSwjzyizheng() {
        return swjzyizheng;
    }

    public String getSwjzbaihua() {
        return swjzbaihua;
    }

    public String getSwjzjizhuan() {
        return swjzjizhuan;
    }

    public String getSwjzjudu() {
        return swjzjudu;
    }

    public String getSwjztongxun() {
        return swjztongxun;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getZhuyin() {
        return zhuyin;
    }

    public String getBushou() {
        return bushou;
    }

    public int getBuwaibihua() {
        return buwaibihua;
    }

    public int getZongbihua() {
        return zongbihua;
    }

    public String getWubi() {
        return wubi;
    }

    public String getJianti() {
        return jianti;
    }

    public String getFanti() {
        return fanti;
    }

    public String getKangxi() {
        return kangxi;
    }

    public String getShiyi() {
        return shiyi;
    }

    public String getJiegou() {
        return jiegou;
    }

    public String getSijiao() {
        return sijiao;
    }

    public String getStyle() {
        return style;
    }

    /**
     * Every setter takes its argument as is, with no range or null checks, and later calls simply
     * overwrite earlier values.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setZi(String zi) {
        this.zi = zi;
    }

    public void setPy(String py) {
        this.py = py;
    }

    public void setSwjz(String swjz) {
        this.swjz = swjz;
    }

    public void setSwjzzhu(String swjzzhu) {
        this.swjzzhu = swjzzhu;
    }

    public void setSwjzyizheng(String swjzyizheng) {
        this.swjzyizheng = swjzyizheng;
    }

    public void setSwjzbaihua(String swjzbaihua) {
        this.swjzbaihua = swjzbaihua;
    }

    public void setSwjzjizhuan(String swjzjizhuan) {
        this.swjzjizhuan = swjzjizhuan;
    }

    public void setSwjzjudu(String swjzjudu) {
        this.swjzjudu = swjzjudu;
    }

    public void setSwjztongxun(String swjztongxun) {
        this.swjztongxun = swjztongxun;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setZhuyin(String zhuyin) {
        this.zhuyin = zhuyin;
    }

    public void setBushou(String bushou) {
        this.bushou = bushou;
    }

    public void setBuwaibihua(int buwaibihua) {
        this.buwaibihua = buwaibihua;
    }

    public void setZongbihua(int zongbihua) {
        this.zongbihua = zongbihua;
    }

    public void setWubi(String wubi) {
        this.wubi = wubi;
    }

    public void setJianti(String jianti) {
        this.jianti = jianti;
    }

    public void setFanti(String fanti) {
        this.fanti = fanti;
    }

    public void setKangxi(String kangxi) {
        this.kangxi = kangxi;
    }

    public void setShiyi(String shiyi) {
        this.shiyi = shiyi;
    }

    public void setJiegou(String jiegou) {
        this.jiegou = jiegou;
    }

    public void setSijiao(String sijiao) {
        this.sijiao = sijiao;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
