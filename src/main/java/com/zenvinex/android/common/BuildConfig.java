package com.zenvinex.android.common;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
