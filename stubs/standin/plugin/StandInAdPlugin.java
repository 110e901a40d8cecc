// Stand-in for an ad SDK plugin (see StandInPlugin): it logs its calls and shows no ad.
package standin.plugin;

import android.content.Context;
import android.content.Intent;

import lib.sdk.plugin.AdCallback;
import lib.sdk.plugin.AdPlugin;
import lib.sdk.plugin.InitCallback;
import lib.sdk.plugin.ModuleConfig;
import lib.sdk.plugin.PayCallback;

public class StandInAdPlugin extends StandInPlugin implements AdPlugin {

    @Override
    public void init(Context context, PayCallback payCallback, AdCallback adCallback, InitCallback initCallback, ModuleConfig moduleConfig) {
        log("init", context, payCallback, adCallback, initCallback, moduleConfig);
    }

    @Override
    public void initNativeBanner() {
        log("initNativeBanner");
    }

    @Override
    public void initNativeInterstitial() {
        log("initNativeInterstitial");
    }

    @Override
    public void showBanner(String param) {
        log("showBanner", param);
    }

    @Override
    public void hideBanner(String param) {
        log("hideBanner", param);
    }

    @Override
    public void showVideo() {
        log("showVideo");
    }

    @Override
    public void showInterstitial() {
        log("showInterstitial");
    }

    @Override
    public void showFullScreenVideo() {
        log("showFullScreenVideo");
    }

    @Override
    public void showFloatIcon(int x, int y) {
        log("showFloatIcon", x, y);
    }

    @Override
    public void hideFloatIcon() {
        log("hideFloatIcon");
    }

    @Override
    public void showNativeMoreGame() {
        log("showNativeMoreGame");
    }

    @Override
    public void showPrivacyAgreement() {
        log("showPrivacyAgreement");
    }

    @Override
    public void gotoYSIntent() {
        log("gotoYSIntent");
    }

    @Override
    public void gotoMiniGameIntent() {
        log("gotoMiniGameIntent");
    }

    @Override
    public void gameExit() {
        log("gameExit");
    }

    @Override
    public void doStart() {
        log("doStart");
    }

    @Override
    public void doResume() {
        log("doResume");
    }

    @Override
    public void doPause() {
        log("doPause");
    }

    @Override
    public void doNewIntent(Intent intent) {
        log("doNewIntent", intent);
    }

    @Override
    public void doRestart() {
        log("doRestart");
    }

    @Override
    public void doStop() {
        log("doStop");
    }

    @Override
    public void doDestroy() {
        log("doDestroy");
    }
}
