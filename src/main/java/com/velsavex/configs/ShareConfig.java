/*
 * Gson fills the three fields by name; no logic lives here.
 */
package com.velsavex.configs;

/**
 * One share plugin entry of Configs.json: the plugin class at path is registered under name.
 */
public class ShareConfig {
    public int id;
    public String name;
    public String path;
}
