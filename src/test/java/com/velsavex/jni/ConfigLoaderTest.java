/*
 * Runs ConfigLoader against a ConfigServerStandIn started afresh for each test. The tests cover a
 * fetch that decrypts and saves, a 404 that keeps the saved config, no request while offline, and
 * which saved configs the next GameActivity start merges. Background fetches are awaited by
 * polling the saved config or the log.
 */
package com.velsavex.jni;

import static com.velsavex.jni.MyApplicationTest.calls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import com.velsavex.jni.GameHostExample.GameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import standin.config.ConfigServerStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {UmengShadows.ShadowMobclickAgent.class, UmengShadows.ShadowUMConfigure.class})
public class ConfigLoaderTest {
    private Application app;
    private ConfigServerStandIn server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new ConfigServerStandIn("AES_KEY_PLACEHOLDER");
        // Set before any test code runs ConfigLoader, so every fetch in the test goes to this
        // server.
        System.setProperty("config.server", server.address());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("config.server");
    }

    private void save(String config) {
        // Writes where getLocalConfig reads; commit, not apply, so the value is stored before
        // ConfigLoader.init runs.
        app.getSharedPreferences("vv", Context.MODE_PRIVATE).edit().putString("config", config).commit();
    }

    @Test
    public void aFetchDecryptsAndSavesTheConfig() throws Exception {
        server.putConfig(JniHelper.getSdkConfig().umId, "{\"video_pos_id\":\"remote_video\"}");
        ConfigLoader.init(app);
        // The fetch finishes on another thread, so this polls every 100 ms for at most ten
        // seconds.
        for (int i = 0; i < 100 && !ConfigLoader.getLocalConfig(app).has("video_pos_id"); i++) {
            Thread.sleep(100);
        }
        assertEquals("remote_video", ConfigLoader.getLocalConfig(app).getString("video_pos_id"));
    }

    @Test
    public void a404LeavesTheSavedConfig() throws Exception {
        // Nothing was put for the umId, so the server answers 404.
        save("{\"video_pos_id\":\"old_video\"}");
        ConfigLoader.init(app);
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("ConfigLoader").stream()
                .noneMatch(item -> item.msg.endsWith("status=404")); i++) {
            Thread.sleep(100);
        }
        assertEquals(1, ShadowLog.getLogsForTag("ConfigLoader").stream()
                .filter(item -> item.msg.endsWith("status=404")).count());
        assertEquals("old_video", ConfigLoader.getLocalConfig(app).getString("video_pos_id"));
    }

    @Test
    public void withNoConnectedNetworkNoRequestIsMade() throws Exception {
        server.putConfig(JniHelper.getSdkConfig().umId, "{\"video_pos_id\":\"remote_video\"}");
        JniHelperTest.disconnect(app);
        ConfigLoader.init(app);
        // Absence cannot be polled for, so a fixed wait gives any stray fetch time to land before
        // the check.
        Thread.sleep(1000);
        assertFalse(ConfigLoader.getLocalConfig(app).has("video_pos_id"));
    }

    @Test
    public void initMergesASavedConfigOnlyWithVideoPosId() throws Exception {
        // Offline, so no fetch overwrites the configs this test saves.
        JniHelperTest.disconnect(app);
        Robolectric.buildActivity(GameActivity.class).setup();
        // Hands the game's own serialized config back: the echo that counts as a failed request.
        JniHelper.receiveNativeData(JniHelper.serializeConfig());

        save("{\"video_pos_id\":\"saved_video\"}");
        // Cleared before each start so calls counts only that start's events.
        ShadowLog.clear();
        Robolectric.buildActivity(GameActivity.class).setup();
        assertEquals("saved_video", JniHelper.getConfigString("video_pos_id"));
        assertEquals(2, calls("ShadowMobclickAgent", "onEvent toutiao_request_success"));

        save("{\"banner_pos_id\":\"saved_banner\"}");
        ShadowLog.clear();
        Robolectric.buildActivity(GameActivity.class).setup();
        // A saved config without video_pos_id is not merged, so the built banner id stays.
        assertEquals("vv_banner_01", JniHelper.getConfigString("banner_pos_id"));
        assertEquals(0, calls("ShadowMobclickAgent", "onEvent toutiao_request_success"));
    }
}
