/*
 * Holds one configuration entry: app and confKey identify it, param is a number, and paramStr
 * carries further settings as JSON text inside a string.
 */
package com.ixlavan.kangxi.net.netbean;

/**
 * 配置表每项配置：
 * {
 *             "id": 1,
 *             "app": "shuowen",
 *             "confKey": "lm_logo",
 *             "param": 1,
 *             "paramStr": "{\"logo_index\":\"\\/apis\\/imgs\\/index_bg.png\",
 *             \"author_bg\":\"\\/apis\\/imgs\\/about_bg.jpg\",\"ziyuan_top\":\"\\/apis\\/imgs\\/zy_top.png\",
 *             \"article_top\":\"\\/apis\\/imgs\\/article_top.png\",\"author_logo\":\"\\/apis\\/imgs\\/author_logo.png\"}",
 *             "confDesc": "cms二级封面图"
 *         }
 */
public class ShuowenConfigBean {

    /**
     * app : shuowen
     * confDesc : cms二级封面图
     * confKey : lm_logo
     * param : 1
     * paramStr : {"logo_index":"\/apis\/imgs\/index_bg.png","author_bg":"\/apis\/imgs\/about_bg.jpg","ziyuan_top":"\/apis\/imgs\/zy_top.png","article_top":"\/apis\/imgs\/article_top.png","author_logo":"\/apis\/imgs\/author_logo.png"}
     */

    private String app;
    /**
     * The class Javadoc sample has an id, but the class has no id field, so that value is not
     * kept.
     */
    private String confDesc;
    private String confKey;
    private int param;
    /**
     * paramStr is kept as raw text. The image paths inside it, such as logo_index, are only
     * reachable after a second JSON parse of getParamStr's result, and the slashes there are
     * JSON-escaped.
     */
    private String paramStr;

    public String getApp() {
        return app;
    }

    public String getConfDesc() {
        return confDesc;
    }

    public String getConfKey() {
        return confKey;
    }

    public int getParam() {
        return param;
    }

    public String getParamStr() {
        return paramStr;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setConfDesc(String confDesc) {
        this.confDesc = confDesc;
    }

    public void setConfKey(String confKey) {
        this.confKey = confKey;
    }

    public void setParam(int param) {
        this.param = param;
    }

    public void setParamStr(String paramStr) {
        this.paramStr = paramStr;
    }
}
