/*
 * Runs after real-name authentication opened by an ORDER reply with age0_err, whatever its code.
 * Like the login listeners, it shows the loading dialog, stamps verifyStartTime and posts the game
 * id, channel id, uid and sid (as token) to LOGIN_URL, but it tags the task REVERIFY. On success,
 * onWebTaskFinish then restores uniUid and loginVerified without reporting a new login result.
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

final class RealNameReverifyListener implements BeeRealNameListener {
    final BeeChannelSdk channel;

    RealNameReverifyListener(BeeChannelSdk channel) {
        this.channel = channel;
    }

    public final void onRealNameFinished(int code, String msg) {
        CommonLoadingDialog.getInstance(BeeChannelSdk.activity).show();
        this.channel.verifyStartTime = (new Date()).getTime();
        UniSdkLog.i(this.channel.logTag, "verifyLogin startTime: " + this.channel.verifyStartTime);
        // The REVERIFY tag is what separates this reply from a login reply, since both go to the
        // same URL.
        WebTask task = new WebTask(BeeChannelSdk.activity, this.channel, RequestType.REVERIFY);
        Map<String, String> params = new HashMap<>();
        params.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
        Log.i("UniSdk", "game_id == " + PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
        params.put("channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
        Log.i("UniSdk", "channel_id == " + PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
        params.put("uid", this.channel.uid);
        params.put("token", this.channel.sid);

        try {
            task.addPart(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        task.execute(UniSdkStaticContent.LOGIN_URL);
    }
}
