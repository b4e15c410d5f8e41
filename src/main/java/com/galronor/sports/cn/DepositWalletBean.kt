/*
 * Holds a wallet snapshot parsed from JSON with Gson. Each property is bound to a snake_case key
 * through @SerializedName, so a Kotlin property can be renamed freely but a changed key string
 * stops that field from being read. The outer class carries counters and balances. Its
 * withdrawConfig list nests one WithdrawConfig per element of the withdraw_config array. Neither
 * type has logic of its own; callers read the fields directly.
 */
package com.galronor.sports.cn

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor on the
 * JVM. Gson can use it, and keys absent from the JSON then keep 0, 0.0 or an empty list.
 */
data class DepositWalletBean(

    @SerializedName("current_ad_video_times")
    val currentAdVideoCount: Int = 0,

    @SerializedName("current_highest_grade")
    val currentHighestGrade: Int = 0,

    @SerializedName("current_idiom_level")
    val currentIdiomLevel: Int = 0,

    @SerializedName("current_lottery_count")
    val currentLotteryCount: Int = 0,

    @SerializedName("current_pig_coin")
    val currentPigCoin: Int = 0,

    @SerializedName("current_withdraw_daily_times")
    val currentWithdrawDailyTimes: Int = 0,

    @SerializedName("invited_count")
    val invitedCount: Int = 0,

    @SerializedName("need_coin_value")
    val needCoinValue: Int = 0,

    @SerializedName("red_packet")
    val redPacket: Double = 0.0,

    @SerializedName("restrict_withdraw_daily_times")
    val restrictWithdrawDailyTimes: Int = 0,

    @SerializedName("target_cash_value")
    val targetCashValue: Double = 0.0,

    @SerializedName("today_pig_coin")
    val todayPigCoin: Int = 0,

    @SerializedName("today_withdraw_times")
    val todayWithdrawTimes: Int = 0,

    @SerializedName("watch_ad_total_times")
    val watchAdTotalTimes: Int = 0,

    @SerializedName("withdraw_config")
    val withdrawConfig: List<WithdrawConfig> = emptyList(),

    @SerializedName("withdraw_records")
    val withdrawRecords: List<String> = emptyList(),

    ) {
    /**
     * status is the only var in this file, so it can be changed on an already parsed instance. As
     * a data class property it also takes part in equals, hashCode and copy, so changing it
     * changes those results.
     */
    data class WithdrawConfig(

        @SerializedName("withdraw_ad_video_times")
        val withdrawAdVideoCount: Int = 0,

        @SerializedName("cash")
        val cash: Double = 0.0,

        @SerializedName("cash_id")
        val cashId: Int = 0,

        @SerializedName("coin_bonus_show")
        val coinBonusShow: Int = 0,

        @SerializedName("coin_threshold")
        val coinThreshold: Int = 0,

        @SerializedName("count")
        val count: Int = 0,

        @SerializedName("current_count")
        val currentCount: Int = 0,

        @SerializedName("is_consume_coin")
        val isConsumeCoin: Boolean = false,

        @SerializedName("restrict_idiom_level")
        val restrictIdiomLevel: Int = 0,

        @SerializedName("restrict_invitee")
        val restrictInvitee: Int = 0,

        @SerializedName("restrict_level")
        val restrictLevel: Int = 0,

        @SerializedName("restrict_login_count")
        val restrictLoginCount: Int = 0,

        @SerializedName("restrict_lottery_count")
        val restrictLotteryCount: Int = 0,

        @SerializedName("restrict_watch_ad_times")
        val restrictWatchAdTimes: Int = 0,

        @SerializedName("status")
        var status: Int = 0,

        @SerializedName("withdraw_type")
        val withdrawType: Int = 0,
    )

}
