// Stand-in for the analytics service's setup, which is not rebuilt: it logs each call with its
// values under the tag "AnalyticsConfig".
package sdk.analytics.config;

import android.content.Context;
import android.util.Log;

public class AnalyticsConfig {
    private static final String TAG = "AnalyticsConfig";

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i(TAG, "init appKey=" + appKey + " channel=" + channel + " deviceType=" + deviceType
                + " pushSecret=" + pushSecret);
    }

    public static void setLogEnabled(boolean enabled) {
        Log.i(TAG, "setLogEnabled " + enabled);
    }
}
