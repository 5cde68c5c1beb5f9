/*
 * Holds one historical form of a character: category is a key such as jiaguwen, label is its
 * display name, imgUrl is a server path, and top and typeMore are ints.
 */
package com.ixlavan.kangxi.net.netbean;

public class ShuowenZiyuanBean {

    /**
     * category : jiaguwen
     * imgUrl : /apis/bk/ziyuan/jiaguwen/b-wq47LZ9Q3HqoIJNB.png
     * label : 甲骨文
     * top : 1
     * typeMore : 8
     * zi : 一
     */

    private String category;
    private String imgUrl;
    private String label;
    /**
     * In the wrapper sample, top runs from 1 to 8 in list order, so it can serve as a sort key;
     * this class does no sorting itself.
     */
    private int top;
    private int typeMore;
    private String zi;

    public String getCategory() {
        return category;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLabel() {
        return label;
    }

    public int getTop() {
        return top;
    }

    public int getTypeMore() {
        return typeMore;
    }

    public String getZi() {
        return zi;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setTypeMore(int typeMore) {
        this.typeMore = typeMore;
    }

    public void setZi(String zi) {
        this.zi = zi;
    }
}
