/*
 * Calls the plug-in in a Unity host's order, idling the main looper between calls so the stub
 * SDK's posted answers arrive.
 */
package com.jf.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jf.ads.ADTypeActivity.RewardVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Plays Unity's part: loads the plug-in, shows two rewarded videos and prints the log. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() {
        // Sending ShadowLog to stdout puts the JFAds, TCAgent and UnityPlayer lines in the run's
        // output.
        ShadowLog.stream = System.out;
        Activity unityActivity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardVideoActivity ads = RewardVideoActivity.getInstance();
        ads.initRewardAD(unityActivity);
        shadowOf(Looper.getMainLooper()).idle();
        ads.showRewardVideo(unityActivity);
        // Four seconds lets the delayed reload after the first show run, so the second show finds
        // a ready ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ads.showRewardVideo(unityActivity);
        shadowOf(Looper.getMainLooper()).idle();
        ads.destroy();
    }
}
