package com.daltanix.monitors_app_wohua;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
