/*
 * A plugin that reports to Umeng through the ModuleListener hooks. init stores the context,
 * doApplication creates the UmSdkWrapper, and doResume and doPause forward to it. doOnEventObject
 * sends custom events through MobclickAgent. init must run before events or resume and pause
 * calls, since all of them use the stored context.
 */
package com.velsavex.youmeng.statistics;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import lib.sdk.plugin.ModuleConfig;
import lib.sdk.plugin.ModuleListener;

import java.util.Map;

public class YouMeng implements ModuleListener {

    /**
     * Stays null until doApplication runs; before that, doResume and doPause do nothing.
     */
    private UmSdkWrapper _um = null;
    /**
     * The context given to init. Events and resume/pause both use it, not an activity.
     */
    private Context _app = null;

    @Override
    public void init(Context context, ModuleConfig config) {
        _app = context;
    }

    @Override
    public void doOnEventObject(String tag, Map map) {
        Log.i("doOnEventObject", "doOnEventObject: "+tag);
        // The map is passed on to MobclickAgent unchanged, as the attributes of the event named by
        // tag.
        MobclickAgent.onEvent(_app, tag, map);
    }

    @Override
    public void doApplication(Context app) {
        _um = new UmSdkWrapper(app);
    }

    @Override
    public void doAttachBaseContext(Context context) {

    }

    @Override
    public void doStart() {

    }

    @Override
    public void doResume() {
        if (_um != null) {
            _um.onResume(_app);
        }
    }

    @Override
    public void doPause() {
        if (_um != null) {
            _um.onPause(_app);
        }
    }

    @Override
    public void doNewIntent(Intent intent) {

    }

    @Override
    public void doRestart() {

    }

    @Override
    public void doStop() {

    }

    @Override
    public void doDestroy() {

    }

    @Override
    public void doOnConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void doOnLowMemory() {

    }

    @Override
    public void doOnTrimMemory() {

    }

    @Override
    public void doOnTerminate() {

    }
}
