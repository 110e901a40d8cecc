/*
 * Gson fills each public field from the Configs.json key of the same name, so every field name,
 * odd spellings included, must stay as it stands or its key stops loading.
 */
package com.velsavex.configs;

/**
 * One ad plugin entry of Configs.json. The id fields hold either a plain id or JSON array text,
 * as initConfig expects for the ad name.
 */
public class AdConfig {
    /**
     * Matched against the ids the manifest lists when initPlugins picks entries.
     */
    public int id;
    public String name;
    public String path;
    public String video_pos_id;
    public String unified_intersititial_video_pos_id;
    public String intersititia_pos_id;
    public String banner_pos_id;
    public String splash_pos_id;
    public String native_intersititial_pos_id;
    public String native_banner_pos_id;
    public String new_native_intersititial_pos_id;
    public String new_native_banner_pos_id;
    public String intersititia_new_pos_id;
    public String native_floaticon_pos_id;
    public String native_banner_configs;
    public boolean isInterstitalhideBanner;
    public boolean isSceneRefresh;
    public boolean is_Over_Ban;
    public int refresh_banner_ad_time;
}
