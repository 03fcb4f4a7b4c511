package com.fengguo.jz.listeners;

/** Stand-in for the Bee platform SDK's listener (sign-in, real-name and billing service). */
public interface BeePayListener {
    void onGetOrderSuccess(int code, String msg);

    void onPayFinished(int code, String msg);
}
