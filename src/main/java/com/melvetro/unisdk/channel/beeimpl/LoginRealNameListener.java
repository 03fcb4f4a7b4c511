/*
 * Runs when real-name authentication closes after a Bee login, whatever its code, and starts
 * server verification. It shows the loading dialog, which onWebTaskFinish dismisses, and stamps
 * verifyStartTime for the timing log. It then posts the game id, channel id, Bee uid and sid (as
 * token) to LOGIN_URL. The task is tagged LOGIN, so the reply reports the login result to
 * listeners.
 */
package com.melvetro.unisdk.channel.beeimpl;

import android.util.Log;

import com.melvetro.net.WebTask;
import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.utils.CommonLoadingDialog;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;
import com.fengguo.jz.listeners.BeeRealNameListener;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

final class LoginRealNameListener implements BeeRealNameListener {

    final LoginCallback loginCallback;

    LoginRealNameListener(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public final void onRealNameFinished(int code, String msg) {
        BeeChannelSdk beeSdk = this.loginCallback.loginRunnable.channel;
        CommonLoadingDialog.getInstance(BeeChannelSdk.activity).show();
        beeSdk.verifyStartTime = (new Date()).getTime();
        UniSdkLog.i(beeSdk.logTag, "verifyLogin startTime: " + beeSdk.verifyStartTime);
        WebTask task = new WebTask(BeeChannelSdk.activity, beeSdk, RequestType.LOGIN);
        Map<String, String> params = new HashMap<>();
        params.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
        Log.i("UniSdk", "game_id == " + PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
        params.put("channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
        Log.i("UniSdk", "channel_id == " + PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
        // uid and sid were stored by LoginCallback just before real-name authentication opened.
        params.put("uid", beeSdk.uid);
        params.put("token", beeSdk.sid);

        try {
            task.addPart(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // An empty reply makes onWebTaskFinish offer a retry dialog.
        task.execute(UniSdkStaticContent.LOGIN_URL);
    }
}
