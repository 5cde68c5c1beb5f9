/*
 * Wraps the list of ShuowenZiyuanBean forms for one character together with an extra string, which
 * is empty in the sample.
 */
package com.ixlavan.kangxi.net.netbean;

import java.util.List;

public class ShuowenZiyuanWrapper {

    /**
     * content : [{"category":"jiaguwen","imgUrl":"/apis/bk/ziyuan/jiaguwen/b-wq47LZ9Q3HqoIJNB.png","label":"甲骨文","top":1,"typeMore":8,"zi":"一"},{"category":"jinwen","imgUrl":"/apis/bk/ziyuan/jinwen/j-3pxzGI7NGp6529U2.png","label":"金文","top":2,"typeMore":2,"zi":"一"},{"category":"shuowen","imgUrl":"/apis/bk/ziyuan/shuowen/z-32wMPR6cGMbEa4iN.png","label":"标准篆","top":3,"typeMore":1,"zi":"一"},{"category":"chuwen","imgUrl":"/apis/bk/ziyuan/chuwen/c-jb0vQAwZ4fRYWpiP.png","label":"楚文字","top":4,"typeMore":6,"zi":"一"},{"category":"qinwen","imgUrl":"/apis/bk/ziyuan/qinwen/q-3PTN1v7HA898sWJf.png","label":"秦小篆","top":5,"typeMore":1,"zi":"一"},{"category":"zhidao","imgUrl":"/apis/bk/ziyuan/zhidao/z-2yC73fzIvTzsA6Ps.jpg","label":"秦刻石","top":6,"typeMore":2,"zi":"一"},{"category":"limu","imgUrl":"/apis/bk/ziyuan/limu/l-38yQlt30EnbRTIch.png","label":"汉隶","top":7,"typeMore":6,"zi":"一"},{"category":"kaimu","imgUrl":"/apis/bk/ziyuan/kaimu/k-3hhbSwd78OoUB6rV.png","label":"楷书","top":8,"typeMore":1,"zi":"一"}]
     * extra :
     */

    private String extra;
    /**
     * The list keeps the order it was set in, and the sample already arrives ordered by top from 1
     * to 8. getContent returns null, not an empty list, if setContent was never called.
     */
    private List<ShuowenZiyuanBean> content;

    public String getExtra() {
        return extra;
    }

    public List<ShuowenZiyuanBean> getContent() {
        return content;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * setContent stores the given list reference, so later changes to that list show through
     * getContent.
     */
    public void setContent(List<ShuowenZiyuanBean> content) {
        this.content = content;
    }
}
