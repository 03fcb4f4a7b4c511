/*
 * Holds one process-wide uid string. It is empty until setUniUid is called, and each call
 * overwrites it.
 */
package com.melvetro.unisdk.platform;

/**
 * The SDK's session facts: the unified user id of the verified login.
 */
public final class UniSdkManager {
    private static final UniSdkManager instance = new UniSdkManager();
    private String uniUid = "";

    public static UniSdkManager getInstance() {
        return instance;
    }

    public void setUniUid(String uniUid) {
        this.uniUid = uniUid;
    }
}
