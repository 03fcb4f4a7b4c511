/*
 * Gets the channel's init message and code; code 0 marks success.
 */
package com.melvetro.unisdk.listener;

public interface UniInitCallback {
    void OnInitCallback(String msg, int resultCode);
}
