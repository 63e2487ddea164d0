/*
 * Shows device and app details held by an activity-scoped view model and copies them to the
 * clipboard. onViewCreated binds the inflated view, subscribes to appDetails and only then asks
 * the view model to load. Each update re-renders the text fields and re-attaches the copy handler,
 * which reads the same current value.
 */
package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.binding2.AppInfoBinding
import app.net.ClickTracer
import app.util2.collectInFragment
import app.util2.copyToClipboard
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.ui.devpanel.DevPanelViewModel

/**
 * Dev panel screen that shows app info and lets users copy their current app config.
 *
 * It uses [DevPanelViewModel] to get its info, and [AppInfoBinding] to bind UI elements.
 */
class DevPanelFragment : HiltBaseFragment(R.layout.app_config_fragment) {

    private val viewModel: DevPanelViewModel by activityViewModels()
    private lateinit var binding: AppInfoBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.app_config_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must be assigned before the collector below runs, since renderState and
        // setupClickListeners both dereference this lateinit field.
        binding = AppInfoBinding.bind(view)

        collectInFragment(viewModel.appDetails) {
            renderState()
            setupClickListeners()
        }

        // Requested after the subscription is in place so the loaded details reach renderState.
        viewModel.loadAppDetails()
    }

    /**
     * Sets click listeners for the appropriate UI element.
     */
    private fun setupClickListeners() {
        binding.copyButton.setOnClickListener { view ->
            onShareClick(view)
        }
    }

    private fun onShareClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            // The finally block pairs every onClickEnter with onClickExit, even if copying throws.
            shareAppConfig(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun shareAppConfig(view: View) {
        // Copies the toString form of the current details, so a null value is copied as the text
        // null.
        requireContext().copyToClipboard(viewModel.appDetails.value.toString(), "App config")
    }

    private fun renderState() = with(viewModel.appDetails.value) {
        // A null value leaves every field showing its previous text.
        if (this != null) {
            binding.manufacturerText.text = manufacturer
            binding.modelText.text = model
            binding.platformText.text = platform
            binding.osVersionText.text = osVersion
            binding.versionText.text = appVersion
            binding.stubbedText.text = appStubbed
            binding.loginCountText.text = appLoginCount.toString()
        }
    }
}
