/*
 * Holds two lazily created live data holders for reward data: one for a list of rewards and one
 * for a single reward. Each holder is built by its source's create only when its lazy value is
 * first read. The same holder is then returned for the lifetime of this view model.
 */
package com.weldeza.sports.model;

import android.arch.lifecycle.ViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class MyViewModel extends ViewModel {
   /**
    * Kotlin's lazy(initializer) runs the initializer at most once, under a lock, so concurrent
    * first reads still share one holder.
    */
   private final Lazy randomDutyRewards$delegate = LazyKt.lazy((Function0)RandomDutyRewardsSource.INSTANCE);
   private final Lazy multiReward$delegate = LazyKt.lazy((Function0)MultiRewardSource.INSTANCE);
   static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MyViewModel.class), "randomDutyRewards", "getRandomDutyRewards()Landroid/arch/lifecycle/MutableLiveData;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MyViewModel.class), "multiReward", "getMultiReward()Landroid/arch/lifecycle/MutableLiveData;"))};
   public static final MyViewModel.Companion Companion = new MyViewModel.Companion(null);

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
