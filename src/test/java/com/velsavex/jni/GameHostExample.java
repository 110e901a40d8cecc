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

/**
 * The start: plays the game's part. Android starts MyApplication from the manifest, the game's
 * activity calls JniHelper.init and forwards its lifecycle, and the game's native side calls a
 * few of JniHelper's statics. Run it with `mvn -B test -Dtest=GameHostExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHostExample {

    /** A minimal game activity. */
    public static class GameActivity extends Activity {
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
        ShadowLog.stream = System.out;
    }

    @Test
    public void playTheGame() {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();

        String config = JniHelper.serializeConfig();
        System.out.println("serializeConfig -> " + config);
        JniHelper.receiveNativeData("{\"video_pos_id\":\"game_video_02\",\"mutual\":\"native\"}");
        System.out.println("getConfigString(video_pos_id) -> " + JniHelper.getConfigString("video_pos_id"));

        JniHelper.showBanner("bottom");
        JniHelper.showVideo();
        Map<String, Object> event = new HashMap<>();
        event.put("level", 3);
        JniHelper.dispatchEvent("level_start", event);

        game.pause().stop().destroy();
    }
}
