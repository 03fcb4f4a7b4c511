package com.fengguo.jz.listeners;

/** Stand-in for the Bee platform SDK's listener (sign-in, real-name and billing service). */
public interface BeeCommonRequestListener {
    void onRequestFinish(String result);
}
