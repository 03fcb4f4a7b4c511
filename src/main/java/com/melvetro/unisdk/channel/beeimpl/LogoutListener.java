/*
 * Receives Bee logout results and is registered during platform init. Code 0 clears loggedIn and
 * reports success; any other code reports LOGOUT_FAILED and leaves loggedIn unchanged. In both
 * cases the online-time tracker is stopped.
 */
package com.melvetro.unisdk.channel.beeimpl;

import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.platform.UniSdkOnlineManager;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.fengguo.jz.listeners.BeeLogoutListener;

final class LogoutListener implements BeeLogoutListener {
    final BeeChannelSdk channel;

    LogoutListener(BeeChannelSdk channel) {
        this.channel = channel;
    }

    public final void onLogoutFinished(int code, String msg) {
        UniSdkLog.i(this.channel.logTag, "注销结束: code = " + code + "  msg = " + msg);
        if (code == 0) {
            BeeChannelSdk.loggedIn = false;
            UniListenerManager.getInstance().CallLogoutResult("logout Success", UniErrCode.COMMON_SUCCESS);
        } else {
            UniListenerManager.getInstance().CallLogoutResult("logout Failed", UniErrCode.LOGOUT_FAILED);
        }

        // This runs even when the logout fails.
        UniSdkOnlineManager.getInstance().stop();
    }
}
