// Stand-in for the capture SDK's barcode capture screen (the SDK is not served by the registry),
// written from BarcodeAnalysisSetup's calls: the capture layout bound as RenbeDexBinding; the
// recording icon's drawable and animation (the fragment's argument, else the SDK's default); and
// the torch switch, which turns the camera's torch on or off and keeps the choice in the settings.
package com.lanlazo.renbedex.workflow.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.capture.RenbeDexBinding
import app.capture.ResourceHelper
import capture.feedback.ViewBindingUtils
import co.uk.Nationwide.Mobile.R
import com.lanlazo.renbedex.core.RenbeDexSettings

class BarcodeAnalysisFragment : Fragment(R.layout.renbedex_fragment_barcode_analysis) {
    val binding: RenbeDexBinding by ViewBindingUtils.create(this, BarcodeAnalysisBindFunction)

    private var torchObserver: Observer<Boolean?>? = null

    companion object {
        @JvmStatic
        fun getRecordingIconDrawable(fragment: BarcodeAnalysisFragment, settings: RenbeDexSettings, key: String?): Int? =
            ResourceHelper.getIntArg("recordingIconDrawableId", fragment.arguments) ?: R.drawable.recording_icon

        @JvmStatic
        fun getRecordingIconAnimation(fragment: BarcodeAnalysisFragment, settings: RenbeDexSettings, key: String?): Int? =
            ResourceHelper.getIntArg("recordingIconAnimationId", fragment.arguments) ?: R.anim.recording_icon_animation

        @JvmStatic
        fun newTorchObserver(fragment: BarcodeAnalysisFragment, settings: RenbeDexSettings, model: RenbeDexWorkflowViewModel) =
            Observer<Boolean?> { on ->
                on?.let { isOn ->
                    fragment.binding.renbedexView.enableTorch(isOn)
                    settings.camera.torchMode =
                        if (isOn) RenbeDexSettings.Camera.TorchMode.ON else RenbeDexSettings.Camera.TorchMode.OFF
                    model.applySettings(settings)
                }
            }

        @JvmStatic
        fun setTorchObserver(fragment: BarcodeAnalysisFragment, observer: Observer<Boolean?>) {
            fragment.torchObserver = observer
        }
    }
}
