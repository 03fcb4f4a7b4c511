/*
 * Checks the MainActivity calls that Unity makes directly: start-up, fixed game facts, device id
 * and clipboard, the group-link calls, restart and quit.
 */
package com.jalnedex.tafang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppHarness {
    @Test
    public void sdkStartInitialisesTheChannel() {
        MainActivity activity = launchMain();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // Start-up sets landscape, and the channel's init succeeds with code 0 and channel id
        // "58".
        assertEquals("init result: 0 init success", lastLog("UniListener"));
        assertEquals("58", activity._getChannelID());
    }

    @Test
    public void gameFactsForUnity() {
        MainActivity activity = launchMain();
        // The SDK type, ids, version, resource path and config name are fixed values; login types
        // are empty.
        assertEquals(1, activity._getSDKType());
        assertEquals("0", activity._getAppID());
        assertEquals("1.2.0", activity._getGameVersion());
        assertEquals("http://update.game.example/p10/", activity._getServerResPath());
        assertEquals("config.json", activity._getServerConfigName());
        assertEquals("", activity._getLoginTypes());
        // After _sdkInit, a goods-list request is answered with an empty OnReqPayGoodListSuccess
        // call.
        activity._sdkInit();
        activity._reqPaymentGoodInfoList("x");
        settle();
        assertEquals("GameRoot.OnReqPayGoodListSuccess()", lastMessage());
    }

    @Test
    public void deviceIdAndClipboard() {
        MainActivity activity = launchMain();
        // ANDROID_ID is set before the read, so _getDeviceUDID must return exactly this value.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("9774d56d682e549c", activity._getDeviceUDID());
        activity._copyTextToClipboard("hello");
        settle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制到粘贴板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qqOnlyWhenSomethingHandlesIt() {
        MainActivity activity = launchMain();
        // With activity checks on, an intent that no installed app handles makes startActivity
        // throw, so both calls must return false rather than fail.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertFalse(activity._openQQGroup("12345"));
        assertFalse(activity._joinQQGroup("a", "key"));
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Installing the package and turning the checks off lets the intent start; the assertion
        // reads the exact URI built from the group number.
        shadowOf(activity.getPackageManager()).installPackage(qq);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        assertTrue(activity._openQQGroup("12345"));
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=12345&version=1",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void restartAndQuit() throws Exception {
        MainActivity activity = launchMain();
        activity._restartApplication();
        Intent restart = null;
        // The restart intent arrives in real time rather than on the looper's clock, so it is
        // polled: up to 200 × 10 ms, two seconds.
        for (int i = 0; i < 200 && restart == null; i++) {
            Thread.sleep(10);
            restart = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Restart also finishes this activity and kills the process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        MainActivity quitting = launchMain();
        // Quitting asks for exit status 0 and finishes the activity.
        assertEquals(0, exitStatusOf(quitting::_gameQuit));
        assertTrue(quitting.isFinishing());
    }
}
