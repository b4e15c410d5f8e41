/*
 * Process-wide singleton that holds one DnsOptimizer and ties it to app visibility. attach keeps
 * the first optimizer, starts it right away, and starts or stops it on foreground and background.
 * isAttached reports whether an optimizer is held.
 */
package com.bytedance.bdp

import com.galronor.sports.ad.AppbrandApplicationImpl
import com.galronor.sports.ad.ForeBackgroundManager
import com.tt.miniapphost.AppBrandLogger

class LivePlayerDnsManager private constructor() {
    private var dnsOptimizer: DnsOptimizer? = null

    companion object {
        @Volatile
        private var instance: LivePlayerDnsManager? = null

        fun getInstance(): LivePlayerDnsManager {
            // Double-checked locking on the companion; @Volatile makes the assigned instance
            // visible to other threads.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = LivePlayerDnsManager()
                    }
                }
            }
            return instance!!
        }
    }

    fun attach(dnsOptimizer: DnsOptimizer) {
        synchronized(this@LivePlayerDnsManager) {
            // A second attach returns here, so no further listener is registered and the first
            // optimizer stays.
            if (this@LivePlayerDnsManager.dnsOptimizer != null) {
                return
            }
            this@LivePlayerDnsManager.dnsOptimizer = dnsOptimizer
        }
        // The listener is registered outside the lock, and none is registered when
        // getForeBackgroundManager returns null.
        AppbrandApplicationImpl.getInst().getForeBackgroundManager()?.registerListener(object : ForeBackgroundManager.ForeBackgroundListener {

            override fun onForeground() {
                this@LivePlayerDnsManager.dnsOptimizer?.start()
            }

            override fun onBackgroundOverLimitTime() {
                AppBrandLogger.i("LivePlayerDnsManager", "onBackgroundOverLimitTime")
            }

            override fun onBackground() {
                this@LivePlayerDnsManager.dnsOptimizer?.stop()
            }

            override fun onTriggerHomeOrRecentApp() {
                AppBrandLogger.i("LivePlayerDnsManager", "onTriggerHomeOrRecentApp")
            }

        })
        this@LivePlayerDnsManager.dnsOptimizer?.start()
    }

    val isAttached: Boolean
        get() = synchronized(this@LivePlayerDnsManager) { return@synchronized dnsOptimizer != null }

}
