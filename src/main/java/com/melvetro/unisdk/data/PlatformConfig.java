/*
 * Process-wide singleton over unisdk_platform.properties. UniSdkOpenApi.UniInit loads it, and
 * WebTask, the online manager and getChannelId read keys from it. Before it is loaded, they get
 * their fallbacks.
 */
package com.melvetro.unisdk.data;

import android.content.Context;

import com.melvetro.unisdk.utils.UniSdkStaticContent;

/**
 * The channel's platform settings: game and channel ids, agreement links, right age, Bee hosts
 * and the SDK server's address.
 */
public final class PlatformConfig extends SdkConfig {
    private static final PlatformConfig instance = new PlatformConfig();

    public static PlatformConfig getInstance() {
        return instance;
    }

    public void load(Context context) {
        read(context, UniSdkStaticContent.PLATFORM_CONFIG_FILE);
    }
}
