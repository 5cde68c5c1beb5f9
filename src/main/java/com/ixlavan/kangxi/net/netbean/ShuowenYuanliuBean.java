/*
 * Holds a character, its code point, a style label and content. content is a String holding JSON
 * object text, so its fields such as bushou and pinyin need a second parse. In the sample, its
 * inner style differs from the outer style.
 */
package com.ixlavan.kangxi.net.netbean;

public class ShuowenYuanliuBean {

    /**
     * content : {"bushou":"一部","fanti":"壹","jiegou":"","pinyin":"yī","style":"说","unicode":"4E00","zi":"一"}
     * style : 說文
     * unicode : 4E00
     * zi : 一
     */

    private String content;
    private String style;
    private String unicode;
    private String zi;

    public String getContent() {
        return content;
    }

    public String getStyle() {
        return style;
    }

    public String getUnicode() {
        return unicode;
    }

    public String getZi() {
        return zi;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setUnicode(String unicode) {
        this.unicode = unicode;
    }

    public void setZi(String zi) {
        this.zi = zi;
    }
}
