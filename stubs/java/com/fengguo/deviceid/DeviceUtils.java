package com.fengguo.deviceid;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the device id library: the device's ANDROID_ID.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
