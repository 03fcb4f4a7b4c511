/*
 * Receives the Bee pay screen's outcome for orders opened by requestPay. onGetOrderSuccess only
 * logs. onPayFinished maps code 0 to a COMMON_SUCCESS pay result and any other code to PAY_FAILED,
 * both reported through UniListenerManager.
 */
package com.melvetro.unisdk.channel.beeimpl;

import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.fengguo.jz.listeners.BeePayListener;

final class PayCallback implements BeePayListener {
    final BeeChannelSdk channel;

    PayCallback(BeeChannelSdk channel) {
        this.channel = channel;
    }

    public final void onGetOrderSuccess(int code, String msg) {
        UniSdkLog.d(this.channel.logTag, " onGetOrderSuccess code = " + code + "msg = " + msg);
    }

    public final void onPayFinished(int code, String msg) {
        UniSdkLog.d(this.channel.logTag, " onPayFinished code = " + code + "msg = " + msg);
        if (code == 0) {
            UniListenerManager.getInstance().CallPayResult("Pay Success", UniErrCode.COMMON_SUCCESS);
        } else {
            UniListenerManager.getInstance().CallPayResult("Pay Failed", UniErrCode.PAY_FAILED);
        }

    }
}
