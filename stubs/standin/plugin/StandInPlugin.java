// Stand-in for the ad, pay and share plugins that Configs.json names: the ad SDKs and billing that
// they wrap are services, not rebuilt. Each kind logs every call it receives, with its arguments,
// under its own class name as tag, and does nothing else.
package standin.plugin;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import java.util.Arrays;

public abstract class StandInPlugin {

    protected void log(String call, Object... args) {
        Log.i(getClass().getSimpleName(), call + " " + Arrays.toString(args));
    }

    public void doAttachBaseContext(Context context) {
        log("doAttachBaseContext", context);
    }

    public void doApplication(Context context) {
        log("doApplication", context);
    }

    public void doOnConfigurationChanged(Configuration configuration) {
        log("doOnConfigurationChanged", configuration);
    }

    public void doOnLowMemory() {
        log("doOnLowMemory");
    }

    public void doOnTerminate() {
        log("doOnTerminate");
    }

    public void doOnTrimMemory() {
        log("doOnTrimMemory");
    }
}
