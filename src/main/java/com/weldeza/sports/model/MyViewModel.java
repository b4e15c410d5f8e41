package com.weldeza.sports.model;

import com.weldeza.sports.cn.v;
import com.weldeza.sports.cn.xr;
import com.weldeza.sports.cn.xs;
import com.weldeza.sports.cn.yw;
import com.weldeza.sports.cn.zb;
import com.weldeza.sports.cn.zh;
import com.weldeza.sports.cn.zi;
import com.weldeza.sports.cn.zy;

/**
 * Both reward fields are set up once per instance from the shared INSTANCE singletons below, so
 * the two sources do not depend on any constructor argument.
 */
public final class MyViewModel extends v {
   private final xr randomDutyRewards$delegate = xs.o((yw)RandomDutyRewardsSource.INSTANCE);
   private final xr multiReward$delegate = xs.o((yw)MultiRewardSource.INSTANCE);
   /**
    * Entries follow the field order above; each string pairs a property name with its JVM getter
    * signature.
    */
   static final zy[] $$delegatedProperties = new zy[]{(zy)zi.o(new zh(zi.o(MyViewModel.class), "randomDutyRewards", "getRandomDutyRewards()Landroid/arch/lifecycle/MutableLiveData;")), (zy)zi.o(new zh(zi.o(MyViewModel.class), "multiReward", "getMultiReward()Landroid/arch/lifecycle/MutableLiveData;"))};
   public static final MyViewModel.Companion Companion = new MyViewModel.Companion((zb)null);

   public static final class Companion {
      private Companion() {
      }

      public Companion(zb $constructor_marker) {
         this();
      }
   }
}
