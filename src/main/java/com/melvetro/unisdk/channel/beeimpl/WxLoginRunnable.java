/*
 * A Runnable that starts the Bee wxLogin with a WxLoginCallback when the channel's initialized
 * flag is true; otherwise it only shows a toast.
 */
package com.melvetro.unisdk.channel.beeimpl;

import android.widget.Toast;

import com.fengguo.jz.platform.BeeSdkBaseTransit;

final class WxLoginRunnable implements Runnable {
    final BeeChannelSdk channel;

    WxLoginRunnable(BeeChannelSdk channel) {
        this.channel = channel;
    }

    @Override
    public final void run() {
        if (this.channel.initialized) {
            BeeSdkBaseTransit.getInstance().wxLogin(BeeChannelSdk.activity, new WxLoginCallback(this));
        } else {
            Toast.makeText(BeeChannelSdk.activity, "SDK 尚未初始化！", Toast.LENGTH_SHORT).show();
        }

    }
}
