package com.fengguo.jz.platform;

import android.util.Log;

import java.util.List;

/**
 * Stand-in for the Bee platform SDK (sign-in, real-name and billing service): logs the menu list
 * it is given.
 */
public final class BeeSdkBasePlatform {
    private static final BeeSdkBasePlatform instance = new BeeSdkBasePlatform();

    public static BeeSdkBasePlatform getInstance() {
        return instance;
    }

    public void setMeanList(List<Integer> meanList) {
        Log.i("BeePlatform", "menu list " + meanList);
    }
}
