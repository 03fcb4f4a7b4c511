/*
 * One listener for both the accepted order and the final pay result.
 */
package com.melvetro.unisdk.listener;

public interface UniPayCallback {
    void OnGetOrderIdSuccess(String msg, int code, String orderId, String price);

    void OnPayCallback(String msg, int code);
}
