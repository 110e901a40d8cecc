/*
 * GameActivity forwards each lifecycle callback to the matching JniHelper dispatcher after calling
 * super, and its onCreate runs JniHelper.init, so every activity built runs init again.
 * playTheGame drives one start, a few native-side calls, the echoed request and the awaited fetch,
 * then a second start. All Android logging is copied to the console, so plugin, loader and println
 * lines read as one trace.
 */
package com.velsavex.jni;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import lib.sdk.plugin.AdCallback;
import lib.sdk.plugin.InitCallback;
import lib.sdk.plugin.ModuleConfig;
import lib.sdk.plugin.PayCallback;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import standin.config.ConfigServerStandIn;

/**
 * The start: plays the game's part. Android starts MyApplication from the manifest, the game's
 * activity calls JniHelper.init and forwards its lifecycle, and the game's native side calls a
 * few of JniHelper's statics. When the game hands back what it was sent, the request counts as
 * failed and ConfigLoader fetches the ad config from the stand-in config server on this machine;
 * the game's next start merges it. Run it with `mvn -B test -Dtest=GameHostExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHostExample {

    /** A minimal game activity. */
    public static class GameActivity extends Activity {
        /**
         * Android requires each override to call super, and the JniHelper call follows it. The
         * four interfaces declare no methods, so empty anonymous classes satisfy them.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            JniHelper.init(this, new AdCallback() {
            }, new PayCallback() {
            }, new ModuleConfig(), new InitCallback() {
            });
        }

        @Override
        protected void onStart() {
            super.onStart();
            JniHelper.dispatchStart();
        }

        @Override
        protected void onResume() {
            super.onResume();
            JniHelper.dispatchResume();
        }

        @Override
        protected void onPause() {
            super.onPause();
            JniHelper.dispatchPause();
        }

        @Override
        protected void onStop() {
            super.onStop();
            JniHelper.dispatchStop();
        }

        @Override
        protected void onRestart() {
            super.onRestart();
            JniHelper.dispatchRestart();
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            JniHelper.dispatchDestroy();
        }

        @Override
        protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            JniHelper.dispatchNewIntent(intent);
        }
    }

    @BeforeClass
    public static void printLog() {
        // Runs once before the tests; ShadowLog then prints every Log call to standard output.
        ShadowLog.stream = System.out;
    }

    @Test
    public void playTheGame() throws Exception {
        ConfigServerStandIn server = new ConfigServerStandIn("AES_KEY_PLACEHOLDER");
        // Set before the activity is built, so the address is in place whenever init or a later
        // fetch reads it.
        System.setProperty("config.server", server.address());
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        // umId is read only after setup has filled the SdkConfig; the server holds this reply,
        // encrypted, until the loader asks for it.
        server.putConfig(JniHelper.getSdkConfig().umId, "{\"video_pos_id\":\"remote_video_07\",\"cd\":15}");

        // Kept verbatim so the echo below is the exact text sent.
        String config = JniHelper.serializeConfig();
        System.out.println("serializeConfig -> " + config);
        // A reply that differs from what was sent merges in: the video id overrides, and mutual
        // picks the intent that showMutualGame opens.
        JniHelper.receiveNativeData("{\"video_pos_id\":\"game_video_02\",\"mutual\":\"native\"}");
        System.out.println("getConfigString(video_pos_id) -> " + JniHelper.getConfigString("video_pos_id"));

        JniHelper.showBanner("bottom");
        JniHelper.showVideo();
        Map<String, Object> event = new HashMap<>();
        event.put("level", 3);
        // Each call reaches both ad plugins; the event reaches analytics with the channel prefix.
        JniHelper.dispatchEvent("level_start", event);

        // The game hands back what it was sent: a failed request, so the config is fetched.
        JniHelper.receiveNativeData(config);
        // Polls every 100 ms, for up to ten seconds, until the background fetch saves.
        for (int i = 0; i < 100 && !ConfigLoader.getLocalConfig(game.get()).has("video_pos_id"); i++) {
            Thread.sleep(100);
        }
        System.out.println("saved config -> " + ConfigLoader.getLocalConfig(game.get()));
        // Drives the rest of the lifecycle in Android's order, so each dispatcher fires once.
        game.pause().stop().destroy();

        // The game's next start merges the saved config.
        Robolectric.buildActivity(GameActivity.class).setup();
        System.out.println("after the next init, getConfigString(video_pos_id) -> "
                + JniHelper.getConfigString("video_pos_id"));
        // Stopped and cleared so nothing else in the JVM reaches this server after the run.
        server.stop();
        System.clearProperty("config.server");
    }
}
