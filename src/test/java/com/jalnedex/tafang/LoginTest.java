/*
 * Covers login and logout as Unity sees them through GameRoot messages: what each test account
 * gets, the refusals from an uninitialised SDK, a silent server and used-up minor time, and how
 * refusal words become UniErrCode values.
 */
package com.jalnedex.tafang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.melvetro.unisdk.channel.beeimpl.BeeChannelSdk;
import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.utils.UniErrCode;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppHarness {
    private static JSONObject loginSent() throws Exception {
        // A login message has the form GameRoot.OnUserLogin(<json>); the prefix and the closing
        // parenthesis are cut off, so GameRoot.OnUserLogin({"a":1}) gives {"a":1}.
        String message = lastMessage();
        assertTrue(message, message.startsWith("GameRoot.OnUserLogin("));
        return new JSONObject(message.substring("GameRoot.OnUserLogin(".length(), message.length() - 1));
    }

    @Test
    public void adultLoginReachesGameRoot() throws Exception {
        login("adult");
        JSONObject login = loginSent();
        assertEquals("adult", login.getString("user_id"));
        assertEquals("uni_adult", login.getString("uni_user_id"));
        assertFalse(login.getString("ticket").isEmpty());
        assertEquals(-1, login.getInt("remainTime"));
    }

    @Test
    public void remainTimeFollowsAge() throws Exception {
        // Each login replaces the last message, so loginSent() reads the newest account's reply.
        login("kid15");
        assertEquals(5400, loginSent().getInt("remainTime"));
        login("newbie");
        assertEquals(3600, loginSent().getInt("remainTime"));
    }

    @Test
    public void logoutReachesGameRoot() {
        login("adult")._userLogout();
        settle();
        assertEquals("GameRoot.OnUserLogout()", lastMessage());
        assertFalse(BeeChannelSdk.loggedIn);
    }

    @Test
    public void loginBeforeInitShowsToast() throws Exception {
        server.stop();
        // With the server stopped and the initialized field forced false, login takes the
        // uninitialised branch: a toast and no message to Unity.
        ReflectionHelpers.setField(BeeChannelSdk.getInstance(), "initialized", false);
        try {
            login("adult");
            assertEquals("SDK 尚未初始化！", ShadowToast.getTextOfLatestToast());
            assertTrue(UnityPlayer.messages.isEmpty());
        } finally {
            // Restarted in finally so later tests and stopServer() find a running server.
            server = SdkServer.start();
        }
    }

    @Test
    public void noReplyOffersRetryThatVerifiesAgain() throws Exception {
        MainActivity activity = launchMain();
        // Stopped after launch, so initialisation succeeds but the verification request gets no
        // reply and the timeout dialog shows.
        server.stop();
        try {
            System.setProperty("bee.account", "adult");
            activity._userLogin("");
            settle();
            assertEquals("验证超时", shadowOf((AlertDialog) showingDialog()).getTitle());
        } finally {
            // The server is back before the retry is tapped, so the second verification succeeds.
            server = SdkServer.start();
        }
        tap(true);
        assertEquals("adult", loginSent().getString("user_id"));
    }

    @Test
    public void refusalWordsMapToLoginCodes() {
        List<Integer> codes = new ArrayList<>();
        UniListenerManager.getInstance().setLoginListener((result, code) -> codes.add(code));
        // Words and expected codes pair by position; "token_err" is the one expected to give the
        // plain LOGIN_FAILED.
        for (String word : new String[]{"age18_err", "age18_timeout", "age0_timeout", "age_err", "age0_err",
                "right_age_err", "token_err"}) {
            UniListenerManager.getInstance().handleLoginFail("{}", word);
        }
        assertEquals(List.of(UniErrCode.LOGIN_RESULT_AGE18_FAIL, UniErrCode.LOGIN_RESULT_AGE18_TIMEOUT,
                UniErrCode.LOGIN_RESULT_AGE0_TIMEOUT, UniErrCode.LOGIN_RESULT_AGE_FAIL,
                UniErrCode.LOGIN_RESULT_AGE0_FAIL, UniErrCode.RIGHT_AGE_FAIL, UniErrCode.LOGIN_FAILED), codes);
    }

    @Test
    public void minorsTimeRunsOutWhilePlayingThenAtLogin() throws Exception {
        server.stop();
        Properties settings = SdkServer.load("stubs/sdk-server.properties");
        // Only the minor daily limit changes, to 15 seconds, so twenty seconds of clock are enough
        // to use it up.
        settings.setProperty("minor_daily_seconds", "15");
        server = new SdkServer(settings);
        try {
            MainActivity activity = login("kid10");
            assertEquals(15, loginSent().getInt("remainTime"));
            // Time runs out during play: a toast and a logout message reach Unity.
            waitSeconds(20);
            assertEquals("未成年人今日游戏时间已用完", ShadowToast.getTextOfLatestToast());
            assertEquals("GameRoot.OnUserLogout()", lastMessage());

            // Cleared so the next assertions see only what the second login produced.
            UnityPlayer.messages.clear();
            ShadowToast.reset();
            activity._userLogin("");
            settle();
            assertEquals("未成年人今日游戏时间已用完", ShadowToast.getTextOfLatestToast());
            // A fresh login is refused with the same toast and sends Unity nothing.
            assertTrue(UnityPlayer.messages.isEmpty());
        } finally {
            server.stop();
            server = SdkServer.start();
        }
    }
}
