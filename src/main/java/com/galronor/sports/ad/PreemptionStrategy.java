/*
 * Loads every vendor group in one round and marks the load preempted when a new ad's CPM reaches
 * the best cached CPM. tryLoadAll resets the flag and starts each group; onLoadFinish adds
 * returned ads and updates the flag; handleRoundFinished then finishes or schedules another round.
 * updateConfig swaps the listener and config that later calls read.
 */
package com.galronor.sports.ad;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class PreemptionStrategy extends AdStrategy {
    /**
     * Supplies max rounds, round interval and timeout, all in seconds where a time.
     */
    public PlacementConfig.PreemptionConfig config;
    // 广告是否被抢占
    public boolean preempted = false;

    public PreemptionStrategy(@Nullable PlacementConfig.PlacementListener placementListener,
                              @Nullable PlacementConfig.PreemptionConfig config) {
        super(placementListener, "AcbAdPreemptionStrategy");
        this.context = AdManager2.getContext();
        this.config = config;
        this.strategyName = "preemption";
    }

    @Override
    public boolean tryLoadAll() {
        // Vendor groups are fetched again on each call, so listener changes apply.
        vendorGroups = placementListener.getVendorGroups();
        loadRounds = new ArrayList<>();
        loadRounds.add(new LoadRound(1));
        boolean needRequest = false;

        // Cleared per load so an earlier win does not end this one.
        preempted = false;

        for (int i = 0; i < vendorGroups.size(); i++) {
            // Every group loads into round index 0, the only round created; the result is true
            // when any group needed a request.
            if (loadVendorGroup(context, 0, vendorGroups.get(i))) {
                needRequest = true;
            }
        }
        return needRequest;
    }

    @Override
    public void handleRoundFinished() {
        AdLog.log("AcbAdPreemptionStrategy", "handleRoundFinished");
        // A preempting ad or the round limit ends loading with the last error; with max rounds 3,
        // rounds keep being scheduled until roundCount reaches 3.
        if (preempted || roundCount >= config.getMaxRounds()) {
            finishLoading(lastError);
            return;
        }
        // next round
        scheduleNextRound(config.getRoundIntervalSeconds() * 1000);
    }

    /**
     * Starts at 0, so a null or empty list gives 0 and negative CPMs count as 0; [1.5, 3.0] gives
     * 3.0.
     */
    public final float getMaxCpm(List<VendorAd> ads) {
        float maxCpm = 0;
        if (ads == null) {
            return 0;
        }
        for (VendorAd vendorAd : ads) {
            AdLog.verbose("AcbAdPreemptionStrategy", "Get Max Cpm = " + vendorAd.getCpmInfo());
            maxCpm = Math.max(vendorAd.getCpmInfo(), maxCpm);
        }
        return maxCpm;
    }

    /**
     * Takes the CPM of the first vendor config in each group and keeps the largest; no groups give
     * 0.
     */
    public final float getMaxCachedCpm() {
        float maxCpm = 0;
        if (vendorGroups != null) {
            for (PlacementConfig.VendorGroup vendorGroup : vendorGroups) {
                if (vendorGroup.getVendorConfigs().size() > 0) {
                    maxCpm = Math.max(((AdContext) vendorGroup.getVendorConfigs().get(0)).getCpm(), maxCpm);
                }
            }
        }
        return maxCpm;
    }

    public void updateConfig(@Nullable PlacementConfig.PlacementListener placementListener, @Nullable PlacementConfig.PreemptionConfig preemptionConfig) {
        this.placementListener = placementListener;
        this.config = preemptionConfig;
    }

    @Override
    public long getTimeout() {
        // Seconds to milliseconds: 5 gives 5000.
        return config.getTimeoutSeconds() * 1000;
    }

    @Override
    public long getRetryDelay(int timeoutSequence) {
        // Always -1, whatever the timeout sequence.
        return -1;
    }

    @Override
    public void onLoadFinish(LoadTask task, List<VendorAd> ads, AdError error, LoadCallback callback) {
        // A null or empty result is ignored, including its error.
        if (ads != null && ads.size() != 0) {
            AdLog.verbose("AcbAdPreemptionStrategy", "SingleVendorLoadTask  onLoadFinish");

            AdLog.log("AcbAdPreemptionStrategy", "load Ad(" + task.getVendorConfig().getVendorName() + ") : " + ads);

            addAds(ads);
            loadRounds.get(0).onAdLoaded();

            // Ties count as preempting, e.g. 2.0 against 2.0. Once set, a later lower result
            // keeps the flag.
            preempted = preempted || getMaxCpm(ads) >= getMaxCachedCpm();
        }
    }
}
