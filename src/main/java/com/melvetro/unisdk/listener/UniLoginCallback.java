/*
 * Login outcome: a text and a UniErrCode, including mapped refusals.
 */
package com.melvetro.unisdk.listener;

public interface UniLoginCallback {
    void OnLoginCallback(String result, int code);
}
