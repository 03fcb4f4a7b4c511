/*
 * Process-wide singleton over the login config asset. load reads unisdk_login.properties into it;
 * until then, every getData returns its fallback.
 */
package com.melvetro.unisdk.data;

import android.content.Context;

import com.melvetro.unisdk.utils.UniSdkStaticContent;

/**
 * The Bee login SDK's settings: appid and the show/hide switches.
 */
public final class LoginSdkConfig extends SdkConfig {
    private static final LoginSdkConfig instance = new LoginSdkConfig();

    public static LoginSdkConfig getInstance() {
        return instance;
    }

    public void load(Context context) {
        read(context, UniSdkStaticContent.LOGIN_SDK_CONFIG_FILE);
    }
}
