/*
 * Shared instance whose getValue calls ConfigReader.readValue on every call, caching nothing.
 */
package utils;

import app.config.ConfigReader;

public final class ConfigHolder {

    public static final ConfigHolder instance = new ConfigHolder();

    public final int getValue() {
        return ConfigReader.readValue();
    }
}
