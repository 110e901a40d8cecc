/*
 * Gson fills these fields by name from a statisticsConfig entry; nothing else.
 */
package com.velsavex.configs;

/**
 * One statistics plugin entry of Configs.json: the plugin class at path is registered under name.
 */
public class StatisticsConfig {
    public int id;
    public String name;
    public String path;
}
