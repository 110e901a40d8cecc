// Stand-in for a share plugin (see StandInPlugin): it logs its calls.
package standin.plugin;

import android.content.Context;

import lib.sdk.plugin.InitCallback;
import lib.sdk.plugin.ModuleConfig;
import lib.sdk.plugin.SharePlugin;

public class StandInSharePlugin extends StandInPlugin implements SharePlugin {

    @Override
    public void initShare(Context context, ModuleConfig moduleConfig, InitCallback initCallback) {
        log("initShare", context, moduleConfig, initCallback);
    }
}
