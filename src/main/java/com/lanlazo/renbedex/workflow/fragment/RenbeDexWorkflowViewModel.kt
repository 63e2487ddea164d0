/*
 * Holds workflow state that outlives the screens using it. Some mutable fields for results,
 * session and recordings are read and written directly. LiveData streams for errors, navigation
 * errors, settings and final results are observed by the UI. Every stream is written through
 * LiveDataHelper.post, and posting null means the stream is cleared. startWorkflow saves the
 * settings, applies them and clears errors. reset clears every stream except settings and drops
 * the stored fields, though workflowEvents is left as it is.
 */
package com.lanlazo.renbedex.workflow.fragment

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.capture.VoiceProgressResult
import app.navigation.NavigationError
import capture.feedback.ReasonTracker
import com.lanlazo.renbedex.core.LiveDataHelper
import com.lanlazo.renbedex.core.RenbeDexMibiData
import com.lanlazo.renbedex.core.RenbeDexSettings
import com.lanlazo.renbedex.core.MibiData
import com.lanlazo.renbedex.workflow.RenbeDexErrorResult
import com.lanlazo.renbedex.workflow.RenbeDexFinalResult
import com.lanlazo.renbedex.workflow.RenbeDexWorkflowError

class RenbeDexWorkflowViewModel: ViewModel() {

    /**
     * Cleared on [reset]
     */
    var session: VoiceProgressResult? = null

    /**
     * Cleared on [reset]
     */
    var finalResult: RenbeDexFinalResult? = null

    /**
     * Cleared on [reset]
     */
    var lastResult: RenbeDexFinalResult? = null

    val workflowEvents: ReasonTracker = ReasonTracker()

    /**
     * Voice recordings collected during the workflow, replaced by an empty list on [reset]
     */
    var recordings : List<VoiceRecording> = arrayListOf()


    private val _errors = MutableLiveData<RenbeDexErrorResult?>()

    val errors: LiveData<RenbeDexErrorResult?>
        get() = _errors

    fun reportError(context: Context, error: RenbeDexWorkflowError) {
        // The error carries MibiData read from the context at report time, so it reflects the data
        // as it stood when the error was raised.
        val mibiData = MibiData.getMibiData(context)
        LiveDataHelper.post(
            _errors,
            RenbeDexErrorResult(error, mibiData)
        )
    }

    private val navigationErrors = MutableLiveData<NavigationError?>()

    val navigationErrorEvents: LiveData<NavigationError?>
        get() = navigationErrors

    fun postNavigationError(
        navigationError: NavigationError
    ) {
        LiveDataHelper.post(
            navigationErrors,
            navigationError
        )
    }

    private val _settings = MutableLiveData<RenbeDexSettings?>()

    val settings: LiveData<RenbeDexSettings?>
        get() = _settings

    private val _finalResultEvents = MutableLiveData<RenbeDexFinalResult?>()

    val finalResultEvents: LiveData<RenbeDexFinalResult?>
        get() = _finalResultEvents

    fun publishFinalResult(result: RenbeDexFinalResult) {
        // Clears stored MibiData under this class's name before emitting. That is the same key
        // startWorkflow saves settings under.
        MibiData.clearMibiData(this::class.java.name)
        LiveDataHelper.post(
            _finalResultEvents,
            result
        )
    }

    fun applySettings(settings: RenbeDexSettings) {
        // Restarts the upload timer from the configured time between uploads before observers
        // receive the new settings.
        settings.workflow.mibiSettings.resetTimerBetweenUploads(
            settings.mibiConfig.timeBetweenMibi
        )
        LiveDataHelper.post(
            _settings,
            settings
        )
    }

    fun startWorkflow(settings: RenbeDexSettings) {
        MibiData.saveSettings(this::class.java.name, settings)
        applySettings(settings)
        // Posting null drops any error left from an earlier run, so observers start the new
        // workflow with no error.
        LiveDataHelper.post(
            _errors, null
        )
    }

    fun clearLiveData(){
        LiveDataHelper.post(
            _finalResultEvents, null
        )
        LiveDataHelper.post(
            _errors, null
        )
        LiveDataHelper.post(
            navigationErrors, null
        )
    }

    fun reset() {
        clearLiveData()
        finalResult = null
        lastResult = null
        // A new list is assigned instead of clearing the old one, so a list handed out earlier
        // keeps its items.
        recordings = arrayListOf()
        session = null
    }

    /**
     * Voice Recording
     */
    data class VoiceRecording(
        val voiceBytes: ByteArray,
        val renbedexMibiData: RenbeDexMibiData,
        val rts: String?
    )

}
