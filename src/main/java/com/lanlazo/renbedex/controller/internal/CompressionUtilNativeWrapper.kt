/*
 * Sends one camera frame plus capture settings to a native routine and gets back a
 * RenbeDexController.Container. compressFrame gathers the quality, face-auto-capture flag,
 * redaction rectangles and EXIF tag values, then calls the external process under a shared lock.
 * loadNativeLibrary must return true before compressFrame is used, or process cannot be linked.
 */
package com.lanlazo.renbedex.controller.internal

import android.content.Context
import android.graphics.Rect
import android.util.Size
import app.renbedex.getQuality
import app.renbedex.isFaceAutoCapture
import app.proto.ControllerResult
import app.proto.DocumentRedaction
import com.lanlazo.renbedex.controller.RenbeDexController
import com.lanlazo.renbedex.core.AccountItemMapper
import com.lanlazo.renbedex.core.BaseComposeFragment2
import com.lanlazo.renbedex.core.Frame
import com.lanlazo.renbedex.core.RenbeDexSettings
import com.lanlazo.renbedex.core.MibiData
import com.lanlazo.renbedex.core.internal.BaseComposeFragment
import java.util.Date
import org.apache.commons.imaging.formats.tiff.constants.ExifTagConstants
import org.apache.commons.imaging.formats.tiff.taginfos.TagInfo

/**
 * This class is responsible for interacting with the native code.
 */
internal class CompressionUtilNativeWrapper {
    @JvmField
    val lock = Object()

    fun compressFrame(
        frame: Frame,
        settings: RenbeDexSettings,
        result: ControllerResult,
        applicationContext: Context
    ): RenbeDexController.Container {
        var container: RenbeDexController.Container
        // Holding the lock means only one thread at a time runs process through this instance.
        synchronized(lock) {
            container = process(
                frame,
                settings.analysis.getQuality(settings.captureMode),
                settings.analysis.isFaceAutoCapture(settings.captureMode),
                if (DocumentRedaction.shouldRedact(result, settings)) {
                    DocumentRedaction.collectRedactionRects(result)
                } else {
                    // When no redaction is required, an empty list is passed, so no regions are
                    // handed to the native side.
                    emptyList()
                },
                mapOf(
                    ExifTagConstants.EXIF_TAG_USER_COMMENT to MibiData.userComment(applicationContext),
                    ExifTagConstants.EXIF_TAG_DATE_TIME_ORIGINAL to AccountItemMapper.dateFormat("yyyy:MM:dd HH:mm:ss").format(
                        Date(AccountItemMapper.calendar().timeInMillis)
                    ),
                    BaseComposeFragment2.offsetTimeKey() to "+00:00",
                ),
                BaseComposeFragment.metadataCorrelationEvents()
            )
        }
        return container
    }

    /**
     * Catches UnsatisfiedLinkError and returns false instead, so callers can check availability
     * without crashing.
     */
    fun loadNativeLibrary(): Boolean {
        return try {
            System.loadLibrary("renbedexControllerUtil")
            true
        } catch (e: UnsatisfiedLinkError) {
            false
        }
    }

    private external fun process(
        frame: Frame,
        initialQuality: Int,
        isAiBasedRtsEnabled: Boolean,
        redactionRects: List<Rect>,
        map: Map<TagInfo, String>,
        embedMetadataCorrelationEvents: Map<String, Any>
    ): RenbeDexController.Container

    /**
     * An in-memory Frame whose close does nothing, so its byte array stays usable afterwards.
     */
    data class FrameWrapper(
        override val imageSize: Size,
        override val imageFormat: Int,
        override val rotationDegrees: Int,
        override val imageBytes: ByteArray
    ) : Frame {
        override fun close() = Unit
    }
}
