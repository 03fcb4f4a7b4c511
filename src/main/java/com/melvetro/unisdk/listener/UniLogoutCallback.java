/*
 * Logout outcome, called through UniListenerManager.CallLogoutResult.
 */
package com.melvetro.unisdk.listener;

public interface UniLogoutCallback {
    void OnLogoutCallback(String msg, int resultCode);
}
