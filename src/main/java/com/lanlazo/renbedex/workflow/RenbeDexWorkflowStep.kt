/*
 * Describes one serializable workflow step: capture settings, an optional navigation graph and a
 * Behavior that, when not passed, is derived from the settings at construction. Result wraps
 * either a final result or an error result.
 */
package com.lanlazo.renbedex.workflow

import com.lanlazo.renbedex.core.RenbeDexSettings
import kotlinx.serialization.Serializable

@Serializable
data class RenbeDexWorkflowStep(
    val settings: RenbeDexSettings,

    // The navigation graph used when starting this workflow step.
    val navGraphId: Int? = null,

    val behavior: Behavior = defaultBehavior(settings),

) {
    companion object {
        /**
         * Automatically selects the default [Behavior], given [settings] for this [RenbeDexWorkflowStep].
         */
        fun defaultBehavior(settings: RenbeDexSettings) = when {
            // Only the NFC capture mode picks an NFC-specific default; any other mode falls back
            // to None.
            settings.captureMode == RenbeDexSettings.CaptureMode.NFC -> {
                Behavior.OnNfcMrzExtraction.SkipStepIfMrzMissing
            }
            else -> Behavior.None
        }
    }

    @Serializable
    sealed class Behavior {
        @Serializable
        object None : Behavior()

        @Serializable
        object OnMissingNldBSN : Behavior()

        /**
         * The sealed parent lets a when expression match both MRZ variants at once, as well as
         * each one separately.
         */
        @Serializable
        sealed class OnNfcMrzExtraction: Behavior() {
            @Serializable
            object SkipStepIfMrzMissing : OnNfcMrzExtraction()

            @Serializable
            object UseMrzIfAvailable : OnNfcMrzExtraction()
        }
    }

    @Serializable
    sealed class Result {
        @Serializable
        data class Success(val result: RenbeDexFinalResult) : Result()

        @Serializable
        data class Error(val errorResult: RenbeDexErrorResult) : Result()
    }
}
