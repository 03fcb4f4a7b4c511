/*
 * Receives the channel's init result. Code 0 sets the channel's initialized flag, and every code,
 * success or not, goes unchanged with its message to the game's init callback.
 */
package com.melvetro.unisdk.channel.beeimpl;

import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.fengguo.jz.listeners.BeeInitListener;

/**
 * Code 0 marks the channel initialized; the game's init callback gets the result either way.
 */
final class InitCallback implements BeeInitListener {
    final BeeChannelSdk channel;

    InitCallback(BeeChannelSdk channel) {
        this.channel = channel;
    }

    public final void onInitFinished(int code, String msg) {
        UniSdkLog.i(this.channel.logTag, "初始化结束: code = " + code + "  msg = " + msg);
        if (code == 0) {
            this.channel.initialized = true;
        }
        UniListenerManager.getInstance().CallInitResult(msg, code);
    }
}
