package com.fengguo.jz.listeners;

/** Stand-in for the Bee platform SDK's listener (sign-in, real-name and billing service). */
public interface BeeLoginListener {
    void onLoginFinished(int code, String msg);
}
