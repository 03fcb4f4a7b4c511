/*
 * Bridges a Unity game to the Uni SDK. Unity calls the underscore-prefixed public methods, and SDK
 * results go back to Unity through UnityPlayer.UnitySendMessage on the GameRoot object. Requests
 * that drive the SDK (login, logout, pay, exit, role reports) are posted to mHandler and carried
 * out in handleMessage, while the getters answer directly. Activity lifecycle events are forwarded
 * to the UniSdkOpenApi singleton, and onCreate runs initSdk, which registers the login listener
 * and calls UniInit. One gameData object is filled by _onUpdateRole and passed to the later pay,
 * exit, logout and role-report calls.
 */
package com.jalnedex.tafang;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.melvetro.unisdk.base.UniSdkOpenApi;
import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.listener.UniInitCallback;
import com.melvetro.unisdk.listener.UniLoginCallback;
import com.melvetro.unisdk.listener.UniLogoutCallback;
import com.melvetro.unisdk.listener.UniPayCallback;
import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkStaticContent;
import com.fengguo.deviceid.DeviceUtils;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity implements Handler.Callback {
    private static final String TAG = "unity.support";
    /**
     * Returned unchanged by _getAppID.
     */
    private static final String AppId = "0";
    //Handler
    private static final int MSG_INIT = 120;
    /**
     * Values of Message.what that handleMessage dispatches on, so each must differ from the
     * others.
     */
    private static final int MSG_LOGIN = 101;
    private static final int MSG_LOGOUT = 102;
    private static final int MSG_PAY = 103;
    private static final int MSG_EXIT = 104;
    private static final int MSG_ROLEINFO = 105;
    private static final int MSG_EXTEND_FUNC = 106;
    /**
     * Built with this activity as its Callback and with the Looper of the thread that constructs
     * the activity, which is the main thread, so queued requests run there in posting order.
     */
    Handler mHandler = new Handler(this);

    /**
     * Role and account fields shared by every SDK report. Pay, exit or logout before the first
     * _onUpdateRole send it with none of these fields set by this class.
     */
    UniGameData gameData = new UniGameData();

    /**
     * Registered both as the global login listener in initSdk and directly in each UniLogin call.
     * On success it forwards a compact JSON to Unity's OnUserLogin. Six known age-restriction
     * codes show the SDK's result text as a long toast instead, and any other code is only logged.
     */
    public UniLoginCallback uniLoginCallback = new UniLoginCallback() {
        public void OnLoginCallback(String result, int code) {
            Log.i(TAG," UniLogin callback");
            // 登录结果中含有ticket，不写入日志
            Log.i(TAG,"resultCode = "+code);
            // 普通登录成功
            if (code == UniErrCode.COMMON_SUCCESS) {
                // A missing or non-integer age or remaining-time field throws JSONException, and
                // the catch below then skips the Unity message entirely.
                try {
                    JSONObject data = new JSONObject(result);
                    int age = data.getInt("age");
                    // Remaining time depends on age: 0 takes remain_time_total, any other value
                    // below 18 takes remain_time_today, and 18 or more keeps -1. For example, age
                    // 15 with remain_time_today 5400 sends remainTime 5400.
                    int remainTime = -1;
                    if(age==0){
                        remainTime = data.getInt("remain_time_total");
                    } else if(age<18){
                        remainTime = data.getInt("remain_time_today");
                    }
                    JSONObject json = new JSONObject();
                    // Failures while copying fields are only printed, so Unity still gets
                    // OnUserLogin with whatever keys were put before the failure.
                    try {
                        json.put("user_id", data.getString("user_id"));
                        json.put("uni_user_id", data.getString("uni_user_id"));
                        json.put("ticket", data.getString("ticket"));
                        json.put("remainTime", remainTime);
                        json.put("type", "uni");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    UnityPlayer.UnitySendMessage("GameRoot", "OnUserLogin", json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (code == UniErrCode.LOGIN_RESULT_AGE18_FAIL) {
                Toast.makeText(MainActivity.this, result, Toast.LENGTH_LONG).show();
            } else if (code == UniErrCode.LOGIN_RESULT_AGE18_TIMEOUT) {
                Toast.makeText(MainActivity.this, result, Toast.LENGTH_LONG).show();
            } else if (code == UniErrCode.LOGIN_RESULT_AGE0_TIMEOUT) {
                Toast.makeText(MainActivity.this, result, Toast.LENGTH_LONG).show();
            } else if (code == UniErrCode.LOGIN_RESULT_AGE_FAIL) {
                Toast.makeText(MainActivity.this, result, Toast.LENGTH_LONG).show();
            } else if (code == UniErrCode.LOGIN_RESULT_AGE0_FAIL) {
                Toast.makeText(MainActivity.this, result, Toast.LENGTH_LONG).show();
            } else if (code == UniErrCode.RIGHT_AGE_FAIL) {
                Toast.makeText(MainActivity.this, result, Toast.LENGTH_LONG).show();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreateGame receives the activity before initSdk registers listeners and calls UniInit.
        super.onCreate(savedInstanceState);
        UniSdkOpenApi.GetInstance().onCreateGame(this);
        initSdk();
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override here calls super first and then the matching UniSdkOpenApi hook
        // with this activity.
        super.onRestart();
        UniSdkOpenApi.GetInstance().onRestartGame(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        UniSdkOpenApi.GetInstance().onStartGame(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UniSdkOpenApi.GetInstance().onResumeGame(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        UniSdkOpenApi.GetInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK hook receives the same request and result codes, plus null for its last
        // argument.
        UniSdkOpenApi.GetInstance().onActivityResult(this, requestCode, resultCode, data, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UniSdkOpenApi.GetInstance().onPauseGame(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        UniSdkOpenApi.GetInstance().onStopGame(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UniSdkOpenApi.GetInstance().onDestroy(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Only logged, because nothing in this class posts this code.
            case MSG_EXTEND_FUNC:
                Log.i(TAG, "extend func:" + msg.arg1);
                break;
            case MSG_ROLEINFO:
                Log.i(TAG, "update role info");
                // arg1 is _onUpdateRole's funcType. Values 0 to 6 each pick one SDK report, all of
                // them reading gameData, and any other value is ignored.
                switch (msg.arg1) {
                    case 0:
                        onRegisterFinish();
                        break;
                    case 1:
                        onCreatRole();
                        break;
                    case 2:
                        onEnterGame();
                        break;
                    case 3:
                        onLevelUp();
                        break;
                    case 4:
                        onNoviceProcessFinish();
                        break;
                    case 5:
                        onPlay30Min();
                        break;
                    case 6:
                        onResUpdate();
                        break;
                }
                break;
            case MSG_LOGIN:
                Log.i(TAG, "login");
                loginSdk();
                break;
            case MSG_LOGOUT:
                Log.i(TAG, "logout");
                logout();
                break;
            // Only logged, because the SDK was already initialised from onCreate.
            case MSG_INIT:
                Log.i(TAG, "init");
                break;
            case MSG_PAY:
                Log.i(TAG, "pay");
                // The map comes from _makePayWithGoodInfo, which always puts all five keys. The
                // region arguments are a fixed currency name and purchase label.
                HashMap<String, Object> dataMap = (HashMap<String, Object>)msg.obj;
                paySdk(
                        (Integer) dataMap.get("amount"),
                        (String) dataMap.get("productId"),
                        (String) dataMap.get("productName"),
                        (String) dataMap.get("productDesc"),
                        "元宝", "购买元宝",
                        (String) dataMap.get("transID") );
                break;
            case MSG_EXIT:
                Log.i(TAG, "exit");
                exit();
                break;
        }
        return false;
    }

    /**
     * Called from onCreate. It sets the login listener and fixes landscape orientation, then calls
     * UniInit with an init callback that only logs and a logout callback that calls Unity's
     * GameRoot OnUserLogout with an empty payload.
     */
    private void initSdk(){
        Log.i(TAG,"initsdk");
        UniListenerManager.getInstance().setLoginListener(uniLoginCallback);
        // 设置横竖屏
        UniSdkOpenApi.GetInstance().setScreenDirction(UniSdkStaticContent.SCREEN_DIRCTION_LANDSPACE);
        // 初始化sdk
        UniSdkOpenApi.GetInstance().UniInit(this, new UniInitCallback() {
            @Override
            public void OnInitCallback(String msg, int resultCode) {
                Log.i(TAG," initsdk initcallback");
                Log.i(TAG,"msg = "+msg+", resultCode = "+resultCode);
            }
        },new UniLogoutCallback() {
            @Override
            public void OnLogoutCallback(String msg, int resultCode) {
                Log.i(TAG," logout callback");
                Log.i(TAG,"msg = "+msg+", resultCode = "+resultCode);
                // 游戏退出登录后需要做的操作
                UnityPlayer.UnitySendMessage("GameRoot", "OnUserLogout","");
            }
        });
    }

    /**
     * The result arrives in uniLoginCallback.
     */
    public void loginSdk() {
        // 进行登陆
        UniSdkOpenApi.GetInstance().UniLogin(uniLoginCallback);
    }

    /**
     * Forwards the order with fixed values "0" and 1001 in the SDK's fifth and ninth argument
     * positions, plus the shared gameData. Only the six listed age-bracket failure codes get a
     * response, a toast of the SDK's text. Success and other codes do nothing here.
     */
    public void paySdk(int amount, String productId, String productName, String productDesc,
                       String regionId, String regionName, String transId) {
        UniSdkOpenApi.GetInstance().UniPay(amount,productId, productName, productDesc,"0",regionId,
                regionName,transId,1001,new UniPayCallback() {
                    // Empty, so order-id notices are ignored.
                    public void OnGetOrderIdSuccess(String order, int code, String machineOrder, String price) {
                    }

                    // 支付结果回调，失败时提示错误信息
                    @Override
                    public void OnPayCallback(String order, int code) {
                        if (code != UniErrCode.COMMON_SUCCESS) {
                            if (code == UniErrCode.PAY_RESULT_AGE0_ERR) {
                                Toast.makeText(MainActivity.this,order,Toast.LENGTH_LONG).show();
                            } else if (code == UniErrCode.PAY_RESULT_AGE8_ERR) {
                                // 显示错误信息
                                Toast.makeText(MainActivity.this, order, Toast.LENGTH_LONG).show();
                            } else if (code == UniErrCode.PAY_RESULT_AGE16_50_ERR) {
                                Toast.makeText(MainActivity.this, order, Toast.LENGTH_LONG).show();
                            } else if (code == UniErrCode.PAY_RESULT_AGE16_200_ERR) {
                                Toast.makeText(MainActivity.this, order, Toast.LENGTH_LONG).show();
                            } else if (code == UniErrCode.PAY_RESULT_AGE18_100_ERR) {
                                Toast.makeText(MainActivity.this, order, Toast.LENGTH_LONG).show();
                            } else if (code == UniErrCode.PAY_RESULT_AGE18_400_ERR) {
                                Toast.makeText(MainActivity.this, order, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                },gameData);
    }

    /**
     * Exit and logout pass the current gameData, so they carry whatever role _onUpdateRole last
     * stored.
     */
    public void exit() {
        UniSdkOpenApi.GetInstance().UniExit(gameData);
    }

    public void logout(){
        UniSdkOpenApi.GetInstance().UniLogout(gameData);
    }

    /**
     * This wrapper and the six after it are reached through MSG_ROLEINFO, each passing the shared
     * gameData.
     */
    private void onEnterGame(){
        UniSdkOpenApi.GetInstance().onEnterGame(gameData);
    }

    private void onCreatRole(){
        UniSdkOpenApi.GetInstance().onCreatRole(gameData);
    }

    private void onLevelUp(){
        UniSdkOpenApi.GetInstance().onLevelUp(gameData);
    }

    public void onResUpdate(){
        UniSdkOpenApi.GetInstance().onResUpdate(gameData);
    }

    public void onRegisterFinish(){
        UniSdkOpenApi.GetInstance().onRegisterFinish(gameData);
    }

    public void onNoviceProcessFinish(){
        UniSdkOpenApi.GetInstance().onNoviceProcessFinish(gameData);
    }

    public void onPlay30Min(){
        UniSdkOpenApi.GetInstance().onPlay30Min(gameData);
    }

    private void onExitGame() {
        UniSdkOpenApi.GetInstance().onExitGame(gameData);
    }

    //>>>>>>>>>>>>>>>>>>>>>SDK接口<<<<<<<<<<<<<<<<<<<<

    public void _sdkInit(){
        // Called from Unity. Like the other SDK-driving underscore methods, it only posts a
        // message, so the work happens later on mHandler's thread and not in the caller.
        mHandler.sendEmptyMessage(MSG_INIT);
    }

    public void _userLogin(String str){
        Log.i(TAG, "_userLogin sdk_int:" + Build.VERSION.SDK_INT);
        mHandler.sendEmptyMessage(MSG_LOGIN);
    }

    public void _userLogout(){
        mHandler.sendEmptyMessage(MSG_LOGOUT);
    }

    private void userExit(){
        mHandler.sendEmptyMessage(MSG_EXIT);
    }

    /**
     * Goes through userExit to post MSG_EXIT, which ends in UniExit.
     */
    public void _showQuit(){
        userExit();
    }

    /**
     * System.exit(0) ends the process right after finish is requested.
     */
    public void _gameQuit() {
        Log.i(TAG,"gameQuit");
        this.finish();
        System.exit(0);
    }

    public void _reqPaymentGoodInfoList(String infostr){
        // Replies at once with an empty payload and ignores infostr.
        UnityPlayer.UnitySendMessage("GameRoot","OnReqPayGoodListSuccess","");
    }

    public void _makePayWithGoodInfo(int payType, String goodID, String payMoney,
                                     String goodPrice, String transID){
        // Packs the arguments under the keys paySdk reads back: payType travels as amount, goodID
        // as productId, payMoney as productName, goodPrice as productDesc, and transID unchanged.
        Log.i(TAG, "_makePayWithGoodInfo:"+transID);
        Message msg = mHandler.obtainMessage(MSG_PAY);
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("amount", payType);
        dataMap.put("productId", goodID); //商品id(商品编号) //游戏侧定义
        dataMap.put("productName", payMoney);
        dataMap.put("productDesc", goodPrice); //必填，用户展示商品信息
        dataMap.put("transID", transID); //作为接口中透传的string值
        msg.obj = dataMap;
        msg.sendToTarget();
    }

    public void _onUpdateRole(int funcType, String userId, String roleId, String roleName,
                              int roleLevel,String serverId, String serverName, int accountBalance,
                              int vipLevel, int createTime){

        Log.i(TAG, "_onUpdateRole:"+funcType);
        // 将形如 "a-b-c" 的服务器编号按每段8位合成一个整数
        int serverIdInt = 0;
        if(serverId.length() > 0){
            String[] serverIdStrs = serverId.split("-");
            // For "1-2-3", 0 becomes 1, then 1<<8 plus 2 gives 258, then 258<<8 plus 3 gives
            // 66051. An empty id stays 0, and a non-numeric segment throws NumberFormatException.
            // With more than four segments, the earliest bits are shifted out of the int.
            for(int i=0; i<serverIdStrs.length; i++){
                serverIdInt <<= 8;
                serverIdInt += Integer.parseInt(serverIdStrs[i]);
            }
        }

        // All fields are written before the message is posted, so the report that handleMessage
        // runs later sees this call's values.
        gameData.setAccountId(userId);
        gameData.setRoleId(roleId);
        gameData.setRoleLevel(""+roleLevel);
        gameData.setRoleName(roleName);
        gameData.setServerId(""+serverIdInt);
        gameData.setServerName(serverName);
        String createTimeText = ""+createTime;
        if(createTimeText.length() > 10){
            createTimeText = createTimeText.substring(0, 10);
        }
        gameData.setData("roleCTime", createTimeText); //创建角色的时间（10位数）

        gameData.setData("vip", ""+vipLevel);
        // From here on every extra field except balance is a constant, not taken from the
        // arguments.
        gameData.setData("gender", "男");

        gameData.setData("power","0");// 设置战力
        gameData.setData("professionid", "0");    // SDK定义的的职业ID
        gameData.setData("profession", "无");  // 游戏定义的职业名称

        gameData.setData("balance", ""+accountBalance);   // 设置游戏内货币余额
        gameData.setData("balanceid", "0");    // 游戏货币ID
        gameData.setData("balancename", "元宝");    // 游戏货币名

        gameData.setData("partyid", "0");    // 工会ID
        gameData.setData("partyname", "无");   // 工会名
        gameData.setData("partyroleid", "0");    // 工会角色ID
        gameData.setData("partyrolename", "无");    // 工会角色名

        gameData.setData("friendlist", "无");    // 好友关系列表
        gameData.setData("intimacy", "0");   // 游戏好友亲密度
        gameData.setData("nexusid", "0");  // 游戏好友关系ID
        gameData.setData("nexusname", "无");  // 游戏好友关系名称

        // funcType selects the report through the 0 to 6 mapping in handleMessage.
        Message msg = mHandler.obtainMessage(MSG_ROLEINFO);
        msg.arg1 = funcType;
        msg.sendToTarget();

    }

    public String _getChannelID(){
        // Answered directly on the calling thread, like the other getters.
        return UniSdkOpenApi.GetInstance().getChannelId();
    }
    public int _getSDKType(){
        return 1;
    }
    public String _getAppID(){
        return AppId;
    }

    public String _getGameVersion(){
        String versionName;
        try {
            // Reads versionName from the installed package. Any failure falls back to "1.0.0" and
            // is logged under the VersionInfo tag.
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
            versionName = "1.0.0";
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    public String _getDeviceUDID(){
        return DeviceUtils.getDeviceId(this);
    }

    public String _getServerResPath(){
        return  "http://update.game.example/p10/";
    }
    public String _getServerConfigName(){
        return "config.json";
    }

    public void _copyTextToClipboard(final String text) {
        // Runs on the UI thread, so the clipboard write and toast happen on the main thread
        // whatever thread calls this.
        runOnUiThread(new Runnable() {
            public void run() {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData cd = ClipData.newPlainText("Label", text);
                cmb.setPrimaryClip(cd);
                Toast.makeText(MainActivity.this, "复制到粘贴板", Toast.LENGTH_LONG).show();
            }
        });
    }

    public String _getLoginTypes() {
        return "";
    }

    public boolean _joinQQGroup(String _groupNum1, String _groupNum2) {
        // Builds a deep link whose final query value is _groupNum2. Any startActivity exception,
        // such as no app handling the scheme, returns false.
        Intent _intent = new Intent();
        _intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + _groupNum2));
        try {
            startActivity(_intent);
            return true;
        } catch (Exception e) {}
        return false;
    }

    public boolean _openQQGroup(String qqNumber) {
        // Checks for the chat client package first. The startActivity call is not wrapped in try,
        // so its exceptions reach the caller.
        if (isQQClientAvailable(this)) {
            String url = String.format("mqqwpa://im/chat?chat_type=wpa&uin=%s&version=1", qqNumber);
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            return true;
        }
        return false;
    }

    /**
     * Linear scan of the installed package list for an exact package-name match. A null list
     * counts as not installed.
     */
    public static boolean isQQClientAvailable(final Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if(pinfo != null){
            for(int i=0;i<pinfo.size();i++){
                String pn=pinfo.get(i).packageName;
                if(pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    public void _restartApplication() {
        // The background thread starts this package's launch intent with CLEAR_TOP and then kills
        // this process. finish runs on the calling thread without waiting for it.
        new Thread() {
            @Override
            public void run() {
                Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }.start();
        this.finish();
    }
}
