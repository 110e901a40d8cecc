/*
 * Contract for a statistics plugin: setup with the game's ModuleConfig, raw event maps, and the
 * same application and activity steps an ad plugin gets.
 */
package lib.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.Map;

/**
 * A statistics plugin: receives the game's events and the lifecycle that JniHelper dispatches.
 */
public interface ModuleListener {
    void init(Context context, ModuleConfig config);

    /**
     * The map is raw, so keys and values arrive untyped.
     */
    void doOnEventObject(String tag, Map map);

    void doApplication(Context app);

    void doAttachBaseContext(Context context);

    void doStart();

    void doResume();

    void doPause();

    void doNewIntent(Intent intent);

    void doRestart();

    void doStop();

    void doDestroy();

    void doOnConfigurationChanged(Configuration newConfig);

    void doOnLowMemory();

    void doOnTrimMemory();

    void doOnTerminate();
}
