package com.caldavan.sarkisozleri;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
