package com.jf.ads.adlibrary;

import android.content.Context;
import android.util.Log;

import com.tendcloud.tenddata.TCAgent;
import com.unity3d.player.UnityPlayer;

/**
 * Logging, analytics and the messages to Unity, shared by the ad classes.
 */
public class Tools {
    public static final String TAG = "JFAds";
    /** The Unity GameObject and its method that receive the ad results. */
    public static final String UNITY_GAME_OBJECT = "AdManager";
    public static final String UNITY_METHOD = "OnAdMessage";

    public static void LogError(String msg) {
        Log.e(TAG, msg);
    }

    public static void TD_Event(Context context, String eventId, String label) {
        TCAgent.onEvent(context, eventId, label);
    }

    public static void SendToUnityMsg(String msg) {
        UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, UNITY_METHOD, msg);
    }
}
