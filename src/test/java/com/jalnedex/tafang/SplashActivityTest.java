/*
 * Checks the splash screen: the agreement dialog after the logo, and the permission result; it
 * does not extend AppHarness, so it has no SDK server and uses only the static helpers.
 */
package com.jalnedex.tafang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static SplashActivity splashAfterLogo() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No dialog shows right after setup; two seconds of clock bring the agreement dialog.
        assertNull(AppHarness.showingDialog());
        AppHarness.waitSeconds(2);
        return splash;
    }

    @Test
    public void agreeStartsMainAndDisagreeStays() {
        SplashActivity splash = splashAfterLogo();
        assertEquals("用户协议与隐私政策", shadowOf((AlertDialog) AppHarness.showingDialog()).getTitle());
        // Disagreeing starts nothing and keeps the splash open; a fresh splash is built to test
        // agreeing.
        AppHarness.tap(false);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        splash = splashAfterLogo();
        AppHarness.tap(true);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void permissionResultCountsOnlyWhenAllGranted() {
        SplashActivity splash = splashAfterLogo();
        String[] permissions = {Manifest.permission.READ_PHONE_STATE};
        // Request code 1 with a denied result starts nothing; the same call with the permission
        // granted starts the next activity.
        splash.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(splash).getNextStartedActivity());
        splash.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(shadowOf(splash).getNextStartedActivity());
    }
}
