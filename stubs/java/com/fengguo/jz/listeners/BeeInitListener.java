package com.fengguo.jz.listeners;

/** Stand-in for the Bee platform SDK's listener (sign-in, real-name and billing service). */
public interface BeeInitListener {
    void onInitFinished(int code, String msg);
}
