package com.galronor.sports.ad

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.Camera
import android.view.SurfaceHolder
import android.view.SurfaceView
import java.io.IOException

/**
 * There is no (Context, AttributeSet) constructor, so this view can only be built in code around
 * an already opened camera.
 */
@SuppressLint("ViewConstructor")
class CameraPreview(context: Context, val cam: Camera) :
    SurfaceView(context), SurfaceHolder.Callback, Camera.PreviewCallback {

    var callback: ResultCallback? = null
    private val surfaceHolder: SurfaceHolder

    init {
        surfaceHolder = getHolder().also {
            it.addCallback(this)
        }
    }

    interface ResultCallback {
        fun onResult(result: Int)
    }

    /**
     * With no ResultCallback set, the frame is dropped. The copy gives the processor its own
     * bytes, and a null frame is passed on as null.
     */
    override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
        callback?.let {
            val rst = data?.clone()
            it.onResult(
                PreviewProcessors.process(
                    rst,
                    cam.parameters.previewSize.width,
                    cam.parameters.previewSize.height
                )
            )
        }
    }

    /**
     * The camera keeps delivering frames, which are discarded until a new callback is set.
     */
    fun clearCallback() {
        callback = null
    }

    fun setCamTestCallback(callback: ResultCallback) {
        this.callback = callback
    }

    /**
     * The preview must be stopped before the display is reattached. Failures in either step are
     * ignored.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, w: Int, h: Int) {
        // If your preview can change or rotate, take care of those events here.
        // Make sure to stop the preview before resizing or reformatting it.
        if (surfaceHolder.surface == null) {
            // preview surface does not exist
            return
        }

        // stop preview before making changes
        try {
            cam.stopPreview()
        } catch (e: Exception) { // ignore: tried to stop a non-existent preview
        }

        // start preview with new settings
        try {
            cam.setPreviewDisplay(surfaceHolder)
            cam.setPreviewCallback(this)
            cam.startPreview()
        } catch (e: Exception) {
        }
    }

    /**
     * Only IOException is caught here, so other failures propagate.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        try {
            cam.setPreviewDisplay(surfaceHolder)
            cam.setPreviewCallback(this)
            cam.startPreview()
        } catch (e: IOException) {
        }
    }

    /**
     * The camera is released here, so this view cannot be reused once its surface is gone.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // 停止预览并释放摄像机
        holder.removeCallback(this)
        cam.lock()
        try {
            cam.setPreviewCallback(null)
            cam.stopPreview()
            cam.release()
        } catch (e: Exception) {
            cam.release()
        }
    }
}
