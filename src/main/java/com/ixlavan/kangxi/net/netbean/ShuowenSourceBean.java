/*
 * Holds one character's reading and image data: stroke count, image id and path, a font file name,
 * pinyin with and without tones, code point, zhuyin and the character itself.
 */
package com.ixlavan.kangxi.net.netbean;

public class ShuowenSourceBean {
    /**
     * bihua : 2
     * imgId : jNZhpm8LPnxUQhil
     * imgUrl : /apis/bk/shuowen_img/guxiwen3zi/jNZhpm8LPnxUQhil.png
     * letter : ARIAL_UNICODE_MS.TTF
     * pinyin : bù
     * py : bu
     * unicode : 53E6
     * zhuyin : ㄅㄨˋ
     * zi : 另
     */

    private int bihua;
    /**
     * In the sample, imgUrl ends with imgId plus .png, but the class stores both separately and
     * never derives one from the other.
     */
    private String imgId;
    private String imgUrl;
    /**
     * In the sample, letter holds a font file name, not a letter of the alphabet.
     */
    private String letter;
    private String pinyin;
    private String py;
    private String unicode;
    private String zhuyin;
    private String zi;

    public int getBihua() {
        return bihua;
    }

    public String getImgId() {
        return imgId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLetter() {
        return letter;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getPy() {
        return py;
    }

    public String getUnicode() {
        return unicode;
    }

    public String getZhuyin() {
        return zhuyin;
    }

    public String getZi() {
        return zi;
    }

    public void setBihua(int bihua) {
        this.bihua = bihua;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setPy(String py) {
        this.py = py;
    }

    public void setUnicode(String unicode) {
        this.unicode = unicode;
    }

    public void setZhuyin(String zhuyin) {
        this.zhuyin = zhuyin;
    }

    public void setZi(String zi) {
        this.zi = zi;
    }
}
