package com.gardedor.braingames.espanol;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.gardedor.braingames.espanol";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 67;
    public static final String VERSION_NAME = "3.0.7";
}
