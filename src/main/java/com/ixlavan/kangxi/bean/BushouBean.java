/*
 * Gson target for the radical index: a list of radicals, each holding groups of characters by
 * stroke count.
 */
package com.ixlavan.kangxi.bean;

import java.util.List;

/**
 * The radical index from the server:
 * {"bushous":[{"name":..,"catalogs":[{"bihua":..,"zis":[..]}]}]}.
 * A name may carry '#' marks, which are not shown.
 */
public class BushouBean {

    /**
     * Gson fills it through the field name, which must match the JSON key; it stays null when the
     * key is missing.
     */
    private List<BushousBean> bushous;

    public List<BushousBean> getBushous() {
        return bushous;
    }

    /**
     * One radical with its characters grouped by remaining stroke count.
     */
    public static class BushousBean {
        private String name;
        private List<CatalogsBean> catalogs;

        public String getName() {
            return name;
        }

        public List<CatalogsBean> getCatalogs() {
            return catalogs;
        }
    }

    /**
     * The characters of one radical that have bihua strokes besides it.
     */
    public static class CatalogsBean {
        /**
         * Stays 0 when the JSON leaves it out.
         */
        private int bihua;
        private List<String> zis;

        public int getBihua() {
            return bihua;
        }

        public List<String> getZis() {
            return zis;
        }
    }
}
