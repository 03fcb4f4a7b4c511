/*
 * Acts on the online manager's used-up signal. handleLoginFail first maps the server's refusal
 * word to a login code for the game; then the channel logs the player out, so the game learns why
 * before the logout.
 */
package com.melvetro.unisdk.channel.beeimpl;

import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.platform.UniSdkOnlineManager;

/**
 * The SDK server says the player's time is used up: the game is told through the login
 * listener, then the player is logged out.
 */
final class OnlineTimeListener implements UniSdkOnlineManager.Listener {
    final BeeChannelSdk channel;

    OnlineTimeListener(BeeChannelSdk channel) {
        this.channel = channel;
    }

    @Override
    public final void onTimeUsedUp(String result, String msg) {
        UniListenerManager.getInstance().handleLoginFail(result, msg);
        BeeChannelSdk.logout();
    }
}
