/*
 * On confirm, builds a fresh chain of LoginRunnable, LoginCallback and LoginRealNameListener
 * around the channel, and enters it at onRealNameFinished with code 0 and an empty message.
 * Nothing is kept between presses, so each press starts a new chain.
 */
package com.melvetro.unisdk.channel.beeimpl;

import com.melvetro.unisdk.utils.CommonDialog;

/**
 * The "验证超时" dialog: confirm sends the LOGIN verification again with the stored uid and sid,
 * cancel does nothing.
 */
final class VerifyRetryDialogListener implements CommonDialog.OnCommonDialogClickListener {
    final BeeChannelSdk channel;

    VerifyRetryDialogListener(BeeChannelSdk channel) {
        this.channel = channel;
    }

    @Override
    public final void confirm() {
        new LoginRealNameListener(new LoginCallback(new LoginRunnable(this.channel))).onRealNameFinished(0, "");
    }

    @Override
    public final void cancel() {
    }
}
