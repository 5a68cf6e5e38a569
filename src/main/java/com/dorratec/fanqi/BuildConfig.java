package com.dorratec.fanqi;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
