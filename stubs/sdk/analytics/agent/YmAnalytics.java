// Stand-in for the analytics service's agent, which is not rebuilt: it logs each call with its
// values under the tag "YmAnalytics" and reports nothing.
package sdk.analytics.agent;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class YmAnalytics {
    private static final String TAG = "YmAnalytics";

    public enum ReportPolicy {
        MANUAL
    }

    public static void setReportPolicy(ReportPolicy policy) {
        Log.i(TAG, "setReportPolicy " + policy);
    }

    public static void onEvent(Context context, String event, Map map) {
        Log.i(TAG, "onEvent " + event + " " + map);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context);
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context);
    }
}
