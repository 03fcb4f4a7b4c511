/*
 * Receives the Bee account login result. On code 0 it stores sid, uid and account on the channel,
 * marks it logged in and opens real-name authentication, whose LoginRealNameListener goes on to
 * verify the login with the server. Any other code only shows msg in a toast.
 */
package com.melvetro.unisdk.channel.beeimpl;

import android.widget.Toast;

import com.melvetro.unisdk.utils.UniSdkLog;
import com.fengguo.jz.listeners.BeeLoginListener;
import com.fengguo.jz.platform.BeeSdkBaseTransit;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginCallback implements BeeLoginListener {
    final LoginRunnable loginRunnable;

    LoginCallback(LoginRunnable loginRunnable) {
        this.loginRunnable = loginRunnable;
    }

    public final void onLoginFinished(int code, String msg) {
        try {
            UniSdkLog.i(this.loginRunnable.channel.logTag, "登录结束: code = " + code);
            if (code == 0) {
                // A missing key throws JSONException, which is printed, and real-name
                // authentication is not opened.
                JSONObject jsonObject = new JSONObject(msg);
                this.loginRunnable.channel.sid = jsonObject.getString("sid");
                this.loginRunnable.channel.uid = jsonObject.getString("uid");
                this.loginRunnable.channel.account = jsonObject.getString("account");
                BeeChannelSdk.loggedIn = true;
                BeeSdkBaseTransit.getInstance().showRealNameAuth(new LoginRealNameListener(this));
            } else {
                Toast.makeText(BeeChannelSdk.activity, msg, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
