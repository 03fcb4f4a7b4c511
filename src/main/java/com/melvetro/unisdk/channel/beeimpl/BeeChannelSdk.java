/*
 * Bridges the game's unified SDK layer to the Bee platform SDK and the unified backend. init posts
 * a CONFIG request whose reply fills a BeePlatformData from server and local config and
 * initialises BeeSdkBaseTransit. Login, real-name and verification callbacks then send a LOGIN
 * request, and requestOrder sends an ORDER request whose reply reports the order and may open Bee
 * payment. Every WebTask reply returns to onWebTaskFinish, which branches on its RequestType tag.
 * State is shared through the singleton's fields plus the static activity and loggedIn, so init
 * must run before any method that uses activity.
 */
package com.melvetro.unisdk.channel.beeimpl;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.melvetro.net.WebTask;
import com.melvetro.net.WebTaskListener;
import com.melvetro.unisdk.BuyingQuantity.UniBuyingQuantityReport;
import com.melvetro.unisdk.data.ChannelPayDataResult;
import com.melvetro.unisdk.data.LoginSdkConfig;
import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.platform.UniSdkManager;
import com.melvetro.unisdk.platform.UniSdkOnlineManager;
import com.melvetro.unisdk.utils.CommonDialog;
import com.melvetro.unisdk.utils.CommonLoadingDialog;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;
import com.fengguo.deviceid.DeviceID;
import com.fengguo.jz.platform.BeeOrderInfo;
import com.fengguo.jz.platform.BeePlatformData;
import com.fengguo.jz.platform.BeeSdkBasePlatform;
import com.fengguo.jz.platform.BeeSdkBaseTransit;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class BeeChannelSdk implements WebTaskListener {
    public static boolean payEnabled;
    String logTag = "BeeSdk";
    /**
     * Set by init and read by every listener in this package for dialogs, toasts and WebTasks; it
     * is null until init runs.
     */
    public static Activity activity;
    /**
     * Set true by the login callbacks once the Bee login succeeds and false by LogoutListener on a
     * successful logout; dispatchLoginData branches on it.
     */
    public static boolean loggedIn;
    private static BeeChannelSdk instance;
    /**
     * Checked by LoginRunnable and WxLoginRunnable; while it is false they only show a toast
     * instead of starting a login.
     */
    boolean initialized = false;
    /**
     * Stamped by the real-name listeners just before the LOGIN or REVERIFY request and paired with
     * verifyEndTime to log how long verification took.
     */
    long verifyStartTime = 0L;
    long verifyEndTime = 0L;
    /**
     * uid and sid come from the Bee login result; sid is sent to the server as the token
     * parameter.
     */
    String uid = "";
    String sid = "";
    /**
     * Unified user id from the last successful LOGIN or REVERIFY reply, sent as uni_user_id with
     * each order; it is empty before that.
     */
    private String uniUid = "";
    /**
     * Game data of the latest requestOrder, read again when the ORDER reply builds the pay report.
     */
    private UniGameData gameData = null;
    public boolean loginVerified = false;
    /**
     * Built by requestOrder and completed with the server's order id in requestPay; each new order
     * replaces it.
     */
    private BeeOrderInfo orderInfo = null;
    // -1: take the value from the config, 1: hide platform pay, 0: show it
    private int platformPayOverride = -1;
    String account = "";
    private int payCount = 0;
    private int amount = 0;
    private String orderId = "";

    /**
     * Null until the CONFIG reply arrives; updateGiftVisibility does nothing while it is null.
     */
    private BeePlatformData platformData = null;
    /**
     * Decided in the CONFIG branch from platformPayOverride or hidePlatformPay; when false, gift
     * visibility follows the role level.
     */
    private boolean hidePlatformCoin = true;

    private BeeChannelSdk() {
    }

    /**
     * Creates the single instance lazily on the first call; the constructor is private, so all
     * callers share this state.
     */
    public static BeeChannelSdk getInstance() {
        if (instance == null) {
            instance = new BeeChannelSdk();
        }

        return instance;
    }

    /**
     * Sends the CONFIG request; its reply initialises the Bee platform in onWebTaskFinish.
     */
    public final void init(Activity activity) {
        // Stored statically before the request so the reply and all later callbacks can reach it.
        BeeChannelSdk.activity = activity;
        WebTask task = new WebTask(activity, this, RequestType.CONFIG);
        Map<String, String> params = new HashMap<>();
        params.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
        params.put("channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
        try {
            task.addPart(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // An encoding error while adding the parameters is only printed; the request is still
        // executed.
        task.execute(UniSdkStaticContent.CONFIG_URL);
    }

    public final void login() {
        // Posted to the UI thread, where LoginRunnable starts the Bee login only if the
        // initialized flag is set.
        activity.runOnUiThread(new LoginRunnable(this));
    }

    public final void exit() {
        // Confirming the dialog ends the process through ExitDialogListener; cancelling leaves the
        // game running.
        new CommonDialog.Builder(activity).setTitle("退出游戏")
                .setContent("确定要退出游戏吗?").setOnCommonDialogClick(new ExitDialogListener(this))
                .create().show();
    }

    public static void setHeightRate(double heightRate) {
        BeeSdkBaseTransit.getInstance().setHeightRate(heightRate);
    }

    /**
     * Called only from the ORDER reply, after requestOrder has built orderInfo. The server's order
     * id is copied onto it and kept in orderId before the Bee pay screen opens; its outcome
     * arrives in PayCallback.
     */
    private void requestPay(String orderId) {
        UniSdkLog.i(this.logTag, "invoke requestPay");
        this.orderInfo.setOrderId(orderId);
        this.orderId = orderId;
        BeeSdkBaseTransit.getInstance().pay(activity, this.orderInfo, new PayCallback(this));
    }

    public static void setMeanList(List<Integer> meanList) {
        BeeSdkBasePlatform.getInstance().setMeanList(meanList);
    }

    public static void dispatchLoginData() {
        String result = "";
        // Listeners receive the Bee login data when logged in and an empty string otherwise.
        if (BeeChannelSdk.loggedIn) {
            result = BeeSdkBaseTransit.getInstance().getLoginData();
            UniListenerManager.getInstance().CallGetLoginDataListener(result);
        } else {
            UniListenerManager.getInstance().CallGetLoginDataListener(result);
        }
    }

    public static void logout() {
        BeeSdkBaseTransit.getInstance().logout(activity);
    }

    private void updateGiftVisibility(UniGameData data) {
        // The CONFIG reply creates platformData; until then, role events change nothing.
        if (this.platformData == null) {
            return;
        }
        int roleLevel = 0;

        try {
            // A level that is not a number is logged and stays 0, which keeps the gift hidden.
            roleLevel = Integer.parseInt(data.getRoleLevel());
        } catch (Exception e) {
            UniSdkLog.e(this.logTag, "onEnterGameEvent", e);
        }

        // With platform coin shown, the gift stays hidden below level 25: level 24 gives hidden
        // and level 25 gives shown. With platform coin hidden, the gift is always hidden.
        if (!hidePlatformCoin) {
            platformData.setHidePlatformGift(roleLevel < 25);
        } else {
            platformData.setHidePlatformGift(true);
        }
        // Pushes the updated gift flag to the Bee SDK.
        BeeSdkBaseTransit.getInstance().checkBoxGiftHide(activity);
    }

    public static void showRealNameAuth() {
        BeeSdkBaseTransit.getInstance().showRealNameAuth(null);
    }

    public final void requestOrder(int amount, String productId, String productName, String productDesc,
                                   String customData, UniGameData gameData) {
        // gameData and orderInfo are kept on the instance because the ORDER reply and requestPay
        // read them later; a second order before the first reply overwrites them.
        this.gameData = gameData;
        this.orderInfo = new BeeOrderInfo();
        this.amount = amount;
        this.orderInfo.setAmount(amount);
        this.orderInfo.setCustomData(customData);
        // The game id for the Bee order comes from LoginSdkConfig's appid, while the server
        // request below uses PlatformConfig's game id.
        this.orderInfo.setGameId((String) LoginSdkConfig.getInstance().getMap().get("appid"));
        this.orderInfo.setGameRoldId(gameData.getRoleId());
        this.orderInfo.setProductId(productId);
        this.orderInfo.setProductName(productName);
        this.orderInfo.setProductDesc(productDesc);
        this.orderInfo.setServerId(gameData.getServerId());
        WebTask task = new WebTask(activity, this, RequestType.ORDER);
        Map<String, String> params = new HashMap<>();
        params.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
        Log.i("UniSdk", "game_id == " + PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
        params.put("channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
        Log.i("UniSdk", "channel_id == " + PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
        // This is empty until a login has been verified.
        params.put("uni_user_id", this.uniUid);
        params.put("game_role_id", gameData.getRoleId());
        params.put("server_id", gameData.getServerId());
        params.put("amount", String.valueOf(amount));
        params.put("product_id", productId);
        params.put("product_name", productName);
        params.put("custom_data", customData);
        params.put("device_id", DeviceID.getInstance().readDeviceID());

        try {
            task.addPart(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The reply is handled in the ORDER branch of onWebTaskFinish.
        task.execute(UniSdkStaticContent.ORDER_URL);
    }

    public final void onEnterGame(UniGameData gameData) {
        updateGiftVisibility(gameData);
    }

    public final void setHidePlatformPayOverride(boolean isHide) {
        // Read only in the CONFIG branch, so it takes effect only if set before the CONFIG reply
        // is handled.
        this.platformPayOverride = isHide ? 1 : 0;
    }

    public final void onRoleLevelUp(UniGameData gameData) {
        updateGiftVisibility(gameData);
    }

    @Override
    public final void onWebTaskFinish(int taskId, String result, int err) {
        UniSdkLog.i(this.logTag, "result = " + result + "   err == " + err);
        // Dismissed for every reply, since the real-name listeners show it before their requests.
        CommonLoadingDialog.getInstance(activity).dismiss();
        // An empty reply ends handling for every task type and only LOGIN offers a retry, so an
        // empty CONFIG reply leaves the Bee platform uninitialised and an empty ORDER reply
        // reports nothing.
        if (result == null || "".equals(result)) {
            // No response to the login verification: offer to retry it
            if (taskId == RequestType.LOGIN) {
                new CommonDialog.Builder(activity).setTitle("验证超时")
                        .setContent("你想要重新验证吗?").setOnCommonDialogClick(new VerifyRetryDialogListener(this))
                        .create().show();
            }
            return;
        }

        JSONObject jsonObject;
        // ret 0 with a data object holding the unified user id marks the login verified and stores
        // that id; without them LOGIN_RESULT_NULL is reported. Any other ret reports failure with
        // the server's msg.
        if (taskId == RequestType.LOGIN) {
            try {
                jsonObject = new JSONObject(result);
                int ret = jsonObject.getInt("ret");
                if (ret != 0) {
                    UniSdkLog.e(this.logTag, "verifyLogin failed.");
                    this.loginVerified = false;
                    String msg = jsonObject.getString("msg");
                    UniListenerManager.getInstance().handleLoginFail(result, msg);
                    return;
                }

                JSONObject data = jsonObject.optJSONObject("data");
                if (data == null || "".equals(data.optString("uni_user_id"))) {
                    UniSdkLog.e(this.logTag, "login result data is null");
                    this.loginVerified = false;
                    UniListenerManager.getInstance().CallLoginResult("", UniErrCode.LOGIN_RESULT_NULL);
                    return;
                }

                this.uniUid = data.getString("uni_user_id");
                UniSdkManager.getInstance().setUniUid(this.uniUid);
                this.loginVerified = true;
                UniSdkLog.i(this.logTag, "unisdk 登录成功");
                // Elapsed time example: a start of 1000 ms and an end of 3500 ms give 2500 ms,
                // logged as 2.5s.
                this.verifyEndTime = (new Date()).getTime();
                UniSdkLog.i(this.logTag, "verifyLogin endtime: " + this.verifyEndTime);
                double elapsedMillis = this.verifyEndTime - this.verifyStartTime;
                double elapsedSeconds = elapsedMillis / 1000.0;

                try {
                    UniSdkLog.i(this.logTag, "verifyLogin : " + elapsedSeconds + "s");
                    UniListenerManager.getInstance().CallLoginResult(data.toString(), UniErrCode.COMMON_SUCCESS);
                    // Users under 18 get an online-time session from UniSdkOnlineManager keyed by
                    // the unified id; a missing age throws and is caught here after the login
                    // result has already been reported.
                    if (data.getInt("age") < 18) {
                        UniSdkOnlineManager.getInstance().start(activity, this.uniUid, 10000, new OnlineTimeListener(this));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (taskId == RequestType.ORDER) {
            try {
                jsonObject = new JSONObject(result);
                int ret = jsonObject.getInt("ret");
                // On ret 0 the order is reported to listeners and to UniBuyingQuantityReport
                // before the payment path is chosen.
                if (ret == 0) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    String uniOrderId = data.getString("order_id");
                    String money = data.getString("amount");
                    UniListenerManager.getInstance().CallPayGetOrderId("Order Success", UniErrCode.COMMON_SUCCESS, uniOrderId, money);
                    ChannelPayDataResult dataResult = new ChannelPayDataResult();
                    dataResult.setAccountId(this.gameData.getAccountId());
                    dataResult.setMoney(money);
                    dataResult.setRoleId(this.gameData.getRoleId());
                    dataResult.setServerId(this.gameData.getServerId());
                    dataResult.setUniOrderId(uniOrderId);
                    UniBuyingQuantityReport.getInstance().reportPayForUni(dataResult, null);
                    // banshuPay 1 reports payment success at once without the Bee pay screen; any
                    // other value, or no banshuPay key, opens the screen through requestPay.
                    if (data.has("banshuPay")) {
                        if (data.getInt("banshuPay") == 1) {
                            UniListenerManager.getInstance().CallPayResult("Pay Success", UniErrCode.COMMON_SUCCESS);
                        } else {
                            // Parsing money makes a non-integer amount throw into the catch below
                            // before requestPay is called.
                            Integer.parseInt(money);
                            requestPay(uniOrderId);
                        }
                    } else {
                        Integer.parseInt(money);
                        requestPay(uniOrderId);
                    }

                    // needH5Pay is reset for each order and set true only when ext5 equals 1.
                    this.platformData.setNeedH5Pay(false);
                    if (data.has("ext5") && data.getInt("ext5") == 1) {
                        this.platformData.setNeedH5Pay(true);
                    }
                } else {
                    String msg = jsonObject.getString("msg");
                    UniListenerManager.getInstance().handlePayFail(result, msg);
                    // The age0_err message opens real-name authentication, whose listener sends a
                    // REVERIFY request.
                    if ("age0_err".equals(msg)) {
                        BeeSdkBaseTransit.getInstance().showRealNameAuth(new RealNameReverifyListener(this));
                    }
                }
            } catch (Exception e) {
                UniSdkLog.e(this.logTag, "TASK_ID_ORDER result cast to jsonObject error");
                e.printStackTrace();
            }
        } else if (taskId == RequestType.REVERIFY) {
            try {
                jsonObject = new JSONObject(result);
                int ret = jsonObject.getInt("ret");
                if (ret != 0) {
                    UniSdkLog.e(this.logTag, "verifyLogin failed.");
                    this.loginVerified = false;
                    String msg = jsonObject.getString("msg");
                    UniListenerManager.getInstance().handleLoginFail(result, msg);
                    return;
                }

                JSONObject data = jsonObject.optJSONObject("data");
                if (data == null || "".equals(data.optString("uni_user_id"))) {
                    UniSdkLog.e(this.logTag, "login result data is null");
                    this.loginVerified = false;
                    UniListenerManager.getInstance().CallLoginResult("", UniErrCode.LOGIN_RESULT_NULL);
                    return;
                }

                this.uniUid = data.getString("uni_user_id");
                UniSdkManager.getInstance().setUniUid(this.uniUid);
                this.loginVerified = true;
                UniSdkLog.i(this.logTag, "unisdk 登录成功");
                this.verifyEndTime = (new Date()).getTime();
                UniSdkLog.i(this.logTag, "verifyLogin endtime: " + this.verifyEndTime);
                double elapsedMillis = this.verifyEndTime - this.verifyStartTime;
                double elapsedSeconds = elapsedMillis / 1000.0;

                try {
                    UniSdkLog.i(this.logTag, "verifyLogin : " + elapsedSeconds + "s");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (taskId == RequestType.CONFIG) {
            // real_switch starts at 0 and keeps that value when ret is not 0 or the reply fails to
            // parse; the rest of the config is still applied and init still runs.
            this.platformData = new BeePlatformData();
            this.platformData.setRealSwitch(0);

            try {
                jsonObject = new JSONObject(result);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data != null) {
                        this.platformData.setRealSwitch(data.getInt("real_switch"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // setHideGuest gets true only when hideGuest is "0"; the default "1" gives false.
            String hideGuest = LoginSdkConfig.getInstance().getData("hideGuest", "1");
            boolean hideGuestBool = "0".equals(hideGuest);
            UniSdkLog.i(this.logTag, "hideGuest:" + hideGuestBool);
            this.platformData.setHideGuest(hideGuestBool);

            // Same pattern here: a WXLoginSwitch of "0", which is also the default, gives true for
            // setHideWxLogin.
            String isWXHide = LoginSdkConfig.getInstance().getData("WXLoginSwitch", "0");
            boolean isWXHideBool = "0".equals(isWXHide);
            UniSdkLog.i(this.logTag, "hideWXLogin:" + isWXHideBool);
            this.platformData.setHideWxLogin(isWXHideBool);

            String gameId = LoginSdkConfig.getInstance().getData("appid", "0");
            this.platformData.setGameId(gameId);


            // bee_version defaults to "1"; an explicitly empty value skips the setter.
            String beeVersion = LoginSdkConfig.getInstance().getData("bee_version", "1");
            if (!"".equals(beeVersion)) {
                this.platformData.setBee_version(beeVersion);
            }

            String ALiAuthSecret = LoginSdkConfig.getInstance().getData("ALiAuthSecret", "");
            if (!"".equals(beeVersion)) {
                this.platformData.setALiAuthSecret(ALiAuthSecret);
            }
            // A hideMenu of "0", the default, gives true.
            String hideMenu = LoginSdkConfig.getInstance().getData("hideMenu", "0");
            boolean hideMenuBool = "0".equals(hideMenu);
            this.platformData.setHideTitleAndUIMenu(hideMenuBool);

            // -1 means no override was set, so hidePlatformPay decides, and "0" (the default)
            // hides. Otherwise an override of 1 hides and 0 shows.
            if (this.platformPayOverride == -1) {
                String hidePay = LoginSdkConfig.getInstance().getData("hidePlatformPay", "0");
                this.hidePlatformCoin = "0".equals(hidePay);
            } else {
                this.hidePlatformCoin = this.platformPayOverride == 1;
            }

            UniSdkLog.i(this.logTag, "hidePlatformCoin:" + this.hidePlatformCoin);
            this.platformData.setHidePlatformCoin(this.hidePlatformCoin);
            // The gift starts hidden; updateGiftVisibility may reveal it later based on the role
            // level.
            this.platformData.setHidePlatformGift(true);

            // Unlike the flags above, bgTranslucent and floatBarAutoControl are true only for "1";
            // their defaults give false and true respectively.
            String bgTranslucent = LoginSdkConfig.getInstance().getData("bgTranslucent", "0");
            boolean bgTranslucentBool = "1".equals(bgTranslucent);
            UniSdkLog.i(this.logTag, "bgTranslucent:" + bgTranslucentBool);
            this.platformData.setBgTranslucent(bgTranslucentBool);

            String floatBarAutoControl = LoginSdkConfig.getInstance().getData("floatBarAutoControl", "1");
            boolean floatBarAutoControlBool = "1".equals(floatBarAutoControl);
            UniSdkLog.i(this.logTag, "floatBarAutoControl:" + floatBarAutoControlBool);
            this.platformData.setFloatBarAutoControl(floatBarAutoControlBool);

            this.platformData.setChannelId(PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
            this.platformData.setAgreementUrl(PlatformConfig.getInstance().getData(UniSdkStaticContent.AGREEMENT_URL, null));
            this.platformData.setPrivacyUrl(PlatformConfig.getInstance().getData(UniSdkStaticContent.PRIVACY_URL, null));

            // The right age must be an integer string and defaults to "12"; parseInt here sits
            // outside any try, so other text throws out of this method before init.
            String rightAgeStr = PlatformConfig.getInstance().getData(UniSdkStaticContent.RIGHT_AGE, "12");
            int rightAge = Integer.parseInt(rightAgeStr);
            this.platformData.setRightAge(rightAge);
            UniSdkLog.i(this.logTag, "rightAge:" + rightAge);

            // A comma-separated host list such as "a,b" becomes {"a","b"}; an empty value leaves
            // the hosts unset.
            String beeHosts = PlatformConfig.getInstance().getData(UniSdkStaticContent.BEESDK_HOST, "");
            if (!TextUtils.isEmpty(beeHosts)) {
                this.platformData.setBeeHosts(beeHosts.split(","));
            }

            UniSdkLog.i(this.logTag, "sdk config：" + this.platformData.getRealSwitch());
            UniSdkLog.d(this.logTag, "unisdk init start ");
            // Hands the finished data to the Bee SDK, with InitCallback for the init result and
            // LogoutListener for later logouts.
            BeeSdkBaseTransit.getInstance().init(activity, new InitCallback(this), new LogoutListener(this), this.platformData);
        }
    }

}
