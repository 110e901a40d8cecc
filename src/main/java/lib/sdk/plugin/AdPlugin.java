/*
 * Contract each ad plugin class must meet: setup with the game's callbacks, ad and float-icon
 * requests, and every activity and application lifecycle step JniHelper forwards.
 */
package lib.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * An ad plugin, registered by JniHelper.initPlugins from Configs.json. JniHelper posts most of
 * these calls to the UI thread.
 */
public interface AdPlugin {
    void init(Context context, PayCallback payCallback, AdCallback adCallback, InitCallback initCallback, ModuleConfig moduleConfig);

    void initNativeBanner();

    void initNativeInterstitial();

    void showBanner(String param);

    void hideBanner(String param);

    void showVideo();

    void showInterstitial();

    void showFullScreenVideo();

    /**
     * JniHelperTest passes 12.9 and -0.5 and expects 12 and 0, so the coordinates arrive truncated
     * toward zero.
     */
    void showFloatIcon(int x, int y);

    void hideFloatIcon();

    void showNativeMoreGame();

    void showPrivacyAgreement();

    /**
     * Chosen by showMutualGame when mutual is native; gotoMiniGameIntent when it is mini.
     */
    void gotoYSIntent();

    void gotoMiniGameIntent();

    void gameExit();

    void doAttachBaseContext(Context context);

    void doApplication(Context context);

    void doStart();

    void doResume();

    void doPause();

    void doNewIntent(Intent intent);

    void doRestart();

    void doStop();

    void doDestroy();

    void doOnConfigurationChanged(Configuration configuration);

    void doOnLowMemory();

    void doOnTerminate();

    void doOnTrimMemory();
}
