package com.belrivel.luchengbookstore;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.belrivel.luchengbookstore";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "1.13.0";
    public static final int VERSION_CODE = 13;
}
