// Stand-in for the Mobile Ads OnUserEarnedRewardListener.
package i0;

public interface p_2 {
    void onUserEarnedReward(D0.b_2 reward);
}
