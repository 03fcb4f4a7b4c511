package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's message bridge: prints each message the game would receive and
 * keeps them, in order, for a reader.
 */
public final class UnityPlayer {
    public static final List<String> messages = new ArrayList<>();

    private UnityPlayer() {
    }

    /**
     * Unity calls the named GameObject's method, but this stub only prints the call and appends it
     * to messages.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + "(" + message + ")";
        System.out.println("[Unity] " + line);
        messages.add(line);
    }
}
