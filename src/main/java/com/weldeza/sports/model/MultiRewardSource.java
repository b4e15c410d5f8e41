package com.weldeza.sports.model;

import com.weldeza.sports.cn.RewardInfo;
import com.weldeza.sports.cn.q;
import com.weldeza.sports.cn.yw;
import com.weldeza.sports.cn.ze;

// Lazily creates the live data holding a single reward.
final class MultiRewardSource extends ze implements yw {
   public static final MultiRewardSource INSTANCE = new MultiRewardSource();

   MultiRewardSource() {
      super(0);
   }

   @Override
   public Object o() {
      return this.create();
   }

   /**
    * Each call returns a new q instance; INSTANCE keeps no state, so sharing it shares no created
    * object.
    */
   public final q<RewardInfo> create() {
      return new q<>();
   }
}
