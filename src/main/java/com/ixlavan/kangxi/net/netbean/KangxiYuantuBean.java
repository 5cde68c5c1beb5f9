/*
 * Holds one image record for a character, as posted inside yuantuLiveData by
 * WordDetailViewModel.loadYuantu: a page, a type, an image path and the character.
 */
package com.ixlavan.kangxi.net.netbean;

public class KangxiYuantuBean {
    private int id;

    /**
     * imgPage : 1
     * imgType : 1
     * imgUrl : /apis/bk/kangxi_img/guxiwen3zi/j-4aWA0hi6WAJzvL.png
     * zi : 一
     */

    private int imgPage;
    private int imgType;
    /**
     * The sample imgUrl is a path starting with /, not a full URL, so it needs a host before it
     * can be loaded.
     */
    private String imgUrl;
    private String zi;

    public int getId() {
        return id;
    }

    public int getImgPage() {
        return imgPage;
    }

    public int getImgType() {
        return imgType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getZi() {
        return zi;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgPage(int imgPage) {
        this.imgPage = imgPage;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setZi(String zi) {
        this.zi = zi;
    }
}
