package com.fengguo.jz.platform;

import android.app.Activity;
import android.util.Log;

import com.fengguo.jz.listeners.BeeInitListener;
import com.fengguo.jz.listeners.BeeLoginListener;
import com.fengguo.jz.listeners.BeeLogoutListener;
import com.fengguo.jz.listeners.BeePayListener;
import com.fengguo.jz.listeners.BeeRealNameListener;

import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the Bee platform SDK (sign-in, real-name and billing service). Login signs in the
 * account the person enters, here the system property bee.account; the real-name step answers
 * done; pay answers unpaid unless a test's own call sets it paid.
 */
public final class BeeSdkBaseTransit {
    private static final String TAG = "BeePlatform";
    private static final BeeSdkBaseTransit instance = new BeeSdkBaseTransit();
    private static boolean paid = false;
    private BeePlatformData platformData;
    private BeeLogoutListener logoutListener;
    private String loginData = "";

    public static BeeSdkBaseTransit getInstance() {
        return instance;
    }

    /** For tests only: the billing answer of the next payments. */
    public static void setPaidForTest(boolean paid) {
        BeeSdkBaseTransit.paid = paid;
    }

    public void init(Activity activity, BeeInitListener initListener, BeeLogoutListener logoutListener,
                     BeePlatformData platformData) {
        this.platformData = platformData;
        this.logoutListener = logoutListener;
        Log.i(TAG, "init " + platformData);
        initListener.onInitFinished(0, "init success");
    }

    public void login(Activity activity, BeeLoginListener listener) {
        String account = System.getProperty("bee.account", "guest");
        try {
            loginData = new JSONObject().put("sid", UUID.randomUUID().toString()).put("uid", account)
                    .put("account", account).toString();
        } catch (Exception e) {
            listener.onLoginFinished(1, e.getMessage());
            return;
        }
        Log.i(TAG, "signed in " + account);
        listener.onLoginFinished(0, loginData);
    }

    public void wxLogin(Activity activity, BeeLoginListener listener) {
        login(activity, listener);
    }

    public String getLoginData() {
        return loginData;
    }

    public void showRealNameAuth(BeeRealNameListener listener) {
        Log.i(TAG, "real-name step shown");
        if (listener != null) {
            listener.onRealNameFinished(0, "real-name step done");
        }
    }

    public void logout(Activity activity) {
        loginData = "";
        Log.i(TAG, "signed out");
        if (logoutListener != null) {
            logoutListener.onLogoutFinished(0, "logout success");
        }
    }

    public void pay(Activity activity, BeeOrderInfo orderInfo, BeePayListener listener) {
        Log.i(TAG, "pay " + orderInfo + (paid ? ": paid" : ": unpaid"));
        listener.onGetOrderSuccess(0, "order received");
        listener.onPayFinished(paid ? 0 : 1, paid ? "paid" : "unpaid");
    }

    public void checkBoxGiftHide(Activity activity) {
        Log.i(TAG, "gift " + (platformData.isHidePlatformGift() ? "hidden" : "visible"));
    }

    public void setHeightRate(double heightRate) {
        Log.i(TAG, "height rate " + heightRate);
    }
}
