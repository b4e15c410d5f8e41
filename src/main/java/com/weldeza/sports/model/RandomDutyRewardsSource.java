package com.weldeza.sports.model;

import com.weldeza.sports.cn.RewardInfo;
import com.weldeza.sports.cn.q;
import com.weldeza.sports.cn.yw;
import com.weldeza.sports.cn.ze;

import java.util.List;

// Lazily creates the live data holding a list of rewards.
final class RandomDutyRewardsSource extends ze implements yw {
   public static final RandomDutyRewardsSource INSTANCE = new RandomDutyRewardsSource();

   RandomDutyRewardsSource() {
      super(0);
   }

   @Override
   public Object o() {
      return this.create();
   }

   /**
    * Each call returns a new q instance, so INSTANCE can be shared without sharing the list holder
    * it creates.
    */
   public final q<List<RewardInfo>> create() {
      return new q<>();
   }
}
