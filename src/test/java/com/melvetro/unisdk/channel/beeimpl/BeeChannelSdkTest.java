/*
 * Calls BeeChannelSdk's handlers directly from its own package, feeding replies through
 * onWebTaskFinish, to check the platform settings logged at init, the failed-login codes, gift
 * visibility by level, and its static calls.
 */
package com.melvetro.unisdk.channel.beeimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnedex.tafang.AppHarness;
import com.melvetro.unisdk.data.LoginSdkConfig;
import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.utils.UniErrCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BeeChannelSdkTest extends AppHarness {
    private static String configured(String reply) {
        // Feeds a CONFIG reply as if the request had finished, and returns the newest BeePlatform
        // line, which holds the init settings the reply led to.
        BeeChannelSdk.getInstance().onWebTaskFinish(RequestType.CONFIG, reply, 0);
        return lastLog("BeePlatform");
    }

    @Test
    public void configSwitchesAndPayOverrideDecideThePlatformData() {
        launchMain();
        Map<Object, Object> config = LoginSdkConfig.getInstance().getMap();
        config.put("hidePlatformPay", "0");
        config.put("hideGuest", "0");
        config.put("bgTranslucent", "1");
        // With ret 0 and real_switch 2, hidePlatformPay "0" gives hidePlatformCoin true, and
        // bgTranslucent "1" gives true.
        String data = configured("{\"ret\":0,\"data\":{\"real_switch\":2}}");
        assertTrue(data, data.startsWith("init realSwitch 2 hideGuest true hideWxLogin true hideMenu false "
                + "hidePlatformCoin true bgTranslucent true floatBarAutoControl true"));
        config.put("hidePlatformPay", "1");
        // With ret 1, realSwitch falls to 0, and hidePlatformPay "1" now gives hidePlatformCoin
        // false.
        assertTrue(configured("{\"ret\":1}").startsWith("init realSwitch 0 hideGuest true hideWxLogin true "
                + "hideMenu false hidePlatformCoin false"));
        BeeChannelSdk.getInstance().setHidePlatformPayOverride(true);
        try {
            assertTrue(configured("{\"ret\":1}").contains("hidePlatformCoin true"));
        } finally {
            // Set back to -1 so later tests do not inherit the override.
            ReflectionHelpers.setField(BeeChannelSdk.getInstance(), "platformPayOverride", -1);
        }
    }

    @Test
    public void verifiedReplyWithoutDataOrUserIdFailsTheLogin() {
        launchMain();
        List<Integer> codes = new ArrayList<>();
        UniListenerManager.getInstance().setLoginListener((result, code) -> codes.add(code));
        // A reply with ret 0 but no data, and one whose data lacks a user id, both fail the login
        // with LOGIN_RESULT_NULL.
        for (String reply : new String[]{"{\"ret\":0}", "{\"ret\":0,\"data\":{\"age\":30}}"}) {
            BeeChannelSdk.getInstance().onWebTaskFinish(RequestType.LOGIN, reply, 0);
        }
        assertEquals(List.of(UniErrCode.LOGIN_RESULT_NULL, UniErrCode.LOGIN_RESULT_NULL), codes);
    }

    @Test
    public void giftShowsFromLevel25OnlyWhilePlatformCoinShows() {
        launchMain();
        UniGameData role = new UniGameData();
        for (String level : new String[]{"25", "abc"}) {
            role.setRoleLevel(level);
            // Level "25" shows the gift; "abc" hides it rather than throwing.
            BeeChannelSdk.getInstance().onRoleLevelUp(role);
            assertEquals(level.equals("25") ? "gift visible" : "gift hidden", lastLog("BeePlatform"));
        }
        LoginSdkConfig.getInstance().getMap().put("hidePlatformPay", "0");
        configured("{\"ret\":0,\"data\":{\"real_switch\":1}}");
        role.setRoleLevel("30");
        // Even at level 30 the gift stays hidden after this config, so it depends on the platform
        // settings as well as the level.
        BeeChannelSdk.getInstance().onEnterGame(role);
        assertEquals("gift hidden", lastLog("BeePlatform"));
    }

    @Test
    public void channelCallsForTheSdkLayer() {
        BeeChannelSdk.setHeightRate(0.5);
        assertEquals("height rate 0.5", lastLog("BeePlatform"));
        BeeChannelSdk.setMeanList(List.of(1, 2));
        assertEquals("menu list [1, 2]", lastLog("BeePlatform"));
        BeeChannelSdk.showRealNameAuth();
        assertEquals("real-name step shown", lastLog("BeePlatform"));

        List<String> loginData = new ArrayList<>();
        UniListenerManager.getInstance().setGetLoginDataListener(loginData::add);
        login("adult")._userLogout();
        settle();
        // After logout, dispatchLoginData hands the listener ""; after a fresh login it hands data
        // holding the account.
        BeeChannelSdk.dispatchLoginData();
        login("adult");
        BeeChannelSdk.dispatchLoginData();
        assertEquals("", loginData.get(0));
        assertTrue(loginData.get(1), loginData.get(1).contains("\"account\":\"adult\""));
    }
}
