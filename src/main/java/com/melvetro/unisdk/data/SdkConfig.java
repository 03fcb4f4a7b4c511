/*
 * Backs each config singleton with one Properties table filled from an asset file.
 */
package com.melvetro.unisdk.data;

import android.content.Context;

import com.melvetro.unisdk.utils.UniSdkLog;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;

/**
 * A config file shipped in the assets, read as key=value lines.
 */
abstract class SdkConfig {
    private final Properties data = new Properties();

    /**
     * Reads as UTF-8 so non-ASCII values load intact. A missing or unreadable file is logged and
     * leaves the table as it was. A second call merges, with later values replacing earlier ones
     * for the same key.
     */
    final void read(Context context, String fileName) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8)) {
            data.load(reader);
        } catch (Exception e) {
            UniSdkLog.e("UniSdk", "config " + fileName + " not loaded", e);
        }
    }

    public String getData(String key, String fallback) {
        return data.getProperty(key, fallback);
    }

    public Map<Object, Object> getMap() {
        return data;
    }
}
