/*
 * A static on/off switch in front of android.util.Log.i; every message goes out at info level.
 */
package lib.sdk.util;

import android.util.Log;

/**
 * The SDK's log. It logs until SdkInitializer turns it off for a release build.
 */
public class LogUtil {
    private static final String TAG = "LogUtil";
    /**
     * Starts true, so messages logged before SdkInitializer runs are kept.
     */
    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        LogUtil.enabled = enabled;
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void logMessage(String msg) {
        log(TAG, msg);
    }
}
