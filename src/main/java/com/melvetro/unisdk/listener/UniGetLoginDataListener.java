/*
 * Receives login data passed on by UniListenerManager.CallGetLoginDataListener.
 */
package com.melvetro.unisdk.listener;

public interface UniGetLoginDataListener {
    void onGetLoginData(String loginData);
}
