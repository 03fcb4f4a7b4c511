/*
 * Receives a WebTask's outcome, keyed by the id given at construction.
 */
package com.melvetro.net;

public interface WebTaskListener {
    /** On the main thread: the reply body, or "" when there is none; err 0 when it was answered. */
    void onWebTaskFinish(int taskId, String result, int err);
}
