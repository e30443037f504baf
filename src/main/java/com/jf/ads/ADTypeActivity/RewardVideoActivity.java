/*
 * Loads and shows a rewarded video through the mediation SDK, with every call going to the one
 * shared instance from getInstance. initRewardAD stores the host activity, builds the show
 * listeners and the load callback, starts a first load, and registers a config callback that loads
 * again when the SDK's config arrives. The load callback sets mLoadSuccess and showRewardVideo
 * clears it. showRewardVideo shows only when that flag is set and the ad's isReady returns true;
 * otherwise it reloads and reports REWARD_FAILED. A verified reward schedules a reload after a
 * delay, and destroy releases the ad, cancels that pending reload and unregisters the config
 * callback.
 */
package com.jf.ads.ADTypeActivity;

import android.app.Activity;
import android.os.Handler;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.jf.ads.adlibrary.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 激励视频广告的加载与展示。
 */
public class RewardVideoActivity extends Activity {

    /**
     * loadAd replaces this object on every call, so show, print and destroy act on the most recent
     * load only.
     */
    private GMRewardAd mGMRewardAd;
    /**
     * Built once in initAdLoader and passed to every loadAd call, including reloads started by
     * listeners and the config callback.
     */
    private GMRewardedAdLoadCallback mGMRewardedAdLoadCallback;
    /**
     * Context for each new GMRewardAd and for the reward-time TD_Event; initRewardAD sets it and
     * destroy clears it.
     */
    private Activity mActivity;
    /**
     * Set when the load callback reports loaded or cached, cleared on load failure and by every
     * showRewardVideo call that gets past the flag check.
     */
    private boolean mLoadSuccess;
    /**
     * Created lazily on the first LoadAdWait call; the no-argument Handler binds to the calling
     * thread's Looper.
     */
    private Handler mWaitHandler;
    /**
     * The object getInstance hands out; all fields below belong to this single instance.
     */
    private static RewardVideoActivity rewardVideoActivity =new RewardVideoActivity();
    /**
     * The first handles the main show and drives reloads and the reward report; the second only
     * logs events of the play-again round.
     */
    private GMRewardedAdListener mGMRewardedAdListener,mGMRewardedPlayAgainListener;
    /**
     * Ad unit id used by every load in this class.
     */
    private String mAdUnitVerticalId = "YOUR_AD_UNIT_ID";
    /**
     * Registered in initRewardAD and removed in destroy; each config update it receives starts
     * another load.
     */
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        /**
         * config 配置更新，直接调用config相关接口，可以正常加载广告
         */
        @Override
        public void configLoad() {
            Tools.LogError("load ad 在config 回调中加载广告");
            loadAd(mAdUnitVerticalId);
        }
    };
    public static RewardVideoActivity getInstance(){
        return rewardVideoActivity;
    }

    public void initRewardAD(Activity activity) {
        
        this.mActivity = activity;
        Tools.LogError("initRewardAD----------");
        // Listeners and the load callback must exist before initAdLoader, whose last step starts
        // the first load with that callback.
        initListener();
        initAdLoader();
        // Registered after the first load has started, so a config that arrives later starts a
        // second load that replaces mGMRewardAd.
        GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
    }


    private void initListener() {
        // Attached to the ad only at show time in showRewardVideo, since each load creates a new
        // ad object.
        mGMRewardedAdListener = new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                Tools.LogError("onRewardedAdShow");
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                // A null error returns early, with no log and no reload.
                if (adError == null) {
                    return;
                }
                Tools.LogError("onRewardedAdShowFail, errCode: " + adError.code + ", errMsg: " + adError.message);
                // A failed show starts a fresh load right away so a later showRewardVideo can find
                // a ready ad.
                loadAd(mAdUnitVerticalId);
            }

            @Override
            public void onRewardClick() {
                Tools.LogError("onRewardClick");
            }

            @Override
            public void onRewardedAdClosed() {
                Tools.LogError("onRewardedAdClosed");
            }

            @Override
            public void onVideoComplete() {
                Tools.LogError("onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Tools.LogError("onVideoError");
                // Reloads at once, unlike the reward path, which waits.
                loadAd(mAdUnitVerticalId);
            }


            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // The reload is queued first, then the event is recorded and REWARD_COMPLETE is
                // passed to Tools.SendToUnityMsg.
                LoadAdWait();
                Tools.LogError("onRewardVerify");
                Tools.TD_Event(mActivity,"showed","");
                Tools.SendToUnityMsg("REWARD_COMPLETE");
            }
        };
        // Logs only: no reload and no reward message come from the play-again round.
        mGMRewardedPlayAgainListener = new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                Tools.LogError("onRewardedAdShow---play again");
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                if (adError == null) {
                    return;
                }
                Tools.LogError("onRewardedAdShowFail---play again, errCode: " + adError.code + ", errMsg: " + adError.message);
            }

            @Override
            public void onRewardClick() {
                Tools.LogError("onRewardClick---play again");
            }

            @Override
            public void onRewardedAdClosed() {
                Tools.LogError("onRewardedAdClosed---play again");

            }

            @Override
            public void onVideoComplete() {
                Tools.LogError("onVideoComplete---play again");

            }

            @Override
            public void onVideoError() {
                Tools.LogError("onVideoError---play again");
            }


            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
            }
        };
    }
    /**
     * Posts one delayed loadAd. Example: a reward verified at t=0 loads again at t=4000 ms; two
     * calls within that window queue two loads, each replacing mGMRewardAd.
     */
    public void LoadAdWait() {
        if (mWaitHandler == null) {
            mWaitHandler = new Handler();
        }

// 延迟后重新加载广告
        int delayMillis = 4000;

        // destroy removes this pending runnable through removeCallbacksAndMessages(null).
        mWaitHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAd(mAdUnitVerticalId);
            }
        }, delayMillis);
    }

    private void initAdLoader() {
        mGMRewardedAdLoadCallback = new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                mLoadSuccess = false;
                Tools.LogError("load RewardVideo ad error : " + adError.code + ", " + adError.message);
            }

            @Override
            public void onRewardVideoAdLoad() {
                // Either the loaded or the cached event sets the flag, so showRewardVideo also
                // checks isReady before showing.
                mLoadSuccess = true;
                Tools.LogError("load RewardVideo ad success !");
            }

            @Override
            public void onRewardVideoCached() {
                mLoadSuccess = true;
                Tools.LogError("onRewardVideoCached....缓存成功");
                // Bidding details are logged only once the ad is cached.
                printLoadAdInfo();
            }
        };
        // First load of the session, using the callback just built.
        loadAd(mAdUnitVerticalId);
    }
    private void loadAd(String adunitid) {
        Tools.LogError("loadAd----------");
        // A new ad object on each call; nothing here destroys the previous one.
        mGMRewardAd = new GMRewardAd(mActivity, adunitid);
        Map<String, String> map = new HashMap<>();
        map.put("pangle","pangle media_extra");

        // The slot starts muted at volume 0.0, asks for a reward amount of 3, and uses the same
        // fixed values on every load.
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0.0f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setCustomData(map)
                .setRewardName("金币") // 奖励的名称
                .setRewardAmount(3)
                .setUserID("user123")// 用户id,必传参数
                .setUseSurfaceView(false)
                .setOrientation(1)//必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .setBidNotify(true)
                .build();
        // Asynchronous: the outcome arrives in mGMRewardedAdLoadCallback, which sets or clears
        // mLoadSuccess.
        mGMRewardAd.loadAd(adSlot, mGMRewardedAdLoadCallback);
    }




    /**
     * Both failure branches send REWARD_FAILED to Unity and start a new load.
     */
    public void showRewardVideo(Activity activity){
        // Recorded on every call, before any readiness check.
        Tools.TD_Event(activity,"rewardShouldShow","");
        Tools.LogError("-----------showRewardVideo---------");
        // Example: flag true but isReady false clears the flag, reloads and reports REWARD_FAILED;
        // flag false reloads and reports the same.
        if (mLoadSuccess) {
            if (mGMRewardAd != null && mGMRewardAd.isReady()) {
                //设置广告的交互回调
                mGMRewardAd.setRewardAdListener(mGMRewardedAdListener);
                mGMRewardAd.setRewardPlayAgainListener(mGMRewardedPlayAgainListener);
                mGMRewardAd.showRewardAd(activity);
                printSHowAdInfo();
                // Cleared after showing, so a second call before the next load completes takes the
                // failure branch.
                mLoadSuccess = false;
            } else {
                Tools.LogError("当前广告不满足show的条件");
                mLoadSuccess = false;
                loadAd(mAdUnitVerticalId);
                Tools.SendToUnityMsg("REWARD_FAILED");
            }
        } else {
            Tools.LogError("请先加载广告");
            loadAd(mAdUnitVerticalId);
            Tools.SendToUnityMsg("REWARD_FAILED");
        }
    }



    /**
     * Releases the current ad, cancels a pending reload and drops the activity and load callback.
     * initRewardAD has to run again before the next load.
     */
    public void destroy() {
        if (mGMRewardAd != null) {
            mGMRewardAd.destroy();
        }
        if (mWaitHandler != null) {
            // A null token removes every pending runnable on this handler, including the delayed
            // reload.
            mWaitHandler.removeCallbacksAndMessages(null);
        }
        mActivity = null;
        mGMRewardedAdLoadCallback = null;

        // Stops config updates from starting loads after teardown.
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
    }

    /**
     * Logs three views of the current ad: every bid result, the best-priced one and the cache
     * pool; a null result is logged and skipped.
     */
    public void printLoadAdInfo() {
        if (mGMRewardAd == null) {
            return;
        }
        //获取所有实时填充/缓存池的广告
        List<GMAdEcpmInfo> gmAdEcpmInfos = mGMRewardAd.getMultiBiddingEcpm();
        if (gmAdEcpmInfos == null) {
            Tools.LogError("---------gmAdEcpmInfos is null ------------");
        }
        if (gmAdEcpmInfos != null) {
            for (GMAdEcpmInfo info : gmAdEcpmInfos) {
                Tools.LogError("***多阶+client相关信息*** AdNetworkPlatformId" + info.getAdNetworkPlatformId() + "  AdNetworkRitId:" + info.getAdNetworkRitId()
                        + "  ReqBiddingType:" + info.getReqBiddingType() + "  PreEcpm:" + info.getPreEcpm() + "  LevelTag:" + info.getLevelTag()
                        + "  ErrorMsg:" + info.getErrorMsg() + "  request_id:" + info.getRequestId() + "  SdkName:" + info.getAdNetworkPlatformName() + "  CustomSdkName:"
                        + info.getCustomAdNetworkPlatformName());
            }
        }
        //获取实时填充/缓存池中价格最优的代码位信息
        GMAdEcpmInfo gmAdEcpmInfo = mGMRewardAd.getBestEcpm();
        if (gmAdEcpmInfo == null) {
            Tools.LogError("---------gmAdEcpmInfo is null ------------");
        }
        if (gmAdEcpmInfo != null) {
            Tools.LogError("***实时填充/缓存池中价格最优的代码位信息*** AdNetworkPlatformId" + gmAdEcpmInfo.getAdNetworkPlatformId() + "  AdNetworkRitId:" + gmAdEcpmInfo.getAdNetworkRitId()
                    + "  ReqBiddingType:" + gmAdEcpmInfo.getReqBiddingType() + "  PreEcpm:" + gmAdEcpmInfo.getPreEcpm() + "  LevelTag:" + gmAdEcpmInfo.getLevelTag()
                    + "  ErrorMsg:" + gmAdEcpmInfo.getErrorMsg() + "  request_id:" + gmAdEcpmInfo.getRequestId() + "  SdkName:" + gmAdEcpmInfo.getAdNetworkPlatformName() + "  CustomSdkName:"
                    + gmAdEcpmInfo.getCustomAdNetworkPlatformName());

        }
        //获取所有缓存池中的广告信息
        List<GMAdEcpmInfo> gmCacheInfos = mGMRewardAd.getCacheList();
        if (gmCacheInfos == null) {
            Tools.LogError("---------gmCacheInfos is null ------------");
        }
        if (gmCacheInfos != null) {
            for (GMAdEcpmInfo info : gmCacheInfos) {
                Tools.LogError("***缓存池的全部信息*** AdNetworkPlatformId" + info.getAdNetworkPlatformId() + "  AdNetworkRitId:" + info.getAdNetworkRitId()
                        + "  ReqBiddingType:" + info.getReqBiddingType() + "  PreEcpm:" + info.getPreEcpm() + "  LevelTag:" + info.getLevelTag()
                        + "  ErrorMsg:" + info.getErrorMsg() + "  request_id:" + info.getRequestId() + "  SdkName:" + info.getAdNetworkPlatformName() + "  CustomSdkName:"
                        + info.getCustomAdNetworkPlatformName());
            }
        }
    }

    /**
     * 加载报错之后，各个adn返回的错误信息
     */

    public void printLoadFailAdnInfo() {
        if (mGMRewardAd == null) {
            return;
        }
        // Logs the per-network load info list as one string.
        Tools.LogError("reward ad loadinfos: " + mGMRewardAd.getAdLoadInfoList());
    }

    public void printSHowAdInfo() {
        if (mGMRewardAd == null) {
            return;
        }
        // Describes the ad actually shown; showRewardVideo calls this right after showRewardAd.
        GMAdEcpmInfo showEcpm = mGMRewardAd.getShowEcpm();
        if (showEcpm == null) {
            Tools.LogError("--------gmAdEcpmInfo is null--------");
            return;
        }
        Tools.LogError("展示的广告信息 ：" + "adNetworkPlatformName: " + showEcpm.getAdNetworkPlatformName()
                + "   CustomAdNetworkPlatformName: " + showEcpm.getCustomAdNetworkPlatformName()
                + "   adNetworkRitId: " + showEcpm.getAdNetworkRitId()
                + "   preEcpm: " + showEcpm.getPreEcpm()
        );
    }

    /**
     * Returns true in every case without reading any state.
     */
    public boolean hasReward(){
        return true;
    }


}
