package com.bytedance.msdk.api.reward;

/**
 * Stand-in for the GroMore mediation SDK's verified reward.
 */
public class RewardItem {
}
