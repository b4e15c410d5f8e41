/*
 * Maps a small JSON object of a flag, a cash amount and four ad-count fields onto Kotlin
 * properties through Gson @SerializedName keys.
 */
package com.galronor.sports.cn

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the JSON read as false or zero.
 */
data class LeastWithdrawBean(
    @SerializedName("enable")
    val enable: Boolean = false,

    @SerializedName("cash_num")
    val cashNum: Double = 0.0,

    @SerializedName("watch_ad_count")
    val watchAdCount: Int = 0,

    @SerializedName("need_watch_ad_count")
    val needWatchAdCount: Int = 0,

    @SerializedName("current_ad_video_times")
    val currentAdVideoCount: Int = 0,

    @SerializedName("withdraw_ad_video_times")
    val withdrawAdVideoCount: Int = 0,
)
