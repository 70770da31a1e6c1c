package com.landarix.kmbus;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
