/*
 * Contract for frame analyzers: suspendable analysis into a ControllerResult, then release() when
 * done.
 */
package app.proto

import com.lanlazo.renbedex.core.Frame

internal interface FrameAnalyzer {
    suspend fun analyze(frame: Frame): ControllerResult

    fun release()
}
