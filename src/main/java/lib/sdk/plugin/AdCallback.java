package lib.sdk.plugin;

/**
 * Handed by the game to JniHelper.init, which passes it on to the plugins.
 */
public interface AdCallback {
}
