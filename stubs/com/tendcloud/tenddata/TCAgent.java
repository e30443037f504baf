package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the TalkingData analytics SDK: it only logs each custom event.
 */
public class TCAgent {
    public static void onEvent(Context context, String eventId, String label) {
        Log.i("TCAgent", "onEvent " + eventId + ", label: " + label);
    }
}
