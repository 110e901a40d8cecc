/*
 * A plain two-field holder with no logic; unset fields stay null.
 */
package lib.sdk.util;

/**
 * The installed app's version name and label, filled by JniHelper.initPlugins.
 */
public class AppInfo {
    public String versionName;
    public String appName;
}
