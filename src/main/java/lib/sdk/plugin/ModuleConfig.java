package lib.sdk.plugin;

/**
 * Created by the game and handed to JniHelper.init, which passes it on to the plugins.
 */
public class ModuleConfig {
}
