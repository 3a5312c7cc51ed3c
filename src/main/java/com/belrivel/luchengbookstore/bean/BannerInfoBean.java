package com.belrivel.luchengbookstore.bean;

/**
 * A banner picture; HomeFragment only declares a list of them.
 */
public class BannerInfoBean {
}
