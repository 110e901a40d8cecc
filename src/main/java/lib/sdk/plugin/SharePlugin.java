/*
 * The smallest plugin contract: setup plus the two application-start calls; JniHelperTest expects
 * initShare after every other plugin init.
 */
package lib.sdk.plugin;

import android.content.Context;

/**
 * A share plugin, registered by JniHelper.initPlugins from Configs.json.
 */
public interface SharePlugin {
    void initShare(Context context, ModuleConfig moduleConfig, InitCallback initCallback);

    void doAttachBaseContext(Context context);

    void doApplication(Context context);
}
