/*
 * Runs a repeating report loop on the main looper. start schedules report after interval
 * milliseconds, and report sends a WebTask to the online path. onWebTaskFinish schedules the next
 * report only after the reply, so at most one request is outstanding and each gap is interval plus
 * round-trip time. The running flag lets stop discard a reply already in flight. A nonzero ret
 * stops the loop and hands the reply and its msg to the Listener.
 */
package com.melvetro.unisdk.platform;

import android.app.Activity;
import android.os.Handler;

import com.melvetro.net.WebTask;
import com.melvetro.net.WebTaskListener;
import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Online-time tracking for players under 18: every interval the time played is reported to the
 * SDK server, which takes it off the player's remaining time. A refusal means the time is used up.
 */
public final class UniSdkOnlineManager implements WebTaskListener {
    public interface Listener {
        void onTimeUsedUp(String result, String msg);
    }

    private static final UniSdkOnlineManager instance = new UniSdkOnlineManager();
    /**
     * A single Runnable instance, so removeCallbacks in stop finds exactly what postDelayed
     * queued.
     */
    private final Runnable report = this::report;
    private Handler handler;
    private Activity activity;
    private String uid;
    private int interval;
    private Listener listener;
    private boolean running;

    public static UniSdkOnlineManager getInstance() {
        return instance;
    }

    public void start(Activity activity, String uid, int interval, Listener listener) {
        // Stopping first clears any earlier loop, so calling start twice never leaves two timers.
        stop();
        this.activity = activity;
        this.uid = uid;
        this.interval = interval;
        this.listener = listener;
        handler = new Handler(activity.getMainLooper());
        running = true;
        handler.postDelayed(report, interval);
    }

    public void stop() {
        running = false;
        if (handler != null) {
            handler.removeCallbacks(report);
        }
    }

    private void report() {
        WebTask task = new WebTask(activity, this, 0);
        Map<String, String> params = new HashMap<>();
        params.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
        params.put("uni_user_id", uid);
        // Reported in whole seconds: an interval of 60000 ms gives online_time 60, and any value
        // under 1000 gives 0.
        params.put("online_time", String.valueOf(interval / 1000));
        try {
            task.addPart(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        task.execute(UniSdkStaticContent.ONLINE_URL);
    }

    @Override
    public void onWebTaskFinish(int taskId, String result, int err) {
        // Replies to reports sent before stop are ignored here.
        if (!running) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            if (json.getInt("ret") != 0) {
                stop();
                listener.onTimeUsedUp(result, json.getString("msg"));
                return;
            }
        } catch (Exception e) {
            // An unparsable reply, including the empty string from a failed WebTask, is logged,
            // and the loop continues at the next interval.
            UniSdkLog.e("UniOnline", "online report not answered: " + result);
        }
        handler.postDelayed(report, interval);
    }
}
