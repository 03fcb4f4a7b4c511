/*
 * Shares one SDK server per test class and a set of static helpers; nearly every helper ends in
 * settle(), so callers see the app only after the main looper and AsyncTask's pool are quiet. A
 * test that stops the server must start a new one, since stopServer() stops whatever the field
 * then holds.
 */
package com.jalnedex.tafang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Looper;

import com.fengguo.jz.platform.BeeSdkBaseTransit;
import com.unity3d.player.UnityPlayer;

import java.security.Permission;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import sdkserver.SdkServer;

/**
 * Runs the app as the system and Unity would: starts activities, lets the main looper and the SDK
 * server's replies run, moves the clock, taps dialogs. The tests and the start share it.
 */
public abstract class AppHarness {
    public static SdkServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SdkServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetStandIns() {
        // Cleared for each test so lastMessage() sees only this test's messages and PayTest's paid
        // case does not carry over.
        UnityPlayer.messages.clear();
        BeeSdkBaseTransit.setPaidForTest(false);
    }

    /** Runs the main looper until it is quiet and no request is on its way. */
    public static void settle() {
        // Requests run on AsyncTask's pool; its active count and queue show whether a reply may
        // still come.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 20000;
        // The body runs at least once, and the 5 ms sleep lets a pool thread post its reply; the
        // loop stops when pool and looper are both idle, or after 20 seconds of real time.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        } while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()
                || !shadowOf(Looper.getMainLooper()).isIdle()) && System.currentTimeMillis() < end);
    }

    /** Moves the clock on, a second at a time, as the app's delayed work needs. */
    public static void waitSeconds(int seconds) {
        for (int i = 0; i < seconds; i++) {
            // Moving one second per step and settling between lets replies to work fired this
            // second be handled before the clock moves on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            settle();
        }
    }

    public static MainActivity launchMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    public static MainActivity login(String account) {
        System.setProperty("bee.account", account);
        MainActivity activity = launchMain();
        activity._userLogin("");
        settle();
        return activity;
    }

    public static Dialog showingDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // ShadowDialog keeps dismissed dialogs too, so the search starts from the newest for one
        // still showing; null when none is.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** Taps the showing dialog's confirm or cancel button. */
    public static void tap(boolean confirm) {
        // With no dialog showing, getButton is called on null and throws.
        android.app.AlertDialog dialog = (android.app.AlertDialog) showingDialog();
        dialog.getButton(confirm ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
    }

    /** The newest line that tag logged, or "". */
    public static String lastLog(String tag) {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(tag);
        return items.isEmpty() ? "" : items.get(items.size() - 1).msg;
    }

    /** Runs work that should end the process, and gives the exit status it asked for. */
    public static int exitStatusOf(Runnable work) {
        // Allows everything but exit, which becomes a SecurityException "exit <status>" that stops
        // the work.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            work.run();
        } catch (RuntimeException e) {
            // Click handlers may wrap the exception, so the cause chain is walked; "exit 0" parses
            // to 0.
            for (Throwable cause = e; cause != null; cause = cause.getCause()) {
                if (cause instanceof SecurityException && cause.getMessage().startsWith("exit ")) {
                    return Integer.parseInt(cause.getMessage().substring(5));
                }
            }
            throw e;
        } finally {
            System.setSecurityManager(null);
        }
        // Reached only if the work returned without asking to exit.
        throw new AssertionError("the process was not ended");
    }

    public static String lastMessage() {
        return UnityPlayer.messages.isEmpty() ? "" : UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
    }
}
