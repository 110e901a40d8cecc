/*
 * A pay plugin gets setup and application-level calls only; JniHelperTest expects no activity step
 * to reach it.
 */
package lib.sdk.plugin;

import android.content.Context;
import android.content.res.Configuration;

/**
 * A pay plugin, registered by JniHelper.initPlugins from Configs.json.
 */
public interface PayPlugin {
    /**
     * JniHelperTest expects this before any ad plugin's init.
     */
    void initPay(Context context, PayCallback payCallback, ModuleConfig moduleConfig, InitCallback initCallback);

    void doAttachBaseContext(Context context);

    void doApplication(Context context);

    void doOnConfigurationChanged(Configuration configuration);

    void doOnLowMemory();

    void doOnTerminate();

    void doOnTrimMemory();
}
