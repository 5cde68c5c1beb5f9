/*
 * Holds static values fixed once when the class loads; the base URL feeds the other URL values.
 */
package com.ixlavan.kangxi.utils;

import java.net.URI;

/**
 * Server address, the hosts the protocol WebView may load, and the script categories of the
 * character origins.
 */
public class AppConstants {

    /**
     * Read once: the system property kangxi.api.base when set (the stand-in server in tests and
     * runs), else the production server. Always ends with "/", as Retrofit requires.
     */
    public static final String API_BASE_URL = readApiBaseUrl();

    /**
     * Suffixes of the hosts the protocol WebView may load; the API base is given with its port,
     * because the WebView filter compares the whole host:port part of the URL.
     */
    public static final String[] ALLOWED_HOSTS = new String[]{
            "dictionary.example",
            URI.create(API_BASE_URL).getRawAuthority()
    };

    /**
     * The web feedback page TCFeedbackActivity shows.
     */
    public static final String WEB_FEEDBACK_URL = API_BASE_URL + "feedback/index.html";

    // 字源的字体分类, the server's category names
    public static final String SCRIPT_JIAGUWEN = "jiaguwen";   //甲骨文
    public static final String SCRIPT_JINWEN = "jinwen";   //金文
    public static final String SCRIPT_CHUWENZI = "chuwen";   //楚文字
    public static final String SCRIPT_SHUOWEN = "shuowen";   //说文
    public static final String SCRIPT_QINWENZI = "qinwen";   //秦文字
    public static final String SCRIPT_KAISHU = "kaimu";   //楷书
    public static final String SCRIPT_CHUANCHAO = "chuanchao";   //传抄

    /**
     * Runs during static initialisation, before ALLOWED_HOSTS and WEB_FEEDBACK_URL read
     * API_BASE_URL, so those fields must stay declared after it. Setting the property after the
     * class has loaded changes nothing.
     */
    private static String readApiBaseUrl() {
        String url = System.getProperty("kangxi.api.base");
        // A property that is unset or empty falls back to the production address.
        if (url == null || url.isEmpty()) {
            url = "https://www.dictionary.example/";
        }
        // A value such as scheme, host and port without a path gets the slash appended; a value
        // that already ends in / is kept unchanged.
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        return url;
    }
}
