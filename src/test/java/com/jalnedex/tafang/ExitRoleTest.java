/*
 * Checks the quit dialog's two buttons and how each role-update type from Unity is reported.
 */
package com.jalnedex.tafang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitRoleTest extends AppHarness {
    @Test
    public void exitDialogCancelStaysConfirmEndsProcess() {
        MainActivity activity = launchMain();
        activity._showQuit();
        settle();
        assertEquals("退出游戏", shadowOf((AlertDialog) showingDialog()).getTitle());
        // Cancel closes the dialog and leaves the activity running; confirm ends the process with
        // status 0.
        tap(false);
        assertNull(showingDialog());
        assertFalse(activity.isFinishing());
        activity._showQuit();
        settle();
        assertEquals(0, exitStatusOf(() -> tap(true)));
    }

    @Test
    public void roleEventsReachChannelOrAdReport() {
        MainActivity activity = launchMain();
        // Indexed by funcType: null marks types 2 and 3, which are checked for gift visibility
        // instead of an AdReport line.
        String[] reported = {"registerFinish", "createRole", null, null, "noviceProcessFinish", "play30Min", "resUpdate"};
        for (int funcType = 0; funcType <= 6; funcType++) {
            // Type 3 gets level 24, below the gift's level 25, so it expects the gift hidden,
            // while type 2 at level 30 shows it.
            activity._onUpdateRole(funcType, "u1", "r1", "Hero", funcType == 3 ? 24 : 30, "1-2-3", "S1", 100, 1, 1700000000);
            settle();
            if (reported[funcType] != null) {
                String line = lastLog("AdReport");
                // 66051 is 1×65536 + 2×256 + 3, the three parts of "1-2-3".
                assertTrue(line, line.startsWith(reported[funcType] + ": account u1 role r1 Hero level 30 server 66051 S1"));
            }
            if (funcType == 2 || funcType == 3) {
                assertEquals(funcType == 2 ? "gift visible" : "gift hidden", lastLog("BeePlatform"));
            }
        }
    }
}
