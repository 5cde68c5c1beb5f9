/*
 * Holds the dictionary fields for one character returned by getZici, which WordDetailViewModel
 * posts through ziLiveData, kangxiLiveData and shiyiLiveData. It is a plain holder with one getter
 * and one setter per field and no logic.
 */
package com.ixlavan.kangxi.net.netbean;

public class KangxiZiciBean {

    /**
     * bushou : 一
     * buwaibihua : 0
     * fanti : 一
     * id : 1
     * jianti : 一
     * jiegou : 独体字
     * kangxi : 00112
     * pinyin : yī
     * py : yi
     * sijiao : 一
     * style : 1
     * unicode : 4E00
     * wubi : GGLL
     * zhuyin : ㄧ
     * zi : 一
     * zongbihua : 1
     */

    private String bushou;
    /**
     * buwaibihua and zongbihua are ints, so an unset count reads 0, which cannot be told apart
     * from the sample's real buwaibihua of 0.
     */
    private int buwaibihua;
    private String fanti;
    private int id;
    private String jianti;
    private String jiegou;
    /**
     * kangxi is a String, so a value like 00112 keeps its leading zeros; stored as an int it would
     * become 112.
     */
    private String kangxi;
    /**
     * pinyin carries the tone mark (yī), while py holds the plain letters (yi).
     */
    private String pinyin;
    private String py;
    /**
     * The explanation text shown by WordDetailShiyiFragment.
     */
    private String shiyi;
    private String sijiao;
    /**
     * style is a String although the sample shows 1, so comparisons must use the text "1", not the
     * number.
     */
    private String style;
    /**
     * unicode is the hexadecimal code point without a prefix, as in 4E00 for the sample character.
     */
    private String unicode;
    private String wubi;
    /**
     * zhuyin holds the reading written in zhuyin phonetic symbols, as in ㄧ.
     */
    private String zhuyin;
    private String zi;
    private int zongbihua;

    public String getBushou() {
        return bushou;
    }

    public int getBuwaibihua() {
        return buwaibihua;
    }

    public String getFanti() {
        return fanti;
    }

    public int getId() {
        return id;
    }

    public String getJianti() {
        return jianti;
    }

    public String getJiegou() {
        return jiegou;
    }

    public String getKangxi() {
        return kangxi;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getPy() {
        return py;
    }

    public String getShiyi() {
        return shiyi;
    }

    public String getSijiao() {
        return sijiao;
    }

    public String getStyle() {
        return style;
    }

    public String getUnicode() {
        return unicode;
    }

    public String getWubi() {
        return wubi;
    }

    public String getZhuyin() {
        return zhuyin;
    }

    public String getZi() {
        return zi;
    }

    public int getZongbihua() {
        return zongbihua;
    }

    public void setBushou(String bushou) {
        this.bushou = bushou;
    }

    public void setBuwaibihua(int buwaibihua) {
        this.buwaibihua = buwaibihua;
    }

    public void setFanti(String fanti) {
        this.fanti = fanti;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJianti(String jianti) {
        this.jianti = jianti;
    }

    public void setJiegou(String jiegou) {
        this.jiegou = jiegou;
    }

    public void setKangxi(String kangxi) {
        this.kangxi = kangxi;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setPy(String py) {
        this.py = py;
    }

    public void setShiyi(String shiyi) {
        this.shiyi = shiyi;
    }

    public void setSijiao(String sijiao) {
        this.sijiao = sijiao;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setUnicode(String unicode) {
        this.unicode = unicode;
    }

    public void setWubi(String wubi) {
        this.wubi = wubi;
    }

    public void setZhuyin(String zhuyin) {
        this.zhuyin = zhuyin;
    }

    public void setZi(String zi) {
        this.zi = zi;
    }

    public void setZongbihua(int zongbihua) {
        this.zongbihua = zongbihua;
    }
}
