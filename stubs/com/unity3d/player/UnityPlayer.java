package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player: it only logs each message that would reach the C# side.
 */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", "UnitySendMessage " + gameObject + "." + method + ": " + message);
    }
}
