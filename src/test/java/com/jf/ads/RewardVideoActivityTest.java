/*
 * Drives the rewarded-ad singleton under Robolectric against the stub SDK and checks it only
 * through logs that ShadowLog captures: JFAds lines, TCAgent events and UnityPlayer messages. The
 * stub answers loads and shows in tasks posted to the main looper, so each call is followed by
 * idling that looper before asserting. setUp clears the log, and tearDown destroys the ads and
 * drains pending tasks so nothing carries into the next test. Connectivity is switched by swapping
 * the shadow's active network info.
 */
package com.jf.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.jf.ads.ADTypeActivity.RewardVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoActivityTest {
    private final RewardVideoActivity ads = RewardVideoActivity.getInstance();
    private Activity activity;
    private ConnectivityManager network;
    private NetworkInfo connected;

    @Before
    public void setUp() {
        ShadowLog.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        network = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
        // Saved so that setOnline(true) can restore the original connected network.
        connected = network.getActiveNetworkInfo();
    }

    @After
    public void tearDown() {
        ads.destroy();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setOnline(boolean online) {
        // A null active network makes the stub's connected() check false, so loads fail with "2:
        // no network" and shows end in onVideoError.
        shadowOf(network).setActiveNetworkInfo(online ? connected : null);
    }

    private static long count(String tag, String text) {
        // Counts substring matches, so "REWARD" matches both REWARD_COMPLETE and REWARD_FAILED,
        // and "onRewardedAdShow" also matches onRewardedAdShowFail.
        return ShadowLog.getLogs().stream().filter(l -> l.tag.equals(tag) && l.msg.contains(text)).count();
    }

    private static long loads() {
        return count("JFAds", "loadAd----------");
    }

    @Test
    public void initLoadsCachesAndPrintsAdInfo() {
        ads.initRewardAD(activity);
        idle();
        assertTrue(count("JFAds", "onRewardVideoCached") > 0);
        // Platform id 0 comes from the stub's fixed getAdNetworkPlatformId.
        assertTrue(count("JFAds", "***多阶+client相关信息*** AdNetworkPlatformId0  AdNetworkRitId:YOUR_AD_UNIT_ID") > 0);
        assertTrue(count("JFAds", "***实时填充/缓存池中价格最优的代码位信息***") > 0);
        assertTrue(count("JFAds", "***缓存池的全部信息***") > 0);
        assertEquals(0, count("JFAds", "is null"));
    }

    @Test
    public void showRewardsThenLoadsAgainFourSecondsLater() {
        ads.initRewardAD(activity);
        idle();
        ads.showRewardVideo(activity);
        idle();
        assertEquals(1, count("TCAgent", "onEvent rewardShouldShow"));
        assertEquals(1, count("TCAgent", "onEvent showed"));
        assertEquals(1, count("UnityPlayer", "REWARD_COMPLETE"));
        assertTrue(count("JFAds", "展示的广告信息") > 0);
        long loads = loads();
        // At 3999 ms the load count is unchanged; 1 ms more reaches 4000 ms and exactly one load
        // appears, so the reload after a show is delayed by 4000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3999));
        assertEquals(loads, loads());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(loads + 1, loads());
        ads.showRewardVideo(activity);
        idle();
        assertEquals(2, count("UnityPlayer", "REWARD_COMPLETE"));
    }

    @Test
    public void showBeforeLoadFailsAndStartsLoad() {
        // Offline during init, so the only load fails and no ad is ready when the network returns.
        setOnline(false);
        ads.initRewardAD(activity);
        idle();
        setOnline(true);
        long loads = loads();
        ads.showRewardVideo(activity);
        assertEquals(1, count("UnityPlayer", "REWARD_FAILED"));
        // Checked without idling, so the load is logged during showRewardVideo itself.
        assertEquals(loads + 1, loads());
    }

    @Test
    public void expiredAdFailsAndStartsLoad() {
        ads.initRewardAD(activity);
        idle();
        // One hour equals EXPIRY_MILLIS, and isReady needs less than that, so the cached ad counts
        // as expired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        long loads = loads();
        ads.showRewardVideo(activity);
        assertEquals(1, count("UnityPlayer", "REWARD_FAILED"));
        assertEquals(loads + 1, loads());
        idle();
        ads.showRewardVideo(activity);
        idle();
        assertEquals(1, count("UnityPlayer", "REWARD_COMPLETE"));
    }

    @Test
    public void failedShowAndVideoErrorEachStartLoad() {
        ads.initRewardAD(activity);
        idle();
        Activity finishing = Robolectric.buildActivity(Activity.class).setup().get();
        // A finishing activity makes the stub report onRewardedAdShowFail while the ad stays
        // ready.
        finishing.finish();
        long loads = loads();
        ads.showRewardVideo(finishing);
        idle();
        assertEquals(1, count("JFAds", "onRewardedAdShowFail"));
        assertEquals(loads + 1, loads());

        // The ad reloaded after the failed show is shown offline, so the stub calls
        // onRewardedAdShow and then onVideoError.
        setOnline(false);
        ads.showRewardVideo(activity);
        idle();
        assertEquals(1, count("JFAds", "onVideoError"));
        assertEquals(loads + 2, loads());
        assertEquals(0, count("UnityPlayer", "REWARD"));
    }

    @Test
    public void printLoadFailAdnInfoLogsLoadError() {
        setOnline(false);
        ads.initRewardAD(activity);
        idle();
        ads.printLoadFailAdnInfo();
        // Matches the stub's loadErrors list printed with List.toString.
        assertEquals(1, count("JFAds", "reward ad loadinfos: [2: no network]"));
    }

    @Test
    public void destroyedAdIsNotShownUntilInitAgain() {
        ads.initRewardAD(activity);
        idle();
        // The stub's destroy clears its listener and makes isReady false, so both shows fail
        // before any callback.
        ads.destroy();
        ads.showRewardVideo(activity);
        idle();
        ads.showRewardVideo(activity);
        idle();
        assertEquals(2, count("UnityPlayer", "REWARD_FAILED"));
        assertEquals(0, count("JFAds", "onRewardedAdShow"));
    }

    @Test
    public void configCallbackLoadsUntilDestroyed() {
        ads.initRewardAD(activity);
        idle();
        assertEquals(1, count("JFAds", "load ad 在config 回调中加载广告"));
        // One of the two loads is the one logged from the config callback.
        assertEquals(2, loads());

        ads.destroy();
        ShadowLog.clear();
        ads.initRewardAD(activity);
        // Destroying before idling: the stub's posted task calls configLoad only while the
        // callback is still registered.
        ads.destroy();
        idle();
        assertEquals(0, count("JFAds", "load ad 在config 回调中加载广告"));
    }
}
