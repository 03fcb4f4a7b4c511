/*
 * Runs on the UI thread from BeeChannelSdk.login. It starts the Bee login with a LoginCallback, or
 * shows a toast if the channel's initialized flag is still false.
 */
package com.melvetro.unisdk.channel.beeimpl;

import android.widget.Toast;

import com.fengguo.jz.platform.BeeSdkBaseTransit;

final class LoginRunnable implements Runnable {
    final BeeChannelSdk channel;

    LoginRunnable(BeeChannelSdk channel) {
        this.channel = channel;
    }

    @Override
    public final void run() {
        if (this.channel.initialized) {
            BeeSdkBaseTransit.getInstance().login(BeeChannelSdk.activity, new LoginCallback(this));
        } else {
            Toast.makeText(BeeChannelSdk.activity, "SDK 尚未初始化！", Toast.LENGTH_SHORT).show();
        }

    }
}
