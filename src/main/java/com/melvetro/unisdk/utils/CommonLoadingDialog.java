/*
 * Caches one ProgressDialog for the last context requested. getInstance rebuilds it when the
 * context differs, so a dialog shown for an older activity can no longer be reached through
 * getInstance. It is not cancelable, so dismiss must be called when the request ends; dismiss does
 * nothing when it is not showing.
 */
package com.melvetro.unisdk.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog per activity, shown while the SDK server answers a request.
 */
public final class CommonLoadingDialog {
    private static CommonLoadingDialog instance;
    private final Context context;
    private final ProgressDialog dialog;

    private CommonLoadingDialog(Context context) {
        this.context = context;
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCancelable(false);
    }

    public static CommonLoadingDialog getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new CommonLoadingDialog(context);
        }
        return instance;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
