/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): see README.md, "Stand-ins". */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
