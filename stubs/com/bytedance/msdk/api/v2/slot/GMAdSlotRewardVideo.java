/*
 * Each setter ignores its argument and build gives an empty slot, whereas the SDK's slot carries
 * these settings.
 */
package com.bytedance.msdk.api.v2.slot;

import java.util.Map;

/**
 * Stand-in for the GroMore mediation SDK's rewarded video slot; its builder accepts each value.
 */
public class GMAdSlotRewardVideo {
    public static class Builder {
        public Builder setMuted(boolean muted) { return this; }
        public Builder setVolume(float volume) { return this; }
        public Builder setGMAdSlotGDTOption(GMAdOptionUtil.GDTOption option) { return this; }
        public Builder setGMAdSlotBaiduOption(GMAdOptionUtil.BaiduOption option) { return this; }
        public Builder setCustomData(Map<String, String> customData) { return this; }
        public Builder setRewardName(String rewardName) { return this; }
        public Builder setRewardAmount(int rewardAmount) { return this; }
        public Builder setUserID(String userId) { return this; }
        public Builder setUseSurfaceView(boolean useSurfaceView) { return this; }
        public Builder setOrientation(int orientation) { return this; }
        public Builder setBidNotify(boolean bidNotify) { return this; }

        public GMAdSlotRewardVideo build() {
            return new GMAdSlotRewardVideo();
        }
    }
}
