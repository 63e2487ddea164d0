/*
 * Prepares the document analysis screen's recording icon and torch wiring when invoked as a
 * no-argument function. When recording is enabled in the workflow settings, the icon takes an
 * optional drawable and an optional loaded animation from the fragment's static helpers and is
 * then shown. When it is disabled, the icon is not touched. The torch wiring runs regardless. It
 * needs a live fragment view because it reads viewLifecycleOwner and requireContext.
 */
package com.lanlazo.renbedex.workflow.fragment

import app.capture.ResourceHelper
import app.resources2.SettingsFlags
import com.lanlazo.renbedex.core.RenbeDexSettings

class DocumentAnalysisSetup(
    private val settings: RenbeDexSettings,
    private val fragment: DocumentAnalysisFragment,
    private val model: RenbeDexWorkflowViewModel,
    private val guideKey: String,
) : Function0<Unit> {

    override fun invoke() {
        setupRecordingUi()
    }

    private fun setupRecordingUi() {
        if (SettingsFlags.isRecordingEnabled(settings.workflow.recording)) {
            fragment.binding.recordingIcon.apply {
                DocumentAnalysisFragment.getRecordingIconDrawable(
                    fragment,
                    settings,
                    guideKey
                )?.let {
                    // Only a non-null result replaces the icon's drawable; null leaves the
                    // existing one in place.
                    drawableId = it
                }
                DocumentAnalysisFragment.getRecordingIconAnimation(
                    fragment,
                    settings,
                    guideKey
                )?.let {
                    val anim = ResourceHelper.loadAnimation(fragment.requireContext(), it)
                    setAnimation(anim)
                }
                show()
            }
        }

        // The observer is registered first and then stored on the fragment
        val torchObserver = DocumentAnalysisFragment.newTorchObserver(
            fragment,
            settings,
            model
        )
        // Tied to viewLifecycleOwner, so the observer is dropped when the view is destroyed rather
        // than with the fragment.
        fragment.binding.torchView.torchEvents.observe(
            fragment.viewLifecycleOwner,
            torchObserver
        )
        DocumentAnalysisFragment.setTorchObserver(
            fragment,
            torchObserver
        )
        // The torch view then mirrors the renbedex view's torch events under that same view
        // lifecycle.
        fragment.binding.torchView.observeTorchEvents(
            fragment.viewLifecycleOwner,
            fragment.binding.renbedexView.torchEvents
        )
    }
}
