/*
 * Forwards the application's lifecycle callbacks to JniHelper, which passes them on to the
 * plugins.
 */
package com.velsavex.jni;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("vivoad", "onCreate: doApplication");
        JniHelper.dispatchApplicationCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        JniHelper.dispatchConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        JniHelper.dispatchTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        JniHelper.dispatchLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The trim level is not passed on; the dispatch call gets no argument.
        JniHelper.dispatchTrimMemory();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so the plugins are set up before
        // dispatchApplicationCreate reaches them.
        JniHelper.initPlugins(this);

    }
}
