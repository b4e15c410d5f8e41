/*
 * Base context service that delivers lifecycle events to a LifecycleCallback; start, stop and
 * release are marked for worker threads, and UI events for the UI thread.
 */
package com.bytedance.bdp

import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import com.bytedance.bdp.appbase.base.AppContext
import com.bytedance.bdp.appbase.base.ContextService

abstract class LifecycleDispatchBase(context: AppContext) : ContextService<AppContext>(context) {
    interface LifecycleCallback {
        @WorkerThread
        fun onStart()

        @WorkerThread
        fun onStop()

        @WorkerThread
        fun onRelease()

        @UiThread
        fun onUiEvent()
    }

    /**
     * Only onStop and onUiEvent are no-ops here, so subclasses must still supply onStart and
     * onRelease.
     */
    abstract class NoOpLifecycleCallback : LifecycleCallback {
        override fun onStop() {
            // do nothing
        }

        override fun onUiEvent() {
            // do nothing
        }
    }

    abstract fun notifyLifecycle(callback: LifecycleCallback)
}
