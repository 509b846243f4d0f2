/*
 * Answers build questions through one shared instance. The debug flag, version code and version
 * name come straight from the BuildConfig constants. The Chromium-runtime flag and the app mode
 * are runtime state that callers set, and they default to false and STAND_ALONE. The user-agent
 * string is rebuilt on each call, so it reflects any later setAppMode.
 */
package com.galvirex.utils;

import android.os.Build;

import org.velleza.ouderportaal.parent.app.kideo.BuildConfig;

/**
 * Wrapper to read frequently-needed build properties at runtime.
 */
public class BuildProperties {

    // Singleton
    private static BuildProperties sInstance = null;

    private boolean mIsChromiumRuntime = false;
    private AppModeEnum mAppMode = AppModeEnum.STAND_ALONE;

    /**
     * The check and creation are locked on the class, so concurrent first calls still create a
     * single instance.
     */
    public static BuildProperties getInstance() {
        synchronized (BuildProperties.class) {
            if (sInstance == null) {
                sInstance = new BuildProperties();
            }
        }

        return sInstance;
    }

    /**
     * Compares only Build.PRODUCT against four fixed emulator product names; any other value,
     * including null, returns false.
     */
    public static boolean isInEmulator() {
        return (
                "google_sdk".equals(Build.PRODUCT) ||
                        "sdk".equals(Build.PRODUCT) ||
                        "sdk_x86".equals(Build.PRODUCT) ||
                        "vbox86p".equals(Build.PRODUCT));
    }

    public boolean isChromiumRuntime() {
        return mIsChromiumRuntime;
    }

    public void setIsChromiumRuntime(boolean isChromiumRuntime) {
        mIsChromiumRuntime = isChromiumRuntime;
    }

    public boolean isDebugBuild() {
        return BuildConfig.DEBUG;
    }

    public int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    public String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    public String getUserAgentName() {
        // For example, in standalone mode this gives "Android GalviRexSteroids/2.9.7 STAND_ALONE"
        // if the enum prints its constant name.
        return String.format("Android GalviRexSteroids/%s %s", getVersionName(), getAppMode());
    }

    public AppModeEnum getAppMode() {
        return mAppMode;
    }

    public void setAppMode(AppModeEnum appMode) {
        mAppMode = appMode;
    }
}
