/*
 * Creates one SteroidsApplication over the APK's assets when the process starts, and hands it out
 * through getSteroidsApplication for the rest of the process.
 */
package com.galvirex.android.application;

import android.app.Application;

import com.galvirex.app.SteroidsApplication;

public class AGAndroidApplication extends Application {

    private SteroidsApplication mSteroidsApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        mSteroidsApplication = new SteroidsApplication(getAssets());
    }

    public SteroidsApplication getSteroidsApplication() {
        return mSteroidsApplication;
    }
}
