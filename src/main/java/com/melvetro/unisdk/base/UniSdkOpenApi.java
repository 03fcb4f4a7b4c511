/*
 * Forwards the game's SDK calls. Callbacks are stored in UniListenerManager first; then the call
 * goes to BeeChannelSdk or UniBuyingQuantityReport, whose results come back later through those
 * stored callbacks. UniInit must run before login, pay or getChannelId so both config files are
 * loaded. onCreateGame must run before setScreenDirction, because it is the only place the
 * activity field is set. Most lifecycle hooks only log; onDestroy stops the online-time reports.
 */
package com.melvetro.unisdk.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.melvetro.unisdk.BuyingQuantity.UniBuyingQuantityReport;
import com.melvetro.unisdk.channel.beeimpl.BeeChannelSdk;
import com.melvetro.unisdk.data.LoginSdkConfig;
import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.data.UniPrivacyData;
import com.melvetro.unisdk.listener.UniInitCallback;
import com.melvetro.unisdk.listener.UniLoginCallback;
import com.melvetro.unisdk.listener.UniLogoutCallback;
import com.melvetro.unisdk.listener.UniPayCallback;
import com.melvetro.unisdk.listener.UniPrivacyAgreementListener;
import com.melvetro.unisdk.listener.UniShowLogoCallback;
import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.platform.UniSdkOnlineManager;
import com.melvetro.unisdk.utils.CommonDialog;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;

import java.util.List;

/**
 * The game's entry to the unified SDK: routes its calls to the channel (BeeChannelSdk) and
 * registers its callbacks in UniListenerManager.
 */
public final class UniSdkOpenApi {
    private static final String TAG = "UniSdk";
    /**
     * How long the logo stays up before the callback fires, in milliseconds.
     */
    private static final long LOGO_MILLIS = 2000;
    private static final String PRIVACY_TEXT = "欢迎使用！我们依据《用户协议》和《隐私政策》处理你的个人信息。"
            + "点击“确定”即表示你已阅读并同意。";
    /**
     * Created on the first GetInstance call and kept for the life of the process.
     */
    private static UniSdkOpenApi instance;
    /**
     * Set only by onCreateGame and read by setScreenDirction.
     */
    private Activity activity;

    public static UniSdkOpenApi GetInstance() {
        if (instance == null) {
            instance = new UniSdkOpenApi();
        }
        return instance;
    }

    /** Shows the SDK logo for a moment, then calls back. */
    public void ShowLogo(Activity activity, final UniShowLogoCallback callback) {
        ImageView logo = new ImageView(activity);
        // The drawable is looked up by name at runtime, so a missing unisdk_logo resource yields
        // id 0 rather than a build error.
        logo.setImageResource(activity.getResources().getIdentifier("unisdk_logo", "drawable", activity.getPackageName()));
        activity.setContentView(logo);
        // Posted to the main looper, so the callback runs on the UI thread after LOGO_MILLIS,
        // always with COMMON_SUCCESS. The logo stays as the content view until the game sets
        // another.
        new Handler(activity.getMainLooper()).postDelayed(
                () -> callback.onShowLogoCallback("show logo finished", UniErrCode.COMMON_SUCCESS), LOGO_MILLIS);
    }

    /** The SDK's agreement text, then a line for each of the game's own agreements. */
    public void showPrivacy(Activity activity, List<UniPrivacyData> privacyDatas,
                            final UniPrivacyAgreementListener listener) {
        // Each entry's toString adds a line of the form 《title》url after the fixed text; an empty
        // list shows only the fixed text.
        StringBuilder content = new StringBuilder(PRIVACY_TEXT);
        for (UniPrivacyData privacyData : privacyDatas) {
            content.append('\n').append(privacyData);
        }
        // CommonDialog is not cancelable, so the player must press one of the two buttons, which
        // map to onAgree and onDisagree.
        new CommonDialog.Builder(activity).setTitle("用户协议与隐私政策").setContent(content.toString())
                .setOnCommonDialogClick(new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void confirm() {
                        listener.onAgree();
                    }

                    @Override
                    public void cancel() {
                        listener.onDisagree();
                    }
                }).create().show();
    }

    public void setScreenDirction(int direction) {
        // Only the landscape constant changes orientation; any other value leaves it unchanged.
        if (direction == UniSdkStaticContent.SCREEN_DIRCTION_LANDSPACE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public void UniInit(Activity activity, UniInitCallback initCallback, UniLogoutCallback logoutCallback) {
        // Listeners are registered before the channel init, because its result arrives through
        // InitCallback and UniListenerManager.CallInitResult.
        UniListenerManager.getInstance().setInitListener(initCallback);
        UniListenerManager.getInstance().setLogoutListener(logoutCallback);
        PlatformConfig.getInstance().load(activity);
        LoginSdkConfig.getInstance().load(activity);
        BeeChannelSdk.getInstance().init(activity);
    }

    public void UniLogin(UniLoginCallback callback) {
        // Each call replaces the earlier login listener. The result, including refusals mapped by
        // handleLoginFail, arrives later through UniListenerManager.
        UniListenerManager.getInstance().setLoginListener(callback);
        BeeChannelSdk.getInstance().login();
    }

    public void UniLogout(UniGameData gameData) {
        // gameData is not used; logout goes through the channel's static method.
        BeeChannelSdk.logout();
    }

    public void UniPay(int amount, String productId, String productName, String productDesc, String rate,
                       String regionId, String regionName, String transId, int payType,
                       UniPayCallback callback, UniGameData gameData) {
        // Only amount, the product fields, transId and gameData reach the channel. regionName is
        // only logged, and rate, regionId and payType are not used. The pay listener set below
        // receives both the order id and the final result.
        UniSdkLog.i(TAG, "UniPay " + amount + " " + productId + " " + regionName + " " + transId);
        UniListenerManager.getInstance().setPayListener(callback);
        BeeChannelSdk.getInstance().requestOrder(amount, productId, productName, productDesc, transId, gameData);
    }

    public void UniExit(UniGameData gameData) {
        BeeChannelSdk.getInstance().exit();
    }

    public String getChannelId() {
        // Returns "0" when UniInit has not loaded the platform config or the key is absent.
        return PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0");
    }

    public void onEnterGame(UniGameData gameData) {
        BeeChannelSdk.getInstance().onEnterGame(gameData);
    }

    public void onLevelUp(UniGameData gameData) {
        BeeChannelSdk.getInstance().onRoleLevelUp(gameData);
    }

    public void onRegisterFinish(UniGameData gameData) {
        // These event hooks send a fixed event name with the role data to the ad report; the
        // channel is not told.
        UniBuyingQuantityReport.getInstance().reportEvent("registerFinish", gameData);
    }

    public void onCreatRole(UniGameData gameData) {
        UniBuyingQuantityReport.getInstance().reportEvent("createRole", gameData);
    }

    public void onNoviceProcessFinish(UniGameData gameData) {
        UniBuyingQuantityReport.getInstance().reportEvent("noviceProcessFinish", gameData);
    }

    public void onPlay30Min(UniGameData gameData) {
        UniBuyingQuantityReport.getInstance().reportEvent("play30Min", gameData);
    }

    public void onResUpdate(UniGameData gameData) {
        UniBuyingQuantityReport.getInstance().reportEvent("resUpdate", gameData);
    }

    public void onExitGame(UniGameData gameData) {
        UniBuyingQuantityReport.getInstance().reportEvent("exitGame", gameData);
    }

    public void onCreateGame(Activity activity) {
        // Also hands the activity to BeeChannelSdk's static field, so this must run before calls
        // that need either copy.
        this.activity = activity;
        BeeChannelSdk.activity = activity;
    }

    public void onRestartGame(Activity activity) {
        UniSdkLog.d(TAG, "onRestartGame");
    }

    public void onStartGame(Activity activity) {
        UniSdkLog.d(TAG, "onStartGame");
    }

    public void onResumeGame(Activity activity) {
        UniSdkLog.d(TAG, "onResumeGame");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        UniSdkLog.d(TAG, "onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, Bundle extras) {
        UniSdkLog.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onPauseGame(Activity activity) {
        UniSdkLog.d(TAG, "onPauseGame");
    }

    public void onStopGame(Activity activity) {
        UniSdkLog.d(TAG, "onStopGame");
    }

    public void onDestroy(Activity activity) {
        // Only the online-time loop is stopped. A report already in flight is ignored when it
        // returns, because stop clears the running flag.
        UniSdkOnlineManager.getInstance().stop();
    }
}
