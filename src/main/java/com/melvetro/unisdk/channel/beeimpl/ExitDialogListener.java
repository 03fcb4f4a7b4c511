/*
 * Handles the exit confirmation dialog: confirming kills the current process and exits the VM,
 * while cancelling does nothing.
 */
package com.melvetro.unisdk.channel.beeimpl;

import android.os.Process;

import com.melvetro.unisdk.utils.CommonDialog;

final class ExitDialogListener implements CommonDialog.OnCommonDialogClickListener {
    final BeeChannelSdk channel;

    ExitDialogListener(BeeChannelSdk channel) {
        this.channel = channel;
    }

    @Override
    public final void confirm() {
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    @Override
    public final void cancel() {
    }
}
