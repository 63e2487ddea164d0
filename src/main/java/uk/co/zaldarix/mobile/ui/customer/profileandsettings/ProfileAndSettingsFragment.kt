/*
 * Shows the top-level profile and settings menu as a list and rebuilds that list from scratch each
 * time the view model's UI state emits. Screen tracking and showing the bottom navigation happen
 * once, when the view is created. After that, the state collection drives the screen. Item clicks
 * go back to the view model: the logout entry opens a confirmation dialog, and every other entry
 * passes its navigation target to handleNavigation. Each emission also forwards a session flag to
 * the hosting MainActivity.
 */
package uk.co.zaldarix.mobile.ui.customer.profileandsettings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.util2.ViewBindingDelegate
import app.util2.collectInFragment
import app.binding2.MenusBinding
import co.uk.Nationwide.Mobile.R
import dagger.hilt.android.AndroidEntryPoint
import app.di.MainActivityOverlay
import javax.inject.Inject
import app.menu.HiltProfileAndSettingsFragment
import uk.co.zaldarix.mobile.ui.MainActivity

@AndroidEntryPoint
class ProfileAndSettingsFragment :
    HiltProfileAndSettingsFragment(R.layout.fragment_profile_and_settings) {

    private val viewModel: ProfileAndSettingsViewModel by viewModels()
    private val binding by ViewBindingDelegate(MenusBinding::class.java, this)

    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.trackScreen()

        bottomNavController.show()

        binding.apply {

            toolbar.setNavigationOnClickListener {
                navigateUp(it)
            }

            collectInFragment(
                this@ProfileAndSettingsFragment,
                viewModel.uiState
            ) { changed ->

                val menus = changed.profileAndSettingsMenus

                // The live proving flag is read again on every state emission, so the adapter
                // built below uses its value at that moment.
                val enableFmsLiveProving = viewModel.isFmsLiveProvingEnabled()

                menusRecycleView.apply {
                    // A fresh layout manager and adapter replace the previous ones on every
                    // emission instead of updating the existing list.
                    layoutManager = LinearLayoutManager(requireContext())

                    adapter = ProfileAndSettingsAdapter(
                        menus = menus,
                        onItemClick = { navigation ->
                            when {
                                // The logout entry asks for confirmation instead of navigating
                                getString(navigation.title) == getString(R.string.profile_and_settings_logout_on_this_device) -> {
                                    // The match compares resolved text rather than resource ids,
                                    // so any entry whose title resolves to the same string also
                                    // opens the dialog.
                                    viewModel.showLogoutDialog(navigation)
                                }

                                else -> viewModel.handleNavigation(navigation.navigation)
                            }
                        },
                        isFMSLiveProvingEnabled = enableFmsLiveProving
                    )

                    // The safe cast drops the flag when the host is not a MainActivity or the
                    // fragment is detached.
                    val nativeNavigationToSyneTraTriggered = changed.nativeNavigationToSyneTraTriggered
                    (activity as? MainActivity)?.setSessionActive(nativeNavigationToSyneTraTriggered)
                }
            }
        }
    }

    private fun navigateUp(view: View) {
        // Up navigation goes through the back dispatcher, so it behaves like the system back
        // button; the clicked view is not used.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
