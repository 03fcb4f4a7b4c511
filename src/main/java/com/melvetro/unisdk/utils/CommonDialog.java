/*
 * Wraps an AlertDialog built through the nested Builder: set the title, content and click
 * listener, then create and show. Back and outside touches cannot dismiss it, so one of the two
 * buttons must close it. Confirm calls listener.confirm and cancel calls listener.cancel.
 */
package com.melvetro.unisdk.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The SDK's confirm/cancel dialog, built on the framework's AlertDialog.
 */
public final class CommonDialog {
    public interface OnCommonDialogClickListener {
        void confirm();

        void cancel();
    }

    private final AlertDialog dialog;

    private CommonDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static final class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context).setCancelable(false);
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setContent(String content) {
            builder.setMessage(content);
            return this;
        }

        /**
         * Without this call the dialog has no buttons and, being non-cancelable, cannot be closed
         * by the player.
         */
        public Builder setOnCommonDialogClick(final OnCommonDialogClickListener listener) {
            builder.setPositiveButton("确定", (d, which) -> listener.confirm());
            builder.setNegativeButton("取消", (d, which) -> listener.cancel());
            return this;
        }

        public CommonDialog create() {
            return new CommonDialog(builder.create());
        }
    }
}
