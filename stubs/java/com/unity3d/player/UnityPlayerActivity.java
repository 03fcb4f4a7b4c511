package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's activity: a plain Activity, since the engine is not here.
 */
public class UnityPlayerActivity extends Activity {
}
