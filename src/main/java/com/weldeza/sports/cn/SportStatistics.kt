package com.weldeza.sports.cn

import com.weldeza.sports.footsteprecorder.FootstepRecorderProvider
import java.util.Locale

/**
 * Today's walking figures: the step count kept by the step store, and the distance, sport time
 * and calories worked out from a count.
 */
object SportStatistics {
    /** Today's steps: before-shutdown + current - today-begin; 0 when the last step was not today. */
    fun getSteps(): Int {
        val client = FootstepRecorderProvider.client
        if (!DateUtils.isToday(client.timeLastFootstep)) return 0
        return client.stepCountBeforeShutdown + client.sensorCurrentCount - client.sensorCountTodayBegin
    }

    /** Kilometres at 0.6 m a step, e.g. 5000 steps -> "3.00". */
    fun getDistanceText(steps: Int): String = String.format(Locale.US, "%.2f", steps * 0.6 / 1000)

    /** One minute of sport for every 100 steps. */
    fun getSportMinutes(steps: Int): Int = steps / 100

    fun getSportTimeText(steps: Int): String = getSportMinutes(steps).toString()

    /** Kilocalories at 0.04 a step, e.g. 5000 steps -> "200.0". */
    fun getCaloriesText(steps: Int): String = String.format(Locale.US, "%.1f", steps * 0.04)
}
