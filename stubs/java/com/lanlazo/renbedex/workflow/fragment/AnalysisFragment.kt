// Stand-in for the capture SDK's common base of its barcode and document capture screens (the SDK
// is not served by the registry), written from BarcodeAnalysisSetup's and DocumentAnalysisSetup's
// calls: the capture layout bound as RenbeDexBinding; the recording icon's drawable and animation
// (the fragment's argument, else the SDK's default); and the torch switch, which turns the camera's
// torch on or off and keeps the choice in the settings.
package com.lanlazo.renbedex.workflow.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.capture.RenbeDexBinding
import app.capture.ResourceHelper
import capture.feedback.ViewBindingUtils
import co.uk.Nationwide.Mobile.R
import com.lanlazo.renbedex.core.RenbeDexSettings

abstract class AnalysisFragment(layoutId: Int, bind: (View) -> RenbeDexBinding) : Fragment(layoutId) {
    val binding: RenbeDexBinding by ViewBindingUtils.create(this, bind)

    private var torchObserver: Observer<Boolean?>? = null

    /** The calls that each screen's companion answers, for the fragment handed in. */
    abstract class Calls {
        fun getRecordingIconDrawable(fragment: AnalysisFragment, settings: RenbeDexSettings, key: String?): Int? =
            ResourceHelper.getIntArg("recordingIconDrawableId", fragment.arguments) ?: R.drawable.recording_icon

        fun getRecordingIconAnimation(fragment: AnalysisFragment, settings: RenbeDexSettings, key: String?): Int? =
            ResourceHelper.getIntArg("recordingIconAnimationId", fragment.arguments) ?: R.anim.recording_icon_animation

        fun newTorchObserver(fragment: AnalysisFragment, settings: RenbeDexSettings, model: RenbeDexWorkflowViewModel) =
            Observer<Boolean?> { on ->
                on?.let { isOn ->
                    fragment.binding.renbedexView.enableTorch(isOn)
                    settings.camera.torchMode =
                        if (isOn) RenbeDexSettings.Camera.TorchMode.ON else RenbeDexSettings.Camera.TorchMode.OFF
                    model.applySettings(settings)
                }
            }

        fun setTorchObserver(fragment: AnalysisFragment, observer: Observer<Boolean?>) {
            fragment.torchObserver = observer
        }
    }
}
