/*
 * Gson target for the version check: list carries the newest version code and its download
 * address.
 */
package com.belrivel.luchengbookstore.bean;

public class VersionsBean {
    public ListBean list;

    public static class ListBean {
        public int version;
        public String downurl;
    }
}
