/*
 * Sets up the application once per process. Before the base onCreate, it configures the
 * attribution SDK with the distribution channel; after it, vector drawables are enabled for
 * AppCompat. Then it branches on the process name: the main process only logs, while the ":work"
 * process registers a step-counter sensor listener. MultiDex is installed in attachBaseContext,
 * before onCreate runs.
 */
package com.weldeza.sports

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.support.multidex.MultiDex
import android.support.v7.app.AppCompatDelegate
import android.util.Log
import com.appsflyer.AppsFlyerLib
import com.weldeza.sports.cn.BaseApplication
import com.weldeza.sports.cn.ChannelUtils
import com.weldeza.sports.cn.Logger
import com.weldeza.sports.cn.StepSensorListener
import com.weldeza.sports.footsteprecorder.FootstepRecorderProvider

class WalkApplication : BaseApplication() {
    /**
     * 在work进程里注册计步传感器的listener
     */
    private fun registerStepSensor() {
        try {
            val sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
            val stepDetectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
            // SENSOR_DELAY_FASTEST asks for the highest event rate. A failure here is logged and
            // the process continues with no step listener.
            sensorManager.registerListener(StepSensorListener(), stepDetectorSensor, SensorManager.SENSOR_DELAY_FASTEST)
        } catch (e: Exception) {
            Logger.log("Stepcoder", e.message)
        }

    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        AppsFlyerLib.getInstance().setCollectIMEI(true)
        AppsFlyerLib.getInstance().setCollectAndroidID(true)
        AppsFlyerLib.getInstance().setOutOfStore(ChannelUtils.getChannel(this))
        super.onCreate()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // The case-insensitive match selects the main process; an exact match on the ":work"
        // suffix selects the worker process. Any other process does neither.
        if (getProcessName().equals(packageName, true)) {
            Log.i("Sam.Ng", "onCreate: 拉起" + "work进程" + "-" + FootstepRecorderProvider.getFootstepCountKey())
        } else if (getProcessName() == "$packageName:work") {
            registerStepSensor()
        }
    }
}
