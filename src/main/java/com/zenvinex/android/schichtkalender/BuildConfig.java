package com.zenvinex.android.schichtkalender;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
