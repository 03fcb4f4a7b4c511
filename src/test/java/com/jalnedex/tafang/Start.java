/*
 * Runs the app interactively: main() runs this class under JUnit so Robolectric sets up Android,
 * then run() reads commands from standard input, one per line, and after each one settles the app
 * and prints what changed. command() handles wait, confirm, cancel, account and server, and any
 * other word is called by reflection on the current activity. report() keeps counts of the logs,
 * toasts and dialogs already printed, and switches to MainActivity when the current activity
 * starts it.
 */
package com.jalnedex.tafang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

/**
 * The start: runs the app under Robolectric from SplashActivity, with the SDK server stand-in,
 * and plays Unity's part from typed lines (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private static final List<String> LOG_TAGS = List.of("unity.support", "UniListener", "BeePlatform", "AdReport");
    private SdkServer server;
    private Activity activity;
    private int toasts;
    private int dialogs;
    private int logs;

    public static void main(String[] args) {
        Runtime.getRuntime().addShutdownHook(new Thread(() -> System.out.println("[app] process ended")));
        // Exit status is 0 when the run succeeded and 1 otherwise; the shutdown hook prints on any
        // exit, including one the app asks for.
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        try {
            server = SdkServer.start();
        } catch (java.io.IOException e) {
            System.out.println("[server] not started here (already running?): " + e);
        }
        // The device: an ANDROID_ID of its own, and no app for an intent that nothing handles.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                Long.toHexString(new Random().nextLong()));
        // Unhandled intents make startActivity throw, as on a device with no app for them.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("[screen] SplashActivity shows the SDK logo");
        report();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String[] words = line.trim().split("\\s+");
            // Blank lines and lines starting with # are skipped; splitting a blank line gives one
            // empty word.
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                command(words);
            } catch (Exception e) {
                System.out.println("[error] " + e);
            }
            AppHarness.settle();
            report();
        }
        // At end of input, only a server this run started is stopped.
        if (server != null) {
            server.stop();
        }
    }

    private void command(String[] words) throws Exception {
        switch (words[0]) {
            case "wait":
                AppHarness.waitSeconds(Integer.parseInt(words[1]));
                break;
            case "confirm":
            case "cancel":
                AppHarness.tap(words[0].equals("confirm"));
                break;
            case "account":
                System.setProperty("bee.account", words[1]);
                break;
            case "server":
                if (words[1].equals("stop")) {
                    server.stop();
                } else {
                    server = SdkServer.start();
                }
                System.out.println("[server] " + words[1]);
                break;
            default:
                call(words);
        }
    }

    private void call(String[] words) throws Exception {
        // The first public method with that name wins, inherited ones included; with overloads,
        // which one comes first is not fixed.
        for (Method method : activity.getClass().getMethods()) {
            if (method.getName().equals(words[0])) {
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    // Missing words become "", which Integer.parseInt rejects; extra words are
                    // ignored.
                    String word = i + 1 < words.length ? words[i + 1] : "";
                    // int parameters are parsed and all others receive the word as a String, so
                    // "_copyTextToClipboard hello" passes "hello".
                    args[i] = types[i] == int.class ? Integer.parseInt(word) : word;
                }
                Object result = method.invoke(activity, args);
                if (method.getReturnType() != void.class) {
                    System.out.println("[returns] " + result);
                }
                return;
            }
        }
        System.out.println("[error] no method " + words[0] + " on " + activity.getClass().getSimpleName());
    }

    private void report() {
        List<ShadowLog.LogItem> items = ShadowLog.getLogs();
        // logs, toasts and dialogs count what was already printed, so each item is printed once.
        for (; logs < items.size(); logs++) {
            if (LOG_TAGS.contains(items.get(logs).tag)) {
                System.out.println("[log] " + items.get(logs).tag + ": " + items.get(logs).msg);
            }
        }
        // Only the newest toast's text is printed, even if several were shown since the last
        // report.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (; dialogs < shown.size(); dialogs++) {
            Dialog dialog = shown.get(dialogs);
            // ProgressDialog is itself an AlertDialog, so it must be tested first; other dialog
            // kinds are not printed.
            if (dialog instanceof ProgressDialog) {
                System.out.println("[dialog] loading…");
            } else if (dialog instanceof AlertDialog) {
                System.out.println("[dialog] " + shadowOf((AlertDialog) dialog).getTitle() + ": "
                        + shadowOf((AlertDialog) dialog).getMessage() + "  (confirm / cancel)");
            }
        }
        // getNextStartedActivity removes the intent it returns, so each start is handled once.
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null && MainActivity.class.getName().equals(started.getComponent() == null ? null
                : started.getComponent().getClassName())) {
            System.out.println("[screen] " + activity.getClass().getSimpleName()
                    + (activity.isFinishing() ? " finished" : "") + "; MainActivity starts");
            // The new activity gets the starting intent; report() then runs again so its start-up
            // output is printed before the next command.
            activity = Robolectric.buildActivity(MainActivity.class, started).setup().get();
            AppHarness.settle();
            report();
        } else if (started != null) {
            System.out.println("[started] " + started);
        } else if (activity.isFinishing()) {
            System.out.println("[screen] " + activity.getClass().getSimpleName() + " finished");
        }
    }
}
