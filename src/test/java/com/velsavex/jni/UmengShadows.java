/*
 * Active only in test classes that list them in @Config. Each message starts with the method name
 * and a space, which is the prefix MyApplicationTest.calls matches.
 */
package com.velsavex.jni;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadows of the analytics calls that YouMeng makes: each call is logged with its values
 * under the shadow's name, so that tests can count it, and nothing is reported.
 */
public class UmengShadows {

    /**
     * isInAndroidSdk is false because MobclickAgent is not an Android SDK class.
     */
    @Implements(value = MobclickAgent.class, isInAndroidSdk = false)
    public static class ShadowMobclickAgent {
        @Implementation
        protected static void onEvent(Context context, String event, Map<String, String> map) {
            Log.i("ShadowMobclickAgent", "onEvent " + event + " " + map);
        }

        @Implementation
        protected static void onResume(Context context) {
            Log.i("ShadowMobclickAgent", "onResume " + context);
        }

        @Implementation
        protected static void onPause(Context context) {
            Log.i("ShadowMobclickAgent", "onPause " + context);
        }
    }

    @Implements(value = UMConfigure.class, isInAndroidSdk = false)
    public static class ShadowUMConfigure {
        @Implementation
        protected static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
            // deviceType follows the channel, so a prefix that ends at the channel still matches;
            // pushSecret is never logged.
            Log.i("ShadowUMConfigure", "init appKey=" + appKey + " channel=" + channel + " deviceType=" + deviceType);
        }
    }
}
