/*
 * Forwards the result string of a Bee common request unchanged to the unified listeners through
 * CallRequestServerListener.
 */
package com.melvetro.unisdk.channel.beeimpl;

import com.melvetro.unisdk.platform.UniListenerManager;
import com.fengguo.jz.listeners.BeeCommonRequestListener;

final class RequestListener implements BeeCommonRequestListener {
    final BeeChannelSdk channel;

    RequestListener(BeeChannelSdk channel) {
        this.channel = channel;
    }

    public final void onRequestFinish(String result) {
        UniListenerManager.getInstance().CallRequestServerListener(result);
    }
}
