package com.weldeza.sports.model;

import android.arch.lifecycle.MutableLiveData;

import com.weldeza.sports.cn.RewardInfo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Lazily creates the live data holding a single reward.
final class MultiRewardSource extends Lambda implements Function0 {
   public static final MultiRewardSource INSTANCE = new MultiRewardSource();

   MultiRewardSource() {
      super(0);
   }

   @Override
   public Object invoke() {
      return this.create();
   }

   /**
    * Each call returns a new MutableLiveData; INSTANCE keeps no state, so sharing it shares no
    * created object.
    */
   public final MutableLiveData<RewardInfo> create() {
      return new MutableLiveData<>();
   }
}
