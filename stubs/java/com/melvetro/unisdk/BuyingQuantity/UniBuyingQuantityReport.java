package com.melvetro.unisdk.BuyingQuantity;

import android.util.Log;

import com.melvetro.unisdk.data.ChannelPayDataResult;
import com.melvetro.unisdk.data.UniGameData;

import java.util.Map;

/**
 * Stand-in for the ad report service: logs what it is given.
 */
public final class UniBuyingQuantityReport {
    private static final String TAG = "AdReport";
    private static final UniBuyingQuantityReport instance = new UniBuyingQuantityReport();

    public static UniBuyingQuantityReport getInstance() {
        return instance;
    }

    public void reportPayForUni(ChannelPayDataResult result, Map<String, String> extra) {
        Log.i(TAG, "pay: " + result);
    }

    public void reportEvent(String event, UniGameData gameData) {
        Log.i(TAG, event + ": " + gameData);
    }
}
