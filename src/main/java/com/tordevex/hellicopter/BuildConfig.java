package com.tordevex.hellicopter;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
