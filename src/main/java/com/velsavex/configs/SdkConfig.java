/*
 * Root object Gson builds from Configs.json; its four lists hold every plugin entry before
 * initPlugins filters them by manifest id.
 */
package com.velsavex.configs;

import java.util.List;

/**
 * The SDK settings of Configs.json, filled by Gson. initPlugins keeps the plugin entries whose ids
 * the manifest lists, and initConfig copies the settings into the config JSON.
 */
public class SdkConfig {
    /**
     * JniHelperTest sets this to each registered ad name in turn and reruns initConfig, which
     * parses the id lists into arrays for only one of them.
     */
    public String adName;
    public String channel;
    /**
     * ConfigLoaderTest keys the config the server returns by this value.
     */
    public String umId;
    public String version;
    public int intersititia_delay_show_time;
    public String intersititial_first_ad;
    public String banner_first_ad;
    public int default_banner_refresh_time;
    public int refresh_ad_time;
    public boolean is_native_refresh;
    public boolean hidden_banner;
    public boolean is_privacy;
    public boolean float_ad;
    public int float_x;
    public int float_y;
    public int intersititia_delay_time;
    public boolean is_show_log_view;
    public boolean is_more_game;
    public boolean isSplash;
    public int cd;
    public boolean show_game_exit_dialog;
    public int more_game_type;
    public String app_list;
    /**
     * A list whose key is absent from the JSON stays null.
     */
    public List<PayConfig> payConfig;
    public List<StatisticsConfig> statisticsConfig;
    public List<AdConfig> adConfig;
    public List<ShareConfig> shareConfig;
}
