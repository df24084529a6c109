package com.evletra.tnnapp;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
