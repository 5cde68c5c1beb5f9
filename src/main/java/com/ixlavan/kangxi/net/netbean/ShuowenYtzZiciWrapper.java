/*
 * Wraps a list of ShuowenYtzZiciBean items together with an extra string, which is empty in the
 * sample.
 */
package com.ixlavan.kangxi.net.netbean;

import java.util.List;

public class ShuowenYtzZiciWrapper {

    /**
     * content : [{"imgUrl":"/apis/bk/ytz/zici/32/%E4%B8%80.png","label":"甲骨、金文","zi":"一"},{"imgUrl":"/apis/bk/ytz/zici/82/%E4%B8%80.png","label":"篆文","zi":"一"},{"imgUrl":"/apis/bk/ytz/zici/129/%E4%B8%80.png","label":"汉简、帛书","zi":"一"},{"imgUrl":"/apis/bk/ytz/zici/169/%E4%B8%80.png","label":"秦汉以来铜器、石刻","zi":"一"}]
     * extra :
     */

    private String extra;
    /**
     * getContent returns the field as is, so it is null when never set. The sample holds four
     * entries for one character, one per script group.
     */
    private List<ShuowenYtzZiciBean> content;

    public String getExtra() {
        return extra;
    }

    public List<ShuowenYtzZiciBean> getContent() {
        return content;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * setContent stores the given list reference, so later changes to that list show through
     * getContent.
     */
    public void setContent(List<ShuowenYtzZiciBean> content) {
        this.content = content;
    }
}
