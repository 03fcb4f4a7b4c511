/*
 * Constants only: the asset names read by the two config classes, the keys looked up in them, and
 * relative paths that WebTask resolves against sdk_server. The join follows URL rules, not string
 * concatenation.
 */
package com.melvetro.unisdk.utils;

/**
 * Config keys and SDK server paths. The paths are resolved against the platform config's
 * SDK_SERVER address.
 */
public final class UniSdkStaticContent {
    /**
     * setScreenDirction compares against this value; 0 means landscape.
     */
    public static final int SCREEN_DIRCTION_LANDSPACE = 0;

    public static final String PLATFORM_CONFIG_FILE = "unisdk_platform.properties";
    public static final String LOGIN_SDK_CONFIG_FILE = "unisdk_login.properties";

    public static final String GAME_ID_KEY = "game_id";
    public static final String CHANNEL_ID_KEY = "channel_id";
    public static final String AGREEMENT_URL = "agreement_url";
    public static final String PRIVACY_URL = "privacy_url";
    public static final String RIGHT_AGE = "right_age";
    public static final String BEESDK_HOST = "bee_hosts";
    public static final String SDK_SERVER = "sdk_server";

    public static final String CONFIG_URL = "config";
    public static final String LOGIN_URL = "login";
    public static final String ORDER_URL = "order";
    public static final String ONLINE_URL = "online";

    private UniSdkStaticContent() {
    }
}
