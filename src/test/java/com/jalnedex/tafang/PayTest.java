/*
 * Drives purchases from login to result: the order and its report, refusals by age or for a
 * missing real-name check, and the success paths for banshuPay and a paid order.
 */
package com.jalnedex.tafang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fengguo.jz.platform.BeeSdkBaseTransit;
import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.utils.UniErrCode;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends AppHarness {
    private static void pay(String account, int amount) {
        // For example, amount 6 sends (6, "goods_1", "6", "6.00", "T1").
        login(account)._makePayWithGoodInfo(amount, "goods_1", "" + amount, amount + ".00", "T1");
        // Drops what the call logged at once, so the checks see only what handling the pay request
        // logs.
        ShadowLog.clear();
        settle();
    }

    @Test
    public void adultPayGetsOrderThenUnpaidResult() {
        pay("adult", 6);
        // The first UniListener line after the clear is the order; its second word, the order id,
        // must reappear in the AdReport pay line.
        String order = ShadowLog.getLogsForTag("UniListener").get(0).msg;
        assertTrue(order, order.matches("order: UO\\S+ 6"));
        assertTrue(lastLog("AdReport").startsWith("pay: order " + order.split(" ")[1] + " money 6 account"));
        // The paid flag is false from @Before, so the platform logs unpaid and the result is
        // PAY_FAILED.
        assertTrue(lastLog("BeePlatform").endsWith(": unpaid"));
        assertEquals("pay result: " + UniErrCode.PAY_FAILED + " Pay Failed", lastLog("UniListener"));
    }

    @Test
    public void refusalWordsMapToPayCodesAndShowAsToasts() {
        List<Integer> codes = new ArrayList<>();
        UniListenerManager.getInstance().setPayListener(new com.melvetro.unisdk.listener.UniPayCallback() {
            public void OnGetOrderIdSuccess(String msg, int code, String orderId, String price) {
            }

            public void OnPayCallback(String msg, int code) {
                codes.add(code);
            }
        });
        for (String word : new String[]{"age0_err", "age8_err", "age16_50_err", "age16_200_err", "age18_100_err",
                "age18_400_err", "other"}) {
            UniListenerManager.getInstance().handlePayFail("{}", word);
        }
        assertEquals(List.of(UniErrCode.PAY_RESULT_AGE0_ERR, UniErrCode.PAY_RESULT_AGE8_ERR,
                UniErrCode.PAY_RESULT_AGE16_50_ERR, UniErrCode.PAY_RESULT_AGE16_200_ERR,
                UniErrCode.PAY_RESULT_AGE18_100_ERR, UniErrCode.PAY_RESULT_AGE18_400_ERR, UniErrCode.PAY_FAILED), codes);

        // kid10 paying 68 is refused with the limit toast.
        pay("kid10", 68);
        assertEquals("8至16周岁的用户单次充值不能超过50元", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unverifiedPayOpensRealNameThenReverifies() {
        pay("newbie", 6);
        assertEquals("未实名账号不能充值，请先完成实名认证", ShadowToast.getTextOfLatestToast());
        assertEquals("real-name step shown", lastLog("BeePlatform"));
        // The first BeeSdk line starting with "unisdk" is a login success, showing that
        // verification runs again after the real-name step.
        assertEquals("unisdk 登录成功", ShadowLog.getLogsForTag("BeeSdk").stream()
                .filter(item -> item.msg.startsWith("unisdk")).findFirst().get().msg);
    }

    @Test
    public void banshuPayOrPaidBothReportSuccess() {
        server.banshuPay = true;
        pay("adult", 6);
        // Reset before the assertions, so a failing check cannot leave banshuPay on for later
        // tests.
        server.banshuPay = false;
        assertEquals("pay result: 0 Pay Success", lastLog("UniListener"));
        // A banshuPay reply succeeds without the platform logging a pay line.
        assertFalse(lastLog("BeePlatform").startsWith("pay "));

        BeeSdkBaseTransit.setPaidForTest(true);
        pay("adult", 6);
        assertTrue(lastLog("BeePlatform").endsWith(": paid"));
        assertEquals("pay result: 0 Pay Success", lastLog("UniListener"));
    }
}
