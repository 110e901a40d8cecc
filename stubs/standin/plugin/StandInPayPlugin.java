// Stand-in for a billing plugin (see StandInPlugin): it logs its calls and reports no purchase.
package standin.plugin;

import android.content.Context;

import lib.sdk.plugin.InitCallback;
import lib.sdk.plugin.ModuleConfig;
import lib.sdk.plugin.PayCallback;
import lib.sdk.plugin.PayPlugin;

public class StandInPayPlugin extends StandInPlugin implements PayPlugin {

    @Override
    public void initPay(Context context, PayCallback payCallback, ModuleConfig moduleConfig, InitCallback initCallback) {
        log("initPay", context, payCallback, moduleConfig, initCallback);
    }
}
