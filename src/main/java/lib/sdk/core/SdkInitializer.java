/*
 * Ties log output to the manifest's debuggable flag, so one call after startup decides whether
 * LogUtil prints.
 */
package lib.sdk.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import lib.sdk.util.LogUtil;

/**
 * Starts the SDK core: the log stays on for a debuggable app and goes off for a release one.
 */
public class SdkInitializer {

    public static void initialize(Context context) {
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Overwrites the global switch; the last call wins.
        LogUtil.setEnabled(debuggable);
    }
}
