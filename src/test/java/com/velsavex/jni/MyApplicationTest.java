/*
 * Checks what starting the app registers, and holds calls, the log counter the other tests share.
 */
package com.velsavex.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {UmengShadows.ShadowMobclickAgent.class, UmengShadows.ShadowUMConfigure.class})
public class MyApplicationTest {

    static int calls(String tag, String call) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Matching call plus a space keeps names apart: counting init skips a line that starts
            // with initNativeBanner.
            if (item.msg.startsWith(call + " ")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void startRegistersThePluginsTheManifestSelects() {
        // Robolectric builds the manifest's application class, so MyApplication's start has
        // already run.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // Only ad names the manifest lists are registered; an unlisted name finds nothing.
        assertNotNull(JniHelper.findAdConfig("vivoAd"));
        assertNotNull(JniHelper.findAdConfig("OppoAd"));
        assertNull(JniHelper.findAdConfig("xiaomiAd"));
        for (String call : new String[] {"doAttachBaseContext", "doApplication"}) {
            // Two ad plugins give two calls each; pay and share have one instance apiece.
            assertEquals(call, 2, calls("StandInAdPlugin", call));
            assertEquals(call, 1, calls("StandInPayPlugin", call));
            assertEquals(call, 1, calls("StandInSharePlugin", call));
        }
        assertEquals(1, calls("ShadowUMConfigure", "init appKey=6fffd51cfc76dd1408763fe6 channel=toutiao"));
    }
}
