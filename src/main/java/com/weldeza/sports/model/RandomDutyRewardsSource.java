package com.weldeza.sports.model;

import android.arch.lifecycle.MutableLiveData;

import com.weldeza.sports.cn.RewardInfo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

// Lazily creates the live data holding a list of rewards.
final class RandomDutyRewardsSource extends Lambda implements Function0 {
   public static final RandomDutyRewardsSource INSTANCE = new RandomDutyRewardsSource();

   RandomDutyRewardsSource() {
      super(0);
   }

   @Override
   public Object invoke() {
      return this.create();
   }

   /**
    * Each call returns a new MutableLiveData, so INSTANCE can be shared without sharing the list
    * holder it creates.
    */
   public final MutableLiveData<List<RewardInfo>> create() {
      return new MutableLiveData<>();
   }
}
