// Stand-in for the capture SDK's RenbeDexCameraInfo (the SDK is not served by the registry): what
// the chosen camera offers: automatic analysis, autofocus, torch, its preview (g), analysis (d) and
// picture (f) sizes, hardware level and facing, and, when it has them, the high-resolution analysis
// (c) and picture (e) sizes.
package com.lanlazo.renbedex.core

import android.util.Size

class RenbeDexCameraInfo @JvmOverloads constructor(
    val supportsAutoAnalysis: Boolean,
    val supportsAutoFocus: Boolean,
    val hasTorch: Boolean,
    private val previewSize: Size,
    private val analysisSize: Size,
    private val pictureSize: Size,
    val hardwareLevel: String,
    val facing: String,
    private val analysisHighResolutionSize: Size? = null,
    private val pictureHighResolutionSize: Size? = null
) {
    /** Whether frames can be analysed for automatic capture (the help screen's name for it). */
    val isAutoCaptureSupported: Boolean
        get() = supportsAutoAnalysis

    fun g(): Size = previewSize
    fun d(): Size = analysisSize
    fun f(): Size = pictureSize
    fun c(): Size? = analysisHighResolutionSize
    fun e(): Size? = pictureHighResolutionSize

    override fun toString(): String =
        "RenbeDexCameraInfo(autoAnalysis=$supportsAutoAnalysis, autoFocus=$supportsAutoFocus, torch=$hasTorch, " +
            "preview=$previewSize, analysis=$analysisSize, picture=$pictureSize, level=$hardwareLevel, facing=$facing)"
}
