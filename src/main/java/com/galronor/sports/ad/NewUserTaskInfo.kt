/*
 * Holds a new-user task payload decoded with Gson, where each property takes the JSON key named in
 * its SerializedName annotation. Every constructor parameter has a default, so Kotlin also
 * generates a no-argument constructor, and a key missing from the JSON leaves its default in
 * place. Per-day task rows sit in nested DailyInfo and TaskInfo lists.
 */
package com.galronor.sports.ad

import com.google.gson.annotations.SerializedName

/**
 * Property names differ from their keys in places: carousel_infos fills notification and
 * last_times fills expirationTime. ArrayList(100) only reserves capacity, so the default list is
 * empty with size 0.
 */
data class NewUserTaskInfo (
    @SerializedName("actual_withdraw_reason")
    val actualWithdrawReason: String = "",
    @SerializedName("actual_withdraw_status")
    val actualWithdrawStatus: Int = 0,
    @SerializedName("carousel_infos")
    val notification: ArrayList<String> = ArrayList(100),
    @SerializedName("cash_id")
    val cashId: Int = 0,
    @SerializedName("could_take_tasks_count")
    val couldTakeTasksCount: Int = 0,
    @SerializedName("currency_type")
    val currencyType: Int = 0,
    @SerializedName("current_date")
    val currentDate: Int = 0,
    @SerializedName("daily_info")
    val dailyInfo: List<DailyInfo> = emptyList(),
    @SerializedName("event_type")
    val eventType: Int = 0,
    @SerializedName("last_times")
    val expirationTime: Long = 0L,
    @SerializedName("new_user_welfare_current")
    val newUserWelfareCurrent: Double = 0.0,
    @SerializedName("new_user_welfare_duration")
    val newUserWelfareDuration: Double = 0.0,
    @SerializedName("new_user_welfare_init")
    val newUserWelfareInit: Double = 0.0,
    @SerializedName("new_user_welfare_total")
    val newUserWelfareTotal: Double = 0.0,
    @SerializedName("today_reward_total_value")
    val todayRewardTotalValue: Double = 0.0,
    @SerializedName("undone_tasks_count")
    val undoneTasksCount: Double = 0.0,
    @SerializedName("withdraw_status")
    val withdrawStatus: Double = 0.0,
) {
    /**
     * Wraps one day's task_info array. It is an empty list when that key is absent.
     */
    data class DailyInfo(
        @SerializedName("task_info")
        val tasksInfo: List<TaskInfo> = emptyList(),
    ) {
        /**
         * One task row. created and updated stay as raw strings. currentValue is a Double, while
         * targetValue is an Int, so any progress comparison between them mixes those two types.
         */
        data class TaskInfo(
            @SerializedName("action_id")
            val actionId: Int = 0,
            @SerializedName("created")
            val created: String = "",
            @SerializedName("current_value")
            val currentValue: Double = 0.0,
            @SerializedName("day_num")
            val dayNum: Int = 0,
            @SerializedName("id")
            val id: String = "",
            @SerializedName("reward_type")
            val rewardType: Int = 0,
            @SerializedName("reward_value")
            val rewardValue: Double = 0.0,
            @SerializedName("status")
            val status: Int = 0,
            @SerializedName("target_value")
            val targetValue: Int = 0,
            @SerializedName("task_id")
            val taskId: Int = 0,
            @SerializedName("task_name")
            val taskName: String = "",
            @SerializedName("task_type")
            val taskType: Int = 0,
            @SerializedName("updated")
            val updated: String = "",
            @SerializedName("user_id")
            val userId: String = "",
        )
    }
}
