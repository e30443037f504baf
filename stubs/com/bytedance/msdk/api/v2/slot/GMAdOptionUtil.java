package com.bytedance.msdk.api.v2.slot;

/**
 * Stand-in for the GroMore mediation SDK's builders of the GDT and Baidu slot options.
 */
public class GMAdOptionUtil {
    public static GDTOption.Builder getGMAdSlotGDTOption() {
        return new GDTOption.Builder();
    }

    public static BaiduOption.Builder getGMAdSlotBaiduOption() {
        return new BaiduOption.Builder();
    }

    public static class GDTOption {
        public static class Builder {
            public GDTOption build() {
                return new GDTOption();
            }
        }
    }

    public static class BaiduOption {
        public static class Builder {
            public BaiduOption build() {
                return new BaiduOption();
            }
        }
    }
}
