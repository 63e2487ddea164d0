/*
 * Runs an ordered list of capture steps one after another, hosting each step's navigation graph as
 * a NavHostFragment in the given container. The activity-scoped CombinedViewModel holds the steps,
 * the results gathered so far and a StepNavigator, while the shared RenbeDexWorkflowViewModel runs
 * the current step. startWorkflow shows the first step. After that, the observers registered in
 * onResume store each error or final result and call advance, which asks the navigator whether to
 * show the next step, skip it, or finish. Finishing publishes all results once and clears the
 * state.
 */
package com.lanlazo.renbedex.workflow.util

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.navigation.NavigationError
import com.lanlazo.renbedex.core.LiveDataHelper
import com.lanlazo.renbedex.core.MibiData
import com.lanlazo.renbedex.core.Mrz
import com.lanlazo.renbedex.core.MrzData
import com.lanlazo.renbedex.core.MrzValidator
import com.lanlazo.renbedex.core.RenbeDexSettings
import com.lanlazo.renbedex.document.DocumentAnalysisSettings
import com.lanlazo.renbedex.nfc.util.NfcDocumentUtil
import com.lanlazo.renbedex.nfc.util.NfcUtil
import com.lanlazo.renbedex.workflow.RenbeDexFinalResult
import com.lanlazo.renbedex.workflow.RenbeDexWorkflowError
import com.lanlazo.renbedex.workflow.RenbeDexWorkflowStep
import com.lanlazo.renbedex.workflow.fragment.RenbeDexWorkflowViewModel
import com.lanlazo.renbedex.workflow.fragment.WorkflowDestination
import co.uk.Nationwide.Mobile.R
import java.lang.ref.WeakReference

/**
 * This class handles the state, navigation, and results for executing
 * a sequence of steps. It registers itself as a lifecycle observer of the given
 * activity and hosts the navigation graph of each step in the given fragment container.
 */
internal class CombinedWorkflowHandler(
    activity: AppCompatActivity,
    private val fragmentContainerId: Int
) : DefaultLifecycleObserver {
    /**
     * The application context outlives the activity, so errors can still be reported after the
     * weak reference below has been cleared.
     */
    private val appContext = activity.applicationContext

    /**
     * Held weakly so the handler does not keep a finished activity alive; showStep must check it
     * for null before touching fragments.
     */
    private val activityRef = WeakReference(activity)
    /**
     * Both view models come from the activity's ViewModelProvider, so they are shared with
     * anything else scoped to that activity and outlive configuration changes.
     */
    private val workflowViewModel: RenbeDexWorkflowViewModel = ViewModelProvider(activity).get(RenbeDexWorkflowViewModel::class.java)
    private val combinedViewModel: CombinedViewModel = ViewModelProvider(activity).get(CombinedViewModel::class.java)
    private val resultsLiveData = MutableLiveData<List<RenbeDexWorkflowStep.Result>>()
    private val stepLiveData = MutableLiveData<RenbeDexWorkflowStep>()

    init {
        activity.lifecycle.addObserver(this)
    }

    /**
     * Order matters: the results are copied and published before resetState empties the list and
     * ends the active workflow.
     */
    private fun publishResults() {
        LiveDataHelper.publish(resultsLiveData, combinedViewModel.getResults())

        resetState()
    }

    private fun showStep(step: RenbeDexWorkflowStep) {
        val activity = activityRef.get()
        if (activity == null) {
            // Presumably in the process of stopping/destroying or destroyed. Abort.
            workflowViewModel.reportError(appContext, RenbeDexWorkflowError.SettingState)
            return
        }

        // The NFC checks run only for steps without their own graph, so a step with a custom
        // navGraphId skips them. The document check is also skipped when no MRZ is known yet.
        if (
            step.navGraphId == null &&
            step.settings.captureMode == RenbeDexSettings.CaptureMode.NFC
        ) {
            // Verify that the device supports NFC.
            if (!NfcUtil.isNfcSupported(activity)) {
                workflowViewModel.reportError(
                    appContext,
                    RenbeDexWorkflowError.Nfc.DeviceDoesNotSupportNfc
                )
                return
            }

            // Verify that the document supports NFC when its MRZ is already known.
            step.settings.mrzHolder.mrz?.let {
                if (!NfcDocumentUtil.isDocumentNfcEnabled(activity, it)) {
                    workflowViewModel.reportError(
                        appContext,
                        RenbeDexWorkflowError.Nfc.DocumentNotNfcEnabled
                    )
                    return
                }
            }
        }

        // Remove all previous data from the live data objects in workflowViewModel.
        workflowViewModel.reset()

        // Send the capture settings of the step to the workflowViewModel.
        workflowViewModel.startWorkflow(step.settings)

        // Publish the step that is being started.
        LiveDataHelper.publish(stepLiveData, step)

        // A step's own graph always wins. Otherwise the capture mode picks one: for example, FACE
        // with no navGraphId gives R.id.face, while ID_FRONT, ID_BACK and PASSPORT fall to
        // R.id.defaultDestination.
        val navGraphId = step.navGraphId ?: when (step.settings.captureMode) {
            RenbeDexSettings.CaptureMode.BARCODE -> R.id.barcode
            RenbeDexSettings.CaptureMode.FACE -> R.id.face
            RenbeDexSettings.CaptureMode.NFC -> R.id.nfc
            RenbeDexSettings.CaptureMode.VOICE -> R.id.voice
            else -> R.id.defaultDestination
        }
        try {
            NavHostFragment.create(navGraphId).also { navController ->
                activity.supportFragmentManager.beginTransaction().run {
                    replace(
                        fragmentContainerId,
                        navController
                    )
                    setPrimaryNavigationFragment(navController)
                    commit()
                }
            }
        } catch (error: Exception) {
            // If creating or committing the host throws, the failure becomes a destination of the
            // matching capture mode carrying the graph id that was tried, and it is posted as a
            // navigation error rather than reported as a workflow error.
            val destination = when(step.settings.captureMode) {
                RenbeDexSettings.CaptureMode.BARCODE -> WorkflowDestination.BarcodeDestination(navGraphId)
                RenbeDexSettings.CaptureMode.FACE -> WorkflowDestination.FaceDestination(navGraphId)
                RenbeDexSettings.CaptureMode.NFC -> WorkflowDestination.NfcDestination(navGraphId)
                RenbeDexSettings.CaptureMode.VOICE -> WorkflowDestination.VoiceDestination(navGraphId)
                else -> WorkflowDestination.DefaultDestination(navGraphId)
            }
            workflowViewModel.postNavigationError(NavigationError(destination))
        }
    }

    private fun advance() {
        val results = combinedViewModel.getResults()
        val steps = combinedViewModel.getSteps()
        val navigator = combinedViewModel.getNavigator()
        if (navigator == null) {
            workflowViewModel.reportError(appContext, RenbeDexWorkflowError.CombinedWorkflow)
            return
        }

        try {
            // Results and steps line up by index. With 2 results, the previous step is steps[1]
            // and the next is steps[2]; once results.size reaches steps.size, getOrNull gives null
            // and the navigator answers Finished.
            when (val resolution = navigator.resolveNextStep(
                results.last(),
                steps[results.size - 1],
                steps.getOrNull(results.size)
            )) {
                is StepNavigator.StepResolution.Proceed -> showStep(resolution.step)

                is StepNavigator.StepResolution.Skip -> {
                    // A skipped step ends the session and is reported as an error; no result is
                    // added and no step is shown here.
                    MibiData.session().finish()

                    workflowViewModel.reportError(
                        appContext,
                        RenbeDexWorkflowError.CombinedWorkflowSkippedStep
                    )
                }

                is StepNavigator.StepResolution.Finished -> publishResults()
            }
        } catch (error: Exception) { // Results and steps are out of sync
            // An empty result list makes last() throw, and more results than steps makes the index
            // lookup throw; both cases end up here.
            workflowViewModel.reportError(appContext, RenbeDexWorkflowError.CombinedWorkflow)
        }
    }

    /**
     * Clears the state of the combined workflow and resets [workflowViewModel].
     * This is called automatically when a workflow finishes or cannot be started
     * (e.g. there are no steps specified).
     */
    fun resetState() {
        // Afterwards hasActiveWorkflow is false, so the observers in onResume ignore any late
        // error or final result.
        combinedViewModel.clearWorkflow()
        workflowViewModel.reset()
    }

    /**
     * Returns a snapshot of the results collected so far.
     */
    fun getResults(): List<RenbeDexWorkflowStep.Result> {
        return combinedViewModel.getResults()
    }

    /**
     * Retrieves [LiveData] that posts updates whenever a step is started.
     */
    fun getStepLiveData(): LiveData<RenbeDexWorkflowStep> {
        return stepLiveData
    }

    /**
     * Retrieves [LiveData] that posts the list of all results when the workflow ends.
     */
    fun getResultsLiveData(): LiveData<List<RenbeDexWorkflowStep.Result>> {
        return resultsLiveData
    }

    /**
     * Starts a combined workflow sequence. Returns true if the workflow was successfully
     * initialized and the workflow has begun; false if a workflow is already active
     * or [steps] is empty.
     */
    fun startWorkflow(steps: List<RenbeDexWorkflowStep>): Boolean {
        if (combinedViewModel.hasActiveWorkflow()) {
            return false
        }

        // beginSteps drops any previous steps and results and creates a fresh StepNavigator, so a
        // remembered MRZ or redaction flag never carries into a new workflow.
        combinedViewModel.beginSteps(steps)

        // An empty list of steps leaves no active workflow.
        if (!combinedViewModel.hasActiveWorkflow()) {
            resetState()
            return false
        }

        // The first step is shown directly, so the navigator never checks its behavior; only later
        // steps can be skipped.
        showStep(combinedViewModel.getSteps().first())
        return true
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        workflowViewModel.errors.observe(
            owner
        ) {
            if (it != null && combinedViewModel.hasActiveWorkflow()) {
                combinedViewModel.addResult(
                    RenbeDexWorkflowStep.Result.Error(it)
                )

                MibiData.reset(null)

                // An error of the combined workflow itself ends the workflow.
                if (it.error is RenbeDexWorkflowError.CombinedWorkflow) {
                    publishResults()
                } else {
                    workflowViewModel.clearLiveData()
                    advance()
                }
            }
        }

        // A final result is stored as a Success, from which the navigator may take an MRZ before
        // deciding on the next step.
        workflowViewModel.finalResultEvents.observe(
            owner
        ) {
            if (it != null && combinedViewModel.hasActiveWorkflow()) {
                combinedViewModel.addResult(
                    RenbeDexWorkflowStep.Result.Success(it)
                )

                workflowViewModel.clearLiveData()
                advance()
            }
        }
    }

    /**
     * After each finished step, decides what happens to the next one. It carries state between
     * steps: the first MRZ extracted from a document session, and whether optional data must be
     * redacted.
     */
    class StepNavigator {
        /**
         * Set only while null, so the first document session that yields an MRZ wins and later
         * ones are ignored; a session without an extraction leaves it null for a later one to
         * fill.
         */
        var lastMrz: Mrz? = null
        /**
         * Once true it stays true for the rest of the workflow, since nothing in the navigator
         * sets it back.
         */
        var redactionRequired = false

        /**
         * Eligible means a well-formed MrzData passport ("P" type) issued by NLD whose optional
         * data (the 9 characters from position 29 of the second 44-character line) is not a valid
         * BSN. A shorter well-formed MRZ gives fewer than 9 characters there, which is no valid BSN.
         */
        fun isEligibleNldPassport(mrz: Mrz?) = mrz is MrzData &&
                MrzValidator.isMalformed(mrz.rawMrz.filterNot { it.isWhitespace() }).let { isMalformed ->
                    mrz.run {
                        // Whitespace is stripped before the offset is taken so that line breaks in
                        // rawMrz do not shift it: drop(72) skips the 44 characters of line one and
                        // 28 of line two, landing on position 29.
                        documentType.startsWith("P") &&
                        issuingCountry == "NLD" &&
                        !isMalformed &&
                        !MrzValidator.isValidBsn(
                                rawMrz.filterNot { it.isWhitespace() }.drop(72).take(9)
                        )
                    }
                }

        fun resolveNextStep(
            prevStepResult: RenbeDexWorkflowStep.Result,
            prevStep: RenbeDexWorkflowStep,
            nextStep: RenbeDexWorkflowStep?
        ): StepResolution {
            // When the previous step was the last, nothing else is evaluated, so its result cannot
            // change lastMrz or redactionRequired.
            if (nextStep == null) return StepResolution.Finished

            if (prevStepResult is RenbeDexWorkflowStep.Result.Success) {
                val finalResult = prevStepResult.result
                if (finalResult is RenbeDexFinalResult.DocumentSession && lastMrz == null) {
                    lastMrz = finalResult.extraction?.mrz
                }
            }

            val documentCaptureModes = listOf(
                RenbeDexSettings.CaptureMode.ID_FRONT,
                RenbeDexSettings.CaptureMode.ID_BACK,
                RenbeDexSettings.CaptureMode.PASSPORT
            )

            // Redaction is needed when either neighbouring step captures a document and either
            // step's analysis settings ask to redact optional data. For example, a PASSPORT step
            // followed by a FACE step whose settings redact still sets the flag.
            if (
                (
                    prevStep.settings.captureMode in documentCaptureModes ||
                    nextStep.settings.captureMode in documentCaptureModes
                ) &&
                (
                    DocumentAnalysisSettings.shouldRedactOptionalData(
                        prevStep.settings.documentSettings.analysisSettings
                    ) ||
                    (
                        DocumentAnalysisSettings.shouldRedactOptionalData(
                            nextStep.settings.documentSettings.analysisSettings
                        ) &&
                        !redactionRequired
                    )
                )
            ) {
                redactionRequired = true
            }

            // OnNfcMrzExtraction acts only on NFC steps; with other capture modes the step
            // proceeds unchanged. The MRZ is written into the next step's own settings, which
            // showStep then uses for its NFC document check.
            when (val behavior = nextStep.behavior) {
                is RenbeDexWorkflowStep.Behavior.OnNfcMrzExtraction -> if (
                    nextStep.settings.captureMode == RenbeDexSettings.CaptureMode.NFC
                ) {
                    // SkipStepIfMrzMissing skips only when neither lastMrz nor an MRZ already set
                    // on the step is available. UseMrzIfAvailable replaces a preset MRZ with
                    // lastMrz when one exists and never skips.
                    if (behavior == RenbeDexWorkflowStep.Behavior.OnNfcMrzExtraction.SkipStepIfMrzMissing) {
                        lastMrz?.let { nextStep.settings.mrzHolder.mrz = it }
                        if (nextStep.settings.mrzHolder.mrz == null) {
                            return StepResolution.Skip
                        }
                    } else if (behavior == RenbeDexWorkflowStep.Behavior.OnNfcMrzExtraction.UseMrzIfAvailable) {
                        lastMrz?.let { nextStep.settings.mrzHolder.mrz = it }
                    }
                }

                is RenbeDexWorkflowStep.Behavior.OnMissingNldBSN -> if (
                    isEligibleNldPassport(lastMrz) &&
                    !redactionRequired
                ) Unit else return StepResolution.Skip

                RenbeDexWorkflowStep.Behavior.None -> Unit
            }

            return StepResolution.Proceed(nextStep)
        }

        sealed class StepResolution {
            class Proceed(val step: RenbeDexWorkflowStep) : StepResolution()
            object Skip : StepResolution()
            object Finished : StepResolution()
        }
    }

    /**
     * Results are appended in step order, so results.size is the index of the step running now.
     */
    class CombinedViewModel : ViewModel() {
        private val results = mutableListOf<RenbeDexWorkflowStep.Result>()
        private var steps = emptyList<RenbeDexWorkflowStep>()
        private var navigator: StepNavigator? = null

        /**
         * Both conditions are needed: clearWorkflow empties the steps and drops the navigator, and
         * beginSteps with an empty list leaves the steps empty.
         */
        fun hasActiveWorkflow() = steps.isNotEmpty() && navigator != null

        fun clearWorkflow() {
            steps = emptyList()
            results.clear()
            navigator = null
        }

        fun addResult(result: RenbeDexWorkflowStep.Result) {
            results += result
        }

        fun beginSteps(steps: List<RenbeDexWorkflowStep>) {
            clearWorkflow()
            this.steps = steps
            navigator = StepNavigator()
        }

        fun getNavigator() = navigator

        fun getResults() = results.toList()

        fun getSteps() = steps

        /**
         * runCatching turns an index past the end into null, for example 3 results for 3 steps.
         */
        fun getCurrentStep(): RenbeDexWorkflowStep? = if (hasActiveWorkflow()) {
            runCatching { steps[results.size] }.getOrNull()
        } else null
    }

    companion object
}
