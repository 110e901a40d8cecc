/*
 * Checks JniHelper's statics against the StandIn plugins registered at start. Every test first
 * builds and sets up a GameActivity, so init has run and both ad plugins, the pay plugin and the
 * share plugin have started. Plugin calls are counted from their log lines with
 * MyApplicationTest.calls, and analytics calls through UmengShadows, so ShadowLog is cleared
 * before each counted step. One helper writes a private static of JniHelper; the other takes the
 * network away.
 */
package com.velsavex.jni;

import static com.velsavex.jni.MyApplicationTest.calls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.velsavex.jni.GameHostExample.GameActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {UmengShadows.ShadowMobclickAgent.class, UmengShadows.ShadowUMConfigure.class})
public class JniHelperTest {
    private Application app;
    private ActivityController<GameActivity> controller;
    private GameActivity game;

    static void setStatic(String name, Object value) throws Exception {
        // getDeclaredField sees only fields JniHelper declares itself; a wrong name throws
        // NoSuchFieldException.
        Field field = JniHelper.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static void disconnect(Context context) {
        // With no active network info, ConnectivityManager reports no network, and ConfigLoader
        // then makes no request.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Before
    public void startGame() {
        app = RuntimeEnvironment.getApplication();
        // setup runs create, start and resume, so init and the start dispatchers have run before
        // each test body.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
    }

    @Test
    public void initBuildsTheConfigAndStartsThePluginsInOrder() {
        assertEquals("1.0.3", JniHelper.getConfigString("version"));
        assertTrue((game.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
        List<String> inits = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only plugin logs start with StandIn; a message starting with init covers initPay,
            // init and initShare alike.
            if (item.tag.startsWith("StandIn") && item.msg.startsWith("init")) {
                inits.add(item.tag);
            }
        }
        // One entry per plugin instance, in the order init ran them: pay, both ad plugins, share.
        assertEquals(Arrays.asList("StandInPayPlugin", "StandInAdPlugin", "StandInAdPlugin", "StandInSharePlugin"), inits);
    }

    @Test
    public void initLogsOnlyForADebuggableApp() {
        JniHelper.onGameExit();
        // The default test app is not debuggable, so init turned logging off and onGameExit logs
        // nothing.
        assertEquals(0, ShadowLog.getLogsForTag("vivoAd").size());
        game.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // init runs again with null callbacks and rereads the flag; the clear drops init's own log
        // lines.
        JniHelper.init(game, null, null, null, null);
        ShadowLog.clear();
        JniHelper.onGameExit();
        assertEquals(1, ShadowLog.getLogsForTag("vivoAd").size());
    }

    @Test
    public void configBridgeReadsTheBuiltConfig() throws Exception {
        assertEquals("toutiao", new JSONObject(JniHelper.serializeConfig()).getString("channel"));
        assertEquals("vv_video_01", JniHelper.getConfigString("video_pos_id"));
        // A missing key gives null here, -1 from getConfigInt, false from getConfigBoolean and
        // null from getConfigJsonArray.
        assertNull(JniHelper.getConfigString("missing"));
        assertEquals(30, JniHelper.getConfigInt("cd"));
        assertEquals(-1, JniHelper.getConfigInt("missing"));
        assertTrue(JniHelper.getConfigBoolean("is_privacy"));
        assertFalse(JniHelper.getConfigBoolean("missing"));
        assertEquals(2, JniHelper.getConfigJsonArray("native_intersititial_pos_id").length());
        // ConfigLoaderTest reads this key as the plain string vv_banner_01, so a single id comes
        // back wrapped in a one-element array.
        assertEquals("[\"vv_banner_01\"]", JniHelper.getConfigJsonArray("banner_pos_id").toString());
        assertNull(JniHelper.getConfigJsonArray("missing"));
        assertTrue(JniHelper.hasConfig("cd"));
        assertFalse(JniHelper.isConfigNull("cd"));
        assertTrue(JniHelper.isConfigNull("missing"));
        // Keys of the second object win: b goes from 2 to 3, and a is kept.
        JSONObject merged = JniHelper.mergeJson(new JSONObject("{\"a\":1,\"b\":2}"), new JSONObject("{\"b\":3}"));
        assertEquals("{\"a\":1,\"b\":3}", merged.toString());
    }

    @Test
    public void initConfigParsesTheIdListsOfOppoAdOnly() {
        // SdkConfig is shared static state, so changing adName and rerunning initConfig rebuilds
        // the whole config for the other ad name.
        JniHelper.getSdkConfig().adName = "OppoAd";
        JniHelper.initConfig();
        // For this name the id text is parsed: two video ids and a one-id splash list, plus
        // polling_interval_time as 0 and no new_native_banner_pos_id.
        assertEquals(2, JniHelper.getConfigJsonArray("video_pos_id").length());
        assertEquals("[\"op_splash_01\"]", JniHelper.getConfigJsonArray("splash_pos_id").toString());
        assertEquals(0, JniHelper.getConfigInt("polling_interval_time"));
        assertFalse(JniHelper.hasConfig("new_native_banner_pos_id"));
        assertEquals(45, JniHelper.getConfigInt("refresh_banner_ad_time"));

        // Switches back to the name the other tests' expected ids belong to; the rebuild drops the
        // keys only the other name adds.
        JniHelper.getSdkConfig().adName = "vivoAd";
        JniHelper.initConfig();
        assertEquals("vv_video_01", JniHelper.getConfigString("video_pos_id"));
        assertFalse(JniHelper.hasConfig("splash_pos_id"));
        assertFalse(JniHelper.hasConfig("polling_interval_time"));
        assertTrue(JniHelper.hasConfig("new_native_banner_pos_id"));
    }

    @Test
    public void receiveNativeDataMergesRepliesAndTakesAnEchoForAFailedRequest() throws Exception {
        // Forces initialLoad to true through reflection before the replies arrive.
        setStatic("initialLoad", true);
        ShadowLog.clear();
        JniHelper.receiveNativeData("{\"video_pos_id\":\"server_video\"}");
        JniHelper.receiveNativeData("{\"video_pos_id\":\"server_video_2\"}");
        // Replies merge in order: the second video id wins, and keys the replies lack keep their
        // built values.
        assertEquals("server_video_2", JniHelper.getConfigString("video_pos_id"));
        assertEquals("vv_banner_01", JniHelper.getConfigString("banner_pos_id"));
        assertEquals(2, calls("StandInAdPlugin", "initNativeBanner"));
        assertEquals(2, calls("StandInAdPlugin", "initNativeInterstitial"));
        assertEquals(0, calls("ShadowMobclickAgent", "onEvent toutiao_request_error"));

        disconnect(app);
        // Echoing the serialized config while offline sends one request_error event and logs one
        // ConfigLoader line.
        JniHelper.receiveNativeData(JniHelper.serializeConfig());
        assertEquals(1, calls("ShadowMobclickAgent", "onEvent toutiao_request_error"));
        assertEquals(1, ShadowLog.getLogsForTag("ConfigLoader").size());
    }

    @Test
    public void adCallsReachTheAdPlugins() {
        ShadowLog.clear();
        JniHelper.showBanner("top");
        JniHelper.hideBanner("top");
        JniHelper.showVideo();
        JniHelper.showInterstitial();
        JniHelper.showFullScreenVideo();
        // The double overload gets 12.9 and -0.5 and the float one 3.5 and 4.5; the expected [12,
        // 0] and [3, 4] show truncation toward zero.
        JniHelper.showFloatIcon(12.9, -0.5);
        JniHelper.showFloatIcon(3.5f, 4.5f);
        JniHelper.hideFloatIcon();
        JniHelper.showNativeMoreGame();
        JniHelper.showPrivacyAgreement();
        JniHelper.onGameExit();
        for (String message : new String[] {"showBanner [top]", "hideBanner [top]", "showVideo []",
                "showInterstitial []", "showFullScreenVideo []", "showFloatIcon [12, 0]", "showFloatIcon [3, 4]",
                "hideFloatIcon []", "showNativeMoreGame []", "showPrivacyAgreement []", "gameExit []"}) {
            // Each message is logged once by each of the two ad plugins, so every call must count
            // exactly 2.
            assertEquals(message, 2, ShadowLog.getLogsForTag("StandInAdPlugin").stream()
                    .filter(item -> item.msg.equals(message)).count());
        }
    }

    @Test
    public void showMutualGameFollowsTheMutualSetting() {
        // Each row pairs a mutual value with the intent showMutualGame should open; web opens
        // neither.
        String[][] cases = {{"native", "gotoYSIntent"}, {"mini", "gotoMiniGameIntent"}, {"web", null}};
        for (String[] mutual : cases) {
            JniHelper.receiveNativeData("{\"mutual\":\"" + mutual[0] + "\"}");
            ShadowLog.clear();
            JniHelper.showMutualGame();
            // Each chosen intent counts twice, once per ad plugin.
            assertEquals(mutual[0], "gotoYSIntent".equals(mutual[1]) ? 2 : 0, calls("StandInAdPlugin", "gotoYSIntent"));
            assertEquals(mutual[0], "gotoMiniGameIntent".equals(mutual[1]) ? 2 : 0, calls("StandInAdPlugin", "gotoMiniGameIntent"));
        }
    }

    private static void assertReached(String call, int pay, int ad, int share) {
        assertEquals(call, pay, calls("StandInPayPlugin", call));
        assertEquals(call, ad, calls("StandInAdPlugin", call));
        assertEquals(call, share, calls("StandInSharePlugin", call));
        // Clears so the next step's counts start at zero.
        ShadowLog.clear();
    }

    @Test
    public void eachDispatcherReachesThePluginKindsItNames() {
        ShadowLog.clear();
        controller.newIntent(new Intent("game"));
        // Activity steps reach only the two ad plugins, never pay or share.
        assertReached("doNewIntent", 0, 2, 0);
        controller.pause();
        // Pause and resume also report to analytics once each.
        assertEquals(1, calls("ShadowMobclickAgent", "onPause"));
        assertReached("doPause", 0, 2, 0);
        controller.stop();
        assertReached("doStop", 0, 2, 0);
        // The steps follow Android's order: stop, then restart, start and resume.
        controller.restart();
        assertReached("doRestart", 0, 2, 0);
        controller.start();
        assertReached("doStart", 0, 2, 0);
        controller.resume();
        assertEquals(1, calls("ShadowMobclickAgent", "onResume"));
        assertReached("doResume", 0, 2, 0);
        controller.pause().stop().destroy();
        assertReached("doDestroy", 0, 2, 0);
        app.onConfigurationChanged(new Configuration());
        // Application callbacks reach the pay plugin once and each ad plugin once, but never the
        // share plugin.
        assertReached("doOnConfigurationChanged", 1, 2, 0);
        app.onLowMemory();
        assertReached("doOnLowMemory", 1, 2, 0);
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND);
        assertReached("doOnTrimMemory", 1, 2, 0);
        app.onTerminate();
        assertReached("doOnTerminate", 1, 2, 0);
        app.onCreate();
        // Calling onCreate again repeats the application start: analytics init runs once, and
        // doApplication reaches all three plugin kinds.
        assertEquals(1, calls("ShadowUMConfigure", "init"));
        assertReached("doApplication", 1, 2, 1);
    }

    @Test
    public void eventsReachAnalyticsWithTheChannel() {
        Map<String, Object> map = new HashMap<>();
        map.put("level", 3);
        JniHelper.dispatchEvent("level_start", map);
        // The event name reaches analytics prefixed with the channel and an underscore.
        assertEquals(1, calls("ShadowMobclickAgent", "onEvent toutiao_level_start"));
    }

    @Test
    public void deviceCallsReachTheDevice() {
        JniHelper.showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        JniHelper.showShortHint();
        // getMilliseconds gives the last duration, so the short hint is 50 ms and the long one 400
        // ms.
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
        JniHelper.showLongHint();
        assertEquals(400, shadowOf(vibrator).getMilliseconds());

        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE);
        // Two of the three permissions are not enough; WRITE_EXTERNAL_STORAGE completes the set.
        assertFalse(JniHelper.checkPermissions(game));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(JniHelper.checkPermissions(game));
        assertTrue(JniHelper.isNetworkConnected());

        JniHelper.openWirelessSettings();
        // The intent is started from the game activity, so it shows up on that activity's shadow.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(game).getNextStartedActivity().getAction());
        JniHelper.startActivityByName(game, "no.such.Scene");
        // An unknown class name starts nothing and leaves the activity running.
        assertFalse(game.isFinishing());
        JniHelper.startActivityByName(game, GameActivity.class.getName());
        assertEquals(GameActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // A known class is started, and the current activity finishes.
        assertTrue(game.isFinishing());

        JniHelper.allowCutout(game);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                game.getWindow().getAttributes().layoutInDisplayCutoutMode);
    }

    @Test
    public void buildDeviceInfoReadsTheContextItIsGivenAndInitConfigSendsIt() throws Exception {
        // Granted before initConfig, which stores the device info as a JSON string under
        // device_info.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        JniHelper.initConfig();
        assertEquals(Build.MODEL, new JSONObject(JniHelper.getConfigString("device_info")).getString("MODEL"));
        // With the stored context cleared, buildDeviceInfo still works from the context passed in.
        setStatic("context", null);
        assertEquals(Build.MODEL, new JSONObject(JniHelper.buildDeviceInfo(app)).getString("MODEL"));
    }
}
