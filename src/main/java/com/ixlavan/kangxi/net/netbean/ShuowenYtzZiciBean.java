/*
 * Holds one image of a character in a given script group: imgUrl is a server path, label names the
 * group and zi is the character shown.
 */
package com.ixlavan.kangxi.net.netbean;

public class ShuowenYtzZiciBean {

    /**
     * imgUrl : /apis/bk/ytz/zici/32/%E4%B8%80.png
     * label : 甲骨、金文
     * zi : 一
     */

    private String imgUrl;
    private String label;
    private String zi;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLabel() {
        return label;
    }

    public String getZi() {
        return zi;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setZi(String zi) {
        this.zi = zi;
    }
}
