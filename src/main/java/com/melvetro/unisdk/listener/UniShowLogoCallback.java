/*
 * Called on the main thread after the logo delay, with COMMON_SUCCESS.
 */
package com.melvetro.unisdk.listener;

public interface UniShowLogoCallback {
    void onShowLogoCallback(String msg, int resultCode);
}
