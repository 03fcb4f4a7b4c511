/*
 * Single store for the game's callbacks. The open API sets them, and the channel code reports
 * through the Call methods. Each Call method logs, then forwards only if a listener is set, so
 * results arriving before registration are dropped, not queued. A later set replaces the earlier
 * listener. Refusals from the SDK server go through handleLoginFail or handlePayFail. These look
 * the server's word up in a fixed table and report the matching code and text, or a generic
 * failure code with the raw word.
 */
package com.melvetro.unisdk.platform;

import com.melvetro.unisdk.listener.UniGetLoginDataListener;
import com.melvetro.unisdk.listener.UniInitCallback;
import com.melvetro.unisdk.listener.UniLoginCallback;
import com.melvetro.unisdk.listener.UniLogoutCallback;
import com.melvetro.unisdk.listener.UniPayCallback;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkLog;

/**
 * Holds the game's callbacks and hands them the channel's results. The SDK server's refusal
 * words become the matching UniErrCode with a text the game can show.
 */
public final class UniListenerManager {
    private static final String TAG = "UniListener";
    /**
     * Each row holds the server's word, its UniErrCode and the text shown to the player. find
     * compares exact words in table order, so the first matching row wins and words must stay
     * unique within a table.
     */
    private static final Object[][] LOGIN_FAILS = {
            {"age18_err", UniErrCode.LOGIN_RESULT_AGE18_FAIL, "未成年人仅可在规定时段进入游戏"},
            {"age18_timeout", UniErrCode.LOGIN_RESULT_AGE18_TIMEOUT, "未成年人今日游戏时间已用完"},
            {"age0_timeout", UniErrCode.LOGIN_RESULT_AGE0_TIMEOUT, "未实名账号的游戏体验时间已用完，请完成实名认证"},
            {"age_err", UniErrCode.LOGIN_RESULT_AGE_FAIL, "年龄信息有误，无法进入游戏"},
            {"age0_err", UniErrCode.LOGIN_RESULT_AGE0_FAIL, "请先完成实名认证"},
            {"right_age_err", UniErrCode.RIGHT_AGE_FAIL, "未达到本游戏的适龄要求"},
    };
    /**
     * Same layout as LOGIN_FAILS. age0_err appears in both tables with different codes, and each
     * handler searches only its own table.
     */
    private static final Object[][] PAY_FAILS = {
            {"age0_err", UniErrCode.PAY_RESULT_AGE0_ERR, "未实名账号不能充值，请先完成实名认证"},
            {"age8_err", UniErrCode.PAY_RESULT_AGE8_ERR, "未满8周岁的用户不能充值"},
            {"age16_50_err", UniErrCode.PAY_RESULT_AGE16_50_ERR, "8至16周岁的用户单次充值不能超过50元"},
            {"age16_200_err", UniErrCode.PAY_RESULT_AGE16_200_ERR, "8至16周岁的用户每月充值不能超过200元"},
            {"age18_100_err", UniErrCode.PAY_RESULT_AGE18_100_ERR, "16至18周岁的用户单次充值不能超过100元"},
            {"age18_400_err", UniErrCode.PAY_RESULT_AGE18_400_ERR, "16至18周岁的用户每月充值不能超过400元"},
    };
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final UniListenerManager instance = new UniListenerManager();

    private UniInitCallback initListener;
    private UniLoginCallback loginListener;
    private UniLogoutCallback logoutListener;
    private UniPayCallback payListener;
    private UniGetLoginDataListener getLoginDataListener;

    public static UniListenerManager getInstance() {
        return instance;
    }

    public void setInitListener(UniInitCallback listener) {
        initListener = listener;
    }

    public void setLoginListener(UniLoginCallback listener) {
        loginListener = listener;
    }

    public void setLogoutListener(UniLogoutCallback listener) {
        logoutListener = listener;
    }

    public void setPayListener(UniPayCallback listener) {
        payListener = listener;
    }

    public void setGetLoginDataListener(UniGetLoginDataListener listener) {
        getLoginDataListener = listener;
    }

    public void CallInitResult(String msg, int code) {
        UniSdkLog.i(TAG, "init result: " + code + " " + msg);
        // With no listener set, the result is logged and then lost.
        if (initListener != null) {
            initListener.OnInitCallback(msg, code);
        }
    }

    public void CallLoginResult(String result, int code) {
        // Only the code is logged; the result text goes only to the listener.
        UniSdkLog.i(TAG, "login result: " + code);
        if (loginListener != null) {
            loginListener.OnLoginCallback(result, code);
        }
    }

    public void CallLogoutResult(String msg, int code) {
        UniSdkLog.i(TAG, "logout result: " + code + " " + msg);
        if (logoutListener != null) {
            logoutListener.OnLogoutCallback(msg, code);
        }
    }

    /**
     * code is passed through as given, not forced to success.
     */
    public void CallPayGetOrderId(String msg, int code, String orderId, String money) {
        UniSdkLog.i(TAG, "order: " + orderId + " " + money);
        if (payListener != null) {
            payListener.OnGetOrderIdSuccess(msg, code, orderId, money);
        }
    }

    public void CallPayResult(String msg, int code) {
        UniSdkLog.i(TAG, "pay result: " + code + " " + msg);
        if (payListener != null) {
            payListener.OnPayCallback(msg, code);
        }
    }

    public void CallGetLoginDataListener(String loginData) {
        if (getLoginDataListener != null) {
            getLoginDataListener.onGetLoginData(loginData);
        }
    }

    public void CallRequestServerListener(String result) {
        // Only logs the reply; no listener is called.
        UniSdkLog.i(TAG, "server reply: " + result);
    }

    /** Maps the SDK server's refusal word in msg to its login code; result is the whole reply. */
    public void handleLoginFail(String result, String msg) {
        UniSdkLog.e(TAG, "login refused: " + result);
        // For example, msg age18_timeout gives LOGIN_RESULT_AGE18_TIMEOUT with the table's text,
        // while msg foo gives LOGIN_FAILED with "登录验证失败：foo". A null msg matches no row and also
        // gives LOGIN_FAILED.
        Object[] fail = find(LOGIN_FAILS, msg);
        if (fail == null) {
            CallLoginResult("登录验证失败：" + msg, UniErrCode.LOGIN_FAILED);
        } else {
            // The casts follow the row layout: index 1 holds the Integer code, index 2 the text.
            CallLoginResult((String) fail[2], (Integer) fail[1]);
        }
    }

    /** Maps the SDK server's refusal word in msg to its PAY_RESULT code; others are PAY_FAILED. */
    public void handlePayFail(String result, String msg) {
        UniSdkLog.e(TAG, "order refused: " + result);
        // For example, msg age16_50_err gives PAY_RESULT_AGE16_50_ERR with its text; an unknown
        // word gives PAY_FAILED with "支付失败：" before the raw word.
        Object[] fail = find(PAY_FAILS, msg);
        if (fail == null) {
            CallPayResult("支付失败：" + msg, UniErrCode.PAY_FAILED);
        } else {
            CallPayResult((String) fail[2], (Integer) fail[1]);
        }
    }

    /**
     * Calls equals on the table word, so a null word does not throw; returns null when no row
     * matches.
     */
    private static Object[] find(Object[][] fails, String word) {
        for (Object[] fail : fails) {
            if (fail[0].equals(word)) {
                return fail;
            }
        }
        return null;
    }
}
