package com.fengguo.deviceid;

import java.util.UUID;

/**
 * Stand-in for the device id library: one random id, made on first read and kept for the
 * install (this process).
 */
public final class DeviceID {
    private static final DeviceID instance = new DeviceID();
    private String deviceId;

    public static DeviceID getInstance() {
        return instance;
    }

    public synchronized String readDeviceID() {
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
        }
        return deviceId;
    }
}
