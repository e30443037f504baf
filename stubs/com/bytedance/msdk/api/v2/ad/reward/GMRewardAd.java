/*
 * Unlike the SDK, which fetches and plays real ads, this class makes no request: a load checks
 * only for an activity and a connected network, and a show plays nothing, firing its listener
 * callbacks together in one main-looper task.
 */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the GroMore mediation SDK's rewarded video ad. It plays nothing: a load needs an
 * activity and a connected network, a loaded ad expires after an hour, and every answer comes
 * later on the main looper, as the SDK's do.
 */
public class GMRewardAd {
    private static final long EXPIRY_MILLIS = 60 * 60 * 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String adUnitId;
    private final List<String> loadErrors = new ArrayList<>();
    private GMAdEcpmInfo loaded;
    private long loadedAt;
    private boolean shown;
    private boolean destroyed;
    private GMRewardedAdListener listener;
    private GMRewardedAdListener playAgainListener;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    private static boolean connected(Activity activity) {
        NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void loadAd(GMAdSlotRewardVideo adSlot, final GMRewardedAdLoadCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity == null || !connected(activity)) {
                    AdError error = activity == null ? new AdError(1, "no activity") : new AdError(2, "no network");
                    loadErrors.add(error.code + ": " + error.message);
                    if (callback != null) {
                        callback.onRewardVideoLoadFail(error);
                    }
                    return;
                }
                loaded = new GMAdEcpmInfo(adUnitId, "stand-in");
                loadedAt = SystemClock.uptimeMillis();
                if (callback != null) {
                    callback.onRewardVideoAdLoad();
                    callback.onRewardVideoCached();
                }
            }
        });
    }

    public boolean isReady() {
        return loaded != null && !shown && !destroyed
                && SystemClock.uptimeMillis() - loadedAt < EXPIRY_MILLIS;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setRewardPlayAgainListener(GMRewardedAdListener listener) {
        this.playAgainListener = listener;
    }

    public void showRewardAd(final Activity showActivity) {
        final boolean canShow = showActivity != null && !showActivity.isFinishing();
        shown |= canShow;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!canShow) {
                    listener.onRewardedAdShowFail(new AdError(3, "no activity to show in"));
                    return;
                }
                listener.onRewardedAdShow();
                if (!connected(showActivity)) {
                    listener.onVideoError();
                    return;
                }
                listener.onVideoComplete();
                listener.onRewardVerify(new RewardItem());
                listener.onRewardedAdClosed();
            }
        });
    }

    public List<GMAdEcpmInfo> getMultiBiddingEcpm() {
        return getCacheList();
    }

    public List<GMAdEcpmInfo> getCacheList() {
        return loaded == null ? null : Collections.singletonList(loaded);
    }

    public GMAdEcpmInfo getBestEcpm() {
        return loaded;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return shown ? loaded : null;
    }

    public String getAdLoadInfoList() {
        return loadErrors.toString();
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        playAgainListener = null;
    }
}
