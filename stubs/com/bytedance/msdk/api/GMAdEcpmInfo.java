/*
 * Stores only the unit id and network name; other getters return fixed 0, "0" or null.
 */
package com.bytedance.msdk.api;

/**
 * Stand-in for the GroMore mediation SDK's price info of one loaded ad.
 */
public class GMAdEcpmInfo {
    private final String adNetworkRitId;
    private final String adNetworkPlatformName;

    public GMAdEcpmInfo(String adNetworkRitId, String adNetworkPlatformName) {
        this.adNetworkRitId = adNetworkRitId;
        this.adNetworkPlatformName = adNetworkPlatformName;
    }

    public int getAdNetworkPlatformId() { return 0; }
    public String getAdNetworkRitId() { return adNetworkRitId; }
    public int getReqBiddingType() { return 0; }
    public String getPreEcpm() { return "0"; }
    public String getLevelTag() { return null; }
    public String getErrorMsg() { return null; }
    public String getRequestId() { return null; }
    public String getAdNetworkPlatformName() { return adNetworkPlatformName; }
    public String getCustomAdNetworkPlatformName() { return null; }
}
