package com.fengguo.jz.platform;

import android.util.Log;

import java.util.List;

/**
 * Stand-in for the Bee platform SDK (sign-in, real-name and billing service): keeps the menu list.
 */
public final class BeeSdkBasePlatform {
    private static final BeeSdkBasePlatform instance = new BeeSdkBasePlatform();
    private List<Integer> meanList;

    public static BeeSdkBasePlatform getInstance() {
        return instance;
    }

    public void setMeanList(List<Integer> meanList) {
        this.meanList = meanList;
        Log.i("BeePlatform", "menu list " + meanList);
    }
}
