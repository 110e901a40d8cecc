/*
 * Gson fills the fields by name; no logic lives here.
 */
package com.velsavex.configs;

/**
 * One pay plugin entry of Configs.json: the plugin class at path is registered under name.
 */
public class PayConfig {
    public int id;
    public String name;
    public String path;
}
