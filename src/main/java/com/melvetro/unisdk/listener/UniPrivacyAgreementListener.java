/*
 * Receives the player's choice from the non-cancelable privacy dialog.
 */
package com.melvetro.unisdk.listener;

public interface UniPrivacyAgreementListener {
    void onAgree();

    void onDisagree();
}
