/*
 * Shows today's walking progress and a set of daily tasks that award coins. A content observer on
 * the footstep provider's count-changed URI calls refreshUi, which reads SportStatistics and sets
 * each task button to completed, ready or idle. The choice depends on whether the task's finish
 * timestamp, kept in the PREF_FILE preferences, falls on today. Click handlers write those
 * timestamps and add coins to a running total in the same preferences. preferenceHelper must be
 * assigned in onCreate before the listeners or the observer run, and the observer is unregistered
 * in onDestroy.
 */
package com.weldeza.sports

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.database.ContentObserver
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.widget.Toast
import com.weldeza.sports.cn.BaseActivity
import com.weldeza.sports.cn.DateUtils
import com.weldeza.sports.cn.EventTracker
import com.weldeza.sports.cn.FontLoader
import com.weldeza.sports.cn.PreferenceHelper
import com.weldeza.sports.cn.SportStatistics
import com.weldeza.sports.cn.StatusBarHelper
import com.weldeza.sports.footsteprecorder.FootstepRecorderProvider
import com.weldeza.sports.module.settings.SettingsActivity
import kotlinx.android.synthetic.main.activity_main_lite.*

class MainActivity : BaseActivity() {
    companion object {
        /**
         * Preferences file holding the coin total and every task's last finish timestamp.
         */
        private const val PREF_FILE = "optimizer_main_page"
    }

    private lateinit var preferenceHelper: PreferenceHelper

    /**
     * 设备没有计步传感器时提示用户
     */
    private fun checkStepSensor() {
        try {
            val sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
            // The toast appears only when getDefaultSensor returns null; a lookup that throws
            // shows the same toast from the catch block.
            sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) ?: Toast.makeText(this, getString(R.string.tip_un_support_step), Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            Toast.makeText(this, getString(R.string.tip_un_support_step), Toast.LENGTH_LONG).show()
        }
    }

    // Read-modify-write on the stored total, so a total of 250 plus 100 stores 350, and the widget
    // is refreshed from the stored value.
    private fun addCoins(coins: Int) {
        var totalCoin = preferenceHelper.getInt("PREF_KEY_TOTAL_COIN", 0)
        totalCoin += coins
        preferenceHelper.putInt("PREF_KEY_TOTAL_COIN", totalCoin)

        updateCoinWidget()

        Toast.makeText(this, "恭喜您获取${coins}金币", Toast.LENGTH_LONG).show()
    }

    private fun updateCoinWidget() {
        val totalCoins = preferenceHelper.getInt("PREF_KEY_TOTAL_COIN", 0)
        coin_cash_widget?.setText(totalCoins.toString())
    }

    private fun setupClickListeners() {
        // Every threshold already reached is stamped, so 5200 steps stamps 5000, 3000 and 1000 but
        // not 10000. No coins are added on this path.
        mainButton.setOnClickListener {
            EventTracker.track("WalkStatus_WalkBigButton_Clicked")
            if (stepDialView.currentStepCount >= 10000) {
                preferenceHelper.putLong("PREF_KEY_STEP_10000_FINISH_TIME", System.currentTimeMillis())
            }
            if (stepDialView.currentStepCount >= 5000) {
                preferenceHelper.putLong("PREF_KEY_STEP_5000_FINISH_TIME", System.currentTimeMillis())
            }
            if (stepDialView.currentStepCount >= 3000) {
                preferenceHelper.putLong("PREF_KEY_STEP_3000_FINISH_TIME", System.currentTimeMillis())
            }
            if (stepDialView.currentStepCount >= 1000) {
                preferenceHelper.putLong("PREF_KEY_STEP_1000_FINISH_TIME", System.currentTimeMillis())
            }
            // Disabled at once; refreshUi turns the button back on only once a threshold with no
            // timestamp from today is reached.
            mainButton.isClickable = false
            mainButton.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.task_not_achieve))
        }
        sport30MinTaskButton.setOnClickListener {
            sport30MinTaskButton.setCompleted()
            preferenceHelper.putLong("PREF_KEY_SPORT_30MIN_TASK_FINISH_TIME", System.currentTimeMillis())
            addCoins(100)
            EventTracker.track("WalkStatus_FirstMission_Clicked")
        }
        sport1hTaskButton.setOnClickListener {
            sport1hTaskButton.setCompleted()
            preferenceHelper.putLong("PREF_KEY_SPORT_1H_TASK_FINISH_TIME", System.currentTimeMillis())
            EventTracker.track("WalkStatus_SecondMission_Clicked")
            addCoins(100)
        }
        caloriesTaskButton.setOnClickListener {
            caloriesTaskButton.setCompleted()
            preferenceHelper.putLong("PREF_KEY_CALORIES_TASK_FINISH_TIME", System.currentTimeMillis())
            EventTracker.track("WalkStatus_ThirdMission_Clicked")
            addCoins(100)
        }
    }

    // Time of the last refresh that ran, used to throttle refreshUi.
    private var lastRefreshTime: Long = 0

    private fun refreshUi() {
        // Calls within 3 seconds of the last one are dropped and not rescheduled. For example,
        // onResume right after onCreate's first refresh does nothing.
        if (System.currentTimeMillis() - lastRefreshTime < 3000) return
        lastRefreshTime = System.currentTimeMillis()
        val stepCount = SportStatistics.getSteps()

        stepDialView.animateStepsTo(stepCount)

        walkDistanceTextView.text = SportStatistics.getDistanceText(stepCount)
        sportTimeTextView.text = SportStatistics.getSportTimeText(stepCount)
        val currentSportMinutes = SportStatistics.getSportMinutes(stepCount)

        // A missing timestamp reads as 0.
        val isSport30MinTaskFinishToday = DateUtils.isToday(preferenceHelper.getLong("PREF_KEY_SPORT_30MIN_TASK_FINISH_TIME", 0))
        // Completed is tested first, so a task finished today stays completed even when its
        // minutes condition also holds.
        when {
            isSport30MinTaskFinishToday -> sport30MinTaskButton.setCompleted()
            currentSportMinutes >= 30 -> sport30MinTaskButton.setReady()
            else -> sport30MinTaskButton.setIdle()
        }

        val isSport1hTaskFinishToday = DateUtils.isToday(preferenceHelper.getLong("PREF_KEY_SPORT_1H_TASK_FINISH_TIME", 0))
        when {
            isSport1hTaskFinishToday -> sport1hTaskButton.setCompleted()
            currentSportMinutes >= 60 -> sport1hTaskButton.setReady()
            else -> sport1hTaskButton.setIdle()
        }

        val caloriesText = SportStatistics.getCaloriesText(stepCount)
        caloriesTextView.text = caloriesText
        // If the calories text does not parse as a float, the exception is swallowed and the
        // calories button keeps its previous state.
        try {
            val isCaloriesTaskFinishToday = DateUtils.isToday(preferenceHelper.getLong("PREF_KEY_CALORIES_TASK_FINISH_TIME", 0))
            when {
                isCaloriesTaskFinishToday -> caloriesTaskButton.setCompleted()
                caloriesText.toFloat() >= 200 -> caloriesTaskButton.setReady()
                else -> caloriesTaskButton.setIdle()
            }
        } catch (e: Exception) {
        }

        // Ready when any reached threshold lacks a timestamp from today. At 3500 steps with 1000
        // and 3000 already stamped today the result is false; at 5000 steps it becomes true again.
        val hasMainTaskReady = (stepCount >= 1000 && !DateUtils.isToday(preferenceHelper.getLong("PREF_KEY_STEP_1000_FINISH_TIME", 0))) ||
                (stepCount >= 3000 && !DateUtils.isToday(preferenceHelper.getLong("PREF_KEY_STEP_3000_FINISH_TIME", 0))) ||
                (stepCount >= 5000 && !DateUtils.isToday(preferenceHelper.getLong("PREF_KEY_STEP_5000_FINISH_TIME", 0))) ||
                (stepCount >= 10000 && !DateUtils.isToday(preferenceHelper.getLong("PREF_KEY_STEP_10000_FINISH_TIME", 0)))

        mainButton.isClickable = hasMainTaskReady
        mainButton.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, if (hasMainTaskReady) R.color.primary_green else R.color.task_not_achieve))
    }

    private lateinit var contentObserver: ContentObserver
    private fun registerStepObserver() {
        refreshUi()
        // Handler() takes the looper of the thread that creates it, here the main thread via
        // onCreate, so onChange and refreshUi run on the UI thread.
        contentObserver = object : ContentObserver(Handler()) {
            override fun onChange(selfChange: Boolean) {
                super.onChange(selfChange)
                refreshUi()

            }

        }
        // Passing true also delivers changes to URIs below this path.
        application.contentResolver.registerContentObserver(FootstepRecorderProvider.client.buildPathUri(FootstepRecorderProvider.client.pathFootstepCountChanged), true, contentObserver)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_lite)
        // Must come before setupClickListeners and registerStepObserver, which both read
        // preferenceHelper.
        preferenceHelper = PreferenceHelper.get(this, PREF_FILE)
        StatusBarHelper.applyImmersive(this)
        StatusBarHelper.setupStatusBar(this, 44)
        // Adds the status bar height to the top padding so content starts below the immersive
        // status bar.
        rootLayout.setPadding(rootLayout.paddingLeft,
                rootLayout.paddingTop + StatusBarHelper.getStatusBarHeight(this),
                rootLayout.paddingRight,
                rootLayout.paddingBottom)
        settingsImageView.setOnClickListener {
            startActivity(Intent(this, SettingsActivity::class.java))
        }

        walkDistanceTextView.typeface = FontLoader.loadTypeface(this, "font/din_bold.otf")
        sportTimeTextView.typeface = FontLoader.loadTypeface(this, "font/din_bold.otf")
        caloriesTextView.typeface = FontLoader.loadTypeface(this, "font/din_bold.otf")

        setupClickListeners()
        checkStepSensor()
        registerStepObserver()
        updateCoinWidget()
    }

    override fun onResume() {
        super.onResume()
        refreshUi()
    }

    override fun onDestroy() {
        // contentObserver is assigned in onCreate through registerStepObserver, so it is
        // initialized by the time onDestroy runs.
        application.contentResolver.unregisterContentObserver(contentObserver)
        super.onDestroy()
    }
}
